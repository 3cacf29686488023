/*
 * Holds one product's three unit labels, their sell prices and its stock, with no logic of its
 * own; UnitHelper reads these fields to convert and price quantities. Unset doubles default to
 * zero, and the tests show that UnitHelper treats a factor of zero as one.
 */
package com.brinero.cashpos.modules.store.models;

/**
 * A stored product with up to three sale units. Unit one is the base unit; factor2 and factor3
 * count base units per second and third unit, and quantity is the stock in base units.
 */
public class product {

    private String measure1;
    private String measure2;
    private String measure3;
    /**
     * With factor2 at 24, five second units are 120 base units, and 100 in stock is 4.167 second
     * units.
     */
    private double factor2;
    private double factor3;
    private double sellprice;
    private double sellprice2;
    private double sellprice3;
    /**
     * Kept in base units, so availability checks compare it with a request after the request is
     * converted.
     */
    private double quantity;

    public String getMeasure1() { return measure1; }
    public void setMeasure1(String measure1) { this.measure1 = measure1; }

    public String getMeasure2() { return measure2; }
    public void setMeasure2(String measure2) { this.measure2 = measure2; }

    public String getMeasure3() { return measure3; }
    public void setMeasure3(String measure3) { this.measure3 = measure3; }

    public double getFactor2() { return factor2; }
    public void setFactor2(double factor2) { this.factor2 = factor2; }

    public double getFactor3() { return factor3; }
    public void setFactor3(double factor3) { this.factor3 = factor3; }

    public double getSellprice() { return sellprice; }
    public void setSellprice(double sellprice) { this.sellprice = sellprice; }

    public double getSellprice2() { return sellprice2; }
    public void setSellprice2(double sellprice2) { this.sellprice2 = sellprice2; }

    public double getSellprice3() { return sellprice3; }
    public void setSellprice3(double sellprice3) { this.sellprice3 = sellprice3; }

    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
}
