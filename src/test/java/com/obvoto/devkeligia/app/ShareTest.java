package com.obvoto.devkeligia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** Job 7: share the shown photo through apps ordered by past choices, and the model's rules. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    private static final ComponentName MAIL = new ComponentName("org.example.mail", "org.example.mail.Send");
    private static final ComponentName CHAT = new ComponentName("org.example.chat", "org.example.chat.Send");
    private Application app;

    @Before
    public void twoAppsTakeText() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        for(ComponentName app : new ComponentName[] {MAIL, CHAT})
        {
            packageManager.addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("text/plain");
            packageManager.addIntentFilterForActivity(app, filter);
        }
        // Models live in a static registry; a new application gets new ones.
        Field registry = ChooserHistoryModel.class.getDeclaredField("sModelRegistry");
        registry.setAccessible(true);
        ((Map<?, ?>)registry.get(null)).clear();
    }

    @Test
    public void theAppPickedTwiceIsListedFirstAndStaysFirstForAModelThatReadsTheHistory() throws Exception
    {
        Activity viewer = Screens.open(Gallery62790_Content.class, 1);
        ComponentName second = share(viewer, 1).getComponent();
        Intent sent = share(viewer, 0);
        assertEquals(second, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(Screens.array("Gallery62790_photo_titles")[1]));
        assertTrue(text.contains(Screens.array("Gallery62790_photo_captions")[1]));

        File file = app.getFileStreamPath("share_history.xml");
        Screens.waitFor(() -> file.exists() && read(file).split(second.flattenToString()).length == 3);
        twoAppsTakeText();
        ChooserHistoryModel reader = ChooserHistoryModel.getInstance(app, "share_history");
        Screens.waitFor(() -> reader.history.size() == 2);
        reader.setIntent(textIntent());
        assertEquals(second.getClassName(), reader.getDefaultActivity().activityInfo.name);
    }

    @Test
    public void setDefaultActivityPutsTheChosenAppFirst() throws Exception
    {
        ChooserHistoryModel model = loadedModel();
        String second = model.getActivity(1).activityInfo.name;
        model.setDefaultActivity(1);
        assertEquals(second, model.getDefaultActivity().activityInfo.name);
    }

    @Test
    public void aListenerThatHandlesTheChoiceGetsNullAndNothingIsRecorded() throws Exception
    {
        ChooserHistoryModel model = loadedModel();
        String first = model.getDefaultActivity().activityInfo.name;
        model.setOnChooseActivityListener(() -> true);
        assertNull(model.chooseActivity(1));
        assertTrue(model.history.isEmpty());
        assertEquals(first, model.getDefaultActivity().activityInfo.name);
    }

    @Test
    public void theHistoryKeepsTheNewestFifty() throws Exception
    {
        ChooserHistoryModel model = loadedModel();
        for(int i = 0; i < 3; i++)
            model.chooseActivity(model.getActivityIndex(activity(model, MAIL)));
        for(int i = 0; i < 50; i++)
            model.chooseActivity(model.getActivityIndex(activity(model, CHAT)));
        assertEquals(50, model.history.size());
        for(Object record : model.history)
            assertEquals(CHAT, ((HistoryRecord)record).activity);
    }

    @Test
    public void aNullIntentEmptiesTheList() throws Exception
    {
        ChooserHistoryModel model = loadedModel();
        assertEquals(2, model.getActivityCount());
        model.setIntent(null);
        assertEquals(0, model.getActivityCount());
        assertNull(model.getDefaultActivity());
    }

    /** Picks the app at this position of the share dialog and returns the intent that it got. */
    private static Intent share(Activity viewer, int position)
    {
        assertTrue(shadowOf(viewer).clickMenuItem(PhotoViewerFragment.MENU_SHARE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getCount());
        shadowOf(dialog).clickOnItem(position);
        return shadowOf(viewer).getNextStartedActivity();
    }

    private ChooserHistoryModel loadedModel() throws Exception
    {
        ChooserHistoryModel model = ChooserHistoryModel.getInstance(app, "share_history");
        model.setIntent(textIntent());
        Screens.waitFor(() -> model.getActivityCount() == 2);
        return model;
    }

    private static android.content.pm.ResolveInfo activity(ChooserHistoryModel model, ComponentName name)
    {
        for(int i = 0; i < model.getActivityCount(); i++)
            if(model.getActivity(i).activityInfo.name.equals(name.getClassName()))
                return model.getActivity(i);
        throw new AssertionError(name);
    }

    private static Intent textIntent()
    {
        return new Intent(Intent.ACTION_SEND).setType("text/plain");
    }

    private static String read(File file)
    {
        try
        {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        }
        catch(Exception e)
        {
            return "";
        }
    }
}
