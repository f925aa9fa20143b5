/*
 * Helpers that the Robolectric tests share. They start WallpaperActivity, read the app's "pubs"
 * preferences, switch the emulated network on, and write or read the in-memory FirebaseDatabase.
 * The expected order is reset, then a first startMain so the settings exist, then startWithRecord.
 * That first start is needed because pref, dbPath and print all build on stored settings that are
 * empty before it. Database listeners and ad loads post to the main looper, which is why idle is
 * called after each start or read.
 */
package com.sytevex.mushroom.nature.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as a phone would and seeds the remote config record that a job needs. */
final class Harness {
    private Harness() {
    }

    /** Empties the in-memory database and runs AsyncTasks on the calling thread. */
    static void reset() {
        // Writing null at the empty path clears the whole tree; FirebaseDatabase is a static
        // singleton, so without this, records would carry over from one test to the next.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        // AsyncTasks then finish inside the call that starts them, so no background thread is left
        // running after a test step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pubs", Context.MODE_PRIVATE);
    }

    static String pref(String key) {
        // Missing keys give "", so Long.parseLong on a setting read before the first start throws.
        return prefs().getString(key, "");
    }

    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, which is the only way the app is seen online in these
        // tests.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<WallpaperActivity> startMain() {
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
        // Runs the callbacks that the start posted, such as database reads, so the activity is
        // settled when the controller is returned.
        idle();
        return controller;
    }

    static String dbPath() {
        return pref("manas") + pref("places");
    }

    /** A config whose tickets never turn ads off, with the given ad configs. */
    static prospectus print(String main, String info, String lists) {
        prospectus print = new prospectus();
        // Copies the stored version and the "radiator" setting, leaving only the three ad-config
        // slots to the caller.
        print.diversion = Long.parseLong(pref("vishesh"));
        print.spectral = pref("radiator");
        print.symmetric21 = main;
        print.symmetric22 = info;
        print.symmetric41 = lists;
        return print;
    }

    /**
     * After a first start (offline, as a phone's first run), stores a record of the given version
     * and starts the app again online.
     */
    static WallpaperActivity startWithRecord(long version, prospectus print) {
        antigen record = new antigen();
        record.alloys = version;
        record.print = print;
        // Overwrites any record at that path with the Gson tree of the antigen, so its fields can
        // be read back at child paths such as "/alloys".
        FirebaseDatabase.getInstance().getReference(dbPath()).setValue(record);
        // Goes online before the restart so that the app reads the database during startMain.
        online();
        return startMain().get();
    }

    static <T> T read(String path, Class<T> type) {
        // A one-slot array, because the anonymous listener can only capture effectively final
        // locals.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener runs only when the main looper idles; if nothing is stored at the path,
        // value[0] stays null and null is returned.
        idle();
        return type.cast(value[0]);
    }
}
