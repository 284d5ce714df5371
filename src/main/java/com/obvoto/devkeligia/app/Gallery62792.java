package com.obvoto.devkeligia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid screen of the gallery, one thumbnail per index file. A long press on a thumbnail offers
 * its full photo as wallpaper.
 *
 */
public final class Gallery62792 extends Activity
{
    /**
     * Side of the square thumbnails, in pixels.
     */
    int thumbnailSize;
    /**
     * True from a wallpaper request until its broadcast has been acknowledged.
     */
    boolean settingWallpaper = false;

    private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
    private Gallery62792WallpaperReceiver wallpaperReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        setContentView(R.layout.gallery_grid);

        final GridView grid = (GridView)findViewById(R.id.grid);
        grid.setAdapter(new Gallery62792GridAdapter(this, this));
        grid.setOnItemClickListener(new Gallery62792ItemClickListener(this));
        registerForContextMenu(grid);

        wallpaperReceiver = new Gallery62792WallpaperReceiver(this, (byte)0);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.set_as_wallpaper);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item)
    {
        if (item.getItemId() != Menu.FIRST) return super.onContextItemSelected(item);

        // The full photo at the pressed position, not its thumbnail.
        final int position = ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery62792_photo_files);
        settingWallpaper = true;
        getActionBar().setSubtitle(R.string.setting_wallpaper);
        final Intent intent = new Intent(this, SetWallpaperService.class);
        intent.putExtra(SetWallpaperService.EXTRA_PHOTO_PATH, "Gallery62792/gallery_483997_306266_62792/" + photoFiles[position]);
        startService(intent);
        return true;
    }

    /**
     * Ends a wallpaper request once the receiver has acknowledged it.
     */
    final void restoreActionBar()
    {
        settingWallpaper = false;
        getActionBar().setSubtitle(null);
    }
}
