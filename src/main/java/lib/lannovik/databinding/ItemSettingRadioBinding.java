/*
 * Binds one setting row of the item_setting_radio layout, holding its radio button, icon, title,
 * summary and two divider views. inflate builds the row and optionally adds it to a parent, then
 * passes it to bind. bind looks up each child by id and returns a holder only when all are
 * present. Otherwise it throws with the resource name of the first missing view.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.lannovik.R;

/**
 * View binding for item_setting_radio, the setting row with a radio button (web or system TTS).
 */
public final class ItemSettingRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageItemSettingIcon;

  @NonNull
  public final RadioButton radioItemSetting;

  @NonNull
  public final TextView textItemSettingSummary;

  @NonNull
  public final TextView textItemSettingTitle;

  @NonNull
  public final View underline;

  @NonNull
  public final View underlineGroup;

  private ItemSettingRadioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageItemSettingIcon, @NonNull RadioButton radioItemSetting,
      @NonNull TextView textItemSettingSummary, @NonNull TextView textItemSettingTitle,
      @NonNull View underline, @NonNull View underlineGroup) {
    this.rootView = rootView;
    this.imageItemSettingIcon = imageItemSettingIcon;
    this.radioItemSetting = radioItemSetting;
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
  public static ItemSettingRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so it takes the parent's layout params, and it is added below
    // only on request.
    View root = inflater.inflate(R.layout.item_setting_radio, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingRadioBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of the block keeps the id of
    // the view that was not found.
    missingId: {
      id = R.id.image_item_setting_icon;
      ImageView imageItemSettingIcon = rootView.findViewById(id);
      if (imageItemSettingIcon == null) {
        break missingId;
      }

      id = R.id.radio_item_setting;
      RadioButton radioItemSetting = rootView.findViewById(id);
      if (radioItemSetting == null) {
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

      // Reached only when every child was found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemSettingRadioBinding((LinearLayout) rootView, imageItemSettingIcon,
          radioItemSetting, textItemSettingSummary, textItemSettingTitle, underline,
          underlineGroup);
    }
    // The message names the view that failed, taken from the id recorded just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
