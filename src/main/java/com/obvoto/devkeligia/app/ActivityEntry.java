package com.obvoto.devkeligia.app;

import android.content.pm.ResolveInfo;

/**
 * An activity that handles the model's intent, with the weight its sorter gave it.
 */
final class ActivityEntry
{
    final ResolveInfo resolveInfo;
    float weight;

    ActivityEntry(ChooserHistoryModel model1, ResolveInfo resolveinfo)
    {
        resolveInfo = resolveinfo;
    }
}
