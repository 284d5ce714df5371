/*
 * Keeps one shared model per history file name. The model lists the activities that can handle an
 * intent, orders them with a sorter against a list of past choices, and notifies registered
 * observers when that order changes. getInstance creates or fetches the model and queues a
 * background read of the history file. setIntent fills the activity list. chooseActivity and
 * setDefaultActivity each append a weighted record, which trims the history, queues a save and
 * re-sorts. The registry is guarded by a class-wide lock, and each instance's state by its own
 * lock.
 */
package com.obvoto.devkeligia.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ChooserHistoryModel extends DataSetObservable
{

    static final String TAG = ChooserHistoryModel.class.getSimpleName();
    private static final Object sLock = new Object();
    /**
     * One model per file name, so callers asking for the same name share history, activities and
     * observers.
     */
    private static final Map sModelRegistry = new HashMap();
    /**
     * A single worker thread, so queued reads and saves from every model run one at a time in the
     * order they were submitted.
     */
    private static final Executor sPersistExecutor = Executors.newSingleThreadExecutor();
    private Intent intent;
    private ChooseActivityListener chooseListener;
    private final List activities = new ArrayList();
    final Context context;
    final List history = new ArrayList();
    final String historyFileName;
    private ActivitySorter activitySorter;
    /**
     * Upper bound on stored records; trimHistory drops the oldest records beyond it.
     */
    private int historySize;
    boolean historyChanged;
    private boolean historyLoaded;
    final Handler handler = new Handler();
    final Object lock;
    private boolean readPending;

    private ChooserHistoryModel(Context context1, String fileName)
    {
        lock = new Object();
        activitySorter = new DefaultActivitySorter(this, (byte) 0);
        historySize = 50;
        // readPending and historyChanged both start true so that the first getInstance call for a
        // new model queues a read of the history file.
        readPending = true;
        historyLoaded = false;
        historyChanged = true;
        context = context1.getApplicationContext();
        // A name gets ".xml" appended unless it already ends with it, so "recent" becomes
        // "recent.xml". An empty or null name is kept as is, and later no read or save is queued
        // for it.
        if(!TextUtils.isEmpty(fileName) && !fileName.endsWith(".xml"))
            historyFileName = fileName + ".xml";
        else
            historyFileName = fileName;
    }

    public static ChooserHistoryModel getInstance(Context context1, String fileName)
    {
        ChooserHistoryModel model;
        synchronized(sLock)
        {
            model = (ChooserHistoryModel)sModelRegistry.get(fileName);
            if(model == null)
            {
                model = new ChooserHistoryModel(context1, fileName);
                sModelRegistry.put(fileName, model);
            }
            synchronized(model.lock)
            {
                // A read is queued only while readPending and historyChanged are both set. After a
                // save clears historyChanged, later calls reuse the in-memory history instead of
                // reading the file again.
                if(model.readPending && model.historyChanged)
                {
                    model.readPending = false;
                    // historyLoaded is set here, before any record can be added, because
                    // addHistoricalRecord throws IllegalStateException while it is false.
                    model.historyLoaded = true;
                    if(!TextUtils.isEmpty(model.historyFileName))
                        sPersistExecutor.execute(new HistoryReadTask(model, (byte) 0));
                }
            }
        }
        return model;
    }

    /**
     * Appends a record and, if the list accepted it, trims the history, queues a save of it and
     * re-sorts the activities. All of this runs under lock, so the sorter sees the trimmed list.
     */
    private boolean addHistoricalRecord(HistoryRecord record)
    {
        boolean flag;
        synchronized(lock)
        {
            flag = history.add(record);
            if(flag)
            {
                historyChanged = true;
                trimHistory();
                synchronized(lock)
                {
                    if(!historyLoaded)
                        throw new IllegalStateException("No preceding call to #readHistoricalData");
                    if(historyChanged)
                    {
                        // Clearing historyChanged queues the save once per change. Setting
                        // readPending means a later getInstance call still finds historyChanged
                        // false and will not reload what was just written.
                        historyChanged = false;
                        readPending = true;
                        if(!TextUtils.isEmpty(historyFileName))
                            sPersistExecutor.execute(new HistorySaveTask(this, (byte) 0));
                    }
                }
                sortActivitiesAndNotify();
            }
        }
        return flag;
    }

    /**
     * Re-sorts in place and notifies observers only when a sorter is set and at least one activity
     * is listed. The sorter receives a read-only view of history, so it cannot alter the records.
     */
    final void sortActivitiesAndNotify()
    {
        synchronized(lock)
        {
            if(activitySorter != null && !activities.isEmpty())
            {
                activitySorter.sort(activities, Collections.unmodifiableList(history));
                notifyChanged();
            }
        }
    }

    /**
     * Removes records from the front, where the oldest sit because new ones are appended. With 53
     * records and a limit of 50, k is 3, and three removals at index 0 leave the newest 50. This
     * method takes no lock itself, so it must run with lock held, as it does in
     * addHistoricalRecord.
     */
    final void trimHistory()
    {
        List list = history;
        int k = list.size() - historySize;
        if(k > 0)
        {
            historyChanged = true;
            for(int i = 0; i < k; i++)
                list.remove(0);

        }
    }

    // marks the history as changed so it is written out again
    static boolean markHistoryChanged(ChooserHistoryModel model)
    {
        model.historyChanged = true;
        return true;
    }

    public final int getActivityCount()
    {
        int i;
        synchronized(lock)
        {
            i = activities.size();
        }
        return i;
    }

    /**
     * Matches by reference rather than equals, so only the exact ResolveInfo object held in the
     * list is found; returns -1 when it is absent.
     */
    public final int getActivityIndex(ResolveInfo resolveinfo)
    {
        List list = activities;
        int j = list.size();
        for(int i = 0; i < j; i++)
            if(((ActivityEntry)list.get(i)).resolveInfo == resolveinfo)
                return i;

        return -1;
    }

    public final ResolveInfo getActivity(int i)
    {
        ResolveInfo resolveinfo;
        synchronized(lock)
        {
            resolveinfo = ((ActivityEntry)activities.get(i)).resolveInfo;
        }
        return resolveinfo;
    }

    /**
     * Does nothing when given the Intent object it already holds. Otherwise it rebuilds the
     * activity list from the package manager's matches for the new intent. A null intent empties
     * the list and notifies observers directly. When the query finds no matches, the list stays
     * empty and sortActivitiesAndNotify sends no notification.
     */
    public final void setIntent(Intent intent1)
    {
        synchronized(lock)
        {
            if(intent != intent1)
            {
                intent = intent1;
                activities.clear();
                if(intent != null)
                {
                    PackageManager packagemanager = context.getPackageManager();
                    List<ResolveInfo> list = packagemanager.queryIntentActivities(intent, 0);
                    int j = list.size();
                    for(int i = 0; i < j; i++)
                    {
                        ResolveInfo resolveinfo = list.get(i);
                        activities.add(new ActivityEntry(this, resolveinfo));
                    }
                    sortActivitiesAndNotify();
                }
                else
                {
                    notifyChanged();
                }
            }
        }
    }

    public final void setOnChooseActivityListener(ChooseActivityListener listener)
    {
        chooseListener = listener;
    }

    /**
     * Builds a copy of the current intent aimed at the chosen activity's package and class. If a
     * listener is set and its onChooseActivity returns true, the method returns null and records
     * no history. Otherwise it adds a record of weight 1.0 and returns the copy.
     */
    public final Intent chooseActivity(int i)
    {
        ActivityEntry entry = (ActivityEntry)activities.get(i);
        ComponentName name = new ComponentName(entry.resolveInfo.activityInfo.packageName, entry.resolveInfo.activityInfo.name);
        Intent chosenIntent = new Intent(intent);
        chosenIntent.setComponent(name);
        if(chooseListener != null && chooseListener.onChooseActivity())
            return null;
        addHistoricalRecord(new HistoryRecord(name, System.currentTimeMillis(), 1.0F));
        return chosenIntent;
    }

    /**
     * Position 0 of the sorted list, or null when nothing matched.
     */
    public final ResolveInfo getDefaultActivity()
    {
        ResolveInfo resolveinfo;
        synchronized(lock)
        {
            if(!activities.isEmpty())
                resolveinfo = ((ActivityEntry)activities.get(0)).resolveInfo;
            else
                resolveinfo = null;
        }
        return resolveinfo;
    }

    /**
     * The record's weight is 5 plus how far the chosen entry trails the first entry. With the
     * first at 3.0 and the chosen at 1.0, the record weighs 5 + (3.0 - 1.0) = 7.0. The new order
     * appears only after addHistoricalRecord runs the sorter.
     */
    public final void setDefaultActivity(int i)
    {
        ActivityEntry chosen = (ActivityEntry)activities.get(i);
        ActivityEntry first = (ActivityEntry)activities.get(0);
        float weight = 1.0F;
        if(first != null)
            weight = 5F + (first.weight - chosen.weight);
        ComponentName name = new ComponentName(chosen.resolveInfo.activityInfo.packageName, chosen.resolveInfo.activityInfo.name);
        addHistoricalRecord(new HistoryRecord(name, System.currentTimeMillis(), weight));
    }


}
