/*
 * Opens Gallery62795_Content for a tapped grid position, using the Gallery62795 screen as the
 * launching context.
 */
package com.obvoto.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery62795ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Gallery62795 gallery;

  Gallery62795ItemClickListener(Gallery62795 gallery)
  {
    this.gallery = gallery;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // The target class is looked up by name when the tap happens. With CLEAR_TOP, if that screen
      // is already in the task, the screens above it close and it receives this intent.
      Intent intent = new Intent(this.gallery, Class.forName("com.obvoto.devkeligia.app.Gallery62795_Content"));
      // The clicked position travels as "index_position".
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      ActivityLauncher.launch(this.gallery, intent);
    }
    catch (ClassNotFoundException e)
    {
    }
  }
}
