/*
 * Supplies the pages of a swipeable photo viewer: one PhotoViewerFragment per entry of the photo
 * file array, with the title and caption at the same index. On top of the fragment state handling
 * it inherits, it keeps a weak reference to each instantiated page, keyed by position. That lets
 * getCachedFragment return a live page without holding the page in memory after the pager releases
 * it.
 */
package com.obvoto.devkeligia.app;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Gallery62796PagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Maps position to weak reference. Entries are cleared, not removed, so a destroyed position
     * maps to a reference that yields null.
     */
    private Map fragmentRefs = new HashMap();
    final Gallery62796_Content content;

    public Gallery62796PagerAdapter(Gallery62796_Content pageFragment, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        content = pageFragment;
    }

    /**
     * Returns null both for positions never instantiated and for pages that were destroyed or
     * garbage-collected.
     */
    public final Fragment getCachedFragment(int i)
    {
        WeakReference weakreference = (WeakReference)fragmentRefs.get(Integer.valueOf(i));
        if(weakreference != null)
            return (Fragment)weakreference.get();
        else
            return null;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        super.destroyItem(viewgroup, i, obj);
        WeakReference weakreference = (WeakReference)fragmentRefs.get(Integer.valueOf(i));
        if(weakreference != null)
            weakreference.clear();
    }

    @Override
    public final int getCount()
    {
        // The count comes from the file array alone. getItem indexes the title and caption arrays
        // with the same positions, so each of them must be at least as long.
        return content.getResources().getStringArray(R.array.Gallery62796_photo_files).length;
    }

    @Override
    public final Fragment getItem(int i)
    {
        PhotoViewerFragment photoviewerfragment = null;
        Resources resources = content.getResources();
        // If resources are unavailable, no page is built and null is returned.
        if(resources != null)
        {
            String files[] = resources.getStringArray(R.array.Gallery62796_photo_files);
            String titles[] = resources.getStringArray(R.array.Gallery62796_photo_titles);
            String captions[] = resources.getStringArray(R.array.Gallery62796_photo_captions);
            // The asset path joins the fixed folder prefix with the file name at i. The visibility
            // and caption flags are read from the content screen at the moment the page is built.
            if(files != null && titles != null && captions != null)
                photoviewerfragment = PhotoViewerFragment.newInstance("Gallery62796/gallery_483997_306266_62796/" + files[i], titles[i], captions[i], content.visible, content.captionsEnabled);
        }
        return photoviewerfragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // The base class may return a page it already holds or a new one from getItem. Either way,
        // the reference for this position is replaced so that it points at the returned object.
        Object item = super.instantiateItem(viewgroup, i);
        if(item != null)
        {
            PhotoViewerFragment fragment = (PhotoViewerFragment)item;
            WeakReference weakreference = (WeakReference)fragmentRefs.get(Integer.valueOf(i));
            if(weakreference != null)
                weakreference.clear();
            fragmentRefs.put(Integer.valueOf(i), new WeakReference(fragment));
        }
        return item;
    }
}
