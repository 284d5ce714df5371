/*
 * Checks the rules that browsing rests on by calling the grid and pager adapters and
 * HomeAsUpChecker directly. A cached thumbnail must fill a recycled view synchronously, and a
 * negative position must yield no view. A page built after an overlay flip must read the hidden
 * state, and the pager's fragment lookup must return null for a destroyed page. The lookup
 * method's name depends on the gallery number, so reflection picks it.
 */
package com.obvoto.devkeligia.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The rules of the adapters and the Up check that browsing rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    @Test
    public void aGridEntryShowsACachedThumbnailAtOnceAndANegativePositionHasNoView() throws Exception
    {
        for(int n : Screens.GRIDS)
        {
            Activity grid = Screens.open(Screens.grid(n), 0);
            GridView view = (GridView)grid.findViewById(R.id.grid);
            // Waits for child 0 to load so that its thumbnail is cached before the adapter is
            // asked for position 0 again.
            ImageView loaded = (ImageView)view.getChildAt(0).findViewById(R.id.thumbnail);
            Screens.waitFor(() -> loaded.getDrawable() != null);
            BaseAdapter adapter = (BaseAdapter)view.getAdapter();
            View recycled = view.getChildAt(1);
            ImageView thumbnail = (ImageView)recycled.findViewById(R.id.thumbnail);
            // Clears the recycled view first, so any drawable seen after getView can only have
            // come from that call.
            thumbnail.setImageDrawable(null);
            // Passing child 1 as the convertView for position 0 must hand back that same view, now
            // filled from the cache with the same pixel and with no tag, meaning no asynchronous
            // load is pending.
            assertSame(recycled, adapter.getView(0, recycled, view));
            assertEquals(((BitmapDrawable)loaded.getDrawable()).getBitmap().getPixel(0, 0), ((BitmapDrawable)thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
            assertNull(thumbnail.getTag());
            // A position of -1 yields null instead of a view.
            assertNull(adapter.getView(-1, null, view));
        }
    }

    @Test
    public void aPageBuiltAfterAFlipReadsTheFlagAndADestroyedPageIsNotReached() throws Exception
    {
        for(int n : Screens.VIEWERS)
        {
            Activity viewer = Screens.open(Screens.viewer(n), 0);
            // Hides the overlay at position 0, where only pages 0 and 1 exist yet.
            BrowseTest.currentPage(viewer).findViewById(R.id.photo).performClick();
            ViewPager pager = (ViewPager)viewer.findViewById(R.id.pager);
            // Jumping straight to item 2 without smooth scrolling creates page 2 after the flip,
            // so it must read the hidden state from the shared flag. Page 0 falls outside the
            // off-screen limit and is destroyed.
            pager.setCurrentItem(2, false);
            Screens.idle();
            assertEquals(View.GONE, BrowseTest.currentPage(viewer).findViewById(R.id.overlay).getVisibility());
            Object adapter = pager.getAdapter();
            // Galleries numbered 62796 and above expose getCachedFragment(int) and the rest expose
            // getFragment(int). Either one must return null for the destroyed page 0 and a
            // fragment for page 2.
            Method lookup = n >= 62796 ? adapter.getClass().getMethod("getCachedFragment", int.class) : adapter.getClass().getMethod("getFragment", int.class);
            assertNull(lookup.invoke(adapter, 0));
            assertNotNull(lookup.invoke(adapter, 2));
        }
    }

    @Test
    public void upIsDecidedOnTheFirstCallAndOnlyNoneAsksForAParent() throws Exception
    {
        Activity grid = Screens.open(Screens.grid(62790), 0);
        Activity viewer = Screens.open(Screens.viewer(62790), 0);
        // One checker answers for the grid and then for the viewer. The viewer, which BrowseTest
        // shows with Up, still gets false from it, while a fresh checker given "always" answers
        // true even for a grid.
        HomeAsUpChecker checker = new HomeAsUpChecker();
        assertFalse(checker.shouldUseHomeAsUp(grid, "none"));
        assertFalse(checker.shouldUseHomeAsUp(viewer, "none"));
        assertTrue(new HomeAsUpChecker().shouldUseHomeAsUp(grid, "always"));
    }
}
