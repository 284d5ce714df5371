/*
 * Listens for a broadcast on behalf of a gallery screen. When that screen has flagged a wallpaper
 * request, it shows a long toast confirming the wallpaper was set and has the screen unbind its
 * service; otherwise nothing happens.
 */
package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery62798WallpaperReceiver extends BroadcastReceiver
{
    final Gallery62798 gallery;

    private Gallery62798WallpaperReceiver(Gallery62798 gallery)
    {
        super();
        this.gallery = gallery;
    }

    Gallery62798WallpaperReceiver(Gallery62798 gallery, byte unused)
    {
        this(gallery);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(gallery.wallpaperRequested)
        {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            gallery.doUnbindService();
        }
    }
}
