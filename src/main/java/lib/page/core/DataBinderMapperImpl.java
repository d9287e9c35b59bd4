/*
 * Resolves layout resource ids and root-view tags to concrete data-binding classes for the seven
 * layouts of this module. A static table turns each layout resource id into a small case number.
 * getDataBinder then checks that the root view carries the tag "layout/<name>_0" before building
 * the matching *BindingImpl. getLayoutId does the reverse lookup from tag to resource id, and
 * convertBrIdToString maps binding variable ids to names. collectDependencies hands back the base
 * adapters mapper so that its layouts are resolved as well.
 */
package lib.page.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.page.core.databinding.ActivityExtraPermissionBindingImpl;
import lib.page.core.databinding.ActivityOverlayContentsBindingImpl;
import lib.page.core.databinding.DialogDefaultPermissionBindingImpl;
import lib.page.core.databinding.DialogNativeAdBindingImpl;
import lib.page.core.databinding.ViewFullAdmobTypeABindingImpl;
import lib.page.core.databinding.ViewFullAdmobTypeBBindingImpl;
import lib.page.core.databinding.ViewFullAdmobTypeCBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 must
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYEXTRAPERMISSION = 1;

  private static final int LAYOUT_ACTIVITYOVERLAYCONTENTS = 2;

  private static final int LAYOUT_DIALOGDEFAULTPERMISSION = 3;

  private static final int LAYOUT_DIALOGNATIVEAD = 4;

  private static final int LAYOUT_VIEWFULLADMOBTYPEA = 5;

  private static final int LAYOUT_VIEWFULLADMOBTYPEB = 6;

  private static final int LAYOUT_VIEWFULLADMOBTYPEC = 7;

  /**
   * Maps a layout resource id to a case number; filled once in the static block and only read
   * afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_extra_permission, LAYOUT_ACTIVITYEXTRAPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_overlay_contents, LAYOUT_ACTIVITYOVERLAYCONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_default_permission, LAYOUT_DIALOGDEFAULTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_native_ad, LAYOUT_DIALOGNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_full_admob_type_a, LAYOUT_VIEWFULLADMOBTYPEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_full_admob_type_b, LAYOUT_VIEWFULLADMOBTYPEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_full_admob_type_c, LAYOUT_VIEWFULLADMOBTYPEC);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layoutId reads back as 0, skips the whole switch and ends in the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is rejected outright instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXTRAPERMISSION: {
          // Only the "_0" variant of each tag is accepted. Any other tag on a known layout throws
          // IllegalArgumentException naming the layout and the tag it received.
          if("layout/activity_extra_permission_0".equals(tag)) {
            return new ActivityExtraPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_extra_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOVERLAYCONTENTS: {
          if("layout/activity_overlay_contents_0".equals(tag)) {
            return new ActivityOverlayContentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_overlay_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEFAULTPERMISSION: {
          if("layout/dialog_default_permission_0".equals(tag)) {
            return new DialogDefaultPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_default_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNATIVEAD: {
          if("layout/dialog_native_ad_0".equals(tag)) {
            return new DialogNativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLADMOBTYPEA: {
          if("layout/view_full_admob_type_a_0".equals(tag)) {
            return new ViewFullAdmobTypeABindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_full_admob_type_a is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLADMOBTYPEB: {
          if("layout/view_full_admob_type_b_0".equals(tag)) {
            return new ViewFullAdmobTypeBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_full_admob_type_b is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLADMOBTYPEC: {
          if("layout/view_full_admob_type_c_0".equals(tag)) {
            return new ViewFullAdmobTypeCBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_full_admob_type_c is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids not in the table, which lets the caller try other mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for known layouts. Every path that does not
      // throw returns null, so no binding is built from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value used for a tag that is not found.
    if (tag == null) {
      return 0;
    }
    // Unboxes only when the lookup succeeds, because unboxing a missing (null) entry would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all". SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Exactly one dependency is listed: the base adapters mapper from the data-binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable names indexed by id; it holds only the "_all" entry.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder. Each tag string here must match the literal
   * compared there, or getLayoutId and getDataBinder stop agreeing.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_extra_permission_0", lib.page.core.R.layout.activity_extra_permission);
      sKeys.put("layout/activity_overlay_contents_0", lib.page.core.R.layout.activity_overlay_contents);
      sKeys.put("layout/dialog_default_permission_0", lib.page.core.R.layout.dialog_default_permission);
      sKeys.put("layout/dialog_native_ad_0", lib.page.core.R.layout.dialog_native_ad);
      sKeys.put("layout/view_full_admob_type_a_0", lib.page.core.R.layout.view_full_admob_type_a);
      sKeys.put("layout/view_full_admob_type_b_0", lib.page.core.R.layout.view_full_admob_type_b);
      sKeys.put("layout/view_full_admob_type_c_0", lib.page.core.R.layout.view_full_admob_type_c);
    }
  }
}
