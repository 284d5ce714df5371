package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * The byte argument is ignored and only reaches the private constructor.
 */
final class Gallery62793ContentReceiver extends BroadcastReceiver
{
  final Gallery62793_Content content;

  private Gallery62793ContentReceiver(Gallery62793_Content paramContent)
  {
    this.content = paramContent;
  }

  Gallery62793ContentReceiver(Gallery62793_Content paramContent, byte paramByte)
  {
    this(paramContent);
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Acts only while content.wallpaperRequested is true: a long toast, then doUnbindService.
    if (this.content.wallpaperRequested)
    {
      Toast localToast = Toast.makeText(paramContext, R.string.wallpaper_set_successfully, 1);
      localToast.show();
      this.content.doUnbindService();
    }
  }
}
