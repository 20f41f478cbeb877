/*
 * Finds the generated data binding class for this module's three fragment layouts. getDataBinder
 * turns a layout resource id into a small internal index through INTERNAL_LAYOUT_ID_LOOKUP, then
 * checks the root view's tag against the expected "layout/<name>_0" string before it builds the
 * binding. getLayoutId goes the other way, from tag to resource id. collectDependencies passes
 * lookups for other modules to the base adapters mapper. Both nested lookup tables are filled
 * once, in static initializers.
 */
package com.talbenex.app.application;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbenex.app.application.databinding.FragmentEndAlbumBindingImpl;
import com.talbenex.app.application.databinding.FragmentPhotoAlbumBindingImpl;
import com.talbenex.app.application.databinding.FragmentVideoAlbumBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTENDALBUM = 1;

  private static final int LAYOUT_FRAGMENTPHOTOALBUM = 2;

  private static final int LAYOUT_FRAGMENTVIDEOALBUM = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_end_album, LAYOUT_FRAGMENTENDALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_album, LAYOUT_FRAGMENTPHOTOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_album, LAYOUT_FRAGMENTVIDEOALBUM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id maps to 0, skips the whole block and returns null, which leaves the
    // view to any other mapper in the chain.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must have its root tag set; a missing tag is treated as a broken view and
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTENDALBUM: {
          // The tag has to match exactly, including the "_0" suffix: a view tagged
          // "layout/fragment_end_album_1" reaches the IllegalArgumentException below.
          if ("layout/fragment_end_album_0".equals(tag)) {
            return new FragmentEndAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_end_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOALBUM: {
          if ("layout/fragment_photo_album_0".equals(tag)) {
            return new FragmentPhotoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOALBUM: {
          if ("layout/fragment_video_album_0".equals(tag)) {
            return new FragmentVideoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_album is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: the switch has no cases, so even a known layout id with a tagged first
   * view ends at return null; an empty or null array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or a tag not in InnerLayoutIdLookup both give 0, the same "not found" value that
    // getDataBinder uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; every other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // One dependency mapper is added, so binding lookups this module cannot resolve can fall
    // through to the base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialised by the JVM on first access, so each table is built only
   * when its getter first needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_end_album_0", R.layout.fragment_end_album);
      sKeys.put("layout/fragment_photo_album_0", R.layout.fragment_photo_album);
      sKeys.put("layout/fragment_video_album_0", R.layout.fragment_video_album);
    }
  }
}
