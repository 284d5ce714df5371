/*
 * Shows one gallery as a grid of thumbnails, opens a photo on a tap through its item click
 * listener, and offers a context menu on each thumbnail to set that photo as wallpaper. The chosen
 * menu item sets wallpaperRequested and binds SetWallpaperService with the photo's asset path, and
 * doUnbindService releases the binding and clears the flag. A receiver for wallpaper changes is
 * registered in onCreate and removed in onDestroy.
 */
package com.obvoto.devkeligia.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid screen of one gallery. A long press on a thumbnail offers its full photo as wallpaper, set
 * by the bound SetWallpaperService.
 */
public final class Gallery62798 extends Activity
{
    int thumbnailSize;
    boolean wallpaperRequested;
    private boolean serviceBound;
    private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
    private Gallery62798WallpaperReceiver wallpaperReceiver;
    private final ServiceConnection connection = new ServiceConnection() {

        public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
        {
        }

        public final void onServiceDisconnected(ComponentName componentname)
        {
        }
    };

    public Gallery62798()
    {
        super();
        wallpaperRequested = false;
        serviceBound = false;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getActionBar().setDisplayHomeAsUpEnabled(homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
        // Thumbnail edge converted to pixels for the screen density, read before the grid adapter
        // that receives this activity is created.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        setContentView(R.layout.gallery_grid);
        GridView grid = (GridView)findViewById(R.id.grid);
        grid.setAdapter(new Gallery62798GridAdapter(this, this));
        grid.setOnItemClickListener(new Gallery62798ItemClickListener(this));
        // Without this a long press shows no menu and onCreateContextMenu is never called.
        registerForContextMenu(grid);
        wallpaperReceiver = new Gallery62798WallpaperReceiver(this, (byte)0);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected final void onDestroy()
    {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        contextmenu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.set_as_wallpaper);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuitem)
    {
        // Items not added here fall back to the default handling.
        if(menuitem.getItemId() != Menu.FIRST)
            return super.onContextItemSelected(menuitem);
        // Menus registered on an AdapterView carry AdapterContextMenuInfo; position is the pressed
        // cell, so the fourth thumbnail gives 3 and the path uses files[3].
        int i = ((AdapterView.AdapterContextMenuInfo)menuitem.getMenuInfo()).position;
        String files[] = getResources().getStringArray(R.array.Gallery62798_photo_files);
        wallpaperRequested = true;
        Intent intent = new Intent(this, SetWallpaperService.class);
        intent.putExtra(SetWallpaperService.EXTRA_PHOTO_PATH, "Gallery62798/gallery_483997_306266_62798/" + files[i]);
        // serviceBound records whether binding succeeded, so doUnbindService only unbinds a
        // connection that is bound.
        serviceBound = bindService(intent, connection, BIND_AUTO_CREATE);
        return true;
    }

    // ends a wallpaper request: unbinds the service if bound and clears wallpaperRequested
    final void doUnbindService()
    {
        if(serviceBound)
        {
            unbindService(connection);
            serviceBound = false;
        }
        wallpaperRequested = false;
    }
}
