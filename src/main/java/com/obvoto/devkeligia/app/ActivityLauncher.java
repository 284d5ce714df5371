package com.obvoto.devkeligia.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the grids open.
 */
final class ActivityLauncher
{
    private ActivityLauncher()
    {
    }

    static void launch(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }
}
