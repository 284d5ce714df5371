package com.obvoto.devkeligia.app;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The ViewPager uses this PagerAdapter class to construct the photo pages.
 *
 */
public final class Gallery62789PagerAdapter extends FragmentStatePagerAdapter {
    final Gallery62789_Content content;
    /**
     * Maps page position to a weak reference, so a fragment can still be collected. A lookup may
     * then find an empty reference.
     */
    private Map fragmentRefs = new HashMap();

    public Gallery62789PagerAdapter(final Gallery62789_Content content, FragmentManager fm)
    {
        super(fm);
        this.content = content;
    }

    /**
     * Returns null if the position was never instantiated, was destroyed, or its fragment was
     * collected.
     */
    public final Fragment getFragment(final int key)
    {
        WeakReference weakRef = (WeakReference)fragmentRefs.get(key);
        return (weakRef != null ? (Fragment)weakRef.get() : null);
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
        // The reference is cleared after the base class destroys the page, so getFragment returns
        // null for it. The map entry itself stays.
        WeakReference refObj = (WeakReference)fragmentRefs.get(position);
        if (refObj != null) {
            refObj.clear();
        }
    }

    @Override
    public final int getCount()
    {
        // The count is re-read from resources on every call. Titles and captions need at least
        // this many entries, because getItem indexes all three arrays with one position.
        Resources resources = content.getResources();
        final String[] photoFiles = resources.getStringArray(R.array.Gallery62789_photo_files);
        return photoFiles.length;
    }

    @Override
    public final Fragment getItem(final int which)
    {
        PhotoViewerFragment fragment = null;
        Resources resources = content.getResources();
        if (resources != null) {
            final String[] photoFiles = resources.getStringArray(R.array.Gallery62789_photo_files);
            final String[] photoTitles = resources.getStringArray(R.array.Gallery62789_photo_titles);
            final String[] photoCaptions = resources.getStringArray(R.array.Gallery62789_photo_captions);
            if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
                // This uses the same folder prefix as the grid thumbnails, applied to the
                // full-size file name.
                final String source = "Gallery62789/gallery_483997_306266_62789/" + photoFiles[which];
                final String title = photoTitles[which];
                final String caption = photoCaptions[which];

                // Overlay visibility and captions flag are read from the activity when the page is
                // built.
                fragment = PhotoViewerFragment.newInstance(source, title, caption, content.overlayVisible, content.captionsEnabled);
            }
        }
        return fragment;
    }

    /**
     * Keeps a weak reference to the fragment created for the given position.
     * @param container The ViewPager container for the fragment
     * @param position The position index (page number) of the fragment
     * @return the Object for the given position index
     */
    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {
        // The base class may hand back a fragment it already holds or restored, without calling
        // getItem. That is why the reference is recorded here.
        Object o = super.instantiateItem(container, position);

        if (o != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)o;
            final WeakReference refObj = (WeakReference)fragmentRefs.get(position);
            // Any earlier reference for this position is cleared before it is replaced.
            if(refObj != null) { refObj.clear(); }
            fragmentRefs.put(position, new WeakReference(fragment));
        }

        return o;
    }

}
