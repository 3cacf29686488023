package com.brinero.cashpos.utils;

import com.brinero.cashpos.modules.store.models.product;

/**
 * priceType "one", "two" and "three" pick the first, second or third unit. "one" is the base unit,
 * and factors count base units per unit.
 */
public class UnitHelper {

    /**
     *
     * @param product المنتج
     * @param priceType نوع الوحدة: "one", "two", "three"
     * @return اسم الوحدة
     */
    public static String getUnitName(product product, String priceType) {
        if (product == null) return "قطعة";

        // priceType must not be null, because a switch on a null String throws
        // NullPointerException. A null product returns before the switch.
        switch (priceType) {
            case "one":
                String unit1 = product.getMeasure1();
                // Null, empty or the stored placeholder value all count as unset. Each unit then
                // gets its own fallback label.
                return (unit1 != null && !unit1.isEmpty() && !unit1.equals("قياس0"))
                        ? unit1 : "قطعة";

            case "two":
                String unit2 = product.getMeasure2();
                return (unit2 != null && !unit2.isEmpty() && !unit2.equals("قياس0"))
                        ? unit2 : "وحدة 2";

            case "three":
                String unit3 = product.getMeasure3();
                return (unit3 != null && !unit3.isEmpty() && !unit3.equals("قياس0"))
                        ? unit3 : "وحدة 3";

            default:
                return "قطعة";
        }
    }

    /**
     * الحصول على معامل التحويل
     * @param product المنتج
     * @param priceType نوع الوحدة
     * @return عدد الوحدات الأساسية
     */
    public static double getUnitFactor(product product, String priceType) {
        if (product == null) return 1;

        switch (priceType) {
            case "two":
                double factor2 = product.getFactor2();
                // A factor of zero or below is treated as 1, so an unset unit counts one-to-one
                // with the base unit.
                return factor2 > 0 ? factor2 : 1;
            case "three":
                double factor3 = product.getFactor3();
                return factor3 > 0 ? factor3 : 1;
            case "one":
            default:
                return 1; // الوحدة الأساسية
        }
    }

    /**
     * حساب الكمية الفعلية من المخزن
     * مثال: لو البيع 5 كرتونة والكرتونة = 24 قطعة
     *        الكمية الفعلية = 5 * 24 = 120 قطعة
     *
     * @param sellQuantity الكمية المباعة
     * @param product المنتج
     * @param priceType نوع الوحدة
     * @return الكمية الفعلية من المخزن
     */
    public static double calculateActualQuantity(double sellQuantity, product product, String priceType) {
        double factor = getUnitFactor(product, priceType);
        // The quantity is converted to base units, for example 2.5 × 12 = 30.
        return Round.round(sellQuantity * factor,3);
    }

    /**
     * الحصول على سعر البيع حسب نوع الوحدة
     * @param product المنتج
     * @param priceType نوع الوحدة
     * @return سعر البيع
     */
    public static double getSellPrice(product product, String priceType) {
        if (product == null) return 0;

        switch (priceType) {
            case "one":
                return product.getSellprice();
            case "two":
                return product.getSellprice2();
            case "three":
                return product.getSellprice3();
            // Unknown types fall back to the first-unit price.
            default:
                return product.getSellprice();
        }
    }

    /**
     * التحقق من توفر الكمية في المخزن
     *
     * @param sellQuantity الكمية المطلوب بيعها
     * @param product المنتج
     * @param priceType نوع الوحدة
     * @return true إذا كانت الكمية متوفرة
     */
    public static boolean isQuantityAvailable(double sellQuantity, product product, String priceType) {
        if (product == null) return false;

        double actualQuantity = calculateActualQuantity(sellQuantity, product, priceType);
        // The comparison is made in base units. With 100 in stock, 5 units of 24 need 120, so the
        // result is false.
        return product.getQuantity() >= actualQuantity;
    }

    /**
     * الحصول على الكمية المتاحة بوحدة معينة
     * مثال: لو عندك 120 قطعة والكرتونة = 24 قطعة
     *        الكمية المتاحة بالكراتين = 120 / 24 = 5 كرتونة
     *
     * @param product المنتج
     * @param priceType نوع الوحدة المطلوبة
     * @return الكمية المتاحة بالوحدة المطلوبة
     */
    public static double getAvailableQuantityInUnit(product product, String priceType) {
        if (product == null) return 0;

        double factor = getUnitFactor(product, priceType);
        if (factor <= 0) factor = 1;

        // The result is passed through Round.round at 3 places. For example, 100 / 24 = 4.1666…
        // before rounding.
        return Round.round(product.getQuantity() / factor, 3);
    }

    /**
     *  وتحويله لنص
     * @param unitName اسم الوحدة
     * @param factor معامل التحويل
     * @return نص منسق
     */
    public static String formatUnitDisplay(String unitName, double factor) {
        if (unitName == null || unitName.isEmpty()) {
            return "غير محدد";
        }

        if (factor > 1) {
            // The cast truncates, so a factor of 2.5 shows ×2. A factor of 1 or less shows the
            // bare name.
            return unitName + " (×" + (int)factor + ")";
        }

        return unitName;
    }

    /**
     *
     * @param quantity الكمية
     * @param fromFactor معامل الوحدة المصدر
     * @param toFactor معامل الوحدة الهدف
     * @return الكمية المحولة
     */
    public static double convertQuantity(double quantity, double fromFactor, double toFactor) {
        if (fromFactor <= 0) fromFactor = 1;
        if (toFactor <= 0) toFactor = 1;

        // The quantity goes through base units. For example, 3 units of 24 into units of 6 gives 3
        // × 24 / 6 = 12.
        double baseQuantity = quantity * fromFactor;
        return Round.round(baseQuantity / toFactor, 3);
    }
}
