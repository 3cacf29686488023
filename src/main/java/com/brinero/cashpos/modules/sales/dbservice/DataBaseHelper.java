/*
 * Creates and queries the sales SQLite file. Invoice rows and product rows are linked only by the
 * text INVOICE_ID, with no foreign key, so an invoice may have no products and products may exist
 * without an invoice. Both readers return open cursors, which the caller must close.
 */
package com.brinero.cashpos.modules.sales.dbservice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The sales database: sale invoices and the products sold on each. Column order matters, since
 * readers take columns by index.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "sales.db";
    public static final String SELL_INVOICE_TABLE = "sellinvoice";
    public static final String SELL_PRODUCT_TABLE = "sellproduct";

    public DataBaseHelper(Context context) {
        // Schema version 1: SQLiteOpenHelper runs onCreate when the file has no tables yet, and
        // onUpgrade only when this number is above the stored one.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SELL_INVOICE_TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "INVOICE_ID TEXT, DATE TEXT, CUSTOMER_NAME TEXT, TOTAL_PRICE REAL, NOT_PAID REAL, "
                + "CASHIER TEXT, DISCOUNT REAL, PAY_KIND TEXT, PREVIOUS_DEBT REAL, TOTAL_DEBT REAL)");
        db.execSQL("CREATE TABLE " + SELL_PRODUCT_TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "INVOICE_ID TEXT, QUANTITY REAL, CODE_ID TEXT, NAME TEXT, DATE TEXT, SELLPRICE REAL, "
                + "BUYPRICE REAL, PRICETYPE TEXT, UNITNAME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /** The invoice's row, all columns in table order. */
    public Cursor getsellinvoicebyInvoiceId(String invoiceId) {
        // The id is bound as a parameter and compared as text, and an unknown id gives an empty
        // cursor rather than null.
        return getReadableDatabase().rawQuery(
                "SELECT * FROM " + SELL_INVOICE_TABLE + " WHERE INVOICE_ID = ?", new String[]{invoiceId});
    }

    /** The products sold on the invoice, all columns in table order. */
    public Cursor getsellproduct(String invoiceId) {
        // ID autoincrements, so ORDER BY ID lists the products in the order they were inserted.
        return getReadableDatabase().rawQuery(
                "SELECT * FROM " + SELL_PRODUCT_TABLE + " WHERE INVOICE_ID = ? ORDER BY ID", new String[]{invoiceId});
    }
}
