/*
 * Reads the shop's settings and currency label from one private SharedPreferences file, which
 * tests and screens fill through the public key constants. getshopData gathers the shop fields
 * into one shopInfo and turns the stored Base64 logo back into bytes. Every getter returns null
 * for a key that was never written.
 */
package com.brinero.cashpos.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brinero.cashpos.modules.settings.models.shopInfo;

/**
 * Reads the app's settings from its SharedPreferences file, which the app's screens write.
 */
public class SheredPrefranseHelper {

    public static final String PREFS_NAME = "cashpos";
    public static final String MONEY_TYPE = "money_type";
    public static final String SHOP_NAME = "shop_name";
    public static final String SHOP_ADDRESS = "shop_address";
    public static final String SHOP_PHONE = "shop_phone";
    /** The logo image, Base64-encoded (android.util.Base64.DEFAULT). */
    public static final String SHOP_IMAGE = "shop_image";
    public static final String SHOP_NOTIFICATION = "shop_notification";

    /**
     * MODE_PRIVATE keeps the file readable by this app only, and every getter reopens the file
     * under the same name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The currency shown after amounts, or null when unset. */
    public static String getmoney_type(Context context) {
        return prefs(context).getString(MONEY_TYPE, null);
    }

    public static shopInfo getshopData(Context context) {
        SharedPreferences prefs = prefs(context);
        // A missing logo is passed on as null instead of being decoded, so shopInfo.getImage can
        // return null.
        String image = prefs.getString(SHOP_IMAGE, null);
        return new shopInfo(
                prefs.getString(SHOP_NAME, null),
                prefs.getString(SHOP_ADDRESS, null),
                prefs.getString(SHOP_PHONE, null),
                image != null ? Base64.decode(image, Base64.DEFAULT) : null,
                prefs.getString(SHOP_NOTIFICATION, null));
    }
}
