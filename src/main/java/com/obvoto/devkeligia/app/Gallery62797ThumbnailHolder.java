/*
 * Keeps a grid cell's thumbnail view in the cell's tag for reuse.
 */
package com.obvoto.devkeligia.app;

import android.widget.ImageView;

final class Gallery62797ThumbnailHolder
{
    ImageView thumbnail;

    Gallery62797ThumbnailHolder()
    {
        thumbnail = null;
    }
}
