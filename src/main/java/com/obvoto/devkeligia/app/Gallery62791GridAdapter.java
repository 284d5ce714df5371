/*
 * Supplies a grid with one square thumbnail entry per name in the gallery's index-file string
 * array, which is read once in the constructor. For each position, getView inflates or reuses an
 * entry, builds an asset key from a fixed folder prefix plus the file name, and asks the shared
 * ImageCache for the drawable, handing it a ThumbnailCallback bound to the same image view and
 * key. A drawable that comes back at once is shown right away; otherwise the image view keeps the
 * key as its tag.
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

/**
 * Grid adapter showing the index thumbnails of the gallery.
 *
 */
public final class Gallery62791GridAdapter extends BaseAdapter
{
	/**
	 * Owning activity; its thumbnailSize gives both the width and the height of every thumbnail.
	 */
	final Gallery62791 gallery;

    private ImageCache imageLoader = null;

	private Context context;
    private final LayoutInflater inflater;
    int indexFilesId = R.array.Gallery62791_photo_index_files;
    Resources resources;
    String[] indexFiles;

    public Gallery62791GridAdapter(final Gallery62791 gallery, final Context context)
    {
        super();

        this.gallery = gallery;
        this.resources = gallery.getResources();
        // getCount and getView both read this same array, so its length bounds every position that
        // getView indexes with.
        this.indexFiles = resources.getStringArray(indexFilesId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        imageLoader = ImageCache.getInstance(context);
    }

	@Override
	public final int getCount()
	{
		return indexFiles.length;
	}

	@Override
	public final Object getItem(final int position)
	{
		return null;
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// A negative position gets no view at all.
		if (position < 0) return null;

		View view = convertView;
		// Only a freshly inflated entry gets a holder and square layout params; a recycled
		// convertView already carries both, with the holder stored in its tag.
		if (view == null) {
            if (inflater != null) {
                // Inflates the entry without attaching it to the parent
                view = inflater.inflate(R.layout.index_grid_entry, parent, false);

                if (view != null) {
                    final Gallery62791ThumbnailHolder holder = new Gallery62791ThumbnailHolder();
                    holder.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                    final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize);
                    holder.thumbnail.setLayoutParams(layout);
                    view.setTag(holder);
                }
            }
		}

		if (view != null) {
			final Gallery62791ThumbnailHolder holder = (Gallery62791ThumbnailHolder)view.getTag();
			if (holder != null) {
			   if (holder.thumbnail != null) {
				   // For an index entry named a.jpg, the key becomes
				   // Gallery62791/gallery_483997_306266_62791/a.jpg.
				   final String key = "Gallery62791/gallery_483997_306266_62791/" + indexFiles[position];

                   final ThumbnailCallback thumbnailCallback = new ThumbnailCallback(holder.thumbnail, key);
                   // The key is set as the tag before the load so the view records which entry it
                   // now belongs to; it is cleared only when the drawable is returned immediately.
                   holder.thumbnail.setTag(key);

                   final BitmapDrawable thumbnail = imageLoader.loadDrawable(key, thumbnailCallback);

                   if (thumbnail != null) {
                       holder.thumbnail.setImageDrawable(thumbnail);
                       holder.thumbnail.setTag(null);
                   }
		       }
		    }
		}

        return view;
	}
}
