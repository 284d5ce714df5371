package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Class that reacts to the broadcast sent when the set wallpaper action completes.
 * This only notifies the user if gallery.settingWallpaper == true, which means that
 * a wallpaper was being set from this activity.
 *
 */
final class Gallery62791WallpaperReceiver extends BroadcastReceiver
{
    /**
     * The activity whose flag gates the notice and whose action bar is restored.
     */
    final Gallery62791 gallery;

    private Gallery62791WallpaperReceiver(Gallery62791 gallery) {
        this.gallery = gallery;
    }

    // Package-visible constructor used by the owning activity
    Gallery62791WallpaperReceiver(Gallery62791 gallery, byte unused) {
        this(gallery);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // Only a wallpaper set from this activity is acknowledged. The flag is read here but never
        // cleared.
        if (gallery.settingWallpaper) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            gallery.restoreActionBar();
        }
    }
}
