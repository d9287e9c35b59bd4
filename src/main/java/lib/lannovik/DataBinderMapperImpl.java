/*
 * Maps this module's Android layout resources to their concrete ViewDataBinding classes, in both
 * directions. Each R.layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local index
 * from 1 to 34, and getDataBinder switches on that index. It then compares the root view's tag
 * string to pick the right binding class, either the default "layout/" variant or the
 * right-to-left "layout-ldrtl/" variant. getLayoutId runs the other way, from a tag string to an
 * R.layout id, through LayoutIds. collectDependencies names two further mappers, and
 * convertBrIdToString turns binding variable ids into names through BrIds. All tables are filled
 * in static initializers, so they are complete before any instance method can read them.
 */
package lib.lannovik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.lannovik.databinding.ActivityDeliveryOthersBindingImpl;
import lib.lannovik.databinding.ActivityDeliveryOthersBindingLdrtlImpl;
import lib.lannovik.databinding.ActivityLearnStatisticsBindingImpl;
import lib.lannovik.databinding.ActivityLearnStatisticsBindingLdrtlImpl;
import lib.lannovik.databinding.ActivityMatchingGameBindingImpl;
import lib.lannovik.databinding.ActivityOverlayLoadingBindingImpl;
import lib.lannovik.databinding.ActivityOverlaySelectBindingImpl;
import lib.lannovik.databinding.ActivityPreviewMatchingGameBindingImpl;
import lib.lannovik.databinding.ActivityReviewBindingImpl;
import lib.lannovik.databinding.ActivityReviewBindingLdrtlImpl;
import lib.lannovik.databinding.ActivityReviewNotifySettingBindingImpl;
import lib.lannovik.databinding.BubbleTodayCountBindingImpl;
import lib.lannovik.databinding.ContinuousUsePopupBindingImpl;
import lib.lannovik.databinding.DialogDeliverySettingBindingImpl;
import lib.lannovik.databinding.DialogLockscreenPermissionBindingImpl;
import lib.lannovik.databinding.DialogMatchGuideBindingImpl;
import lib.lannovik.databinding.DialogReviewGuideBindingImpl;
import lib.lannovik.databinding.DialogSelectListBindingImpl;
import lib.lannovik.databinding.DialogSelectReviewBindingImpl;
import lib.lannovik.databinding.DialogSelectReviewItemBindingImpl;
import lib.lannovik.databinding.DialogUsingTimeSettingBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryFourWordBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryFunBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryFunBindingLdrtlImpl;
import lib.lannovik.databinding.FragmentDeliveryIdiomBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryPatternBindingImpl;
import lib.lannovik.databinding.FragmentDeliverySoundBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryTalkBindingImpl;
import lib.lannovik.databinding.ItemDialogAnimalBindingImpl;
import lib.lannovik.databinding.ItemDialogAnimalBindingLdrtlImpl;
import lib.lannovik.databinding.ItemMatchingGameBindingImpl;
import lib.lannovik.databinding.ItemMatchingHintBindingImpl;
import lib.lannovik.databinding.ItemReviewSettingBindingImpl;
import lib.lannovik.databinding.ItemStatisticsProgressBindingImpl;
import lib.lannovik.databinding.LayoutDialogListItemBindingImpl;
import lib.lannovik.databinding.LayoutReviewItemBindingImpl;
import lib.lannovik.databinding.LayoutUnitDialogListItemBindingImpl;
import lib.lannovik.databinding.PopupReviewItemBindingImpl;
import lib.lannovik.databinding.PopupSlideMainBindingImpl;

/**
 * Stateless apart from its static lookup tables, so any number of instances behave the same. Every
 * method answers only for the layouts and variable ids listed in this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run densely from 1 to 34 and serve only as switch labels in getDataBinder. The
   * value 0 is never used, because SparseIntArray.get returns 0 for a key it does not hold, and 0
   * therefore has to mean "not one of ours". A new layout needs a fresh index here, an entry in
   * the static block below, a case in getDataBinder, and tag entries in LayoutIds.
   */
  private static final int LAYOUT_ACTIVITYDELIVERYOTHERS = 1;

  private static final int LAYOUT_ACTIVITYLEARNSTATISTICS = 2;

  private static final int LAYOUT_ACTIVITYMATCHINGGAME = 3;

  private static final int LAYOUT_ACTIVITYOVERLAYLOADING = 4;

  private static final int LAYOUT_ACTIVITYOVERLAYSELECT = 5;

  private static final int LAYOUT_ACTIVITYPREVIEWMATCHINGGAME = 6;

  private static final int LAYOUT_ACTIVITYREVIEW = 7;

  private static final int LAYOUT_ACTIVITYREVIEWNOTIFYSETTING = 8;

  private static final int LAYOUT_BUBBLETODAYCOUNT = 9;

  private static final int LAYOUT_CONTINUOUSUSEPOPUP = 10;

  private static final int LAYOUT_DIALOGDELIVERYSETTING = 11;

  private static final int LAYOUT_DIALOGLOCKSCREENPERMISSION = 12;

  private static final int LAYOUT_DIALOGMATCHGUIDE = 13;

  private static final int LAYOUT_DIALOGREVIEWGUIDE = 14;

  private static final int LAYOUT_DIALOGSELECTLIST = 15;

  private static final int LAYOUT_DIALOGSELECTREVIEW = 16;

  private static final int LAYOUT_DIALOGSELECTREVIEWITEM = 17;

  private static final int LAYOUT_DIALOGUSINGTIMESETTING = 18;

  private static final int LAYOUT_FRAGMENTDELIVERYFOURWORD = 19;

  private static final int LAYOUT_FRAGMENTDELIVERYFUN = 20;

  private static final int LAYOUT_FRAGMENTDELIVERYIDIOM = 21;

  private static final int LAYOUT_FRAGMENTDELIVERYPATTERN = 22;

  private static final int LAYOUT_FRAGMENTDELIVERYSOUND = 23;

  private static final int LAYOUT_FRAGMENTDELIVERYTALK = 24;

  private static final int LAYOUT_ITEMDIALOGANIMAL = 25;

  private static final int LAYOUT_ITEMMATCHINGGAME = 26;

  private static final int LAYOUT_ITEMMATCHINGHINT = 27;

  private static final int LAYOUT_ITEMREVIEWSETTING = 28;

  private static final int LAYOUT_ITEMSTATISTICSPROGRESS = 29;

  private static final int LAYOUT_LAYOUTDIALOGLISTITEM = 30;

  private static final int LAYOUT_LAYOUTREVIEWITEM = 31;

  private static final int LAYOUT_LAYOUTUNITDIALOGLISTITEM = 32;

  private static final int LAYOUT_POPUPREVIEWITEM = 33;

  private static final int LAYOUT_POPUPSLIDEMAIN = 34;

  /**
   * Keyed by R.layout resource id, with the local index as the value. The capacity of 34 equals
   * the number of entries put in the static block, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each put links one R.layout id to its local index. For example, R.layout.activity_review
    // maps to 7, so a lookup of that id in getDataBinder lands in the LAYOUT_ACTIVITYREVIEW case.
    // A layout with both a default and an RTL variant still has only one resource id, so it needs
    // just one entry here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delivery_others, LAYOUT_ACTIVITYDELIVERYOTHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learn_statistics, LAYOUT_ACTIVITYLEARNSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matching_game, LAYOUT_ACTIVITYMATCHINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_overlay_loading, LAYOUT_ACTIVITYOVERLAYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_overlay_select, LAYOUT_ACTIVITYOVERLAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_matching_game, LAYOUT_ACTIVITYPREVIEWMATCHINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review, LAYOUT_ACTIVITYREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_notify_setting, LAYOUT_ACTIVITYREVIEWNOTIFYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bubble_today_count, LAYOUT_BUBBLETODAYCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.continuous_use_popup, LAYOUT_CONTINUOUSUSEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delivery_setting, LAYOUT_DIALOGDELIVERYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lockscreen_permission, LAYOUT_DIALOGLOCKSCREENPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_match_guide, LAYOUT_DIALOGMATCHGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_review_guide, LAYOUT_DIALOGREVIEWGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_list, LAYOUT_DIALOGSELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_review, LAYOUT_DIALOGSELECTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_review_item, LAYOUT_DIALOGSELECTREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_using_time_setting, LAYOUT_DIALOGUSINGTIMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_four_word, LAYOUT_FRAGMENTDELIVERYFOURWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_fun, LAYOUT_FRAGMENTDELIVERYFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_idiom, LAYOUT_FRAGMENTDELIVERYIDIOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_pattern, LAYOUT_FRAGMENTDELIVERYPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_sound, LAYOUT_FRAGMENTDELIVERYSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_talk, LAYOUT_FRAGMENTDELIVERYTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_animal, LAYOUT_ITEMDIALOGANIMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_matching_game, LAYOUT_ITEMMATCHINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_matching_hint, LAYOUT_ITEMMATCHINGHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review_setting, LAYOUT_ITEMREVIEWSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_statistics_progress, LAYOUT_ITEMSTATISTICSPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_list_item, LAYOUT_LAYOUTDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_review_item, LAYOUT_LAYOUTREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_unit_dialog_list_item, LAYOUT_LAYOUTUNITDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_review_item, LAYOUT_POPUPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_slide_main, LAYOUT_POPUPSLIDEMAIN);
  }

  /**
   * Builds a new list on each call, holding one instance of each mapper this module relies on.
   * These cover layouts and variable ids that this class does not list. The initial capacity of 2
   * matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper for the data binding library's base adapters.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the lib.page.core package. Its layouts are resolved there and not here.
    result.add(new lib.page.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single inflated root view to its binding. The lookup below turns layoutId into a
   * local index, the root view's tag then chooses the variant, and the matching binding class is
   * constructed with component and view. The method returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, which tells the caller this mapper does not handle that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table yields 0 here, not an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of this class's layouts, so control goes straight to the final
    // return null.
    if(localizedLayoutId > 0) {
      // The tag carries the resource directory and name of the variant that was actually inflated,
      // in the form "layout/<name>_0" or "layout-ldrtl/<name>_0". The exact string matters,
      // because the switch compares it with equals.
      final Object tag = view.getTag();
      // Any layout this class knows must arrive with a tag. A missing tag is treated as a hard
      // error rather than a fallback to the default variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case tries the tag strings for its layout's variants and throws
      // IllegalArgumentException if none match. The message includes the received tag, so a tag
      // from the wrong layout or an unexpected resource directory shows up in the error.
      switch(localizedLayoutId) {
        // This layout has two variants. The "layout/" tag builds the default binding class, and
        // the "layout-ldrtl/" tag builds the RTL one.
        case  LAYOUT_ACTIVITYDELIVERYOTHERS: {
          if ("layout/activity_delivery_others_0".equals(tag)) {
            return new ActivityDeliveryOthersBindingImpl(component, view);
          }
          if ("layout-ldrtl/activity_delivery_others_0".equals(tag)) {
            return new ActivityDeliveryOthersBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delivery_others is invalid. Received: " + tag);
        }
        // The RTL tag is checked first here, while other cases check the default first. The order
        // does not change the result, because the two strings can never both equal the same tag.
        case  LAYOUT_ACTIVITYLEARNSTATISTICS: {
          if ("layout-ldrtl/activity_learn_statistics_0".equals(tag)) {
            return new ActivityLearnStatisticsBindingLdrtlImpl(component, view);
          }
          if ("layout/activity_learn_statistics_0".equals(tag)) {
            return new ActivityLearnStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learn_statistics is invalid. Received: " + tag);
        }
        // Only a default variant exists for this layout, so an "layout-ldrtl/" tag would reach the
        // throw below.
        case  LAYOUT_ACTIVITYMATCHINGGAME: {
          if ("layout/activity_matching_game_0".equals(tag)) {
            return new ActivityMatchingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_matching_game is invalid. Received: " + tag);
        }
        // Single-variant cases like this one accept exactly one tag. Adding an RTL resource for
        // this layout would need a new branch here and a new tag in LayoutIds.
        case  LAYOUT_ACTIVITYOVERLAYLOADING: {
          if ("layout/activity_overlay_loading_0".equals(tag)) {
            return new ActivityOverlayLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_overlay_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOVERLAYSELECT: {
          if ("layout/activity_overlay_select_0".equals(tag)) {
            return new ActivityOverlaySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_overlay_select is invalid. Received: " + tag);
        }
        // Comparing the full tag keeps this case apart from activity_matching_game, even though
        // the two names share a suffix.
        case  LAYOUT_ACTIVITYPREVIEWMATCHINGGAME: {
          if ("layout/activity_preview_matching_game_0".equals(tag)) {
            return new ActivityPreviewMatchingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_matching_game is invalid. Received: " + tag);
        }
        // Two variants are possible. With a tag of "layout-ldrtl/activity_review_0", the first
        // check fails, the second matches, and ActivityReviewBindingLdrtlImpl is returned.
        case  LAYOUT_ACTIVITYREVIEW: {
          if ("layout/activity_review_0".equals(tag)) {
            return new ActivityReviewBindingImpl(component, view);
          }
          if ("layout-ldrtl/activity_review_0".equals(tag)) {
            return new ActivityReviewBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEWNOTIFYSETTING: {
          if ("layout/activity_review_notify_setting_0".equals(tag)) {
            return new ActivityReviewNotifySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_notify_setting is invalid. Received: " + tag);
        }
        // The tag must match exactly, including the trailing "_0". Any other suffix falls through
        // to the exception.
        case  LAYOUT_BUBBLETODAYCOUNT: {
          if ("layout/bubble_today_count_0".equals(tag)) {
            return new BubbleTodayCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_today_count is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUOUSUSEPOPUP: {
          if ("layout/continuous_use_popup_0".equals(tag)) {
            return new ContinuousUsePopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for continuous_use_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELIVERYSETTING: {
          if ("layout/dialog_delivery_setting_0".equals(tag)) {
            return new DialogDeliverySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delivery_setting is invalid. Received: " + tag);
        }
        // Like the other single-variant dialogs, the only valid tag uses the default "layout/"
        // directory.
        case  LAYOUT_DIALOGLOCKSCREENPERMISSION: {
          if ("layout/dialog_lockscreen_permission_0".equals(tag)) {
            return new DialogLockscreenPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lockscreen_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMATCHGUIDE: {
          if ("layout/dialog_match_guide_0".equals(tag)) {
            return new DialogMatchGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_match_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEWGUIDE: {
          if ("layout/dialog_review_guide_0".equals(tag)) {
            return new DialogReviewGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_review_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTLIST: {
          if ("layout/dialog_select_list_0".equals(tag)) {
            return new DialogSelectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTREVIEW: {
          if ("layout/dialog_select_review_0".equals(tag)) {
            return new DialogSelectReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_review is invalid. Received: " + tag);
        }
        // Because equals compares the whole tag, "layout/dialog_select_review_0" cannot be
        // mistaken for this layout, even though its name is a prefix of this one.
        case  LAYOUT_DIALOGSELECTREVIEWITEM: {
          if ("layout/dialog_select_review_item_0".equals(tag)) {
            return new DialogSelectReviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_review_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSINGTIMESETTING: {
          if ("layout/dialog_using_time_setting_0".equals(tag)) {
            return new DialogUsingTimeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_using_time_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYFOURWORD: {
          if ("layout/fragment_delivery_four_word_0".equals(tag)) {
            return new FragmentDeliveryFourWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_four_word is invalid. Received: " + tag);
        }
        // This layout has both variants, and the RTL tag is tested first. Its LayoutIds entries
        // follow the same order.
        case  LAYOUT_FRAGMENTDELIVERYFUN: {
          if ("layout-ldrtl/fragment_delivery_fun_0".equals(tag)) {
            return new FragmentDeliveryFunBindingLdrtlImpl(component, view);
          }
          if ("layout/fragment_delivery_fun_0".equals(tag)) {
            return new FragmentDeliveryFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYIDIOM: {
          if ("layout/fragment_delivery_idiom_0".equals(tag)) {
            return new FragmentDeliveryIdiomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_idiom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYPATTERN: {
          if ("layout/fragment_delivery_pattern_0".equals(tag)) {
            return new FragmentDeliveryPatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYSOUND: {
          if ("layout/fragment_delivery_sound_0".equals(tag)) {
            return new FragmentDeliverySoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYTALK: {
          if ("layout/fragment_delivery_talk_0".equals(tag)) {
            return new FragmentDeliveryTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_talk is invalid. Received: " + tag);
        }
        // Two variants are possible. The default tag returns ItemDialogAnimalBindingImpl, and the
        // RTL tag returns ItemDialogAnimalBindingLdrtlImpl.
        case  LAYOUT_ITEMDIALOGANIMAL: {
          if ("layout/item_dialog_animal_0".equals(tag)) {
            return new ItemDialogAnimalBindingImpl(component, view);
          }
          if ("layout-ldrtl/item_dialog_animal_0".equals(tag)) {
            return new ItemDialogAnimalBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_animal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCHINGGAME: {
          if ("layout/item_matching_game_0".equals(tag)) {
            return new ItemMatchingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matching_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCHINGHINT: {
          if ("layout/item_matching_hint_0".equals(tag)) {
            return new ItemMatchingHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matching_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEWSETTING: {
          if ("layout/item_review_setting_0".equals(tag)) {
            return new ItemReviewSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review_setting is invalid. Received: " + tag);
        }
        // Only a default variant exists for this layout.
        case  LAYOUT_ITEMSTATISTICSPROGRESS: {
          if ("layout/item_statistics_progress_0".equals(tag)) {
            return new ItemStatisticsProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_statistics_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGLISTITEM: {
          if ("layout/layout_dialog_list_item_0".equals(tag)) {
            return new LayoutDialogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREVIEWITEM: {
          if ("layout/layout_review_item_0".equals(tag)) {
            return new LayoutReviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_review_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUNITDIALOGLISTITEM: {
          if ("layout/layout_unit_dialog_list_item_0".equals(tag)) {
            return new LayoutUnitDialogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_unit_dialog_list_item is invalid. Received: " + tag);
        }
        // Only a default variant exists for this layout.
        case  LAYOUT_POPUPREVIEWITEM: {
          if ("layout/popup_review_item_0".equals(tag)) {
            return new PopupReviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_review_item is invalid. Received: " + tag);
        }
        // This is the last local index, 34. A layout added after it would take index 35 and need
        // its own case below this one.
        case  LAYOUT_POPUPSLIDEMAIN: {
          if ("layout/popup_slide_main_0".equals(tag)) {
            return new PopupSlideMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_slide_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known layout either
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Turns a root view's tag string into its R.layout id, or 0 when the tag is null or unknown.
   * Both variants of one layout resolve to the same id. For example, "layout/activity_review_0"
   * and "layout-ldrtl/activity_review_0" both give R.layout.activity_review, and getDataBinder
   * then tells them apart by the tag again.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdsByTag.get(tag);
    // The null check must come before unboxing. Unboxing a missing entry directly would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a binding built from several root views, where only the first view's tag is read.
   * A null or empty array returns null. An id that is not in the lookup also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] is the only view whose tag is checked. The other elements are not examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. For any known id with a tagged first view, execution continues
      // past it to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a binding variable id into its name through BrIds. SparseArray.get returns null for an
   * id that is not in the table, and that null is passed straight through.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIds.brIds.get(localId);
    return tmpVal;
  }

  /**
   * Id-to-name table for binding variables. Ids 0 to 3 are dense, and the capacity of 4 matches
   * the four puts.
   */
  public static class BrIds {
    public static final SparseArray<String> brIds = new SparseArray<String>(4);

    static {
      // Id 0 is paired with "_all". The other ids name the variables "holderItem", "item" and
      // "staticdata".
      brIds.put(0, "_all");
      brIds.put(1, "holderItem");
      brIds.put(2, "item");
      brIds.put(3, "staticdata");
    }
  }

  /**
   * Tag-to-resource-id table read by getLayoutId. It holds 39 entries: one default tag for each of
   * the 34 layouts, plus RTL tags for 5 of them (activity_delivery_others,
   * activity_learn_statistics, activity_review, fragment_delivery_fun and item_dialog_animal).
   * With an initial capacity of 39, HashMap uses a table of 64 with a threshold of 48, so filling
   * it never triggers a resize.
   */
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(39);

    static {
      // These local finals reuse the outer constant names, but they hold R.layout resource ids,
      // not the 1 to 34 local indexes. Inside this block they shadow the outer constants, so
      // mixing the two up here would store the wrong kind of id.
      final int LAYOUT_ACTIVITYDELIVERYOTHERS = R.layout.activity_delivery_others;
      layoutIdsByTag.put("layout/activity_delivery_others_0", LAYOUT_ACTIVITYDELIVERYOTHERS);
      // The RTL tag maps to the same resource id as the default tag. The variant is told apart
      // later, only by the tag string inside getDataBinder.
      layoutIdsByTag.put("layout-ldrtl/activity_delivery_others_0", LAYOUT_ACTIVITYDELIVERYOTHERS);
      final int LAYOUT_ACTIVITYLEARNSTATISTICS = R.layout.activity_learn_statistics;
      layoutIdsByTag.put("layout-ldrtl/activity_learn_statistics_0", LAYOUT_ACTIVITYLEARNSTATISTICS);
      layoutIdsByTag.put("layout/activity_learn_statistics_0", LAYOUT_ACTIVITYLEARNSTATISTICS);
      final int LAYOUT_ACTIVITYMATCHINGGAME = R.layout.activity_matching_game;
      layoutIdsByTag.put("layout/activity_matching_game_0", LAYOUT_ACTIVITYMATCHINGGAME);
      final int LAYOUT_ACTIVITYOVERLAYLOADING = R.layout.activity_overlay_loading;
      layoutIdsByTag.put("layout/activity_overlay_loading_0", LAYOUT_ACTIVITYOVERLAYLOADING);
      final int LAYOUT_ACTIVITYOVERLAYSELECT = R.layout.activity_overlay_select;
      layoutIdsByTag.put("layout/activity_overlay_select_0", LAYOUT_ACTIVITYOVERLAYSELECT);
      final int LAYOUT_ACTIVITYPREVIEWMATCHINGGAME = R.layout.activity_preview_matching_game;
      layoutIdsByTag.put("layout/activity_preview_matching_game_0", LAYOUT_ACTIVITYPREVIEWMATCHINGGAME);
      final int LAYOUT_ACTIVITYREVIEW = R.layout.activity_review;
      layoutIdsByTag.put("layout/activity_review_0", LAYOUT_ACTIVITYREVIEW);
      // Both activity_review tags map to one id, so getLayoutId cannot report which variant a tag
      // came from.
      layoutIdsByTag.put("layout-ldrtl/activity_review_0", LAYOUT_ACTIVITYREVIEW);
      final int LAYOUT_ACTIVITYREVIEWNOTIFYSETTING = R.layout.activity_review_notify_setting;
      layoutIdsByTag.put("layout/activity_review_notify_setting_0", LAYOUT_ACTIVITYREVIEWNOTIFYSETTING);
      final int LAYOUT_BUBBLETODAYCOUNT = R.layout.bubble_today_count;
      layoutIdsByTag.put("layout/bubble_today_count_0", LAYOUT_BUBBLETODAYCOUNT);
      final int LAYOUT_CONTINUOUSUSEPOPUP = R.layout.continuous_use_popup;
      layoutIdsByTag.put("layout/continuous_use_popup_0", LAYOUT_CONTINUOUSUSEPOPUP);
      final int LAYOUT_DIALOGDELIVERYSETTING = R.layout.dialog_delivery_setting;
      layoutIdsByTag.put("layout/dialog_delivery_setting_0", LAYOUT_DIALOGDELIVERYSETTING);
      final int LAYOUT_DIALOGLOCKSCREENPERMISSION = R.layout.dialog_lockscreen_permission;
      layoutIdsByTag.put("layout/dialog_lockscreen_permission_0", LAYOUT_DIALOGLOCKSCREENPERMISSION);
      final int LAYOUT_DIALOGMATCHGUIDE = R.layout.dialog_match_guide;
      layoutIdsByTag.put("layout/dialog_match_guide_0", LAYOUT_DIALOGMATCHGUIDE);
      final int LAYOUT_DIALOGREVIEWGUIDE = R.layout.dialog_review_guide;
      layoutIdsByTag.put("layout/dialog_review_guide_0", LAYOUT_DIALOGREVIEWGUIDE);
      final int LAYOUT_DIALOGSELECTLIST = R.layout.dialog_select_list;
      layoutIdsByTag.put("layout/dialog_select_list_0", LAYOUT_DIALOGSELECTLIST);
      final int LAYOUT_DIALOGSELECTREVIEW = R.layout.dialog_select_review;
      layoutIdsByTag.put("layout/dialog_select_review_0", LAYOUT_DIALOGSELECTREVIEW);
      final int LAYOUT_DIALOGSELECTREVIEWITEM = R.layout.dialog_select_review_item;
      layoutIdsByTag.put("layout/dialog_select_review_item_0", LAYOUT_DIALOGSELECTREVIEWITEM);
      final int LAYOUT_DIALOGUSINGTIMESETTING = R.layout.dialog_using_time_setting;
      layoutIdsByTag.put("layout/dialog_using_time_setting_0", LAYOUT_DIALOGUSINGTIMESETTING);
      final int LAYOUT_FRAGMENTDELIVERYFOURWORD = R.layout.fragment_delivery_four_word;
      layoutIdsByTag.put("layout/fragment_delivery_four_word_0", LAYOUT_FRAGMENTDELIVERYFOURWORD);
      final int LAYOUT_FRAGMENTDELIVERYFUN = R.layout.fragment_delivery_fun;
      // The RTL tag is put before the default tag here, matching the check order in getDataBinder.
      // Insertion order has no effect on HashMap lookups.
      layoutIdsByTag.put("layout-ldrtl/fragment_delivery_fun_0", LAYOUT_FRAGMENTDELIVERYFUN);
      layoutIdsByTag.put("layout/fragment_delivery_fun_0", LAYOUT_FRAGMENTDELIVERYFUN);
      final int LAYOUT_FRAGMENTDELIVERYIDIOM = R.layout.fragment_delivery_idiom;
      layoutIdsByTag.put("layout/fragment_delivery_idiom_0", LAYOUT_FRAGMENTDELIVERYIDIOM);
      final int LAYOUT_FRAGMENTDELIVERYPATTERN = R.layout.fragment_delivery_pattern;
      layoutIdsByTag.put("layout/fragment_delivery_pattern_0", LAYOUT_FRAGMENTDELIVERYPATTERN);
      final int LAYOUT_FRAGMENTDELIVERYSOUND = R.layout.fragment_delivery_sound;
      layoutIdsByTag.put("layout/fragment_delivery_sound_0", LAYOUT_FRAGMENTDELIVERYSOUND);
      final int LAYOUT_FRAGMENTDELIVERYTALK = R.layout.fragment_delivery_talk;
      layoutIdsByTag.put("layout/fragment_delivery_talk_0", LAYOUT_FRAGMENTDELIVERYTALK);
      final int LAYOUT_ITEMDIALOGANIMAL = R.layout.item_dialog_animal;
      layoutIdsByTag.put("layout/item_dialog_animal_0", LAYOUT_ITEMDIALOGANIMAL);
      // This is the last of the five RTL tags. Every entry after it is a default-only layout.
      layoutIdsByTag.put("layout-ldrtl/item_dialog_animal_0", LAYOUT_ITEMDIALOGANIMAL);
      final int LAYOUT_ITEMMATCHINGGAME = R.layout.item_matching_game;
      layoutIdsByTag.put("layout/item_matching_game_0", LAYOUT_ITEMMATCHINGGAME);
      final int LAYOUT_ITEMMATCHINGHINT = R.layout.item_matching_hint;
      layoutIdsByTag.put("layout/item_matching_hint_0", LAYOUT_ITEMMATCHINGHINT);
      final int LAYOUT_ITEMREVIEWSETTING = R.layout.item_review_setting;
      layoutIdsByTag.put("layout/item_review_setting_0", LAYOUT_ITEMREVIEWSETTING);
      final int LAYOUT_ITEMSTATISTICSPROGRESS = R.layout.item_statistics_progress;
      layoutIdsByTag.put("layout/item_statistics_progress_0", LAYOUT_ITEMSTATISTICSPROGRESS);
      final int LAYOUT_LAYOUTDIALOGLISTITEM = R.layout.layout_dialog_list_item;
      layoutIdsByTag.put("layout/layout_dialog_list_item_0", LAYOUT_LAYOUTDIALOGLISTITEM);
      final int LAYOUT_LAYOUTREVIEWITEM = R.layout.layout_review_item;
      layoutIdsByTag.put("layout/layout_review_item_0", LAYOUT_LAYOUTREVIEWITEM);
      final int LAYOUT_LAYOUTUNITDIALOGLISTITEM = R.layout.layout_unit_dialog_list_item;
      layoutIdsByTag.put("layout/layout_unit_dialog_list_item_0", LAYOUT_LAYOUTUNITDIALOGLISTITEM);
      final int LAYOUT_POPUPREVIEWITEM = R.layout.popup_review_item;
      layoutIdsByTag.put("layout/popup_review_item_0", LAYOUT_POPUPREVIEWITEM);
      final int LAYOUT_POPUPSLIDEMAIN = R.layout.popup_slide_main;
      // This is the final entry, bringing the count to 39. Adding tags beyond 48 would make the
      // map resize once on first load.
      layoutIdsByTag.put("layout/popup_slide_main_0", LAYOUT_POPUPSLIDEMAIN);
    }
  }
}
