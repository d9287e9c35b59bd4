/*
 * Binds a CoordinatorLayout frame built from four included layouts, each wrapped in its own
 * binding class. bind finds each include root by id in a fixed order, passes it to that class's
 * bind and keeps the result. Two of the includes share the NavigatorMainBinding type but come from
 * distinct ids, so they are independent objects over different views. inflate adds the root to a
 * parent only when asked, then delegates to bind.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import lib.lannovik.R;

public final class LayoutLearningCoordinatorFrameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same binding type as learningNavigator but bound over the view with id cover_navigator;
   * changes made through one do not reach the other.
   */
  @NonNull
  public final NavigatorMainBinding coverNavigator;

  @NonNull
  public final LayoutLearningContentBinding layoutContent;

  @NonNull
  public final NavigatorMainBinding learningNavigator;

  @NonNull
  public final LayoutLearnlevelButtonsBinding learnlevelButtons;

  private LayoutLearningCoordinatorFrameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NavigatorMainBinding coverNavigator, @NonNull LayoutLearningContentBinding layoutContent,
      @NonNull NavigatorMainBinding learningNavigator,
      @NonNull LayoutLearnlevelButtonsBinding learnlevelButtons) {
    this.rootView = rootView;
    this.coverNavigator = coverNavigator;
    this.layoutContent = layoutContent;
    this.learningNavigator = learningNavigator;
    this.learnlevelButtons = learnlevelButtons;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearningCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_learning_coordinator_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningCoordinatorFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cover_navigator;
      View coverNavigator = rootView.findViewById(id);
      if (coverNavigator == null) {
        break missingId;
      }
      // The nested bind runs before later ids are checked, so a view missing inside this include
      // throws from NavigatorMainBinding with that inner id, and this method's own message never
      // appears.
      NavigatorMainBinding binding_coverNavigator = NavigatorMainBinding.bind(coverNavigator);

      id = R.id.layout_content;
      View layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }
      LayoutLearningContentBinding binding_layoutContent = LayoutLearningContentBinding.bind(layoutContent);

      id = R.id.learning_navigator;
      View learningNavigator = rootView.findViewById(id);
      if (learningNavigator == null) {
        break missingId;
      }
      NavigatorMainBinding binding_learningNavigator = NavigatorMainBinding.bind(learningNavigator);

      id = R.id.learnlevel_buttons;
      View learnlevelButtons = rootView.findViewById(id);
      if (learnlevelButtons == null) {
        break missingId;
      }
      LayoutLearnlevelButtonsBinding binding_learnlevelButtons = LayoutLearnlevelButtonsBinding.bind(learnlevelButtons);

      // The cast requires the inflated top view to be a CoordinatorLayout; any other type throws
      // ClassCastException even when all four ids were found.
      return new LayoutLearningCoordinatorFrameBinding((CoordinatorLayout) rootView, binding_coverNavigator,
          binding_layoutContent, binding_learningNavigator, binding_learnlevelButtons);
    }
    // id holds the first include id not found, checked in the order cover_navigator,
    // layout_content, learning_navigator, learnlevel_buttons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
