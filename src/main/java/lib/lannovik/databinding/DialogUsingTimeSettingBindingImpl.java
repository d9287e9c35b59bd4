/*
 * Binds a dialog layout whose only data-bound content is an included popup layout, held in
 * fieldOverlay. The constructor maps eleven view slots and hands them to the base binding. After
 * that, every invalidation, lifecycle owner, pending check and execution is forwarded to that
 * included binding. One long of dirty bits is kept under this object's lock: a change reported by
 * the included binding sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings clears them
 * before running the included work. setVariable stores nothing, so the views listed in
 * sViewsWithIds only receive references.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.j64;

public class DialogUsingTimeSettingBindingImpl extends DialogUsingTimeSettingBinding {

    /**
     * Describes includes for an eleven-slot bindings array: slot 1, the FrameLayout, hosts the
     * continuous_use_popup include, whose binding is placed in slot 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"continuous_use_popup"},
            new int[] {2},
            new int[] {lib.lannovik.R.layout.continuous_use_popup});
        // Gives each id-bearing view its slot, 3 through 10; slots 0 to 2 are the root, the frame
        // and the include described above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.layout_title, 3);
        sViewsWithIds.put(lib.lannovik.R.id.text_title, 4);
        sViewsWithIds.put(lib.lannovik.R.id.layout_setting, 5);
        sViewsWithIds.put(lib.lannovik.R.id.layout_time_mother, 6);
        sViewsWithIds.put(lib.lannovik.R.id.text_title_permission, 7);
        sViewsWithIds.put(lib.lannovik.R.id.text_time_permission, 8);
        sViewsWithIds.put(lib.lannovik.R.id.check_permission, 9);
        sViewsWithIds.put(lib.lannovik.R.id.button_done, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public DialogUsingTimeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root once and returns an eleven-entry array laid out by
        // sIncludes and sViewsWithIds; the private constructor reads it by those fixed indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogUsingTimeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields; local field 0 is the included binding,
        // which onFieldChange matches.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (lib.lannovik.databinding.ContinuousUsePopupBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Links the included binding to this one so its rebind requests travel through this
        // binding.
        setContainedBinding(this.fieldOverlay);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this view for mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value, and any 0x1 bit, with bit
                // 0x2 alone; the included binding is invalidated separately below.
                mDirtyFlags = 0x2L;
        }
        fieldOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included binding counts as pending here, so callers get one
        // answer for the whole dialog.
        if (fieldOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same owner as this one.
        fieldOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the popup binding, is observed; any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldOverlay((lib.lannovik.databinding.ContinuousUsePopupBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldOverlay(lib.lannovik.databinding.ContinuousUsePopupBinding FieldOverlay, int fieldId) {
        // Only this one field id marks bit 0x1 and returns true; other changes from the include
        // return false.
        if (fieldId == j64.a) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work runs, so a change arriving during it sets a fresh
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        // With no expressions of its own, executing means running the included binding's pending
        // bindings.
        androidx.databinding.ViewDataBinding.executeBindingsOn(fieldOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fieldOverlay
        flag 1 (0x2L): null
    flag mapping end*/
}
