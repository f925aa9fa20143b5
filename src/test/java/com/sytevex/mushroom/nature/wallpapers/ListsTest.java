/*
 * Checks the lists screen, which the main screen opens after a wallpaper is set. The tests cover
 * the texts taken from settings, links that go to the web or to an installed store app, closing,
 * and the share menu. Each test first resets the database and starts the main screen, then builds
 * lists from the intent that the main screen started.
 */
package com.sytevex.mushroom.nature.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private lists screen;

    /** Opens lists as the app does: by setting a wallpaper on the main screen. */
    @Before
    public void open() {
        Harness.reset();
        WallpaperActivity main = Harness.startMain().get();
        main.findViewById(R.id.camps).performClick();
        // Uses the exact intent from the Set click, so lists sees the same extras as in the app.
        screen = Robolectric.buildActivity(lists.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheTextsFromTheSettings() {
        // Each of the four views shows the setting stored under its key.
        assertEquals(Harness.pref("michaels"), ((TextView) screen.findViewById(R.id.hardship)).getText().toString());
        assertEquals(Harness.pref("ravens"), ((TextView) screen.findViewById(R.id.flesh)).getText().toString());
        assertEquals(Harness.pref("ranganath"), ((TextView) screen.findViewById(R.id.violating)).getText().toString());
        assertEquals(Harness.pref("buds"), ((TextView) screen.findViewById(R.id.peggy)).getText().toString());
    }

    @Test
    public void anEntryOpensTheWebLinkWithoutTheStoreAppAndTheStoreAppWhenInstalled() {
        // No app resolves the store URI yet, so this entry falls back to the "william" plus
        // "visual" web address.
        screen.findViewById(R.id.sciences).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(Harness.pref("william") + Harness.pref("visual")), web.getData());

        // Registering a ResolveInfo for this URI makes the package manager report a store app
        // installed under the "bowel" package.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(Harness.pref("checksum") + Harness.pref("trials")));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StoreActivity";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = Harness.pref("bowel");
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        // Now the entry opens the store URI, addressed to that package's component.
        screen.findViewById(R.id.weapon).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(store.getData(), opened.getData());
        assertEquals(Harness.pref("bowel"), opened.getComponent().getPackageName());
    }

    @Test
    public void closeButtonAndTitleCloseTheScreen() {
        screen.findViewById(R.id.claire).performClick();
        assertTrue(screen.isFinishing());
        // commit writes synchronously, so the removal is in place before the new activity reads
        // its settings.
        Harness.prefs().edit().remove("radheya").commit(); // no config stored yet
        // Built without an intent, so the screen must still start and close with no extras and no
        // stored config.
        lists again = Robolectric.buildActivity(lists.class).setup().get();
        again.findViewById(R.id.hardship).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void actionBarShareSendsTheShareText() {
        // clickMenuItem returns true only when the screen handled the share item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Harness.pref("boasts"), sent.getType());
        // The share text is the "william" prefix followed by the app's own package name.
        assertEquals(Harness.pref("william") + screen.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
