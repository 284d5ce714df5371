/*
 * Pages through the gallery's full photos in a ViewPager, starting at the index_position extra, or
 * page 0 when it is absent. onClick flips the shared visible flag and pushes it to each page the
 * adapter can return. onSaveInstanceState and onCreate carry that flag across recreation under the
 * key "visible". The options menu binds SetWallpaperService with the current page's photo path.
 * Gallery62796ContentWallpaperReceiver, registered from onCreate to onDestroy, ends the request
 * through doUnbindService.
 */
package com.obvoto.devkeligia.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Photo viewer opened at the extra index_position. A tap on a photo flips the overlay of the live
 * pages; the options menu sets the shown photo as wallpaper through the bound service.
 */
public final class Gallery62796_Content extends FragmentActivity
    implements android.view.View.OnClickListener
{
    /**
     * Overlay and caption flags, copied by each page when it is built.
     */
    boolean visible;
    /**
     * Nothing in this class changes captionsEnabled.
     */
    boolean captionsEnabled;
    /**
     * Set by onOptionsItemSelected. Gallery62796ContentWallpaperReceiver reads it and clears it
     * through doUnbindService.
     */
    boolean wallpaperRequested;
    /**
     * Holds bindService's result so doUnbindService unbinds only a connection that was actually
     * made.
     */
    private boolean serviceBound;
    private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
    private ViewPager pager;
    private Gallery62796PagerAdapter adapter;
    private Gallery62796ContentWallpaperReceiver wallpaperReceiver;
    /**
     * Both callbacks are empty. Binding with BIND_AUTO_CREATE serves only to start the service,
     * and the binder is never used.
     */
    private final ServiceConnection connection = new ServiceConnection() {

        public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
        {
        }

        public final void onServiceDisconnected(ComponentName componentname)
        {
        }
    };

    public Gallery62796_Content()
    {
        super();
        visible = true;
        captionsEnabled = true;
        wallpaperRequested = false;
        serviceBound = false;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // On a first launch the bundle is null and visible keeps the true set by the constructor.
        // After recreation it gets back the value onSaveInstanceState wrote under the same key.
        if(bundle != null)
            visible = bundle.getBoolean("visible");
        getActionBar().setDisplayHomeAsUpEnabled(homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
        setContentView(R.layout.photo_viewer);
        pager = (ViewPager)findViewById(R.id.pager);
        adapter = new Gallery62796PagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Must follow setAdapter so the pager has pages to move to.
        pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
        wallpaperReceiver = new Gallery62796ContentWallpaperReceiver(this, (byte)0);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected final void onDestroy()
    {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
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
        for(int i = 0; i < count; i++)
        {
            // Pages for which getCachedFragment returns null are skipped. With 5 pages and
            // fragments for 3, only those 3 are updated here.
            PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.getCachedFragment(i);
            if(fragment != null)
                fragment.setOverlayVisible(visible);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.set_as_wallpaper);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        if(menuitem.getItemId() != Menu.FIRST)
            return super.onOptionsItemSelected(menuitem);
        String files[] = getResources().getStringArray(R.array.Gallery62796_photo_files);
        wallpaperRequested = true;
        Intent intent = new Intent(this, SetWallpaperService.class);
        // The pager's current page indexes photo_files, so pages and array must share one order.
        // On page 4 holding file name f, the extra is Gallery62796/gallery_483997_306266_62796/f.
        intent.putExtra(SetWallpaperService.EXTRA_PHOTO_PATH, "Gallery62796/gallery_483997_306266_62796/" + files[pager.getCurrentItem()]);
        // A false result leaves serviceBound false, so doUnbindService will not call
        // unbindService.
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
