/*
 * Opens the gallery's photo viewer activity when a grid entry is clicked, passing the clicked
 * position as the index_position extra.
 */
package com.obvoto.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Grid listener that opens the gallery's photo viewer at the clicked position.
 *
 */
final class Gallery62791ItemClickListener implements AdapterView.OnItemClickListener
{
    final Gallery62791 gallery;

	Gallery62791ItemClickListener(final Gallery62791 gallery)
	{
		this.gallery = gallery;
	}

    @Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
        try {
            // The viewer class is looked up by name; if it cannot be found, the click does
            // nothing.
            final Class<?> cl = Class.forName("com.obvoto.devkeligia.app.Gallery62791_Content");
            final Intent photoIntent = new Intent(gallery, cl);
            // CLEAR_TOP closes any activities above an already running viewer in this task instead
            // of stacking another copy on top.
            photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            photoIntent.putExtra("index_position", position);
            ActivityLauncher.launch(gallery, photoIntent);
        } catch (ClassNotFoundException ignore) {
        }
	}
}
