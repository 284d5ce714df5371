package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows a confirmation only while the content screen has wallpaperRequested set. Otherwise the
 * broadcast is ignored.
 */
final class Gallery62796WallpaperReceiver2 extends BroadcastReceiver
{
    final Gallery62796_Content content;

    private Gallery62796WallpaperReceiver2(Gallery62796_Content playpager)
    {
        super();
        content = playpager;
    }

    Gallery62796WallpaperReceiver2(Gallery62796_Content playpager, byte byte0)
    {
        this(playpager);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(content.wallpaperRequested)
        {
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, R.string.wallpaper_set_successfully, 1).show();
            Gallery62796_Content.access$2700(content);
        }
    }
}
