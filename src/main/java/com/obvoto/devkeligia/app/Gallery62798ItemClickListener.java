package com.obvoto.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the matching content screen at the clicked grid position.
 */
final class Gallery62798ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Gallery62798 gallery;

    Gallery62798ItemClickListener(Gallery62798 gallery1)
    {
        super();
        gallery = gallery1;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            // Looked up by name. When the class is absent, the click does nothing.
            Class contentClass = Class.forName("com.obvoto.devkeligia.app.Gallery62798_Content");
            Intent intent = new Intent(gallery, contentClass);
            // With CLEAR_TOP, activities above an existing content screen in the task are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The clicked position travels under the key index_position.
            intent.putExtra("index_position", i);
            ActivityLauncher.launch(gallery, intent);
        }
        catch(ClassNotFoundException e)
        {
            // no content activity to open; the click is ignored
        }
    }
}
