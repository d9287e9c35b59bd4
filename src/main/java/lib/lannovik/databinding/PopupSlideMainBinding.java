/*
 * Abstract data binding for the popup_slide_main layout. Every static factory ends in
 * ViewDataBinding.inflateInternal or the protected bind with R.layout.popup_slide_main. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(), so both routes build
 * the same concrete binding.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lib.lannovik.R;

/**
 * Data binding for popup_slide_main, the slide-in popup of activity_setting2. No code looks up a view inside it,
 * so it holds only its root. The mapper (lib.lannovik.DataBinderMapperImpl) makes the PopupSlideMainBindingImpl.
 */
public abstract class PopupSlideMainBinding extends ViewDataBinding {

  protected PopupSlideMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupSlideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupSlideMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupSlideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupSlideMainBinding>inflateInternal(inflater, R.layout.popup_slide_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupSlideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root view is inflated detached and gets no layout
    // params from a parent; the caller adds it where it is needed.
    return ViewDataBinding.<PopupSlideMainBinding>inflateInternal(inflater, R.layout.popup_slide_main, null, false, component);
  }

  public static PopupSlideMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupSlideMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen for this layout id, and the cast assumes the
    // view was inflated from popup_slide_main.
    return (PopupSlideMainBinding)bind(component, view, R.layout.popup_slide_main);
  }
}
