/*
 * Builds a full sample sale the way the app stores one, then renders it and writes the image to
 * disk. Settings go in through the preference keys, and the invoice and its three product lines go
 * in through the sales database. InvoiceGenerator then reads both back by invoice id. The same id
 * "1001" links every step, so changing it in one place leaves the invoice with no products.
 */
package com.brinero.cashpos;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.brinero.cashpos.base.SheredPrefranseHelper;
import com.brinero.cashpos.modules.sales.dbservice.DataBaseHelper;
import com.brinero.cashpos.modules.store.models.product;
import com.brinero.cashpos.utils.InvoiceGenerator;
import com.brinero.cashpos.utils.UnitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * The README's example: stores shop data and one sale as the app would, renders the invoice to
 * target/invoice.png and prints two sale-unit results. Robolectric is its host.
 * Run with: mvn -B test -Dtest=InvoiceExample
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // A solid-colour 64 by 64 PNG is stored as the logo, Base64-encoded with the same DEFAULT
        // flag the helper uses to decode it.
        Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(0, 128, 64));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // commit writes synchronously, so the settings are stored before the generator reads them.
        context.getSharedPreferences(SheredPrefranseHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SheredPrefranseHelper.MONEY_TYPE, "ج.م")
                .putString(SheredPrefranseHelper.SHOP_NAME, "متجر النور")
                .putString(SheredPrefranseHelper.SHOP_ADDRESS, "شارع النيل")
                .putString(SheredPrefranseHelper.SHOP_PHONE, "0100000000")
                .putString(SheredPrefranseHelper.SHOP_IMAGE, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
                .putString(SheredPrefranseHelper.SHOP_NOTIFICATION, "شكرا لزيارتكم")
                .commit();

        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();
        ContentValues invoice = new ContentValues();
        invoice.put("INVOICE_ID", "1001");
        invoice.put("DATE", "2026-12-16");
        invoice.put("CUSTOMER_NAME", "أحمد");
        // 150 is the sum of the lines below: 2×25 + 60 + 4×10. The debt figures agree too, since
        // the previous debt of 60 plus 40 not paid gives a total debt of 100.
        invoice.put("TOTAL_PRICE", 150);
        invoice.put("NOT_PAID", 40);
        invoice.put("CASHIER", "سامي");
        invoice.put("PREVIOUS_DEBT", 60);
        invoice.put("TOTAL_DEBT", 100);
        db.insert(DataBaseHelper.SELL_INVOICE_TABLE, null, invoice);
        // Each row holds name, quantity, sell price and unit name. The casts below depend on these
        // element types, so a quantity written as 2.0 would throw ClassCastException.
        Object[][] items = {{"شاي", 2, 25.0, "علبة"}, {"سكر", 1, 60.0, "كيس"}, {"أرز", 4, 10.0, "قطعة"}};
        for (Object[] item : items) {
            ContentValues row = new ContentValues();
            row.put("INVOICE_ID", "1001");
            row.put("NAME", (String) item[0]);
            row.put("QUANTITY", (Integer) item[1]);
            row.put("SELLPRICE", (Double) item[2]);
            row.put("UNITNAME", (String) item[3]);
            db.insert(DataBaseHelper.SELL_PRODUCT_TABLE, null, row);
        }

        InvoiceGenerator generator = new InvoiceGenerator(context);
        Bitmap bitmap = generator.generateInvoiceBitmap("1001");
        generator.close();
        // The path is relative to the working directory, so the target folder must already exist,
        // as it does under a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/invoice.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/invoice.png, " + bitmap.getWidth() + "x" + bitmap.getHeight());

        // Only factor2 and the stock are set. Five second units of 24 give 120 base units, and 100
        // base units are 4.167 second units after rounding to three places.
        product carton = new product();
        carton.setFactor2(24);
        carton.setQuantity(100);
        System.out.println("5 cartons of 24 = " + UnitHelper.calculateActualQuantity(5, carton, "two") + " pieces");
        System.out.println("100 pieces = " + UnitHelper.getAvailableQuantityInUnit(carton, "two") + " cartons");
    }
}
