// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which the registry
// here does not serve. Written from how the generated binding classes of this project call it.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Base of the generated data-binding classes. The layouts carry the tags the data-binding compiler writes into
 * them: "layout/NAME_0" on the root of each data-binding layout and "binding_N" on a view without an id that its
 * binding needs. mapBindings collects those views, and the views whose ids the generated class lists, into the
 * array the generated constructor reads; included data-binding layouts get their own binding in that array.
 * Bindings run on the main thread after requestRebind, or at once through executePendingBindings.
 */
public abstract class ViewDataBinding implements ViewBinding {
    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Root view to the binding made for it (setRootTag); weak both ways so neither is kept alive. */
    private static final WeakHashMap<View, WeakReference<ViewDataBinding>> sRootBindings = new WeakHashMap<>();

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // Binds even when the root is detached; the library's runnable, on API 19 and up,
            // first waits for the root to be attached to a window again.
            executePendingBindings();
        }
    };
    /** Runs the bindings held back while the lifecycle owner was not started. */
    private final LifecycleEventObserver mOnStartObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                executePendingBindings();
            }
        }
    };
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    /**
     * localFieldCount is the number of observable fields the generated class may register; the generated
     * classes here register none (they never call updateRegistration), so no observer slots are made.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of"
                    + " DataBindingComponent: " + bindingComponent.getClass().getName());
        }
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Sets the value of a layout variable; false if the layout has no variable with that BR id. */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /** Called when a registered observable field changes; true if bindings must run again. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the current values into the views. */
    protected abstract void executeBindings();

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** True while some expression is dirty. */
    public abstract boolean hasPendingBindings();

    /**
     * Runs the pending bindings now. A binding included in another one runs through its container, which runs
     * the included binding from its own executeBindings.
     */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            // Unlike in the library, no OnRebindCallback is told of the rebind or can halt it;
            // this stub has no way to add one.
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs an included binding's pending bindings from inside its container's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Schedules the bindings to run on the main thread once, however often it is called before they run. An
     * included binding asks its container. While a lifecycle owner is set and not started, nothing is
     * scheduled; the owner's ON_START runs what is pending.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posted through a main-looper Handler. The library posts a Choreographer frame callback
        // on API 16 and up, so there the bindings run on the next frame.
        mUiThreadHandler.post(mRebindRunnable);
    }

    /** Makes this binding the container of an included binding: its rebinds go through this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** The owner whose start state gates the rebinds of this binding; null for none. */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            // The observer holds this binding strongly, so the owner's lifecycle keeps the binding
            // reachable until the owner is changed. The library's start listener holds the binding
            // through a weak reference.
            lifecycleOwner.getLifecycle().addObserver(mOnStartObserver);
        }
    }

    /** Records this binding as the one made for the root view. */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            // A static weak map replaces the library's view tag under its dataBinding id. Here the
            // view does not keep the binding alive, so getBinding can give null once nothing else
            // holds it.
            sRootBindings.put(view, new WeakReference<>(this));
        }
    }

    /** The binding made for a root view, or null. */
    static ViewDataBinding getBinding(View view) {
        synchronized (sRootBindings) {
            WeakReference<ViewDataBinding> binding = sRootBindings.get(view);
            return binding == null ? null : binding.get();
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of"
                    + " DataBindingComponent: " + bindingComponent.getClass().getName());
        }
        return (DataBindingComponent) bindingComponent;
    }

    /**
     * Collects the views of an inflated layout into an array of numBindings slots, the way the generated
     * constructors read it: slot 0 is the root (tag "layout/NAME_0"), a view tagged "binding_N" goes to slot N,
     * a view whose id viewsWithIds lists goes to that slot. A child of slot P whose tag names a layout that
     * includes lists for P is an included data-binding layout: it is bound by its own mapper and that binding
     * goes to the slot includes gives; its views are left to it. A view already bound to another binding is
     * skipped with its children.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagName = (String) tag;
            if (isRoot && tagName.startsWith(LAYOUT_TAG_PREFIX)) {
                index = trailingNumber(tagName);
            } else if (tagName.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(tagName.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        // An index past the end of the array is ignored here, where the library's write into the
        // array would throw.
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTag = child.getTag();
            // Any child tagged layout is skipped with its whole subtree, even when includes lists
            // no such layout for this slot; the library searches such a child like any other.
            if (childTag instanceof String && ((String) childTag).startsWith(LAYOUT_TAG_PREFIX)) {
                // the root of an included data-binding layout: bound by its own binding, not searched here
                if (index >= 0 && includes != null) {
                    bindIncluded(bindingComponent, child, (String) childTag, bindings, includes, index);
                }
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    private static void bindIncluded(DataBindingComponent bindingComponent, View includedRoot, String tag,
            Object[] bindings, IncludedLayouts includes, int parentIndex) {
        if (parentIndex >= includes.layouts.length || includes.layouts[parentIndex] == null) {
            return;
        }
        String layoutName = layoutName(tag);
        String[] layouts = includes.layouts[parentIndex];
        for (int i = 0; i < layouts.length; i++) {
            int slot = includes.indexes[parentIndex][i];
            if (layouts[i].equals(layoutName) && bindings[slot] == null) {
                bindings[slot] = DataBindingUtil.bind(bindingComponent, includedRoot,
                        includes.layoutIds[parentIndex][i]);
                return;
            }
        }
    }

    /** "layout/continuous_use_popup_0" or "layout-ldrtl/..._0" gives "continuous_use_popup". */
    private static String layoutName(String tag) {
        int start = tag.indexOf('/') + 1;
        int end = tag.lastIndexOf('_');
        return end > start ? tag.substring(start, end) : tag.substring(start);
    }

    private static int trailingNumber(String tag) {
        return parseIndex(tag.substring(tag.lastIndexOf('_') + 1));
    }

    private static int parseIndex(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** For each slot that holds a view group: the data-binding layouts included in it and their slots. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
