/*
 * Checks when ads are shown and counted, using configs fetched from the in-memory database. Each
 * test first starts the app offline so that its settings land in the "pubs" preferences. It then
 * seeds a record with a newer version through Harness.startWithRecord and restarts online, so the
 * app fetches that record and applies its ad configs. A show is detected from the "show <unit>"
 * line that the ad classes log under the network's tag, as the AdMob InterstitialAd does. Counts
 * are read back through AdManager's banner and click getters.
 */
package com.sytevex.mushroom.nature.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * One above the stored "vishesh" version, so the seeded record differs from the local one and
     * is applied rather than ignored.
     */
    private long version;

    /** The first start, offline, as a phone's first run: it makes the settings known. */
    @Before
    public void firstStart() {
        Harness.reset();
        Harness.startMain();
        // Only parseable after the first start, because Harness.pref returns "" until the settings
        // are stored.
        version = Long.parseLong(Harness.pref("vishesh")) + 1;
    }

    /** threshold,resultId,maxShows,interval,step,priority,network,adUnitId; the priority passes every ticket. */
    private String config(long resultId, String networkKey, String unit) {
        // For example config(1500, "linen", "main-promo") gives "0,1500,1,1,1,<version>,<value
        // stored under linen>,main-promo", which allows one show per config.
        return "0," + resultId + ",1,1,1," + version + "," + Harness.pref(networkKey) + "," + unit;
    }

    private static boolean shown(String network, String unit) {
        // Looks for an exact "show <unit>" message among the lines logged under that tag.
        return ShadowLog.getLogsForTag(network).stream().anyMatch(log -> log.msg.equals("show " + unit));
    }

    @Test
    public void mainPromoShowsThroughThePromptAndCountsItsDisplay() {
        // The config sits in the first slot with resultId 1500; instead of showing the ad at once,
        // the app starts omar for a result and counts the display under the "fiberglass" key.
        WallpaperActivity main = Harness.startWithRecord(version, Harness.print(config(1500, "linen", "main-promo"), "", ""));
        ShadowActivity.IntentForResult prompt = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(omar.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(1, AdManager.getBannerCount(main, Harness.pref("fiberglass")));
        assertFalse(shown("AdMob", "main-promo"));

        // Builds omar from the intent that the main screen started, so it gets the same extras.
        omar screen = Robolectric.buildActivity(omar.class, prompt.intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        TextView message = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(Harness.pref("supplement"), message.getText().toString());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        int background = ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
        assertTrue("white text on a dark window", Color.luminance(background) < 0.2f);
        // After 1500 ms of main-looper time, omar has finished itself with RESULT_OK and an extra
        // named by the "albums" setting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(Harness.pref("albums")));

        // Only after the prompt's result is handed back does the AdMob ad show.
        shadowOf(main).receiveResult(prompt.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(shown("AdMob", "main-promo"));
        assertEquals(Harness.pref("sweet"), Harness.pref("stealing"));
    }

    @Test
    public void infoAdIsPreloadedAndShownOnceEnoughCellsAreViewed() {
        // With resultId 0 in the second slot, the ad is preloaded but not shown at start.
        WallpaperActivity main = Harness.startWithRecord(version, Harness.print("", config(0, "linen", "main-info"), ""));
        assertFalse(shown("AdMob", "main-info"));
        Gallery gallery = main.findViewById(R.id.father);
        // Walks the gallery cells, wrapping with the modulo, until the ad shows; the bound of 29
        // steps makes a test that never shows fail instead of looping forever.
        for (int i = 1; i < 30 && !shown("AdMob", "main-info"); i++) {
            gallery.setSelection(i % gallery.getCount());
            Harness.idle();
        }
        assertTrue(shown("AdMob", "main-info"));
        assertEquals(1, AdManager.getBannerCount(main, Harness.pref("tribes")));
    }

    @Test
    public void listsPromoOnUnityCountsItsDisplayAndItsCompletedPlay() {
        // The unit is "game#lists-promo", yet the Unity log is expected to name only
        // "lists-promo", the part after '#'.
        WallpaperActivity main = Harness.startWithRecord(version, Harness.print("", "", config(0, "beat", "game#lists-promo")));
        // Setting a wallpaper opens lists, whose third-slot config runs the ad.
        main.findViewById(R.id.camps).performClick();
        lists screen = Robolectric.buildActivity(lists.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Harness.idle();
        assertTrue(shown("Unity", "lists-promo"));
        assertEquals(1, AdManager.getBannerCount(screen, Harness.pref("fortran")));
        assertEquals(1, AdManager.getClickCount(screen, Harness.pref("fortran")));
    }

    @Test
    public void facebookPromoGoesThroughThePromptAndTheDailyCapStopsTheNext() {
        WallpaperActivity main = Harness.startWithRecord(version, Harness.print(config(1000, "giles", "fb-promo"), "", ""));
        assertEquals(omar.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(1, AdManager.getBannerCount(main, Harness.pref("fiberglass")));

        // A second start shows no prompt and leaves the count at 1, since config() allows only one
        // show.
        WallpaperActivity again = Harness.startMain().get();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(1, AdManager.getBannerCount(again, Harness.pref("fiberglass")));
    }

    @Test
    public void shouldShowAdPassesEveryIntervalAfterTheThresholdWhileTheTicketIsBelowThePriority() {
        Activity main = Harness.startMain().get();
        // Seeds the preference "utopiaschedule" to 5 before the calls that use the tag "schedule".
        Harness.prefs().edit().putLong("utopiaschedule", 5).apply();
        boolean[] passed = new boolean[6];
        for (int i = 0; i < passed.length; i++) {
            passed[i] = AdManager.shouldShowAd(main, "schedule", 2L, 3L, 10L);
        }
        // Starting from 5, six identical calls pass only on the third and the sixth.
        assertArrayEquals(new boolean[]{false, false, true, false, false, true}, passed);
        assertFalse(AdManager.shouldShowAd(main, "schedule", 0L, 1L, 5L));
    }

    @Test
    public void isAdReadyWithAnUnknownNetworkToastsOnTheGivenActivity() throws Exception {
        Activity main = Harness.startMain().get();
        Harness.prefs().edit().putBoolean("further", true).apply();
        // An unknown network name, so no ad can be ready.
        AdManager.setNetwork("nowhere");
        AdManager.preloadAd("unit", main, "tag");
        Field appContext = AdManager.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // Clearing the static context means the toast can only appear through the Activity that is
        // passed to isAdReady.
        appContext.set(null, null); // as before showBanner has ever run
        assertFalse(AdManager.isAdReady(main));
        // The toast's text is the "westwood" setting, and it appears only because "further" was
        // set to true above.
        assertTrue(ShadowToast.showedToast(Harness.pref("westwood")));
    }
}
