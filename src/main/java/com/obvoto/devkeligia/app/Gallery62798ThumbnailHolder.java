/*
 * Keeps a grid cell's thumbnail view in the cell's tag for reuse.
 */
package com.obvoto.devkeligia.app;

import android.widget.ImageView;

final class Gallery62798ThumbnailHolder
{
    ImageView thumbnail;

    Gallery62798ThumbnailHolder()
    {
        thumbnail = null;
    }
}
