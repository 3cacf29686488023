/*
 * Tests UnitHelper's conversions on one product with three units: pieces as the base unit, a
 * second unit of 24, a third of 6, and 100 in stock. Units are picked by the strings "one", "two"
 * and "three". The tests also fix what happens with other strings, null products, factors of zero
 * or below, and rounding.
 */
package com.brinero.cashpos.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinero.cashpos.modules.store.models.product;

import org.junit.Test;

public class UnitHelperTest {

    /** Pieces, cartons of 24 and packs of 6, with 100 pieces in stock. */
    private static product carton() {
        product p = new product();
        p.setMeasure1("قطعة صغيرة");
        p.setMeasure2("كرتونة");
        p.setMeasure3("علبة");
        p.setFactor2(24);
        p.setFactor3(6);
        p.setSellprice(1.5);
        p.setSellprice2(30);
        p.setSellprice3(8);
        p.setQuantity(100);
        return p;
    }

    @Test
    public void namesASaleUnit() {
        String name = UnitHelper.getUnitName(carton(), "two");
        assertEquals("كرتونة (×24)", UnitHelper.formatUnitDisplay(name, UnitHelper.getUnitFactor(carton(), "two")));
    }

    @Test
    public void convertsQuantitiesThroughBaseUnits() {
        product p = carton();
        assertEquals(24, UnitHelper.getUnitFactor(p, "two"), 0);
        assertEquals(120, UnitHelper.calculateActualQuantity(5, p, "two"), 0);
        // 100 / 24 = 4.1666…, which rounds half-up to 4.167 at three places.
        assertEquals(4.167, UnitHelper.getAvailableQuantityInUnit(p, "two"), 0);
        // 3 units of 24 are 72 base units, which make 12 units of 6.
        assertEquals(12, UnitHelper.convertQuantity(3, 24, 6), 0);
    }

    @Test
    public void picksTheSellPriceOfTheUnit() {
        product p = carton();
        assertEquals(1.5, UnitHelper.getSellPrice(p, "one"), 0);
        assertEquals(30, UnitHelper.getSellPrice(p, "two"), 0);
        assertEquals(8, UnitHelper.getSellPrice(p, "three"), 0);
    }

    @Test
    public void checksStockInBaseUnits() {
        // 4 × 24 = 96 fits the 100 in stock, but 5 × 24 = 120 does not.
        assertTrue(UnitHelper.isQuantityAvailable(4, carton(), "two"));
        assertFalse(UnitHelper.isQuantityAvailable(5, carton(), "two"));
    }

    @Test
    public void unsetMeasuresGetFallbackLabels() {
        product p = new product();
        p.setMeasure2("");
        // Both an empty label and this label are expected to fall back to a numbered default.
        p.setMeasure3("قياس0");
        assertEquals("قطعة", UnitHelper.getUnitName(p, "one"));
        assertEquals("وحدة 2", UnitHelper.getUnitName(p, "two"));
        assertEquals("وحدة 3", UnitHelper.getUnitName(p, "three"));
    }

    @Test
    public void factorsOfZeroOrBelowCountAsOne() {
        product p = carton();
        p.setFactor2(0);
        p.setFactor3(-6);
        // A factor of 0 for unit two acts as 1, so 5 stays 5. A factor of −6 for unit three also
        // acts as 1, so the 100 in stock stays 100.
        assertEquals(5, UnitHelper.calculateActualQuantity(5, p, "two"), 0);
        assertEquals(100, UnitHelper.getAvailableQuantityInUnit(p, "three"), 0);
        assertEquals(3, UnitHelper.convertQuantity(3, 0, -2), 0);
    }

    @Test
    public void resultsAreRoundedToThreePlaces() {
        assertEquals(0.333, UnitHelper.convertQuantity(1, 1, 3), 0);
        assertEquals(0.667, UnitHelper.convertQuantity(2, 1, 3), 0);
        // 0.1543333 × 24 = 3.7039992, which rounds to 3.704.
        assertEquals(3.704, UnitHelper.calculateActualQuantity(0.1543333, carton(), "two"), 0);
    }

    @Test
    public void formatTruncatesTheFactorAndShowsABareNameAtOneOrBelow() {
        // 2.5 shows as ×2, so the factor is cut toward zero rather than rounded. A factor of 1
        // adds no suffix, and an empty name gets a fixed label.
        assertEquals("كرتونة (×2)", UnitHelper.formatUnitDisplay("كرتونة", 2.5));
        assertEquals("كرتونة", UnitHelper.formatUnitDisplay("كرتونة", 1));
        assertEquals("غير محدد", UnitHelper.formatUnitDisplay("", 24));
    }

    @Test
    public void unknownTypeOrProductFallsBackToTheFirstUnit() {
        assertEquals(1.5, UnitHelper.getSellPrice(carton(), "four"), 0);
        assertEquals(1, UnitHelper.getUnitFactor(carton(), "four"), 0);
        assertEquals(1, UnitHelper.getUnitFactor(null, "two"), 0);
        assertEquals("قطعة", UnitHelper.getUnitName(null, "two"));
        // With no product, nothing counts as available, not even a request for zero.
        assertFalse(UnitHelper.isQuantityAvailable(0, null, "one"));
    }
}
