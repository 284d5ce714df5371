/*
 * Handles a broadcast for its Gallery62796 owner by reading the owner's wallpaperRequested flag
 * and calling its doUnbindService.
 */
package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery62796WallpaperReceiver extends BroadcastReceiver
{
  final Gallery62796 gallery;

  private Gallery62796WallpaperReceiver(Gallery62796 gallery)
  {
    this.gallery = gallery;
  }

  Gallery62796WallpaperReceiver(Gallery62796 gallery, byte unused)
  {
    this(gallery);
  }

  public final void onReceive(Context context, Intent intent)
  {
    // With no pending wallpaper request the broadcast is ignored. Otherwise the toast is shown
    // before the owner unbinds.
    if (this.gallery.wallpaperRequested)
    {
      Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
      this.gallery.doUnbindService();
    }
  }
}
