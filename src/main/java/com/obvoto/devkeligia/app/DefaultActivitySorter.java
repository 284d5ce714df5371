package com.obvoto.devkeligia.app;

import android.content.ComponentName;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An entry's weight is the sum of the weights of its component's records. Heavier entries come
 * first; the sort is stable, so ties keep the package manager's order.
 */
final class DefaultActivitySorter implements ActivitySorter
{
    DefaultActivitySorter(ChooserHistoryModel model1, byte unused)
    {
    }

    public final void sort(List activities, List history)
    {
        Map entries = new HashMap();
        for(int i = 0; i < activities.size(); i++)
        {
            ActivityEntry entry = (ActivityEntry)activities.get(i);
            entry.weight = 0.0F;
            entries.put(new ComponentName(entry.resolveInfo.activityInfo.packageName, entry.resolveInfo.activityInfo.name), entry);
        }
        for(int i = 0; i < history.size(); i++)
        {
            HistoryRecord record = (HistoryRecord)history.get(i);
            ActivityEntry entry = (ActivityEntry)entries.get(record.activity);
            if(entry != null)
                entry.weight += record.weight;
        }
        Collections.sort(activities, new Comparator() {
            public int compare(Object a, Object b)
            {
                return Float.compare(((ActivityEntry)b).weight, ((ActivityEntry)a).weight);
            }
        });
    }
}
