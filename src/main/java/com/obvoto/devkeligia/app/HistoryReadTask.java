/*
 * Loads the saved history of a ChooserHistoryModel from its XML file, merges it under the model's
 * lock and then asks the model to re-sort. The parsed records go in front of the in-memory
 * history, so records added before the file was read stay last, and trimHistory then cuts the
 * list. The re-sort is posted to the model's handler only after the lock is released, and only
 * when the file was read.
 */
package com.obvoto.devkeligia.app;

import android.content.ComponentName;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the model's history file on its executor. The file's records go before any added since,
 * the history is trimmed, and the model re-sorts on its handler's thread.
 */
final class HistoryReadTask implements Runnable
{
    final ChooserHistoryModel model;

    private HistoryReadTask(ChooserHistoryModel model1)
    {
        model = model1;
    }

    HistoryReadTask(ChooserHistoryModel model1, byte unused)
    {
        this(model1);
    }

    public final void run()
    {
        synchronized(model.lock)
        {
            List records = new ArrayList();
            try
            {
                FileInputStream in = model.context.openFileInput(model.historyFileName);
                try
                {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    // Only historical-record start tags make a record; the enclosing
                    // historical-records tag and all other events are skipped.
                    for(int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
                    {
                        if(type == XmlPullParser.START_TAG && HistorySaveTask.TAG_RECORD.equals(parser.getName()))
                            records.add(new HistoryRecord(ComponentName.unflattenFromString(parser.getAttributeValue(null, HistorySaveTask.ATTR_ACTIVITY)),
                                    Long.parseLong(parser.getAttributeValue(null, HistorySaveTask.ATTR_TIME)),
                                    Float.parseFloat(parser.getAttributeValue(null, HistorySaveTask.ATTR_WEIGHT))));
                    }
                }
                finally
                {
                    in.close();
                }
            }
            catch(IOException | XmlPullParserException e)
            {
                // no file yet, or an unreadable one: the history starts empty
                return;
            }
            // Prepends at index 0: with two saved records and one new record in memory, the list
            // becomes saved, saved, new.
            model.history.addAll(0, records);
            model.trimHistory();
        }
        model.handler.post(new Runnable() {
            public void run()
            {
                model.sortActivitiesAndNotify();
            }
        });
    }
}
