package com.obvoto.devkeligia.app;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the asset named by the extra "photo_path" as the wallpaper, on a worker thread. Started, it
 * stops itself when done; bound, it sets the wallpaper once per bind.
 */
public final class SetWallpaperService extends Service
{
    static final String EXTRA_PHOTO_PATH = "photo_path";

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId)
    {
        new Thread(new Runnable() {
            public void run()
            {
                setWallpaper(intent);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(final Intent intent)
    {
        new Thread(new Runnable() {
            public void run()
            {
                setWallpaper(intent);
            }
        }).start();
        return new Binder();
    }

    final void setWallpaper(Intent intent)
    {
        try
        {
            InputStream in = getAssets().open(intent.getStringExtra(EXTRA_PHOTO_PATH));
            try
            {
                WallpaperManager.getInstance(this).setStream(in);
            }
            finally
            {
                in.close();
            }
        }
        catch(IOException e)
        {
            // nothing set, so no ACTION_WALLPAPER_CHANGED follows
        }
    }
}
