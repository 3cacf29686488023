/*
 * An immutable snapshot of the shop settings, built by SheredPrefranseHelper.getshopData. Any
 * field may be null when that setting was never saved.
 */
package com.brinero.cashpos.modules.settings.models;

/**
 * The shop's data printed on invoices: name, address, phone, logo image and a notice.
 */
public class shopInfo {

    private final String shopName;
    private final String shopaddress;
    private final String phone;
    /**
     * getImage returns this same array, so every caller shares it.
     */
    private final byte[] image;
    private final String notification;

    public shopInfo(String shopName, String shopaddress, String phone, byte[] image, String notification) {
        this.shopName = shopName;
        this.shopaddress = shopaddress;
        this.phone = phone;
        this.image = image;
        this.notification = notification;
    }

    public String getShopName() { return shopName; }

    public String getShopaddress() { return shopaddress; }

    public String getPhone() { return phone; }

    public byte[] getImage() { return image; }

    public String getNotification() { return notification; }
}
