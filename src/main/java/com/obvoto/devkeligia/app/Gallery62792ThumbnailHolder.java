package com.obvoto.devkeligia.app;

import android.widget.ImageView;

/**
 * Class holding pointers to the views of a grid entry.
 *
 */
final class Gallery62792ThumbnailHolder {
	/**
	 * Kept in the entry view's tag so recycled entries skip the findViewById lookup.
	 */
	ImageView thumbnail;

	Gallery62792ThumbnailHolder()
	{
		thumbnail = null;
	}
}
