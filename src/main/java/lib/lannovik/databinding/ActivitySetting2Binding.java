/*
 * Holds typed references to the child views of the activity_setting2 layout, so code using that
 * screen reaches them through fields instead of repeated lookups. Both inflate overloads build the
 * view tree from R.layout.activity_setting2 and pass its root to bind. bind looks up each required
 * child by ID in a fixed order, wraps some children in their own binding classes, and passes every
 * result to the private constructor. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that ID, so an instance exists only when every lookup succeeded. The
 * fields are final and are set once, during construction.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.page.core.databinding.ContainerBannerBinding;
import lib.lannovik.R;

/**
 * Implements ViewBinding, so other code can reach the root generically through getRoot. The
 * constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class ActivitySetting2Binding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it receives to RelativeLayout before passing it to
   * the constructor, and getRoot returns this same instance on every call.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the view found under R.id.ad_layout in a ContainerBannerBinding, a class from another
   * package's databinding code. Its inner children are reached through that object, not through
   * fields of this class.
   */
  @NonNull
  public final ContainerBannerBinding adLayout;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final Button btnLockscreen;

  /**
   * A LinearLayout that is separate from btnLockscreen. bind looks the two up independently, so
   * the layout must give them distinct IDs.
   */
  @NonNull
  public final LinearLayout btnLockscreenContainer;

  @NonNull
  public final Button buttonClose;

  /**
   * Header TextViews are looked up with their concrete type. If one becomes a different widget in
   * the layout, bind throws ClassCastException at its lookup instead of taking the missing-ID
   * path.
   */
  @NonNull
  public final TextView headerAppInfo;

  @NonNull
  public final TextView headerDelivery;

  @NonNull
  public final TextView headerGeneral;

  @NonNull
  public final TextView headerNoti;

  @NonNull
  public final TextView headerOthers;

  @NonNull
  public final TextView headerPronunciation;

  @NonNull
  public final TextView headerSelectMode;

  @NonNull
  public final TextView headerSupport;

  /**
   * Each ItemSettingBinding field wraps a different child view, one per ID, so rows that share a
   * type still have separate binding instances. Changing a row's type in the layout means changing
   * its field type, its constructor parameter and its step in bind together.
   */
  @NonNull
  public final ItemSettingBinding itemAppInfo;

  @NonNull
  public final ItemSettingBinding itemAutoTts;

  @NonNull
  public final ItemSettingBinding itemButtonSwap;

  @NonNull
  public final ItemSettingBinding itemCautionBattery;

  @NonNull
  public final ItemSettingBinding itemChoiceVoice;

  @NonNull
  public final ItemSettingBinding itemDeleteHistory;

  @NonNull
  public final ItemSettingBinding itemFavorite;

  @NonNull
  public final ItemSettingBinding itemFeedback;

  @NonNull
  public final ItemSettingBinding itemFontPhrase;

  @NonNull
  public final ItemSettingBinding itemFontVocb;

  @NonNull
  public final ItemSettingBinding itemFurigana;

  @NonNull
  public final ItemSettingBinding itemGoPlaystore;

  @NonNull
  public final ItemSettingBinding itemGoogleBackup;

  @NonNull
  public final ItemSettingBinding itemGoogleSync;

  @NonNull
  public final ItemSettingBinding itemInstallTts;

  @NonNull
  public final ItemSettingBinding itemLearnedStatistics;

  @NonNull
  public final ItemSettingBinding itemNotiColor;

  @NonNull
  public final ItemSettingBinding itemOffApp;

  @NonNull
  public final ItemSettingBinding itemOffForAlarm;

  @NonNull
  public final ItemSettingBinding itemOkButtonNext;

  @NonNull
  public final ItemSettingBinding itemOtherLanguages;

  @NonNull
  public final ItemSettingBinding itemOverlaySetting;

  @NonNull
  public final ItemSettingBinding itemPincodeSetting;

  @NonNull
  public final ItemSettingBinding itemReviewNotiSetting;

  @NonNull
  public final ItemSettingBinding itemReviewReceiveSetting;

  @NonNull
  public final ItemSettingBinding itemReviewSetting;

  /**
   * Unlike most neighboring item fields, this one is bound as LayoutSettingStudyModeBinding, so it
   * does not offer the ItemSettingBinding members.
   */
  @NonNull
  public final LayoutSettingStudyModeBinding itemSelectMode;

  @NonNull
  public final ItemSettingBinding itemShare;

  /**
   * Bound as ItemSettingShortcutBinding rather than ItemSettingBinding, so callers use that
   * class's members for this row.
   */
  @NonNull
  public final ItemSettingShortcutBinding itemShortcut;

  @NonNull
  public final ItemSettingBinding itemSortWords;

  @NonNull
  public final ItemSettingBinding itemStressMarkNSyllable;

  @NonNull
  public final ItemSettingBinding itemTheme;

  @NonNull
  public final ItemSettingBinding itemTtsSetting;

  /**
   * This field and itemTtsWeb both use ItemSettingRadioBinding. They are two independent bindings,
   * and nothing in this class links their states.
   */
  @NonNull
  public final ItemSettingRadioBinding itemTtsSystem;

  @NonNull
  public final ItemSettingRadioBinding itemTtsWeb;

  @NonNull
  public final ItemSettingBinding itemTutorial;

  @NonNull
  public final ItemSettingBinding itemUseMarks;

  @NonNull
  public final ItemSettingBinding itemWordSign;

  @NonNull
  public final ItemSettingBinding itemWrongAnswers;

  @NonNull
  public final TextView openAdStatus;

  /**
   * Declared as FrameLayout, so the view under R.id.popup_dim must be a FrameLayout or a subclass
   * of it for bind to succeed.
   */
  @NonNull
  public final FrameLayout popupDim;

  /**
   * Like adLayout, this is a nested binding object wrapping one child view, not the view itself.
   */
  @NonNull
  public final PopupSlideMainBinding popupSlideMain;

  @NonNull
  public final LinearLayout reviewLayout;

  /**
   * Found under R.id.scroll like every other child, not used as the root; the root is always the
   * RelativeLayout in rootView.
   */
  @NonNull
  public final ScrollView scroll;

  private ActivitySetting2Binding(@NonNull RelativeLayout rootView,
      @NonNull ContainerBannerBinding adLayout, @NonNull LinearLayout bg,
      @NonNull Button btnLockscreen, @NonNull LinearLayout btnLockscreenContainer,
      @NonNull Button buttonClose, @NonNull TextView headerAppInfo,
      @NonNull TextView headerDelivery, @NonNull TextView headerGeneral,
      @NonNull TextView headerNoti, @NonNull TextView headerOthers,
      @NonNull TextView headerPronunciation, @NonNull TextView headerSelectMode,
      @NonNull TextView headerSupport, @NonNull ItemSettingBinding itemAppInfo,
      @NonNull ItemSettingBinding itemAutoTts, @NonNull ItemSettingBinding itemButtonSwap,
      @NonNull ItemSettingBinding itemCautionBattery, @NonNull ItemSettingBinding itemChoiceVoice,
      @NonNull ItemSettingBinding itemDeleteHistory, @NonNull ItemSettingBinding itemFavorite,
      @NonNull ItemSettingBinding itemFeedback, @NonNull ItemSettingBinding itemFontPhrase,
      @NonNull ItemSettingBinding itemFontVocb, @NonNull ItemSettingBinding itemFurigana,
      @NonNull ItemSettingBinding itemGoPlaystore, @NonNull ItemSettingBinding itemGoogleBackup,
      @NonNull ItemSettingBinding itemGoogleSync, @NonNull ItemSettingBinding itemInstallTts,
      @NonNull ItemSettingBinding itemLearnedStatistics, @NonNull ItemSettingBinding itemNotiColor,
      @NonNull ItemSettingBinding itemOffApp, @NonNull ItemSettingBinding itemOffForAlarm,
      @NonNull ItemSettingBinding itemOkButtonNext, @NonNull ItemSettingBinding itemOtherLanguages,
      @NonNull ItemSettingBinding itemOverlaySetting, @NonNull ItemSettingBinding itemPincodeSetting,
      @NonNull ItemSettingBinding itemReviewNotiSetting,
      @NonNull ItemSettingBinding itemReviewReceiveSetting,
      @NonNull ItemSettingBinding itemReviewSetting,
      @NonNull LayoutSettingStudyModeBinding itemSelectMode, @NonNull ItemSettingBinding itemShare,
      @NonNull ItemSettingShortcutBinding itemShortcut, @NonNull ItemSettingBinding itemSortWords,
      @NonNull ItemSettingBinding itemStressMarkNSyllable, @NonNull ItemSettingBinding itemTheme,
      @NonNull ItemSettingBinding itemTtsSetting, @NonNull ItemSettingRadioBinding itemTtsSystem,
      @NonNull ItemSettingRadioBinding itemTtsWeb, @NonNull ItemSettingBinding itemTutorial,
      @NonNull ItemSettingBinding itemUseMarks, @NonNull ItemSettingBinding itemWordSign,
      @NonNull ItemSettingBinding itemWrongAnswers, @NonNull TextView openAdStatus,
      @NonNull FrameLayout popupDim, @NonNull PopupSlideMainBinding popupSlideMain,
      @NonNull LinearLayout reviewLayout, @NonNull ScrollView scroll) {
    // Plain one-to-one assignments with no checks, because bind has already rejected every null
    // before calling this.
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bg = bg;
    this.btnLockscreen = btnLockscreen;
    this.btnLockscreenContainer = btnLockscreenContainer;
    this.buttonClose = buttonClose;
    this.headerAppInfo = headerAppInfo;
    this.headerDelivery = headerDelivery;
    this.headerGeneral = headerGeneral;
    this.headerNoti = headerNoti;
    this.headerOthers = headerOthers;
    this.headerPronunciation = headerPronunciation;
    this.headerSelectMode = headerSelectMode;
    this.headerSupport = headerSupport;
    this.itemAppInfo = itemAppInfo;
    this.itemAutoTts = itemAutoTts;
    this.itemButtonSwap = itemButtonSwap;
    this.itemCautionBattery = itemCautionBattery;
    this.itemChoiceVoice = itemChoiceVoice;
    this.itemDeleteHistory = itemDeleteHistory;
    this.itemFavorite = itemFavorite;
    this.itemFeedback = itemFeedback;
    this.itemFontPhrase = itemFontPhrase;
    this.itemFontVocb = itemFontVocb;
    this.itemFurigana = itemFurigana;
    this.itemGoPlaystore = itemGoPlaystore;
    this.itemGoogleBackup = itemGoogleBackup;
    this.itemGoogleSync = itemGoogleSync;
    this.itemInstallTts = itemInstallTts;
    this.itemLearnedStatistics = itemLearnedStatistics;
    this.itemNotiColor = itemNotiColor;
    this.itemOffApp = itemOffApp;
    this.itemOffForAlarm = itemOffForAlarm;
    this.itemOkButtonNext = itemOkButtonNext;
    this.itemOtherLanguages = itemOtherLanguages;
    this.itemOverlaySetting = itemOverlaySetting;
    this.itemPincodeSetting = itemPincodeSetting;
    this.itemReviewNotiSetting = itemReviewNotiSetting;
    this.itemReviewReceiveSetting = itemReviewReceiveSetting;
    this.itemReviewSetting = itemReviewSetting;
    this.itemSelectMode = itemSelectMode;
    this.itemShare = itemShare;
    this.itemShortcut = itemShortcut;
    this.itemSortWords = itemSortWords;
    this.itemStressMarkNSyllable = itemStressMarkNSyllable;
    this.itemTheme = itemTheme;
    this.itemTtsSetting = itemTtsSetting;
    this.itemTtsSystem = itemTtsSystem;
    this.itemTtsWeb = itemTtsWeb;
    this.itemTutorial = itemTutorial;
    this.itemUseMarks = itemUseMarks;
    this.itemWordSign = itemWordSign;
    this.itemWrongAnswers = itemWrongAnswers;
    this.openAdStatus = openAdStatus;
    this.popupDim = popupDim;
    this.popupSlideMain = popupSlideMain;
    this.reviewLayout = reviewLayout;
    this.scroll = scroll;
  }

  /**
   * Satisfies ViewBinding with a covariant RelativeLayout return type, so callers can use
   * RelativeLayout members without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a tree with no parent. It passes null and false, so the root gets no layout
   * params from a parent and is not attached anywhere; the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, whatever the caller asked. LayoutInflater returns the parent
    // instead of the new view when it attaches, and bind needs the layout's own root. Passing
    // parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_setting2, parent, false);
    // When attaching is requested, parent must be non-null, because addView is called on it
    // directly. With attachToParent false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run when attaching was requested. So if bind then throws for a missing
    // ID, the inflated view stays added to parent.
    return bind(root);
  }

  /**
   * Can also be used on a tree inflated elsewhere, as long as its root is a RelativeLayout and
   * every required ID is found under it.
   */
  @NonNull
  public static ActivitySetting2Binding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it holds the ID that
    // failed. It is read only on that failure path.
    int id;
    // Labeled block used as a single exit for every failure. Each null check breaks out to the
    // error code after the block, and only a pass in which every lookup succeeds reaches the
    // return inside it.
    missingId: {
      id = R.id.ad_layout;
      // findViewById searches rootView and its descendants and returns the first match. If the
      // layout repeats an ID, the field binds to whichever match that search finds first.
      View adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. If it throws, that exception
      // leaves this method uncaught, and later IDs are never checked.
      ContainerBannerBinding binding_adLayout = ContainerBannerBinding.bind(adLayout);

      id = R.id.bg;
      // The generic findViewById result is cast to LinearLayout by this assignment. A view with
      // this ID but another type throws ClassCastException here rather than reaching the
      // missing-ID message.
      LinearLayout bg = rootView.findViewById(id);
      // Example: if ad_layout is found but bg is not, id holds R.id.bg when this break runs. The
      // message then names bg even if later views are also missing, because only the first failure
      // in this order is reported.
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_lockscreen;
      Button btnLockscreen = rootView.findViewById(id);
      if (btnLockscreen == null) {
        break missingId;
      }

      id = R.id.btn_lockscreen_container;
      LinearLayout btnLockscreenContainer = rootView.findViewById(id);
      if (btnLockscreenContainer == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.header_app_info;
      TextView headerAppInfo = rootView.findViewById(id);
      if (headerAppInfo == null) {
        break missingId;
      }

      id = R.id.header_delivery;
      TextView headerDelivery = rootView.findViewById(id);
      if (headerDelivery == null) {
        break missingId;
      }

      id = R.id.header_general;
      TextView headerGeneral = rootView.findViewById(id);
      if (headerGeneral == null) {
        break missingId;
      }

      id = R.id.header_noti;
      TextView headerNoti = rootView.findViewById(id);
      if (headerNoti == null) {
        break missingId;
      }

      id = R.id.header_others;
      TextView headerOthers = rootView.findViewById(id);
      if (headerOthers == null) {
        break missingId;
      }

      id = R.id.header_pronunciation;
      TextView headerPronunciation = rootView.findViewById(id);
      if (headerPronunciation == null) {
        break missingId;
      }

      id = R.id.header_select_mode;
      TextView headerSelectMode = rootView.findViewById(id);
      if (headerSelectMode == null) {
        break missingId;
      }

      id = R.id.header_support;
      TextView headerSupport = rootView.findViewById(id);
      if (headerSupport == null) {
        break missingId;
      }

      // From here on, most children are looked up as plain View and then wrapped, because their
      // binding classes, not this one, define the typed members for their contents.
      id = R.id.item_app_info;
      View itemAppInfo = rootView.findViewById(id);
      if (itemAppInfo == null) {
        break missingId;
      }
      // Each wrap happens right after its null check, so a nested bind never receives a null view.
      ItemSettingBinding binding_itemAppInfo = ItemSettingBinding.bind(itemAppInfo);

      id = R.id.item_auto_tts;
      View itemAutoTts = rootView.findViewById(id);
      if (itemAutoTts == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemAutoTts = ItemSettingBinding.bind(itemAutoTts);

      id = R.id.item_button_swap;
      View itemButtonSwap = rootView.findViewById(id);
      if (itemButtonSwap == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemButtonSwap = ItemSettingBinding.bind(itemButtonSwap);

      id = R.id.item_caution_battery;
      View itemCautionBattery = rootView.findViewById(id);
      if (itemCautionBattery == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemCautionBattery = ItemSettingBinding.bind(itemCautionBattery);

      id = R.id.item_choice_voice;
      View itemChoiceVoice = rootView.findViewById(id);
      if (itemChoiceVoice == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemChoiceVoice = ItemSettingBinding.bind(itemChoiceVoice);

      id = R.id.item_delete_history;
      View itemDeleteHistory = rootView.findViewById(id);
      if (itemDeleteHistory == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemDeleteHistory = ItemSettingBinding.bind(itemDeleteHistory);

      id = R.id.item_favorite;
      View itemFavorite = rootView.findViewById(id);
      if (itemFavorite == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFavorite = ItemSettingBinding.bind(itemFavorite);

      id = R.id.item_feedback;
      View itemFeedback = rootView.findViewById(id);
      if (itemFeedback == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFeedback = ItemSettingBinding.bind(itemFeedback);

      id = R.id.item_font_phrase;
      View itemFontPhrase = rootView.findViewById(id);
      if (itemFontPhrase == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFontPhrase = ItemSettingBinding.bind(itemFontPhrase);

      id = R.id.item_font_vocb;
      View itemFontVocb = rootView.findViewById(id);
      if (itemFontVocb == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFontVocb = ItemSettingBinding.bind(itemFontVocb);

      id = R.id.item_furigana;
      View itemFurigana = rootView.findViewById(id);
      if (itemFurigana == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFurigana = ItemSettingBinding.bind(itemFurigana);

      id = R.id.item_go_playstore;
      View itemGoPlaystore = rootView.findViewById(id);
      if (itemGoPlaystore == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemGoPlaystore = ItemSettingBinding.bind(itemGoPlaystore);

      id = R.id.item_google_backup;
      View itemGoogleBackup = rootView.findViewById(id);
      if (itemGoogleBackup == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemGoogleBackup = ItemSettingBinding.bind(itemGoogleBackup);

      id = R.id.item_google_sync;
      View itemGoogleSync = rootView.findViewById(id);
      if (itemGoogleSync == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemGoogleSync = ItemSettingBinding.bind(itemGoogleSync);

      id = R.id.item_install_tts;
      View itemInstallTts = rootView.findViewById(id);
      if (itemInstallTts == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemInstallTts = ItemSettingBinding.bind(itemInstallTts);

      id = R.id.item_learned_statistics;
      View itemLearnedStatistics = rootView.findViewById(id);
      if (itemLearnedStatistics == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemLearnedStatistics = ItemSettingBinding.bind(itemLearnedStatistics);

      id = R.id.item_noti_color;
      View itemNotiColor = rootView.findViewById(id);
      if (itemNotiColor == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemNotiColor = ItemSettingBinding.bind(itemNotiColor);

      id = R.id.item_off_app;
      View itemOffApp = rootView.findViewById(id);
      if (itemOffApp == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOffApp = ItemSettingBinding.bind(itemOffApp);

      id = R.id.item_off_for_alarm;
      View itemOffForAlarm = rootView.findViewById(id);
      if (itemOffForAlarm == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOffForAlarm = ItemSettingBinding.bind(itemOffForAlarm);

      id = R.id.item_ok_button_next;
      View itemOkButtonNext = rootView.findViewById(id);
      if (itemOkButtonNext == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOkButtonNext = ItemSettingBinding.bind(itemOkButtonNext);

      id = R.id.item_other_languages;
      View itemOtherLanguages = rootView.findViewById(id);
      if (itemOtherLanguages == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOtherLanguages = ItemSettingBinding.bind(itemOtherLanguages);

      id = R.id.item_overlay_setting;
      View itemOverlaySetting = rootView.findViewById(id);
      if (itemOverlaySetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOverlaySetting = ItemSettingBinding.bind(itemOverlaySetting);

      id = R.id.item_pincode_setting;
      View itemPincodeSetting = rootView.findViewById(id);
      if (itemPincodeSetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemPincodeSetting = ItemSettingBinding.bind(itemPincodeSetting);

      id = R.id.item_review_noti_setting;
      View itemReviewNotiSetting = rootView.findViewById(id);
      if (itemReviewNotiSetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemReviewNotiSetting = ItemSettingBinding.bind(itemReviewNotiSetting);

      id = R.id.item_review_receive_setting;
      View itemReviewReceiveSetting = rootView.findViewById(id);
      if (itemReviewReceiveSetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemReviewReceiveSetting = ItemSettingBinding.bind(itemReviewReceiveSetting);

      id = R.id.item_review_setting;
      View itemReviewSetting = rootView.findViewById(id);
      if (itemReviewSetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemReviewSetting = ItemSettingBinding.bind(itemReviewSetting);

      // The order of these blocks matters only for which missing ID is reported first. Moving a
      // block changes that, but not the result when every view is present.
      id = R.id.item_select_mode;
      View itemSelectMode = rootView.findViewById(id);
      if (itemSelectMode == null) {
        break missingId;
      }
      // This is the only view bound through LayoutSettingStudyModeBinding, so a layout change to
      // this child affects only this block and its field.
      LayoutSettingStudyModeBinding binding_itemSelectMode = LayoutSettingStudyModeBinding.bind(itemSelectMode);

      id = R.id.item_share;
      View itemShare = rootView.findViewById(id);
      if (itemShare == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemShare = ItemSettingBinding.bind(itemShare);

      id = R.id.item_shortcut;
      View itemShortcut = rootView.findViewById(id);
      if (itemShortcut == null) {
        break missingId;
      }
      // This shortcut row is wrapped by ItemSettingShortcutBinding, keeping its structure separate
      // from the plain setting rows.
      ItemSettingShortcutBinding binding_itemShortcut = ItemSettingShortcutBinding.bind(itemShortcut);

      id = R.id.item_sort_words;
      View itemSortWords = rootView.findViewById(id);
      if (itemSortWords == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemSortWords = ItemSettingBinding.bind(itemSortWords);

      id = R.id.item_stress_mark_n_syllable;
      View itemStressMarkNSyllable = rootView.findViewById(id);
      if (itemStressMarkNSyllable == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemStressMarkNSyllable = ItemSettingBinding.bind(itemStressMarkNSyllable);

      id = R.id.item_theme;
      View itemTheme = rootView.findViewById(id);
      if (itemTheme == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemTheme = ItemSettingBinding.bind(itemTheme);

      id = R.id.item_tts_setting;
      View itemTtsSetting = rootView.findViewById(id);
      if (itemTtsSetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemTtsSetting = ItemSettingBinding.bind(itemTtsSetting);

      // The two radio rows are checked in sequence. If item_tts_system is missing, item_tts_web is
      // never looked up.
      id = R.id.item_tts_system;
      View itemTtsSystem = rootView.findViewById(id);
      if (itemTtsSystem == null) {
        break missingId;
      }
      ItemSettingRadioBinding binding_itemTtsSystem = ItemSettingRadioBinding.bind(itemTtsSystem);

      id = R.id.item_tts_web;
      View itemTtsWeb = rootView.findViewById(id);
      if (itemTtsWeb == null) {
        break missingId;
      }
      ItemSettingRadioBinding binding_itemTtsWeb = ItemSettingRadioBinding.bind(itemTtsWeb);

      id = R.id.item_tutorial;
      View itemTutorial = rootView.findViewById(id);
      if (itemTutorial == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemTutorial = ItemSettingBinding.bind(itemTutorial);

      id = R.id.item_use_marks;
      View itemUseMarks = rootView.findViewById(id);
      if (itemUseMarks == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemUseMarks = ItemSettingBinding.bind(itemUseMarks);

      id = R.id.item_word_sign;
      View itemWordSign = rootView.findViewById(id);
      if (itemWordSign == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemWordSign = ItemSettingBinding.bind(itemWordSign);

      id = R.id.item_wrong_answers;
      View itemWrongAnswers = rootView.findViewById(id);
      if (itemWrongAnswers == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemWrongAnswers = ItemSettingBinding.bind(itemWrongAnswers);

      // Direct typed lookups resume for the remaining plain views, which need no nested binding.
      id = R.id.open_ad_status;
      TextView openAdStatus = rootView.findViewById(id);
      if (openAdStatus == null) {
        break missingId;
      }

      id = R.id.popup_dim;
      FrameLayout popupDim = rootView.findViewById(id);
      if (popupDim == null) {
        break missingId;
      }

      // Like ad_layout, this child is wrapped in a binding class of its own, here
      // PopupSlideMainBinding.
      id = R.id.popup_slide_main;
      View popupSlideMain = rootView.findViewById(id);
      if (popupSlideMain == null) {
        break missingId;
      }
      PopupSlideMainBinding binding_popupSlideMain = PopupSlideMainBinding.bind(popupSlideMain);

      id = R.id.review_layout;
      LinearLayout reviewLayout = rootView.findViewById(id);
      if (reviewLayout == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required ID resolved and every nested
      // bind returned.
      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout only after all lookups succeed, so a root of another type
      // throws ClassCastException here rather than at the start. The arguments follow the
      // constructor's parameter order exactly.
      return new ActivitySetting2Binding((RelativeLayout) rootView, binding_adLayout, bg,
          btnLockscreen, btnLockscreenContainer, buttonClose, headerAppInfo, headerDelivery,
          headerGeneral, headerNoti, headerOthers, headerPronunciation, headerSelectMode,
          headerSupport, binding_itemAppInfo, binding_itemAutoTts, binding_itemButtonSwap,
          binding_itemCautionBattery, binding_itemChoiceVoice, binding_itemDeleteHistory,
          binding_itemFavorite, binding_itemFeedback, binding_itemFontPhrase, binding_itemFontVocb,
          binding_itemFurigana, binding_itemGoPlaystore, binding_itemGoogleBackup,
          binding_itemGoogleSync, binding_itemInstallTts, binding_itemLearnedStatistics,
          binding_itemNotiColor, binding_itemOffApp, binding_itemOffForAlarm, binding_itemOkButtonNext,
          binding_itemOtherLanguages, binding_itemOverlaySetting, binding_itemPincodeSetting,
          binding_itemReviewNotiSetting, binding_itemReviewReceiveSetting, binding_itemReviewSetting,
          binding_itemSelectMode, binding_itemShare, binding_itemShortcut, binding_itemSortWords,
          binding_itemStressMarkNSyllable, binding_itemTheme, binding_itemTtsSetting,
          binding_itemTtsSystem, binding_itemTtsWeb, binding_itemTutorial, binding_itemUseMarks,
          binding_itemWordSign, binding_itemWrongAnswers, openAdStatus, popupDim,
          binding_popupSlideMain, reviewLayout, scroll);
    }
    // Reached only through a break. The String variable named missingId does not clash with the
    // label of the same name, because Java keeps labels and variables in separate namespaces.
    // getResourceName turns the numeric ID into its full package:type/entry name, which keeps the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partial one. In the bg example above, the message ends with id/bg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
