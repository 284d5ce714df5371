package com.obvoto.devkeligia.app;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a drawable that ImageCache decoded, unless the view has meanwhile been given another path.
 */
final class ThumbnailCallback
{
    private final ImageView imageView;
    private final String path;

    ThumbnailCallback(ImageView imageView, String path)
    {
        this.imageView = imageView;
        this.path = path;
    }

    final void imageLoaded(BitmapDrawable drawable)
    {
        // A recycled view's tag names the path it awaits now; an older load is dropped.
        if(path.equals(imageView.getTag()))
        {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
