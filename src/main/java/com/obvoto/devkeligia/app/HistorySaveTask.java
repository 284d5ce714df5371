/*
 * Serialises the whole in-memory history of a ChooserHistoryModel as XML into its private file,
 * replacing the previous content. The tag and attribute names are the ones HistoryReadTask parses,
 * so the two classes must agree on them. The write holds the model's lock, so other code holding
 * that lock cannot change the list while its size and entries are read.
 */
package com.obvoto.devkeligia.app;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the model's history to its file on the model's executor. A failed write marks the
 * history as changed, so it is written out again.
 */
final class HistorySaveTask implements Runnable
{
    static final String TAG_RECORDS = "historical-records";
    static final String TAG_RECORD = "historical-record";
    static final String ATTR_ACTIVITY = "activity";
    static final String ATTR_TIME = "time";
    static final String ATTR_WEIGHT = "weight";
    final ChooserHistoryModel model;

    private HistorySaveTask(ChooserHistoryModel model1)
    {
        model = model1;
    }

    HistorySaveTask(ChooserHistoryModel model1, byte unused)
    {
        this(model1);
    }

    public final void run()
    {
        synchronized(model.lock)
        {
            try
            {
                // MODE_PRIVATE truncates the file, so each save replaces the whole history rather
                // than appending to it.
                FileOutputStream out = model.context.openFileOutput(model.historyFileName, Context.MODE_PRIVATE);
                try
                {
                    XmlSerializer serializer = Xml.newSerializer();
                    serializer.setOutput(out, "UTF-8");
                    serializer.startDocument("UTF-8", true);
                    serializer.startTag(null, TAG_RECORDS);
                    for(int i = 0; i < model.history.size(); i++)
                    {
                        HistoryRecord record = (HistoryRecord)model.history.get(i);
                        serializer.startTag(null, TAG_RECORD);
                        serializer.attribute(null, ATTR_ACTIVITY, record.activity.flattenToString());
                        // Time and weight are written as text that Long.parseLong and
                        // Float.parseFloat read back; a weight of 1.0f becomes 1.0.
                        serializer.attribute(null, ATTR_TIME, String.valueOf(record.time));
                        serializer.attribute(null, ATTR_WEIGHT, String.valueOf(record.weight));
                        serializer.endTag(null, TAG_RECORD);
                    }
                    serializer.endTag(null, TAG_RECORDS);
                    serializer.endDocument();
                }
                finally
                {
                    // Closed even when serialising fails, before the catch marks the history as
                    // changed.
                    out.close();
                }
            }
            catch(IOException e)
            {
                ChooserHistoryModel.markHistoryChanged(model);
            }
        }
    }
}
