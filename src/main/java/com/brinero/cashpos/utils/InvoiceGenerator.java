/*
 * Renders a stored sale as an image. generateInvoiceBitmap builds the after_sales_dialog layout
 * inside a Dialog that it never shows, fills its views from the database, then measures, lays out
 * and draws it into a bitmap. fillInvoiceData reads the invoice row and the shop settings, then
 * calls getInvoiceProducts and fillProductsTable to rebuild the item table from the invoice's
 * product rows. Every query goes through the one DataBaseHelper made in the constructor, so close
 * should be called only after the last bitmap has been generated.
 */
package com.brinero.cashpos.utils;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brinero.cashpos.R;
import com.brinero.cashpos.base.SheredPrefranseHelper;
import com.brinero.cashpos.modules.sales.dbservice.DataBaseHelper;
import com.brinero.cashpos.modules.sales.models.sellproduct;
import com.brinero.cashpos.modules.settings.models.shopInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds a context and a database helper and produces invoice bitmaps on demand; one instance can
 * render several invoices in turn until close is called.
 */
public class InvoiceGenerator {

    private Context context;
    /**
     * Created once per generator and used by both fillInvoiceData and getInvoiceProducts, so its
     * lifetime ends only with close().
     */
    private DataBaseHelper db;

    public InvoiceGenerator(Context context) {
        this.context = context;
        this.db = new DataBaseHelper(context);
    }

    /**
     * إنشاء لقطة (Bitmap) من تصميم after_sales_dialog
     * @param invoiceNumber رقم الفاتورة
     * @return Bitmap يحتوي على صورة الفاتورة
     */
    public Bitmap generateInvoiceBitmap(String invoiceNumber) {
        // إنشاء Dialog مؤقت لقراءة التصميم
        Dialog tempDialog = new Dialog(context);
        // Setting the content view on the Dialog inflates the layout so its views can be found and
        // filled, even though the dialog never appears on screen.
        tempDialog.setContentView(R.layout.after_sales_dialog);

        // الحصول على العرض الرئيسي
        LinearLayout invoiceLinear = tempDialog.findViewById(R.id.linear_invoice);

        // ملء البيانات في العناصر
        fillInvoiceData(invoiceLinear, invoiceNumber);

        // قياس وضع العرض
        invoiceLinear.measure(
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        // ترتيب العرض
        invoiceLinear.layout(0, 0,
                invoiceLinear.getMeasuredWidth(),
                invoiceLinear.getMeasuredHeight());

        // إنشاء Bitmap بالحجم الكامل
        Bitmap bitmap = Bitmap.createBitmap(
                invoiceLinear.getMeasuredWidth(),
                invoiceLinear.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );

        // رسم العرض على الـ Bitmap
        Canvas canvas = new Canvas(bitmap);

        // رسم الخلفية البيضاء أولاً
        Drawable background = invoiceLinear.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // When the layout has no background, the canvas is filled with white. Without this the
            // unpainted areas would stay transparent in the bitmap.
            canvas.drawColor(Color.WHITE);
        }

        // رسم المحتوى فوق الخلفية
        invoiceLinear.draw(canvas);

        return bitmap;
    }

    /**
     *
     * @param parentLayout العرض الرئيسي (linear_invoice)
     * @param invoiceNumber رقم الفاتورة
     */
    private void fillInvoiceData(LinearLayout parentLayout, String invoiceNumber) {
        String moneyType = SheredPrefranseHelper.getmoney_type(context);
        // A missing currency setting becomes an empty string, so amounts print as, for example,
        // "12.5 " with only a trailing space.
        if (moneyType == null) moneyType = "";

        // جلب بيانات الفاتورة من قاعدة البيانات
        Cursor invoiceCursor = db.getsellinvoicebyInvoiceId(invoiceNumber);

        try {
            // When the invoice id has no row, no view is touched. The layout keeps its default
            // texts, and a bitmap is still produced from it.
            if (invoiceCursor != null && invoiceCursor.moveToFirst()) {
                // Invoice fields are read by fixed column position (2 to 6 and 8), so these
                // indexes must match the column order of the query in getsellinvoicebyInvoiceId.
                String date = invoiceCursor.getString(2);
                String customerName = invoiceCursor.getString(3);
                double totalPrice = invoiceCursor.getDouble(4);
                double notPaid = invoiceCursor.getDouble(5);
                String cashier = invoiceCursor.getString(6);
                String payKind = invoiceCursor.getString(8);
                double preNotPaid = 0;
                double totalNotPaid = 0;

                // The two debt columns are looked up by name because they may be absent.
                // getColumnIndex returns -1 for a missing column, and any read error is swallowed,
                // so either value then stays 0.
                try {
                    int preNotPaidIndex = invoiceCursor.getColumnIndex("PREVIOUS_DEBT");
                    int totalNotPaidIndex = invoiceCursor.getColumnIndex("TOTAL_DEBT");
                    if (preNotPaidIndex >= 0) {
                        preNotPaid = invoiceCursor.getDouble(preNotPaidIndex);
                    }
                    if (totalNotPaidIndex >= 0) {
                        totalNotPaid = invoiceCursor.getDouble(totalNotPaidIndex);
                    }
                } catch (Exception e) {
                }

                TextView invoiceTv = parentLayout.findViewById(R.id.invoice);
                if (invoiceTv != null) {
                    invoiceTv.setText(invoiceNumber);
                }

                TextView dateTv = parentLayout.findViewById(R.id.date);
                if (dateTv != null) {
                    dateTv.setText(date);
                }

                TextView timeTv = parentLayout.findViewById(R.id.time);
                if (timeTv != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The time shown is the device clock at the moment of rendering, not a value
                    // read from the cursor. It is formatted with a US locale, such as 03:45 PM.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                    timeTv.setText(sdf.format(calendar.getTime()));
                }

                TextView clientTv = parentLayout.findViewById(R.id.client);
                if (clientTv != null) {
                    // An empty or null customer name falls back to a fixed default label, just as
                    // an empty pay kind does below.
                    clientTv.setText(customerName != null && !customerName.isEmpty() ? customerName : "عميل نقدي");
                }

                TextView cashierTv = parentLayout.findViewById(R.id.cashier);
                // When the cashier is null, the text view keeps whatever text the layout defines.
                if (cashierTv != null && cashier != null) {
                    cashierTv.setText(cashier);
                }

                TextView payKindTv = parentLayout.findViewById(R.id.pay_kind);
                if (payKindTv != null) {
                    payKindTv.setText(payKind != null && !payKind.isEmpty() ? payKind : "نقدي");
                }

                // معلومات المحل
                shopInfo shop = SheredPrefranseHelper.getshopData(context);
                TextView shopNameTv = parentLayout.findViewById(R.id.shopname);
                if (shopNameTv != null && shop != null) {
                    String shopName = shop.getShopName();
                    if (shopName != null && !shopName.isEmpty()) {
                        shopNameTv.setText(shopName);
                    }
                }

                TextView addressTv = parentLayout.findViewById(R.id.address_phone);
                if (addressTv != null && shop != null) {
                    String address = shop.getShopaddress();
                    String phone = shop.getPhone();
                    // Joins the parts that are present. Address "Main St" with phone "0100" gives
                    // "Main St - 0100", and a phone alone gives just "0100" with no separator.
                    // When neither is present, the view is set to an empty string.
                    StringBuilder addressPhone = new StringBuilder();
                    if (address != null && !address.isEmpty()) {
                        addressPhone.append(address);
                    }
                    if (phone != null && !phone.isEmpty()) {
                        if (addressPhone.length() > 0) {
                            addressPhone.append(" - ");
                        }
                        addressPhone.append(phone);
                    }
                    addressTv.setText(addressPhone.toString());
                }

                // صورة المحل
                ImageView shopImageView = parentLayout.findViewById(R.id.logo);
                if (shopImageView != null && shop != null) {
                    byte[] imageBytes = shop.getImage();
                    if (imageBytes != null && imageBytes.length > 0) {
                        try {
                            // decodeByteArray returns null for bytes it cannot decode, and then
                            // the logo keeps the layout's image. The catch also keeps a failing
                            // decode from stopping the rest of the invoice.
                            Bitmap shopImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            if (shopImage != null) {
                                shopImageView.setImageBitmap(shopImage);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // الإشعار
                TextView notificationTv = parentLayout.findViewById(R.id.notification);
                if (notificationTv != null && shop != null) {
                    String notification = shop.getNotification();
                    if (notification != null && !notification.isEmpty()) {
                        notificationTv.setText(notification);
                        // Visibility is set both ways here, so a missing notice collapses its row
                        // before measuring rather than leaving blank space in the image.
                        notificationTv.setVisibility(View.VISIBLE);
                    } else {
                        notificationTv.setVisibility(View.GONE);
                    }
                }

                //  جدول المنتجات
                List<sellproduct> products = getInvoiceProducts(invoiceNumber);
                // The products list is loaded once and used both to build the table and to compute
                // the totals below.
                fillProductsTable(parentLayout, products, moneyType);

                // حساب الإجماليات
                double totalSales = 0;
                int totalItems = 0;
                for (sellproduct item : products) {
                    // The gross total is rebuilt from the item rows, not taken from the invoice
                    // row. For items 10×3 and 5×2 this gives 40, while totalPrice below is the
                    // invoice's stored total.
                    totalSales += item.getSellprice() * item.getQuantity();
                    // Each quantity is cast to int before being summed, so quantities 2.5 and 1.5
                    // add up to 3, not 4.
                    totalItems += (int) item.getQuantity();
                }

                //  معلومات الدفع
                TextView totalAllTv = parentLayout.findViewById(R.id.total_all);
                if (totalAllTv != null) {
                    totalAllTv.setText(Round.round(totalSales, 2) + " " + moneyType);
                }

                TextView afterDiscountTv = parentLayout.findViewById(R.id.afterdiscount);
                if (afterDiscountTv != null) {
                    afterDiscountTv.setText(Round.round(totalPrice, 2) + " " + moneyType);
                }

                TextView paidTv = parentLayout.findViewById(R.id.paid);
                if (paidTv != null) {
                    // Paid is the stored total minus the unpaid amount. For example, a total of
                    // 150 with 40 unpaid shows 110.
                    double paid = totalPrice - notPaid;
                    paidTv.setText(Round.round(paid, 2) + " " + moneyType);
                }

                // إجمالي الكمية
                TextView totalQtyTv = parentLayout.findViewById(R.id.total_quantity);
                if (totalQtyTv != null) {
                    // The item count is the number of product rows, while the quantity is the
                    // truncated sum from the loop above.
                    totalQtyTv.setText("عدد الأصناف: " + products.size() + " | إجمالي الكمية: " + totalItems);
                }

                // قسم المستحقات
                LinearLayout notPaidLinear = parentLayout.findViewById(R.id.notpaidlinear);
                if (notPaidLinear != null) {
                    // The debt section is shown when any one of the three amounts is positive.
                    // Otherwise it is set to GONE, which also shortens the bitmap.
                    if (notPaid > 0 || preNotPaid > 0 || totalNotPaid > 0) {
                        notPaidLinear.setVisibility(View.VISIBLE);

                        TextView notPaidTv = parentLayout.findViewById(R.id.not_paid);
                        if (notPaidTv != null) {
                            notPaidTv.setText(Round.round(notPaid, 2) + " " + moneyType);
                        }

                        TextView preNotPaidTv = parentLayout.findViewById(R.id.pre_not_paid);
                        if (preNotPaidTv != null) {
                            preNotPaidTv.setText(Round.round(preNotPaid, 2) + " " + moneyType);
                        }

                        TextView totalNotPaidTv = parentLayout.findViewById(R.id.total_not_paid);
                        if (totalNotPaidTv != null) {
                            totalNotPaidTv.setText(Round.round(totalNotPaid, 2) + " " + moneyType);
                        }
                    } else {
                        notPaidLinear.setVisibility(View.GONE);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even if filling a view throws.
            if (invoiceCursor != null) {
                invoiceCursor.close();
            }
        }
    }

    /**
     * جلب منتجات الفاتورة
     * @param invoiceId رقم الفاتورة
     * @return قائمة بالمنتجات
     */
    private List<sellproduct> getInvoiceProducts(String invoiceId) {
        List<sellproduct> products = new ArrayList<>();
        // Product rows are read by position: column 5 is skipped, and 6 and 7 are the sell and buy
        // prices.
        Cursor cursor = db.getsellproduct(invoiceId);

        if (cursor != null && cursor.getCount() > 0) {
            // A fresh cursor starts before the first row, so moveToNext visits every row,
            // beginning with the first.
            while (cursor.moveToNext()) {
                sellproduct product = new sellproduct();
                product.setId(cursor.getInt(0));
                product.setInvoice_id(cursor.getString(1));
                product.setQuantity(cursor.getDouble(2));
                product.setCode_id(cursor.getString(3));
                product.setName(cursor.getString(4));
                product.setSellprice(cursor.getDouble(6));
                product.setBuyprice(cursor.getDouble(7));

                try {
                    // Price type and unit name are read by column name only when present, so rows
                    // without them leave those fields at their defaults.
                    int pricetypeIndex = cursor.getColumnIndex("PRICETYPE");
                    int unitnameIndex = cursor.getColumnIndex("UNITNAME");

                    if (pricetypeIndex >= 0) {
                        product.setPriceType(cursor.getString(pricetypeIndex));
                    }
                    if (unitnameIndex >= 0) {
                        product.setUnitName(cursor.getString(unitnameIndex));
                    }
                } catch (Exception e) {
                }

                products.add(product);
            }
        }
        // The cursor is closed after the loop, including when it had no rows.
        if (cursor != null) {
            cursor.close();
        }

        return products;
    }

    /**
     * ملء جدول المنتجات في العرض الرئيسي
     * @param parentLayout العرض الرئيسي (linear_invoice)
     * @param products قائمة المنتجات
     * @param moneyType نوع العملة
     */
    private void fillProductsTable(LinearLayout parentLayout, List<sellproduct> products, String moneyType) {
        TableLayout table = parentLayout.findViewById(R.id.table);
        if (table == null) return;

        // Clearing the table first drops any sample rows the layout defines, so only this
        // invoice's items remain.
        table.removeAllViews();

        int index = 1;
        // Cells are added in a fixed order (total, quantity, unit, price, name, index), and index
        // numbers the rows from 1.
        for (sellproduct product : products) {
            TableRow row = new TableRow(context);
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT
            );
            row.setLayoutParams(rowParams);

            // حساب الكثافة
            float density = context.getResources().getDisplayMetrics().density;

            // العمود 1: الإجمالي
            TextView totalTv = new TextView(context);
            totalTv.setLayoutParams(new TableRow.LayoutParams((int)(60 * density), TableRow.LayoutParams.WRAP_CONTENT));
            // The line total is sell price times quantity, such as 2.5 × 4 = 10.0, passed through
            // Round.round with 2.
            totalTv.setText(String.valueOf(Round.round(product.getSellprice() * product.getQuantity(), 2)));
            totalTv.setTextSize(10);
            totalTv.setTextColor(Color.BLACK);
            totalTv.setGravity(Gravity.CENTER);
            row.addView(totalTv);

            // العمود 2: الكمية
            TextView qtyTv = new TextView(context);
            qtyTv.setLayoutParams(new TableRow.LayoutParams((int)(40 * density), TableRow.LayoutParams.WRAP_CONTENT));
            // The displayed quantity is truncated toward zero, so 1.75 shows as 1.
            qtyTv.setText(String.valueOf((int)product.getQuantity()));
            qtyTv.setTextSize(10);
            qtyTv.setTextColor(Color.BLACK);
            qtyTv.setGravity(Gravity.CENTER);
            row.addView(qtyTv);

            // العمود 3: الوحدة
            TextView unitTv = new TextView(context);
            unitTv.setLayoutParams(new TableRow.LayoutParams((int)(40 * density), TableRow.LayoutParams.WRAP_CONTENT));
            String unitName = product.getUnitName();
            unitTv.setText(unitName != null ? unitName : "");
            unitTv.setTextSize(9);
            unitTv.setTextColor(Color.BLACK);
            unitTv.setGravity(Gravity.CENTER);
            row.addView(unitTv);

            // العمود 4: السعر
            TextView priceTv = new TextView(context);
            priceTv.setLayoutParams(new TableRow.LayoutParams((int)(60 * density), TableRow.LayoutParams.WRAP_CONTENT));
            priceTv.setText(String.valueOf(Round.round(product.getSellprice(), 2)));
            priceTv.setTextSize(10);
            priceTv.setTextColor(Color.BLACK);
            priceTv.setGravity(Gravity.CENTER);
            row.addView(priceTv);

            // العمود 5: الاسم
            TextView nameTv = new TextView(context);
            // A width of 0 with weight 1 lets the name column take whatever width the fixed
            // columns leave.
            TableRow.LayoutParams nameParams = new TableRow.LayoutParams(
                    0, TableRow.LayoutParams.WRAP_CONTENT, 1f
            );
            nameTv.setLayoutParams(nameParams);
            nameTv.setText(product.getName());
            nameTv.setTextSize(10);
            nameTv.setTextColor(Color.BLACK);
            nameTv.setGravity(Gravity.CENTER | Gravity.END);
            nameTv.setPadding((int)(8 * density), (int)(2 * density), (int)(8 * density), (int)(2 * density));
            // The name may wrap to at most three lines with no ellipsis, so a long name makes its
            // row taller instead of being cut to one line.
            nameTv.setSingleLine(false);
            nameTv.setMaxLines(3);
            nameTv.setEllipsize(null);
            row.addView(nameTv);

            // العمود 6: الرقم
            TextView indexTv = new TextView(context);
            indexTv.setLayoutParams(new TableRow.LayoutParams((int)(15 * density), TableRow.LayoutParams.WRAP_CONTENT));
            indexTv.setText(String.valueOf(index));
            indexTv.setTextSize(10);
            indexTv.setTextColor(Color.BLACK);
            indexTv.setGravity(Gravity.CENTER);
            row.addView(indexTv);

            table.addView(row);
            index++;
        }
    }

    /**
     * إغلاق الموارد
     */
    public void close() {
        // Releases the helper created in the constructor. The generator should not render invoices
        // after this call.
        if (db != null) {
            db.close();
        }
    }
}
