package com.obvoto.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery62795ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Gallery62795 gallery;

  Gallery62795ItemClickListener(Gallery62795 paramGallery)
  {
    this.gallery = paramGallery;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // If the class can't be found, the click is ignored.
      Intent localIntent1 = new Intent(this.gallery, Class.forName("com.obvoto.devkeligia.app.Gallery62795_Content"));
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. The clicked position travels as
      // "index_position".
      Intent localIntent2 = localIntent1.addFlags(67108864);
      localIntent2.putExtra("index_position", paramInt);
      ActivityLauncher.launch(this.gallery, localIntent2);
      return;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
  }
}
