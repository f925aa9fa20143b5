/*
 * Checks how the app syncs its config with the record at Harness.dbPath. An empty database gets
 * the app's default record written to it. A record with a different version is fetched, stored
 * under "radheya" and "ganaraj", and sets "further". A record with version 999 is ignored.
 */
package com.sytevex.mushroom.nature.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Before
    public void reset() {
        Harness.reset();
    }

    private long version() {
        return Long.parseLong(Harness.pref("vishesh"));
    }

    @Test
    public void anEmptyDatabaseGetsTheDefaultRecord() {
        // Online from the very first start, so there are no local settings yet when the empty
        // database is read.
        Harness.online();
        Harness.startMain();
        // The app wrote its own "vishesh" version as the record's "alloys" field.
        assertEquals(Long.valueOf(version()), Harness.read(Harness.dbPath() + "/alloys", Long.class));
        antigen record = Harness.read(Harness.dbPath(), antigen.class);
        // The stored config and the written one are the same Gson JSON.
        assertEquals(Harness.pref("radheya"), new Gson().toJson(record.print));
        // "ganaraj" holds the version that was last applied, here the default one.
        assertEquals(version(), Harness.prefs().getLong("ganaraj", 0));
    }

    @Test
    public void aRecordOfAnotherVersionIsFetchedStoredAndApplied() {
        // An offline first start so that the stored settings, and therefore version(), are
        // available.
        Harness.startMain();
        prospectus print = Harness.print("", "", "");
        // Swaps in the "expanding" setting so the fetched config differs from the local one.
        print.spectral = Harness.pref("expanding");
        // Any version other than the local one and 999 counts as new; +7 is just one such value.
        Harness.startWithRecord(version() + 7, print);
        assertEquals(version() + 7, Harness.prefs().getLong("ganaraj", 0));
        assertEquals(new Gson().toJson(print), Harness.pref("radheya"));
        assertTrue(Harness.prefs().getBoolean("further", false));
    }

    @Test
    public void version999KeepsTheLocalConfig() {
        Harness.startMain();
        String local = Harness.pref("radheya");
        prospectus print = Harness.print("", "", "");
        print.spectral = Harness.pref("expanding");
        // The same change sent as version 999 leaves "radheya" unchanged and "further" false.
        Harness.startWithRecord(999, print);
        assertEquals(local, Harness.pref("radheya"));
        assertFalse(Harness.prefs().getBoolean("further", false));
    }
}
