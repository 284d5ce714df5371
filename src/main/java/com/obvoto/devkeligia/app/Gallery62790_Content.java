package com.obvoto.devkeligia.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Photo viewer of the gallery, opened at the extra "index_position". A tap on a photo shows or
 * hides the title and caption overlay of every page.
 *
 */
public final class Gallery62790_Content extends FragmentActivity implements View.OnClickListener
{
    /**
     * Whether pages show their title and caption overlay.
     */
    boolean overlayVisible = true;
    /**
     * Whether pages show their caption.
     */
    boolean captionsEnabled = true;
    /**
     * True from a wallpaper request until its broadcast has been acknowledged.
     */
    boolean settingWallpaper = false;

    private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
    private ViewPager pager;
    private Gallery62790PagerAdapter adapter;
    private Gallery62790ContentWallpaperReceiver wallpaperReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) overlayVisible = savedInstanceState.getBoolean("overlayVisible");
        getActionBar().setDisplayHomeAsUpEnabled(homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
        setContentView(R.layout.photo_viewer);

        pager = (ViewPager)findViewById(R.id.pager);
        adapter = new Gallery62790PagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));

        wallpaperReceiver = new Gallery62790ContentWallpaperReceiver(this, (byte)0);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("overlayVisible", overlayVisible);
    }

    /**
     * A tap on a photo flips the overlay. Live pages follow at once; later pages read the flag
     * when they are built.
     */
    @Override
    public void onClick(final View view)
    {
        overlayVisible = !overlayVisible;
        for (int position = 0; position < adapter.getCount(); position++) {
            final PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.getFragment(position);
            if (fragment != null) {
                fragment.setOverlayVisible(overlayVisible);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.set_as_wallpaper);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() != Menu.FIRST) return super.onOptionsItemSelected(item);

        final String[] photoFiles = getResources().getStringArray(R.array.Gallery62790_photo_files);
        settingWallpaper = true;
        getActionBar().setSubtitle(R.string.setting_wallpaper);
        final Intent intent = new Intent(this, SetWallpaperService.class);
        intent.putExtra(SetWallpaperService.EXTRA_PHOTO_PATH, "Gallery62790/gallery_483997_306266_62790/" + photoFiles[pager.getCurrentItem()]);
        startService(intent);
        return true;
    }

    /**
     * Ends a wallpaper request once the receiver has acknowledged it, with a short fade of the
     * pager.
     */
    final void showApplyHintAnimation()
    {
        settingWallpaper = false;
        getActionBar().setSubtitle(null);
        final AlphaAnimation fade = new AlphaAnimation(0.3f, 1.0f);
        fade.setDuration(400);
        pager.startAnimation(fade);
    }
}
