/*
 * Tests InvoiceGenerator end to end against Robolectric's database and preferences. The first test
 * renders invoices that differ in one way each, compares their heights and looks for known colours
 * among the pixels. The second test swaps in a DataBaseHelper subclass that records every cursor
 * it returns, then checks that each one is closed when the invoice or its products are missing.
 */
package com.brinero.cashpos.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.brinero.cashpos.base.SheredPrefranseHelper;
import com.brinero.cashpos.modules.sales.dbservice.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvoiceGeneratorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Inserts one invoice and one product line of 2 × 12.5 for each name. With no names, only the
     * invoice row exists, which the second test relies on.
     */
    private void invoice(SQLiteDatabase db, String id, double notPaid, String... products) {
        ContentValues row = new ContentValues();
        row.put("INVOICE_ID", id);
        row.put("DATE", "2026-12-16");
        row.put("TOTAL_PRICE", 50);
        row.put("NOT_PAID", notPaid);
        row.put("CASHIER", "سامي");
        db.insert(DataBaseHelper.SELL_INVOICE_TABLE, null, row);
        for (String name : products) {
            ContentValues item = new ContentValues();
            item.put("INVOICE_ID", id);
            item.put("QUANTITY", 2);
            item.put("NAME", name);
            item.put("SELLPRICE", 12.5);
            item.put("UNITNAME", "قطعة");
            db.insert(DataBaseHelper.SELL_PRODUCT_TABLE, null, item);
        }
    }

    @Test
    public void rendersTheInvoiceOfTheDatabaseAndPreferences() {
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        context.getSharedPreferences(SheredPrefranseHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SheredPrefranseHelper.MONEY_TYPE, "ج.م")
                .putString(SheredPrefranseHelper.SHOP_NAME, "متجر النور")
                .putString(SheredPrefranseHelper.SHOP_IMAGE, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
                .commit();

        // The generator is created before any rows exist, so the test depends on it reading the
        // database on each call.
        InvoiceGenerator generator = new InvoiceGenerator(context);
        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();
        // Width is fixed at 800, so only height shows content. Invoices 1 and 2 differ only in
        // debt, and 2 and 3 only in product count, so each height comparison tests one feature.
        invoice(db, "1", 40, "شاي", "سكر");
        invoice(db, "2", 0, "شاي", "سكر");
        invoice(db, "3", 0, "شاي");

        Bitmap withDebt = generator.generateInvoiceBitmap("1");
        Bitmap paid = generator.generateInvoiceBitmap("2");
        Bitmap oneRow = generator.generateInvoiceBitmap("3");
        // No invoice 404 exists, yet a full-width image is still expected.
        Bitmap unknown = generator.generateInvoiceBitmap("404");
        generator.close();

        assertEquals(800, withDebt.getWidth());
        assertTrue("the debt block shows only with debt", withDebt.getHeight() > paid.getHeight());
        assertTrue("only the invoice's own rows are listed", paid.getHeight() > oneRow.getHeight());
        assertTrue("the shop's logo is drawn", contains(paid, Color.RED));
        assertEquals(800, unknown.getWidth());
        // For the unknown invoice, the expected blue comes from the layout and not from the stored
        // red logo.
        assertTrue("the layout's placeholder logo is drawn", contains(unknown, Color.rgb(0x1E, 0x5A, 0xA8)));
    }

    @Test
    public void closesItsCursorsWhenTheInvoiceOrItsProductsAreMissing() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        // Overriding both readers records every cursor the generator opens, so the test can check
        // each one afterwards.
        DataBaseHelper recording = new DataBaseHelper(context) {
            @Override
            public Cursor getsellinvoicebyInvoiceId(String invoiceId) {
                Cursor cursor = super.getsellinvoicebyInvoiceId(invoiceId);
                cursors.add(cursor);
                return cursor;
            }

            @Override
            public Cursor getsellproduct(String invoiceId) {
                Cursor cursor = super.getsellproduct(invoiceId);
                cursors.add(cursor);
                return cursor;
            }
        };
        // Invoice 5 has no products, which covers an empty product cursor; id 404 covers a missing
        // invoice.
        invoice(recording.getWritableDatabase(), "5", 0);
        InvoiceGenerator generator = new InvoiceGenerator(context);
        // Reflection replaces the generator's private db field with the recording helper, so
        // renaming that field breaks this test.
        Field db = InvoiceGenerator.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(generator, recording);

        generator.generateInvoiceBitmap("5");
        generator.generateInvoiceBitmap("404");

        // Three cursors are expected: the invoice and product queries for 5, then only the invoice
        // query for 404. So for a missing invoice the product query is never made.
        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        generator.close();
    }

    /**
     * Looks for an exact ARGB match at every pixel, so only fully solid areas such as a logo's
     * interior count.
     */
    private static boolean contains(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }
}
