/*
 * Feeds a grid of photo thumbnails whose file names come from the index file array, read once when
 * the adapter is built. Cells are recycled: a new cell is inflated with a holder in its tag and a
 * square thumbnail sized from the gallery. Each bind asks the shared image cache for the picture
 * and passes a callback for loads that do not finish at once.
 */
package com.obvoto.devkeligia.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class Gallery62797GridAdapter extends BaseAdapter
{
    private ImageCache bitmapCache;
    private Context context;
    private final LayoutInflater inflater;
    int indexArrayId;
    String indexFiles[];
    final Gallery62797 gallery;
    Resources resources;

    public Gallery62797GridAdapter(Gallery62797 gallery, Context context1)
    {
        super();
        this.gallery = gallery;
        bitmapCache = null;
        indexArrayId = R.array.Gallery62797_photo_index_files;
        resources = gallery.getResources();
        // The index names are read only here, so getCount stays fixed for the adapter's lifetime.
        indexFiles = resources.getStringArray(indexArrayId);
        context = context1;
        inflater = LayoutInflater.from(context);
        bitmapCache = ImageCache.getInstance(context);
    }

    @Override
    public final int getCount()
    {
        return indexFiles.length;
    }

    /**
     * No item objects are exposed; callers work from positions, and getItemId is the position
     * itself.
     */
    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView = null;
        // A negative position yields null instead of a view.
        if(i >= 0)
        {
            if(view == null)
            {
                if(inflater != null)
                {
                    itemView = inflater.inflate(R.layout.index_grid_entry, viewgroup, false);
                    if(itemView != null)
                    {
                        Gallery62797ThumbnailHolder holder = new Gallery62797ThumbnailHolder();
                        holder.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                        // Width and height both come from thumbnailSize, so every thumbnail is
                        // square.
                        holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize));
                        itemView.setTag(holder);
                    }
                }
                else
                {
                    itemView = null;
                }
            }
            else
            {
                // A recycled cell already carries the holder set when it was inflated.
                itemView = view;
            }
            if(itemView != null)
            {
                Gallery62797ThumbnailHolder holder = (Gallery62797ThumbnailHolder)itemView.getTag();
                if(holder != null && holder.thumbnail != null)
                {
                    String path = "Gallery62797/gallery_483997_306266_62797/" + indexFiles[i];
                    ThumbnailCallback thumbnailcallback = new ThumbnailCallback(holder.thumbnail, path);
                    // The path is stored as the image view's tag before loading. A drawable
                    // returned at once is shown and the tag cleared; a pending load leaves the
                    // path in the tag alongside the callback built for it.
                    holder.thumbnail.setTag(path);
                    BitmapDrawable drawable = bitmapCache.loadDrawable(path, thumbnailcallback);
                    if(drawable != null)
                    {
                        holder.thumbnail.setImageDrawable(drawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }
        return itemView;
    }
}
