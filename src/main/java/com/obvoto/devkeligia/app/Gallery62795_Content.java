/*
 * Pages through the gallery's full photos in a ViewPager, starting at the index_position extra, or
 * page 0 when it is absent. onClick flips the shared visible flag and pushes it to each page the
 * adapter can return. onSaveInstanceState and onCreate carry that flag across recreation under the
 * key "visible". The options menu binds SetWallpaperService with the current page's photo path,
 * and doUnbindService ends that request. A wallpaper-changed receiver lives from onCreate to
 * onDestroy.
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
 * Photo viewer opened at the extra "index_position". A tap on a photo flips the overlay of the
 * live pages; the options menu sets the shown photo as wallpaper through the bound service.
 */
public final class Gallery62795_Content extends FragmentActivity
  implements View.OnClickListener
{
  // Overlay and caption flags that new pages copy when they are built.
  boolean visible = true;
  /**
   * Nothing in this class changes captionsEnabled.
   */
  boolean captionsEnabled = true;
  // True from a wallpaper request until doUnbindService.
  boolean wallpaperRequested = false;
  /**
   * Holds bindService's result so doUnbindService unbinds only a connection that was actually
   * made.
   */
  private boolean serviceBound = false;
  private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
  private ViewPager pager;
  private Gallery62795PagerAdapter adapter;
  private Gallery62795ContentReceiver contentReceiver;
  private final ServiceConnection serviceConnection = new ServiceConnection()
  {
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
    {
    }

    public final void onServiceDisconnected(ComponentName paramComponentName)
    {
    }
  };

  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // On a first launch the bundle is null and visible keeps its default of true. After recreation
    // it gets back the value onSaveInstanceState wrote under the same key.
    if (paramBundle != null)
      this.visible = paramBundle.getBoolean("visible");
    getActionBar().setDisplayHomeAsUpEnabled(this.homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
    setContentView(R.layout.photo_viewer);
    this.pager = ((ViewPager)findViewById(R.id.pager));
    this.adapter = new Gallery62795PagerAdapter(this, getSupportFragmentManager());
    this.pager.setAdapter(this.adapter);
    // Must follow setAdapter so the pager has pages to move to.
    this.pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
    this.contentReceiver = new Gallery62795ContentReceiver(this, (byte)0);
    registerReceiver(this.contentReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
  }

  protected final void onDestroy()
  {
    unregisterReceiver(this.contentReceiver);
    super.onDestroy();
  }

  protected final void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putBoolean("visible", this.visible);
  }

  public final void onClick(View paramView)
  {
    this.visible = (!this.visible);
    int i = this.adapter.getCount();
    for (int j = 0; j < i; j++)
    {
      // Pages for which the adapter returns no fragment are skipped. With 5 pages and fragments
      // for 3, only those 3 are updated here.
      PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)this.adapter.getFragment(j);
      if (localPhotoViewerFragment != null)
        localPhotoViewerFragment.setOverlayVisible(this.visible);
    }
  }

  public final boolean onCreateOptionsMenu(Menu paramMenu)
  {
    paramMenu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.set_as_wallpaper);
    return super.onCreateOptionsMenu(paramMenu);
  }

  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() != Menu.FIRST)
      return super.onOptionsItemSelected(paramMenuItem);
    String[] arrayOfString = getResources().getStringArray(R.array.Gallery62795_photo_files);
    this.wallpaperRequested = true;
    Intent localIntent = new Intent(this, SetWallpaperService.class);
    // The pager's current page indexes photo_files, so pages and array must share one order. On
    // page 4 holding file name f, the extra is Gallery62795/gallery_483997_306266_62795/f.
    localIntent.putExtra(SetWallpaperService.EXTRA_PHOTO_PATH, "Gallery62795/" + "gallery_483997_306266_62795/" + arrayOfString[this.pager.getCurrentItem()]);
    // A false result leaves serviceBound false, so doUnbindService will not call unbindService.
    this.serviceBound = bindService(localIntent, this.serviceConnection, BIND_AUTO_CREATE);
    return true;
  }

  // Ends a wallpaper request: unbinds the service if bound and clears wallpaperRequested.
  final void doUnbindService()
  {
    if (this.serviceBound)
    {
      unbindService(this.serviceConnection);
      this.serviceBound = false;
    }
    this.wallpaperRequested = false;
  }
}
