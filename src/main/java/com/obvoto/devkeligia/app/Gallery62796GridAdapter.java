/*
 * Feeds a grid of square thumbnails, one cell per entry in the gallery's photo index file array.
 * Each cell view is inflated once and then reused, and a holder stored as the view's tag keeps its
 * ImageView. Images come from the shared ImageCache, keyed by a path made from a fixed folder
 * prefix and the file name. A drawable the cache returns at once is shown straight away. Otherwise
 * the path stays on the ImageView's tag, and a ThumbnailCallback built from the same view and path
 * is passed to the cache.
 */
package com.obvoto.devkeligia.app;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class Gallery62796GridAdapter
  extends BaseAdapter
{
  final Gallery62796 gallery;
  private Context context;
  private final LayoutInflater inflater;
  private ImageCache imageCache = null;
  String[] photoIndexFiles;

  public Gallery62796GridAdapter(Gallery62796 paramGallery, Context paramContext)
  {
    this.gallery = paramGallery;
    // The array is read only here, so getCount and getView both see it as it was when the adapter
    // was built.
    this.photoIndexFiles = this.gallery.getResources().getStringArray(R.array.Gallery62796_photo_index_files);
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    this.imageCache = ImageCache.getInstance(paramContext);
  }

  public final int getCount()
  {
    return this.photoIndexFiles.length;
  }

  public final Object getItem(int paramInt)
  {
    return null;
  }

  public final long getItemId(int paramInt)
  {
    // Ids equal positions and getItem supplies no object, so callers work by index alone.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localObject1 = null;
    // A negative position returns null and leaves the offered view untouched.
    if (paramInt >= 0)
    {
      if (paramView == null)
      {
        if (this.inflater != null)
        {
          // Only a freshly inflated view gets a new holder and the square size from
          // gallery.thumbnailSize. A recycled view keeps the holder it was given when it was first
          // inflated.
          paramView = this.inflater.inflate(R.layout.index_grid_entry, paramViewGroup, false);
          if (paramView != null)
          {
            Gallery62796ThumbnailHolder localGallery62796ThumbnailHolder = new Gallery62796ThumbnailHolder();
            localGallery62796ThumbnailHolder.thumbnail = ((ImageView)paramView.findViewById(R.id.thumbnail));
            localGallery62796ThumbnailHolder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.gallery.thumbnailSize, this.gallery.thumbnailSize));
            paramView.setTag(localGallery62796ThumbnailHolder);
          }
        }
      }
      localObject1 = paramView;
      if (localObject1 != null)
      {
        Gallery62796ThumbnailHolder localGallery62796ThumbnailHolder = (Gallery62796ThumbnailHolder)localObject1.getTag();
        if ((localGallery62796ThumbnailHolder != null) && (localGallery62796ThumbnailHolder.thumbnail != null))
        {
          // For example, the file p1.jpg gives Gallery62796/gallery_483997_306266_62796/p1.jpg.
          String path = "Gallery62796/gallery_483997_306266_62796/" + this.photoIndexFiles[paramInt];
          ThumbnailCallback localThumbnailCallback = new ThumbnailCallback(localGallery62796ThumbnailHolder.thumbnail, path);
          // The path tag is set before loading and is cleared only when a drawable comes back at
          // once. A cell still waiting therefore carries the path of the position it was last
          // bound to.
          localGallery62796ThumbnailHolder.thumbnail.setTag(path);
          BitmapDrawable localBitmapDrawable = this.imageCache.loadDrawable(path, localThumbnailCallback);
          if (localBitmapDrawable != null)
          {
            localGallery62796ThumbnailHolder.thumbnail.setImageDrawable(localBitmapDrawable);
            localGallery62796ThumbnailHolder.thumbnail.setTag(null);
          }
        }
      }
    }
    return localObject1;
  }
}
