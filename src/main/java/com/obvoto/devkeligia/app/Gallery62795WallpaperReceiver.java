package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * The byte argument is ignored and only reaches the private constructor.
 */
final class Gallery62795WallpaperReceiver extends BroadcastReceiver
{
  final Gallery62795 gallery;

  private Gallery62795WallpaperReceiver(Gallery62795 paramGallery)
  {
    this.gallery = paramGallery;
  }

  Gallery62795WallpaperReceiver(Gallery62795 paramGallery, byte paramByte)
  {
    this(paramGallery);
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Acts only while wallpaperRequested is true: a long toast, then doUnbindService.
    if (this.gallery.wallpaperRequested)
    {
      Toast localToast = Toast.makeText(paramContext, R.string.wallpaper_set_successfully, 1);
      localToast.show();
      this.gallery.doUnbindService();
    }
  }
}
