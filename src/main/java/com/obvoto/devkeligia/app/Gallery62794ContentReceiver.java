package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * The byte argument is ignored and only reaches the private constructor.
 */
final class Gallery62794ContentReceiver extends BroadcastReceiver
{
  final Gallery62794_Content content;

  private Gallery62794ContentReceiver(Gallery62794_Content paramContent)
  {
    this.content = paramContent;
  }

  Gallery62794ContentReceiver(Gallery62794_Content paramContent, byte paramByte)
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
