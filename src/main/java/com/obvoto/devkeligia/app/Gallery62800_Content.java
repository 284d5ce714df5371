/*
 * Shows one gallery as swipeable pages, starting at the position passed in the launching intent.
 * The overlay flag is restored from saved state before Gallery62800PagerAdapter is created,
 * because its getItem reads visible and captionsEnabled when it builds each page; a tap flips the
 * flag and pushes it to each page the adapter still holds.
 */
package com.obvoto.devkeligia.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Photo viewer opened at the extra index_position. A tap on a photo flips the overlay of the live
 * pages.
 */
public final class Gallery62800_Content extends FragmentActivity
    implements android.view.View.OnClickListener
{
    /**
     * Overlay and caption flags, copied by each page when it is built.
     */
    boolean visible;
    boolean captionsEnabled;
    private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
    private ViewPager pager;
    private Gallery62800PagerAdapter adapter;

    public Gallery62800_Content()
    {
        super();
        visible = true;
        captionsEnabled = true;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come before the adapter is set, or the first pages would be built with the default
        // true.
        if(bundle != null)
            visible = bundle.getBoolean("visible");
        getActionBar().setDisplayHomeAsUpEnabled(homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
        setContentView(R.layout.photo_viewer);
        pager = (ViewPager)findViewById(R.id.pager);
        adapter = new Gallery62800PagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
    }

    @Override
    protected final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("visible", visible);
    }

    public final void onClick(View view)
    {
        visible = !visible;
        int count = adapter.getCount();
        // Positions whose fragment is gone return null from getCachedFragment and are skipped;
        // they get the new flag when getItem builds them again.
        for(int i = 0; i < count; i++)
        {
            PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.getCachedFragment(i);
            if(fragment != null)
                fragment.setOverlayVisible(visible);
        }
    }
}
