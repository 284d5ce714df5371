/*
 * Listens for a broadcast on behalf of a photo content screen. Only when that screen has flagged a
 * wallpaper request does it show a long toast confirming the wallpaper was set and have the screen
 * unbind its service; otherwise the broadcast is ignored.
 */
package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery62797ContentWallpaperReceiver extends BroadcastReceiver
{
    final Gallery62797_Content content;

    private Gallery62797ContentWallpaperReceiver(Gallery62797_Content content)
    {
        super();
        this.content = content;
    }

    Gallery62797ContentWallpaperReceiver(Gallery62797_Content content, byte unused)
    {
        this(content);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(content.wallpaperRequested)
        {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            content.doUnbindService();
        }
    }
}
