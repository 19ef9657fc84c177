package android.app.wallpaper;

/** An API 36 type that Robolectric's ShadowWallpaperManager names and android-all 15 lacks. */
public class WallpaperDescription {
}
