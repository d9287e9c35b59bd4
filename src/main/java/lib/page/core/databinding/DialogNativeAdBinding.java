/*
 * Declares typed handles to the nine id-bearing views of the dialog_native_ad layout, with factory
 * methods that inflate or bind that layout. Each inflate overload without a component argument
 * forwards to a deprecated one, passing DataBindingUtil.getDefaultComponent(). That overload calls
 * ViewDataBinding.inflateInternal with R.layout.dialog_native_ad. bind goes through
 * ViewDataBinding.bind, which reaches DataBinderMapperImpl. There a root tagged
 * "layout/dialog_native_ad_0" produces a DialogNativeAdBindingImpl, the class that fills these
 * fields.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import lib.page.core.R;

public abstract class DialogNativeAdBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final ImageView loadingField;

  @NonNull
  public final LottieAnimationView lotteAniField;

  @NonNull
  public final RelativeLayout lotteLoadingField;

  @NonNull
  public final ProgressBar progressClose;

  @NonNull
  public final ImageButton progressCloseBtn;

  @NonNull
  public final TextView progressTime;

  @NonNull
  public final TextView textField;

  @NonNull
  public final TextView txtDebugAction;

  /**
   * The nine view arguments arrive in alphabetical order by field name and are stored unchanged.
   * The Impl class decides which slot of its bindings array goes to which argument.
   */
  public DialogNativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adLayout, ImageView loadingField, LottieAnimationView lotteAniField,
      RelativeLayout lotteLoadingField, ProgressBar progressClose, ImageButton progressCloseBtn,
      TextView progressTime, TextView textField, TextView txtDebugAction) {
    // _localFieldCount is the number of observable fields the binding tracks; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.loadingField = loadingField;
    this.lotteAniField = lotteAniField;
    this.lotteLoadingField = lotteLoadingField;
    this.progressClose = progressClose;
    this.progressCloseBtn = progressCloseBtn;
    this.progressTime = progressTime;
    this.textField = textField;
    this.txtDebugAction = txtDebugAction;
  }

  /**
   * Leaves the choice of parent and attachment to the caller. With attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static DialogNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view is returned detached.
   */
  @NonNull
  public static DialogNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload is the one that actually inflates; the non-deprecated ones reach it
    // after filling in the default component.
    return ViewDataBinding.<DialogNativeAdBinding>inflateInternal(inflater, R.layout.dialog_native_ad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes the parent to null and attachToRoot to false.
    return ViewDataBinding.<DialogNativeAdBinding>inflateInternal(inflater, R.layout.dialog_native_ad, null, false, component);
  }

  /**
   * Binds to a view that has already been inflated; the view must be a dialog_native_ad root still
   * carrying its layout tag.
   */
  public static DialogNativeAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNativeAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is safe only because DataBinderMapperImpl maps dialog_native_ad to
    // DialogNativeAdBindingImpl. An untagged or mistagged root throws inside the mapper instead.
    return (DialogNativeAdBinding)bind(component, view, R.layout.dialog_native_ad);
  }
}
