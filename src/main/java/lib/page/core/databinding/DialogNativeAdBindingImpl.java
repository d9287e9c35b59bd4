/*
 * Concrete binding for dialog_native_ad; the layout contains no binding expressions. mapBindings
 * walks the inflated tree once and places each view in a slot of an Object array, using
 * sViewsWithIds as the id-to-slot table. The private constructor then hands those slots to the
 * abstract parent's fields. The dirty-flag methods follow the ViewDataBinding protocol.
 * invalidateAll marks the binding dirty and requests a rebind, and executeBindings only clears the
 * flag because there is nothing to evaluate.
 */
package lib.page.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.page.core.R;

public class DialogNativeAdBindingImpl extends DialogNativeAdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers run from 1 to 9; slot 0 is taken by the root view. They must match the indices
    // cast in the private constructor: for example, R.id.ad_layout goes to slot 5, and bindings[5]
    // becomes adLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.loading_field, 1);
    sViewsWithIds.put(R.id.lotte_loading_field, 2);
    sViewsWithIds.put(R.id.lotte_ani_field, 3);
    sViewsWithIds.put(R.id.text_field, 4);
    sViewsWithIds.put(R.id.ad_layout, 5);
    sViewsWithIds.put(R.id.progress_close, 6);
    sViewsWithIds.put(R.id.progress_time, 7);
    sViewsWithIds.put(R.id.progress_close_btn, 8);
    sViewsWithIds.put(R.id.txt_debug_action, 9);
  }
  /**
   * Starts with all bits set, so hasPendingBindings reports true even before invalidateAll runs
   * for the first time.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public DialogNativeAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 10 covers the root plus the nine views registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private DialogNativeAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        );
    // The root itself is slot 0 and keeps its own field, since the parent class exposes no field
    // for it.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the "layout/dialog_native_ad_0" tag that the mapper checked, after it has served its
    // purpose.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root so the binding can be looked up from the view later.
    setRootTag(root);
    // Sets the dirty flag and schedules a first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, because the layout has no variables or expressions that would need
        // further bits.
        mDirtyFlags = 0x1L;
    }
    // Called outside the synchronized block, so scheduling the rebind never holds this object's
    // lock.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the initial -1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass; no views are updated here.
      mDirtyFlags = 0;
    }
  }
}
