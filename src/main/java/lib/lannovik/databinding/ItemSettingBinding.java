/*
 * Binds one setting row of the item_setting layout, holding its toggle, icon, title, summary and
 * two divider views. inflate builds the row and optionally adds it to a parent, then hands it to
 * bind. bind looks up each child by id and builds the holder only when every one of them is found.
 * Otherwise it fails with the resource name of the first missing id.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.lannovik.R;

/**
 * View binding for item_setting, the row included once per setting in activity_setting2. The toggle and the
 * group underline start hidden; the sections show them where a row needs them.
 */
public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkItemSettingToggle;

  @NonNull
  public final ImageView imageItemSettingIcon;

  @NonNull
  public final TextView textItemSettingSummary;

  @NonNull
  public final TextView textItemSettingTitle;

  @NonNull
  public final View underline;

  @NonNull
  public final View underlineGroup;

  private ItemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkItemSettingToggle, @NonNull ImageView imageItemSettingIcon,
      @NonNull TextView textItemSettingSummary, @NonNull TextView textItemSettingTitle,
      @NonNull View underline, @NonNull View underlineGroup) {
    this.rootView = rootView;
    this.checkItemSettingToggle = checkItemSettingToggle;
    this.imageItemSettingIcon = imageItemSettingIcon;
    this.textItemSettingSummary = textItemSettingSummary;
    this.textItemSettingTitle = textItemSettingTitle;
    this.underline = underline;
    this.underlineGroup = underlineGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so it keeps the parent's layout params; the add happens below,
    // and only when requested.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id. Any failed lookup breaks out of the block, so the code
    // after it knows exactly which view was missing.
    missingId: {
      id = R.id.check_item_setting_toggle;
      CheckBox checkItemSettingToggle = rootView.findViewById(id);
      if (checkItemSettingToggle == null) {
        break missingId;
      }

      id = R.id.image_item_setting_icon;
      ImageView imageItemSettingIcon = rootView.findViewById(id);
      if (imageItemSettingIcon == null) {
        break missingId;
      }

      id = R.id.text_item_setting_summary;
      TextView textItemSettingSummary = rootView.findViewById(id);
      if (textItemSettingSummary == null) {
        break missingId;
      }

      id = R.id.text_item_setting_title;
      TextView textItemSettingTitle = rootView.findViewById(id);
      if (textItemSettingTitle == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.underline_group;
      View underlineGroup = rootView.findViewById(id);
      if (underlineGroup == null) {
        break missingId;
      }

      // Reached only when all six children were found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemSettingBinding((LinearLayout) rootView, checkItemSettingToggle,
          imageItemSettingIcon, textItemSettingSummary, textItemSettingTitle, underline,
          underlineGroup);
    }
    // id still holds the failed lookup's id, so the message names that view, for example the
    // underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
