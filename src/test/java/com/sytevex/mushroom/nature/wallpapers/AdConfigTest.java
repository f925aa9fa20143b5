/*
 * Checks how AdConfig parses a comma-separated string of eight fields, in the order threshold,
 * resultId, maxShows, interval, step, priority, network and adUnitId.
 */
package com.sytevex.mushroom.nature.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {
    @Test
    public void aNonNumericNumberFieldGivesZerosAndEmptyStrings() {
        // A non-number in the fourth, fifth or sixth field, or a missing eighth field, leaves all
        // six numbers at zero and both strings empty.
        for (String config : new String[]{"1,2,3,x,5,6,admob,unit", "1,2,3,4,x,6,admob,unit", "1,2,3,4,5,x,admob,unit", "1,2,3,4,5,6,admob"}) {
            AdConfig parsed = new AdConfig(config);
            assertEquals(config, 0, parsed.maxShows + parsed.interval + parsed.step + parsed.priority + parsed.resultId + parsed.threshold);
            assertEquals(config, "", parsed.network + parsed.adUnitId);
        }
    }

    @Test
    public void aValidConfigIsParsedWithTheStepAtLeastOneAndTheNetworkInLowerCase() {
        // The space in " 2" still parses as 2, and "unit id" becomes "unitid", so spaces are
        // removed; a step of 0 comes back as 1.
        AdConfig parsed = new AdConfig("1, 2,3,4,0,6,AdMob,unit id");
        assertEquals(1, parsed.threshold);
        assertEquals(2, parsed.resultId);
        assertEquals(3, parsed.maxShows);
        assertEquals(4, parsed.interval);
        assertEquals(1, parsed.step);
        assertEquals(6, parsed.priority);
        assertEquals("admob", parsed.network);
        assertEquals("unitid", parsed.adUnitId);
    }
}
