package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Class that reacts to the broadcast sent when the set wallpaper action completes.
 * This only notifies the user if content.settingWallpaper == true, which means that
 * a wallpaper was being set from this activity.
 */
final class Gallery62792ContentWallpaperReceiver extends BroadcastReceiver
{
    /**
     * Holds the viewer activity whose settingWallpaper flag decides whether a broadcast is
     * acknowledged.
     */
    final Gallery62792_Content content;

    private Gallery62792ContentWallpaperReceiver(Gallery62792_Content content)
    {
        this.content = content;
    }

    // Package-visible constructor used by the owning activity
    Gallery62792ContentWallpaperReceiver(Gallery62792_Content content, byte unused)
    {
        this(content);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // Broadcasts while the flag is false are ignored. This receiver only reads the flag and
        // never resets it.
        if (content.settingWallpaper) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            content.showApplyHintAnimation();
        }
    }
}
