/*
 * Binds the layout_setting_study_mode layout by holding only its root LinearLayout. inflate builds
 * the view and optionally adds it to a parent before passing it to bind. bind checks for null and
 * wraps the root, with no lookups of child views.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.lannovik.R;

/**
 * View binding for layout_setting_study_mode, the study-mode row of activity_setting2. No code looks up a view
 * inside it, so only the root is held.
 */
public final class LayoutSettingStudyModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSettingStudyModeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingStudyModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingStudyModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated detached so it gets the parent's layout params, and it is added
    // below only on request.
    View root = inflater.inflate(R.layout.layout_setting_study_mode, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingStudyModeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException.
    return new LayoutSettingStudyModeBinding((LinearLayout) rootView);
  }
}
