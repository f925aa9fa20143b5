/*
 * Checks the main screen: the gallery and preview, setting the device wallpaper, saving a copy to
 * Downloads, and sharing a PNG. Wallpapers are compared by the colour of the top-left pixel,
 * decoded either from the drawable named at a position or from the preview's bitmap. NATIVE
 * graphics mode makes those decodes return real pixels. Each test starts from a reset database and
 * a freshly started, idle WallpaperActivity.
 */
package com.sytevex.mushroom.nature.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
    private WallpaperActivity activity;

    @Before
    public void start() {
        Harness.reset();
        activity = Harness.startMain().get();
    }

    /**
     * The R.array.loyola entry at a position is a drawable name, which is resolved to its resource
     * id by name.
     */
    private int wallpaperId(int position) {
        String name = activity.getResources().getStringArray(R.array.loyola)[position];
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private int wallpaperColour(int position) {
        // Pixel (0, 0) works as a fingerprint only because the test below shows that two
        // wallpapers differ there.
        return BitmapFactory.decodeResource(activity.getResources(), wallpaperId(position)).getPixel(0, 0);
    }

    private int previewColour() {
        ImageView preview = activity.findViewById(R.id.cheyenne);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private void assertListsOpened() {
        // Takes the next started intent off the queue, so each call checks a different start.
        assertEquals(lists.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startLoadsTheSettingsAndShowsTheGalleryWithThePreview() {
        // A positive "vishesh" version shows that the settings were loaded during start.
        assertTrue(Long.parseLong(Harness.pref("vishesh")) > 0);
        assertNotEquals(Harness.pref("linen"), Harness.pref("giles"));
        Gallery gallery = activity.findViewById(R.id.father);
        // The cell count comes from R.array.secure, not from the loyola array of drawable names.
        assertEquals(activity.getResources().getStringArray(R.array.secure).length, gallery.getAdapter().getCount());
        assertEquals(wallpaperColour(0), previewColour());
    }

    @Test
    public void selectingAnotherCellShowsThatWallpaper() {
        Gallery gallery = activity.findViewById(R.id.father);
        gallery.setSelection(2);
        // Idling lets the selection callback run before the preview is checked.
        Harness.idle();
        assertNotEquals(wallpaperColour(0), wallpaperColour(2));
        assertEquals(wallpaperColour(2), previewColour());
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDevicesAndOpensLists() {
        activity.findViewById(R.id.camps).performClick();
        // The WallpaperManager shadow keeps the bitmap set for the system wallpaper, so its pixel
        // can be compared.
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaperColour(0), set.getPixel(0, 0));
        assertListsOpened();
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperToDownloadsAndRegistersIt() throws Exception {
        // Without the permission, the first click only asks for storage, so nothing is inserted
        // yet.
        activity.findViewById(R.id.playlists).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        // Grants everything that was requested and hands the result back, which lets the save go
        // ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The save is registered in MediaStore, and its DATA column holds the written file's path.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        File saved = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(saved.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()));
        byte[] original;
        // openRawResource gives the drawable's file bytes, so an equal array means a byte-for-byte
        // copy with no re-encoding.
        try (InputStream in = activity.getResources().openRawResource(wallpaperId(0))) {
            original = in.readAllBytes();
        }
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
        assertListsOpened();

        // The permission is held now, so this click saves at once to the same path.
        activity.findViewById(R.id.playlists).performClick();
        assertArrayEquals("a second save replaces the file", original, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        // Granted beforehand so the click goes straight to sharing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.finish).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name, so the URI goes through the app's FileProvider.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        // The PNG is written under a cache subfolder named by the "dining" setting, and its file
        // name is the URI's last segment.
        File[] written = new File(activity.getCacheDir(), Harness.pref("dining")).listFiles();
        assertEquals(uri.getLastPathSegment(), written[0].getName());
        byte[] png = Files.readAllBytes(written[0].toPath());
        // Unlike the save, this file is re-encoded as PNG, so the test compares the decoded pixel
        // rather than the bytes.
        assertEquals(wallpaperColour(0), BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
    }
}
