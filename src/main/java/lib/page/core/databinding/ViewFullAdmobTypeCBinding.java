/*
 * Declares typed handles to the ten id-bearing views of the view_full_admob_type_c layout,
 * including the Google Mobile Ads NativeAdView and MediaView. The inflate and bind factory methods
 * fill in DataBindingUtil.getDefaultComponent() when no component is given, then call the
 * deprecated overloads. Those overloads pass R.layout.view_full_admob_type_c to
 * ViewDataBinding.inflateInternal or to ViewDataBinding.bind. The bind path runs through
 * DataBinderMapperImpl, where the tag "layout/view_full_admob_type_c_0" selects
 * ViewFullAdmobTypeCBindingImpl as the class that supplies these fields.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import lib.page.core.R;

public abstract class ViewFullAdmobTypeCBinding extends ViewDataBinding {
  @NonNull
  public final Button adClose;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button cta;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoField;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  /**
   * The ten view arguments come in alphabetical order by field name and are assigned as given.
   * Which inflated view lands in which argument is decided by the Impl class.
   */
  public ViewFullAdmobTypeCBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button adClose, RelativeLayout background, TextView body, Button cta, ImageView icon,
      LinearLayout infoField, MediaView mediaView, NativeAdView nativeAdView, TextView primary,
      TextView secondary) {
    // The parent stores the component and root and sets up tracking for _localFieldCount
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adClose = adClose;
    this.background = background;
    this.body = body;
    this.cta = cta;
    this.icon = icon;
    this.infoField = infoField;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * root only provides layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and returns the detached root.
   */
  @NonNull
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation for this layout ends here, whichever non-deprecated overload was called.
    return ViewDataBinding.<ViewFullAdmobTypeCBinding>inflateInternal(inflater, R.layout.view_full_admob_type_c, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is fixed to null and attachToRoot to false.
    return ViewDataBinding.<ViewFullAdmobTypeCBinding>inflateInternal(inflater, R.layout.view_full_admob_type_c, null, false, component);
  }

  /**
   * The view must be a view_full_admob_type_c root that still carries its layout tag, or the
   * mapper throws.
   */
  public static ViewFullAdmobTypeCBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFullAdmobTypeCBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds only ViewFullAdmobTypeCBindingImpl for this layout
    // id.
    return (ViewFullAdmobTypeCBinding)bind(component, view, R.layout.view_full_admob_type_c);
  }
}
