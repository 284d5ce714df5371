package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Class that reacts to the broadcast sent when the set wallpaper action completes.
 * This only notifies the user if gallery.settingWallpaper == true, which means that
 * a wallpaper was being set from this activity.
 */
final class Gallery62789ContentWallpaperReceiver extends BroadcastReceiver
{
    /**
     * Holds the activity whose settingWallpaper flag decides whether a finished wallpaper
     * broadcast is acknowledged.
     */
    final Gallery62789_Content gallery;

    private Gallery62789ContentWallpaperReceiver(Gallery62789_Content gallery)
    {
        this.gallery = gallery;
    }

    // Package-visible constructor used by the owning activity
    Gallery62789ContentWallpaperReceiver(Gallery62789_Content gallery, byte unused)
    {
        this(gallery);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // Broadcasts while the flag is false are ignored. This receiver only reads the flag and
        // never resets it.
        if (gallery.settingWallpaper) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            gallery.showApplyHintAnimation();
        }
    }
}
