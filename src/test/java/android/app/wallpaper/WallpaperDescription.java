// Stand-in for the host's missing class: Robolectric 4.18.1's WallpaperManager shadow names this
// Android 16 class, which SDK 35 lacks; being here lets the shadow load.
package android.app.wallpaper;

public class WallpaperDescription {
}
