/*
 * Reacts to a broadcast for its Gallery62795_Content owner by reading the owner's
 * wallpaperRequested flag and calling the owner's doUnbindService.
 */
package com.obvoto.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery62795ContentReceiver extends BroadcastReceiver
{
  final Gallery62795_Content content;

  private Gallery62795ContentReceiver(Gallery62795_Content content)
  {
    this.content = content;
  }

  Gallery62795ContentReceiver(Gallery62795_Content content, byte unused)
  {
    this(content);
  }

  public final void onReceive(Context context, Intent intent)
  {
    // When no wallpaper was requested the broadcast is ignored. Otherwise the long toast is shown
    // first, and then the owner unbinds.
    if (this.content.wallpaperRequested)
    {
      Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
      this.content.doUnbindService();
    }
  }
}
