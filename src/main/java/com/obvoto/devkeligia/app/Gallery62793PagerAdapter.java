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
 * Pages over Gallery62793_photo_files. Titles and captions come from parallel arrays read at the
 * same index.
 */
public final class Gallery62793PagerAdapter extends FragmentStatePagerAdapter
{
  final Gallery62793_Content content;
  /**
   * Weak references by position, so this map never keeps a fragment alive.
   */
  private Map<Integer, WeakReference<PhotoViewerFragment>> fragmentRefs = new HashMap();

  public Gallery62793PagerAdapter(Gallery62793_Content paramContent, FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    this.content = paramContent;
  }

  /**
   * Null when the position was never instantiated, was destroyed, or its fragment was collected.
   */
  public final Fragment getFragment(int paramInt)
  {
    WeakReference localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
    Fragment localObject;
    if (localWeakReference != null)
      localObject = (Fragment)localWeakReference.get();
    else
      localObject = null;
    return localObject;
  }

  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    super.destroyItem(paramViewGroup, paramInt, paramObject);
    // The cleared reference stays in the map, so getFragment reports null here.
    WeakReference localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
    if (localWeakReference != null)
      localWeakReference.clear();
  }

  public final int getCount()
  {
    // Re-reads the resource array on every call.
    return this.content.getResources().getStringArray(R.array.Gallery62793_photo_files).length;
  }

  public final Fragment getItem(int paramInt)
  {
    Object localObject1 = this.content.getResources();
    Fragment localObject2;
    if (localObject1 != null)
    {
      int i = R.array.Gallery62793_photo_files;
      String[] arrayOfString1 = ((Resources)localObject1).getStringArray(i);
      int j = R.array.Gallery62793_photo_titles;
      String[] arrayOfString2 = ((Resources)localObject1).getStringArray(j);
      int k = R.array.Gallery62793_photo_captions;
      String[] arrayOfString3 = ((Resources)localObject1).getStringArray(k);
      if ((arrayOfString1 != null) && (arrayOfString2 != null) && (arrayOfString3 != null))
      {
        String str1 = "Gallery62793/" + "gallery_483997_306266_62793/";
        String str2 = str1 + arrayOfString1[paramInt];
        // Titles and captions need at least as many entries as photo files, or this index throws.
        String str3 = arrayOfString2[paramInt];
        String str4 = arrayOfString3[paramInt];
        // Booleans are copied at creation, so later changes don't reach this fragment through
        // here.
        boolean bool1 = this.content.visible;
        boolean bool2 = this.content.captionsEnabled;
        localObject2 = PhotoViewerFragment.newInstance(str2, str3, str4, bool1, bool2);
      }
      else
      {
        localObject2 = null;
      }
    }
    else
    {
      localObject2 = null;
    }
    return localObject2;
  }

  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    CharSequence localCharSequence = "instantiateItem: pos " + paramInt + " visible: " + this.content.visible;
    PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)super.instantiateItem(paramViewGroup, paramInt);
    Object localObject = localPhotoViewerFragment;
    if (localObject != null)
    {
      // An older reference for this position is cleared before the new one replaces it.
      WeakReference localWeakReference1 = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
      if (localWeakReference1 != null)
        localWeakReference1.clear();
      Map localMap = this.fragmentRefs;
      Integer localInteger = Integer.valueOf(paramInt);
      WeakReference localWeakReference2 = new WeakReference(localPhotoViewerFragment);
      localMap.put(localInteger, localWeakReference2);
    }
    return localObject;
  }
}
