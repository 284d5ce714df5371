/*
 * Keeps a grid cell's ImageView, stored as that cell's view tag.
 */
package com.obvoto.devkeligia.app;

import android.widget.ImageView;

final class Gallery62795ThumbnailHolder
{
  ImageView thumbnail = null;
}
