// Empty class that Robolectric's WallpaperManager shadow refers to and SDK 35 lacks; with it on the
// test class path the shadow loads and Context.setWallpaper works.
package android.app.wallpaper;

public class WallpaperDescription {
}
