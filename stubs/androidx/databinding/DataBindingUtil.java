// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which the registry
// here does not serve. Written from how the generated binding classes of this project use it.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Inflates data-binding layouts and hands their views to the mapper that makes the binding object. */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * The component generated bindings use when the caller gives none. The layouts of this project use no
     * instance binding adapters, so there is no component to give.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        // Always null in this stub, which has no setDefaultComponent; the library returns the
        // component last set there, and null until then.
        return null;
    }

    /**
     * Inflates layoutId and binds it. With a parent and attachToParent the new views are added to the parent and
     * those views are bound: one root, or several when the layout is a merge.
     */
    @Nullable
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        final boolean attached = parent != null && attachToParent;
        final int childrenBefore = attached ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!attached) {
            return bind(bindingComponent, view, layoutId);
        }
        final int added = parent.getChildCount() - childrenBefore;
        if (added == 1) {
            return bind(bindingComponent, parent.getChildAt(childrenBefore), layoutId);
        }
        final View[] roots = new View[added];
        for (int i = 0; i < added; i++) {
            roots[i] = parent.getChildAt(childrenBefore + i);
        }
        @SuppressWarnings("unchecked")
        T binding = (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
        return binding;
    }

    /** The binding the mappers make for an inflated layoutId, or null if no mapper in the build knows it. */
    @SuppressWarnings("unchecked")
    @Nullable
    static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
