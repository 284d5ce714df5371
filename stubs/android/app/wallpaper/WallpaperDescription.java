// Stand-in for android.app.wallpaper.WallpaperDescription, an SDK 36 class that Robolectric 4.18.1's
// WallpaperManager shadow loads and that android-all 15 lacks. Test class path only; no crop hints.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription
{
    public SparseArray<Rect> getCropHints()
    {
        return new SparseArray<>();
    }
}
