package com.obvoto.devkeligia.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Drawables decoded from asset paths, one cache per process. A path not yet in memory is decoded
 * on a background thread and handed to its callback on the main thread.
 */
final class ImageCache
{
    private static ImageCache instance;
    private final Context context;
    private final Map drawables = new HashMap();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context1)
    {
        context = context1.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context1)
    {
        if(instance == null)
            instance = new ImageCache(context1);
        return instance;
    }

    /**
     * Returns the drawable at once when it is in memory; otherwise null, and the callback gets it
     * once decoded. An asset that can't be read gives no callback.
     */
    public final BitmapDrawable loadDrawable(final String path, final ThumbnailCallback callback)
    {
        synchronized(drawables)
        {
            BitmapDrawable drawable = (BitmapDrawable)drawables.get(path);
            if(drawable != null)
                return drawable;
        }
        executor.execute(new Runnable() {
            public void run()
            {
                Bitmap bitmap = null;
                try
                {
                    InputStream in = context.getAssets().open(path);
                    try
                    {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    finally
                    {
                        in.close();
                    }
                }
                catch(IOException e)
                {
                    // unreadable asset: no callback
                }
                if(bitmap == null)
                    return;
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                synchronized(drawables)
                {
                    drawables.put(path, drawable);
                }
                handler.post(new Runnable() {
                    public void run()
                    {
                        callback.imageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
