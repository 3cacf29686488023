/*
 * A plain mutable holder for one sold-product row, filled through setters; each field matches a
 * column of the sold-product table, and the DATE column has no field. Only name, quantity, sell
 * price and unit name can be read back.
 */
package com.brinero.cashpos.modules.sales.models;

/**
 * One sold product line of a sale invoice, as read from the sold-product table.
 */
public class sellproduct {

    /**
     * The row's own autoincrement key, not the invoice number.
     */
    private int id;
    private String invoice_id;
    private double quantity;
    private String code_id;
    private String name;
    private double sellprice;
    private double buyprice;
    private String priceType;
    private String unitName;

    public void setId(int id) { this.id = id; }

    public void setInvoice_id(String invoice_id) { this.invoice_id = invoice_id; }

    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }

    public void setCode_id(String code_id) { this.code_id = code_id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public double getSellprice() { return sellprice; }
    public void setSellprice(double sellprice) { this.sellprice = sellprice; }

    public void setBuyprice(double buyprice) { this.buyprice = buyprice; }

    public void setPriceType(String priceType) { this.priceType = priceType; }

    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
}
