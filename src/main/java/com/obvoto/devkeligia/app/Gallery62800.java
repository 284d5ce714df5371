/*
 * Shows one gallery as a grid of thumbnails sized by the thumbnail_size dimension, and hands taps
 * on a cell to its item click listener.
 */
package com.obvoto.devkeligia.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

/**
 * Grid screen of one gallery. A tap on a thumbnail opens the photo viewer.
 */
public final class Gallery62800 extends Activity
{
    int thumbnailSize;
    private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getActionBar().setDisplayHomeAsUpEnabled(homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
        // Converted to pixels for the screen density and read before the grid's adapter is
        // created.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        setContentView(R.layout.gallery_grid);
        GridView grid = (GridView)findViewById(R.id.grid);
        grid.setAdapter(new Gallery62800GridAdapter(this, this));
        grid.setOnItemClickListener(new Gallery62800ItemClickListener(this));
    }
}
