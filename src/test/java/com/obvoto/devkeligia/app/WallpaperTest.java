/*
 * Sets a photo as wallpaper from a grid's long-press dialog or from a viewer's first menu item,
 * then checks the whole request. setAndAcknowledge reads the private pending flag that the screen
 * raised and checks the service intent. It runs SetWallpaperService the way that screen asked for
 * it, and waits until the shadow WallpaperManager holds the asset's colour. It then sends
 * ACTION_WALLPAPER_CHANGED and expects one toast, a cleared flag, and either a cleared subtitle or
 * an unbinding. A screen declaring "settingWallpaper" starts the service, while one declaring
 * "wallpaperRequested" binds it.
 */
package com.obvoto.devkeligia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.Menu;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Set a photo as wallpaper from a grid or a viewer, and be told. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    /**
     * Unlike Screens.VIEWERS, this list leaves out 62800.
     */
    private static final int[] GALLERIES = {62789, 62790, 62791, 62792, 62793, 62794, 62795, 62796, 62797, 62798};

    @Test
    public void aLongPressOnTheSecondThumbnailSetsItsPhotoAndTheBroadcastEndsTheRequest() throws Exception
    {
        for(int n : GALLERIES)
        {
            // 62789 is never opened as a grid, so it has no long-press test.
            if(n == 62789)
                continue;
            Activity grid = Screens.open(Screens.grid(n), 0);
            GridView view = (GridView)grid.findViewById(R.id.grid);
            assertTrue(view.getChildAt(1).performLongClick());
            // Item 0 of the dialog that the long press opened starts the request for the photo at
            // position 1.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            setAndAcknowledge(grid, n, 1);
        }
    }

    @Test
    public void theViewerMenuSetsTheShownPhotoAndTheBroadcastEndsTheRequest() throws Exception
    {
        for(int n : GALLERIES)
        {
            Activity viewer = Screens.open(Screens.viewer(n), 2);
            // Menu.FIRST on a viewer opened at position 2 asks for the shown photo.
            assertTrue(shadowOf(viewer).clickMenuItem(Menu.FIRST));
            setAndAcknowledge(viewer, n, 2);
        }
    }

    @Test
    public void aBroadcastThatNoScreenAskedForShowsNoToast() throws Exception
    {
        // Opens every grid and viewer so that each has its receiver registered, then sends the
        // broadcast with no request pending, which must show no toast.
        for(int n : GALLERIES)
        {
            if(n != 62789)
                Screens.open(Screens.grid(n), 0);
            Screens.open(Screens.viewer(n), 0);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static void setAndAcknowledge(Activity screen, int n, int position) throws Exception
    {
        Field settingWallpaper = pendingFlag(screen);
        // Which of the two flag names the screen declares decides whether the service is started
        // or bound.
        boolean started = settingWallpaper.getName().equals("settingWallpaper");
        // The flag is already set before the service has run.
        assertTrue(settingWallpaper.getBoolean(screen));
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(SetWallpaperService.class.getName(), service.getComponent().getClassName());
        // The extra must be the photoPath of the requested position, which SetWallpaperService
        // opens from the assets.
        assertEquals(Screens.photoPath(n, position), service.getStringExtra("photo_path"));
        if(started)
        {
            assertEquals("Setting wallpaper…", screen.getActionBar().getSubtitle().toString());
            // Runs onStartCommand with flags 0 and startId 1. Its worker thread sets the stream
            // and then calls stopSelf(1).
            Robolectric.buildService(SetWallpaperService.class, service).create().startCommand(0, 1);
        }
        else
        {
            // onBind also starts a worker thread that sets the wallpaper.
            Robolectric.buildService(SetWallpaperService.class, service).create().bind();
        }
        int colour = Screens.assetColour(Screens.photoPath(n, position));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(screen);
        // Polls until the system wallpaper exists and its first pixel has the asset's colour,
        // since the worker thread sets it asynchronously.
        Screens.waitFor(() -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                && shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0) == colour);

        // The bound list is copied as a snapshot, while the unbound list is kept live so that its
        // growth after the broadcast shows.
        List<ServiceConnection> bound = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections());
        List<ServiceConnection> unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections();
        int unboundBefore = unbound.size();
        int toasts = ShadowToast.shownToastCount();
        screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        // Exactly one new toast must appear, with the success text.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // The broadcast must clear the pending flag, which is why a broadcast with no request
        // pending shows nothing.
        assertFalse(settingWallpaper.getBoolean(screen));
        if(started)
            assertNull(screen.getActionBar().getSubtitle());
        else
        {
            assertEquals(unboundBefore + 1, unbound.size());
            // A binding screen must release exactly one connection, and it must be the one bound
            // most recently.
            assertSame(bound.get(bound.size() - 1), unbound.get(unboundBefore));
        }
    }

    private static Field pendingFlag(Activity screen)
    {
        // Returns the first declared field with either name, made accessible so that the private
        // value can be read.
        for(Field field : screen.getClass().getDeclaredFields())
            if(field.getName().equals("settingWallpaper") || field.getName().equals("wallpaperRequested"))
            {
                field.setAccessible(true);
                return field;
            }
        // Neither field is declared on this screen.
        throw new AssertionError("no wallpaper flag in " + screen);
    }
}
