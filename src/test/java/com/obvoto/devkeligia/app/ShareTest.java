/*
 * Tests sharing through the viewer's menu and ChooserHistoryModel itself. Before each test, two
 * fake activities that accept ACTION_SEND with "text/plain" are registered, and the model registry
 * is emptied so that a fresh model is built. Dialog tests open the share dialog through
 * PhotoViewerFragment.MENU_SHARE and read the row labels. Model tests fetch the "share_history"
 * model, set a text intent and wait for its asynchronous load to list both apps. The restart test
 * blocks the model's persist executor with a latch so it can see the dialog both before and after
 * the history is read.
 */
package com.obvoto.devkeligia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/** Share the shown photo through apps ordered by past choices, and the model's rules. */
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
        // Inside this loop "app" is the ComponentName and shadows the Application field of the
        // same name.
        for(ComponentName app : new ComponentName[] {MAIL, CHAT})
        {
            // Using the "IfNotPresent" form lets the restart step call this method again.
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
    public void afterARestartTheOpenDialogFollowsTheHistoryAsItIsReadAndATapStartsTheAppTapped() throws Exception
    {
        // The query order fixes the labels shown before any history applies.
        List<ResolveInfo> apps = app.getPackageManager().queryIntentActivities(textIntent(), 0);
        String first = label(apps.get(0)), second = label(apps.get(1));
        Activity viewer = Screens.open(Gallery62790_Content.class, 1);
        // Tapping row 1 picks the second app. The started intent must target it, be a text/plain
        // ACTION_SEND, and carry the title and caption at position 1.
        shadowOf(share(viewer)).clickOnItem(1);
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(apps.get(1).activityInfo.name, sent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(Screens.array("Gallery62790_photo_titles")[1]));
        assertTrue(text.contains(Screens.array("Gallery62790_photo_captions")[1]));
        File file = app.getFileStreamPath("share_history.xml");
        // The history is written on another thread, so this polls until the file holds the chosen
        // component. read returns "" while the file can't be read.
        Screens.waitFor(() -> file.exists() && read(file).contains(sent.getComponent().flattenToString()));

        // A restart, with the new model's read held back until the dialog is open.
        twoAppsTakeText();
        // Queued before the dialog opens, this task parks on the latch and occupies the executor
        // until countDown.
        CountDownLatch reading = new CountDownLatch(1);
        Field executor = ChooserHistoryModel.class.getDeclaredField("sPersistExecutor");
        executor.setAccessible(true);
        ((Executor)executor.get(null)).execute(() -> {
            try
            {
                reading.await();
            }
            catch(InterruptedException e)
            {
            }
        });
        AlertDialog dialog = share(viewer);
        // With the read still held back, the dialog lists the apps in query order.
        assertEquals(Arrays.asList(first, second), labels(dialog));
        reading.countDown();
        // Once the latch opens, the read applies the earlier choice of the second app, and that
        // app moves to the top of the open dialog.
        Screens.waitFor(() -> labels(dialog).get(0).equals(second));
        // Looks up the first app's current row so the tap hits it wherever it now sits, and the
        // started activity must be that app.
        shadowOf(dialog).clickOnItem(labels(dialog).indexOf(first));
        assertEquals(apps.get(0).activityInfo.name, shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLongPressListsTheAppFirstInTheOpenDialogAndTheNext() throws Exception
    {
        Activity viewer = Screens.open(Gallery62790_Content.class, 1);
        AlertDialog dialog = share(viewer);
        String second = labels(dialog).get(1);
        ListView list = dialog.getListView();
        // A long press on row 1 must be consumed, returning true, and must move that app to row 0.
        // A dialog opened afterwards keeps it first.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
        assertEquals(second, labels(dialog).get(0));
        dialog.dismiss();
        assertEquals(second, labels(share(viewer)).get(0));
    }

    @Test
    public void aListenerThatHandlesTheChoiceGetsNullAndNothingIsRecorded() throws Exception
    {
        ChooserHistoryModel model = loadedModel();
        String first = model.getDefaultActivity().activityInfo.name;
        // A listener that returns true takes over the choice: chooseActivity returns null, no
        // record is added, and the default activity stays the same.
        model.setOnChooseActivityListener(() -> true);
        assertNull(model.chooseActivity(1));
        assertTrue(model.history.isEmpty());
        assertEquals(first, model.getDefaultActivity().activityInfo.name);
    }

    @Test
    public void theHistoryKeepsTheNewestFifty() throws Exception
    {
        ChooserHistoryModel model = loadedModel();
        // Makes 3 choices of MAIL and then 50 of CHAT, 53 in all. The history is capped at 50, so
        // the three oldest MAIL records are gone and every remaining record is CHAT.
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
        // A null intent leaves no activities, so the count drops to 0 and there is no default.
        model.setIntent(null);
        assertEquals(0, model.getActivityCount());
        assertNull(model.getDefaultActivity());
    }

    /** Opens the viewer's share dialog. */
    private static AlertDialog share(Activity viewer)
    {
        // clickMenuItem returns true only when the item was handled, and the latest alert dialog
        // is then the share dialog it opened.
        assertTrue(shadowOf(viewer).clickMenuItem(PhotoViewerFragment.MENU_SHARE));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> labels(AlertDialog dialog)
    {
        List<String> labels = new ArrayList<>();
        for(int i = 0; i < dialog.getListView().getCount(); i++)
            labels.add(dialog.getListView().getItemAtPosition(i).toString());
        return labels;
    }

    private String label(ResolveInfo info)
    {
        return info.loadLabel(app.getPackageManager()).toString();
    }

    private ChooserHistoryModel loadedModel() throws Exception
    {
        ChooserHistoryModel model = ChooserHistoryModel.getInstance(app, "share_history");
        model.setIntent(textIntent());
        // The activities load asynchronously, so this waits until both fake apps are listed.
        Screens.waitFor(() -> model.getActivityCount() == 2);
        return model;
    }

    private static ResolveInfo activity(ChooserHistoryModel model, ComponentName name)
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
            // Any failure, including a file that doesn't exist yet, yields "" so that the caller
            // keeps polling.
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        }
        catch(Exception e)
        {
            return "";
        }
    }
}
