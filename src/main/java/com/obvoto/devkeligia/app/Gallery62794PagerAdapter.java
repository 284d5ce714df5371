/*
 * Supplies one PhotoViewerFragment per photo file to a state-saving fragment pager. Each page is
 * built from the file, title and caption arrays at the same position. Alongside the pager's own
 * bookkeeping, the adapter maps each position to a weak reference of the fragment last
 * instantiated there. getFragment can then reach a live page without keeping it from being
 * collected. instantiateItem fills the map, destroyItem empties the reference, and getFragment
 * reads it.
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

public final class Gallery62794PagerAdapter extends FragmentStatePagerAdapter
{
  final Gallery62794_Content content;
  /**
   * Entries are only cleared, never removed, so the map grows to one entry per position ever
   * instantiated.
   */
  private Map<Integer, WeakReference<PhotoViewerFragment>> fragmentRefs = new HashMap();

  public Gallery62794PagerAdapter(Gallery62794_Content paramContent, FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    this.content = paramContent;
  }

  public final Fragment getFragment(int paramInt)
  {
    WeakReference localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
    Fragment localObject;
    if (localWeakReference != null)
      localObject = (Fragment)localWeakReference.get();
    else
      localObject = null;
    // Returns null when the position was never instantiated, was destroyed, or its fragment has
    // been collected.
    return localObject;
  }

  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    // The superclass removes the page first. The map entry then stays with an emptied reference.
    super.destroyItem(paramViewGroup, paramInt, paramObject);
    WeakReference localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
    if (localWeakReference != null)
      localWeakReference.clear();
  }

  public final int getCount()
  {
    // The array is read from resources on every call, so the page count always matches the current
    // photo file array.
    return this.content.getResources().getStringArray(R.array.Gallery62794_photo_files).length;
  }

  public final Fragment getItem(int position)
  {
    Resources resources = this.content.getResources();
    Fragment fragment;
    // If there are no resources, or any of the three arrays is missing, no page is built and null
    // is returned.
    if (resources != null)
    {
      String[] files = resources.getStringArray(R.array.Gallery62794_photo_files);
      String[] titles = resources.getStringArray(R.array.Gallery62794_photo_titles);
      String[] captions = resources.getStringArray(R.array.Gallery62794_photo_captions);
      if ((files != null) && (titles != null) && (captions != null))
      {
        // Titles and captions need at least as many entries as photo files, or this index throws.
        // Booleans are copied at creation, so later changes don't reach this fragment through
        // here.
        fragment = PhotoViewerFragment.newInstance("Gallery62794/gallery_483997_306266_62794/" + files[position], titles[position], captions[position], this.content.visible, this.content.captionsEnabled);
      }
      else
      {
        fragment = null;
      }
    }
    else
    {
      fragment = null;
    }
    return fragment;
  }

  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // The superclass returns the fragment it already holds for this position, or else one made by
    // getItem. The cast requires that fragment to be a PhotoViewerFragment.
    PhotoViewerFragment fragment = (PhotoViewerFragment)super.instantiateItem(paramViewGroup, paramInt);
    if (fragment != null)
    {
      WeakReference localWeakReference1 = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
      // Any older reference for this position is emptied before it is replaced, so a caller still
      // holding it sees null.
      if (localWeakReference1 != null)
        localWeakReference1.clear();
      this.fragmentRefs.put(Integer.valueOf(paramInt), new WeakReference(fragment));
    }
    return fragment;
  }
}
