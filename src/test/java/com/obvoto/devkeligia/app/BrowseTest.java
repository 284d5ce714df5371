/*
 * Drives each gallery's grid and viewer activities under Robolectric, opening them through Screens
 * with an "index_position" extra and idling the main looper between steps. Grid checks compare the
 * adapter count with a resource array and a loaded thumbnail's pixel with its asset's colour.
 * Viewer checks locate the page whose left edge equals the pager's scroll offset, then read its
 * title, caption, photo and overlay. Thumbnails and photos load off the main thread, so every
 * drawable check first polls with Screens.waitFor. The overlay test keeps its ActivityController
 * so it can recreate the viewer and check that the hidden state survives.
 */
package com.obvoto.devkeligia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Browse a grid, open a photo, page, flip the overlay, Up. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest
{
    /**
     * For each grid the adapter count must equal the length of its "_photo_index_files" array. The
     * third child's thumbnail, once loaded, must match the colour of the asset that the array
     * names at index 2.
     */
    @Test
    public void eachGridShowsAThumbnailPerIndexFileDecodedFromAssets() throws Exception
    {
        for(int n : Screens.GRIDS)
        {
            Activity grid = Screens.open(Screens.grid(n), 0);
            GridView view = (GridView)grid.findViewById(R.id.grid);
            assertEquals(Screens.array("Gallery" + n + "_photo_index_files").length, view.getCount());
            ImageView thumbnail = (ImageView)view.getChildAt(2).findViewById(R.id.thumbnail);
            // The decode runs on another thread, so this sleeps and idles until the drawable has
            // been set.
            Screens.waitFor(() -> thumbnail.getDrawable() != null);
            // The path is the gallery folder, the fixed subfolder "gallery_483997_306266_"
            // followed by n, and entry 2 of the index array, so it names the same item as child 2
            // above.
            int colour = Screens.assetColour("Gallery" + n + "/gallery_483997_306266_" + n + "/" + Screens.array("Gallery" + n + "_photo_index_files")[2]);
            // This compares pixel (1, 1) of the shown bitmap with pixel (0, 0) of the asset, so it
            // holds only while the asset has one colour at both points.
            assertEquals(colour, ((BitmapDrawable)thumbnail.getDrawable()).getBitmap().getPixel(1, 1));
            // ThumbnailCallback clears the tag right after it sets the drawable, so a null tag
            // shows that this load was accepted rather than dropped as stale.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void aTapOnTheSecondThumbnailOpensItsViewerAtPositionOne() throws Exception
    {
        for(int n : Screens.GRIDS)
        {
            Activity grid = Screens.open(Screens.grid(n), 0);
            GridView view = (GridView)grid.findViewById(R.id.grid);
            // Clicks the child at position 1 with id 1. The intent the grid then starts must name
            // the viewer class, carry position 1, and have FLAG_ACTIVITY_CLEAR_TOP among its
            // flags; other flags may also be set.
            view.performItemClick(view.getChildAt(1), 1, 1);
            Intent started = shadowOf(grid).getNextStartedActivity();
            assertEquals(Screens.viewer(n).getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra("index_position", -1));
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void theViewerShowsTheTitleAndCaptionOfItsPosition() throws Exception
    {
        for(int n : Screens.VIEWERS)
        {
            // Opens at position 1, so the current page must show entry 1 of the titles and
            // captions arrays. Its photo must match the asset that photoPath builds from
            // "_photo_files", not from the index files.
            Activity viewer = Screens.open(Screens.viewer(n), 1);
            View page = currentPage(viewer);
            assertEquals(Screens.array("Gallery" + n + "_photo_titles")[1], ((TextView)page.findViewById(R.id.title)).getText().toString());
            assertEquals(Screens.array("Gallery" + n + "_photo_captions")[1], ((TextView)page.findViewById(R.id.caption)).getText().toString());
            ImageView photo = (ImageView)page.findViewById(R.id.photo);
            Screens.waitFor(() -> photo.getDrawable() != null);
            assertEquals(Screens.assetColour(Screens.photoPath(n, 1)), ((BitmapDrawable)photo.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void aTapOnThePhotoHidesTheOverlayOfLivePagesAndASecondShowsIt() throws Exception
    {
        for(int n : Screens.VIEWERS)
        {
            // Built directly instead of through Screens.open so that the controller stays
            // available for recreate() below.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Screens.viewer(n), new Intent(RuntimeEnvironment.getApplication(), Screens.viewer(n)).putExtra("index_position", 1)).setup().visible();
            FragmentActivity viewer = (FragmentActivity)controller.get();
            View photo = currentPage(viewer).findViewById(R.id.photo);
            // The first tap must hide the overlay on every live page, not only the current one,
            // and the second tap must show them all again.
            photo.performClick();
            assertOverlays(viewer, View.GONE);
            photo.performClick();
            assertOverlays(viewer, View.VISIBLE);
            // Built again, as on a rotation, the viewer keeps the overlay hidden and the next tap shows it.
            photo.performClick();
            // recreate() yields a new activity, so the old viewer and its views are stale; the
            // page is looked up afresh below.
            viewer = (FragmentActivity)controller.recreate().get();
            // Lets the rebuilt pager lay out its pages before the overlays are read.
            Screens.idle();
            assertOverlays(viewer, View.GONE);
            currentPage(viewer).findViewById(R.id.photo).performClick();
            assertOverlays(viewer, View.VISIBLE);
        }
    }

    @Test
    public void upIsShownOnViewersWithAGridAndNotOnGrids() throws Exception
    {
        for(int n : Screens.GRIDS)
        {
            // A grid must never show Up, while the viewer of the same gallery must.
            assertFalse(up(Screens.open(Screens.grid(n), 0)));
            assertTrue(up(Screens.open(Screens.viewer(n), 0)));
        }
        // This viewer's number is in VIEWERS but not in GRIDS, and its viewer must not show Up.
        assertFalse(up(Screens.open(Screens.viewer(62789), 0)));
    }

    private static boolean up(Activity activity)
    {
        // Up is shown exactly when the DISPLAY_HOME_AS_UP bit is set in the action bar's display
        // options.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    static View currentPage(Activity viewer)
    {
        // ViewPager scrolls its content rather than moving pages. With no page margin, a 480 px
        // wide pager at item 1 has scrollX 480, and the child laid out at left 480 is the page
        // being shown.
        ViewPager pager = (ViewPager)viewer.findViewById(R.id.pager);
        for(int i = 0; i < pager.getChildCount(); i++)
        {
            View page = pager.getChildAt(i);
            if(page.getLeft() == pager.getScrollX())
                return page;
        }
        // Reached when no child lines up with the scroll offset, for example while a scroll is
        // still under way.
        throw new AssertionError("no current page");
    }

    private static void assertOverlays(FragmentActivity viewer, int visibility)
    {
        ViewPager pager = (ViewPager)viewer.findViewById(R.id.pager);
        // Opened at position 1 with ViewPager's default off-screen limit of 1, the pager holds
        // pages 0, 1 and 2, so all three overlays are checked.
        assertEquals(3, pager.getChildCount());
        for(int i = 0; i < pager.getChildCount(); i++)
            assertEquals(visibility, pager.getChildAt(i).findViewById(R.id.overlay).getVisibility());
    }
}
