/*
 * Binds the button_report layout, whose root view is itself the button. inflate builds the view,
 * adds it to the parent only when asked, and then passes it to bind. bind wraps the root in this
 * holder.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.lannovik.R;

/**
 * View binding for button_report, a card's "report an error" button. The button is the root and
 * has no children, so only the root is held.
 */
public final class ButtonReportBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ButtonReportBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so it takes the parent's layout params while the
    // parent is still optional; the add is done separately below.
    View root = inflater.inflate(R.layout.button_report, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonReportBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root view of any other type throws ClassCastException.
    return new ButtonReportBinding((Button) rootView);
  }
}
