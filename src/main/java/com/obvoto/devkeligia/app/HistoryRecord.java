package com.obvoto.devkeligia.app;

import android.content.ComponentName;

/**
 * One past choice: the chosen component, when, and how much it counts.
 */
final class HistoryRecord
{
    final ComponentName activity;
    final long time;
    final float weight;

    HistoryRecord(ComponentName activity, long time, float weight)
    {
        this.activity = activity;
        this.time = time;
        this.weight = weight;
    }
}
