/*
 * Shows the gallery's thumbnails in a grid and, on a long press, asks SetWallpaperService to set
 * the matching full photo as wallpaper. onCreate wires the adapter, click listener, context menu
 * and a wallpaper-changed receiver. onContextItemSelected flags a request and binds the service
 * with the photo path, and doUnbindService ends it. The receiver registered in onCreate is
 * unregistered in onDestroy.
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
 * Grid screen with one thumbnail per entry of Gallery62793_photo_index_files. A long press offers
 * the full photo as wallpaper, set by the bound SetWallpaperService.
 */
public final class Gallery62793 extends Activity
{
  /**
   * Pixel size of R.dimen.thumbnail_size, set once in onCreate. It is package-private and is not
   * read inside this class.
   */
  int thumbnailSize;
  // True from a wallpaper request until doUnbindService.
  boolean wallpaperRequested = false;
  private boolean serviceBound = false;
  private final HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
  private Gallery62793WallpaperReceiver wallpaperReceiver;
  /**
   * Both callbacks are empty. Binding with BIND_AUTO_CREATE serves only to start the service, and
   * the binder is never used.
   */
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
    getActionBar().setDisplayHomeAsUpEnabled(this.homeAsUpChecker.shouldUseHomeAsUp(this, "none"));
    this.thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
    setContentView(R.layout.gallery_grid);
    // setContentView must run first, or this lookup finds no grid and returns null.
    GridView localGridView = (GridView)findViewById(R.id.grid);
    localGridView.setAdapter(new Gallery62793GridAdapter(this, this));
    localGridView.setOnItemClickListener(new Gallery62793ItemClickListener(this));
    registerForContextMenu(localGridView);
    this.wallpaperReceiver = new Gallery62793WallpaperReceiver(this, (byte)0);
    registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
  }

  protected final void onDestroy()
  {
    // Balances registerReceiver in onCreate. Without it the receiver would leak once the activity
    // is destroyed.
    unregisterReceiver(this.wallpaperReceiver);
    super.onDestroy();
  }

  public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    paramContextMenu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.set_as_wallpaper);
  }

  public final boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() != Menu.FIRST)
      return super.onContextItemSelected(paramMenuItem);
    // The long-pressed grid position doubles as the index into photo_files, so both lists must
    // share one order. A position past the array's end throws ArrayIndexOutOfBoundsException.
    int i = ((AdapterView.AdapterContextMenuInfo)paramMenuItem.getMenuInfo()).position;
    String[] arrayOfString = getResources().getStringArray(R.array.Gallery62793_photo_files);
    this.wallpaperRequested = true;
    Intent localIntent = new Intent(this, SetWallpaperService.class);
    // For position 2 holding file name f, the extra becomes
    // Gallery62793/gallery_483997_306266_62793/f.
    localIntent.putExtra(SetWallpaperService.EXTRA_PHOTO_PATH, "Gallery62793/" + "gallery_483997_306266_62793/" + arrayOfString[i]);
    // If the service cannot be bound, bindService returns false, and doUnbindService then skips
    // unbindService.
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
