/*
 * Builds and themes a settings section of five tappable rows: other languages, share, feedback,
 * store page and tutorial. Each row is a LinearLayout that a subclass assigns, and initialize()
 * looks up its icon, title, summary and underline children by the same four shared ids, so one
 * item layout serves every row. After filling the rows, initialize() styles the header and every
 * row through ThemeUtils. The protected actions launch intents through the activity passed to
 * setBaseActivity, which must be called before any action runs. The header and all five row
 * containers must be assigned before initialize(), or the first lateinit read throws.
 */
package lib.lannovik.setting.support

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.setting.SettingActivity2

/**
 * Open so a subclass can inflate or bind the section's views, assign the containers and then call
 * initialize() and the actions from its own listeners.
 */
open class SupportSection {

    /**
     * Heading above the rows; only styled here, never given text.
     */
    protected lateinit var headerSupport: TextView

    /**
     * Row container fields such as this one come from the subclass; the four child fields after
     * each container are filled by its init method.
     */
    protected lateinit var itemOtherLanguages: LinearLayout
    protected lateinit var itemOtherLanguagesIcon: ImageView
    protected lateinit var itemOtherLanguagesTitle: TextView
    protected lateinit var itemOtherLanguagesSummary: TextView
    protected lateinit var itemOtherLanguagesUnderline: View

    protected lateinit var itemShare: LinearLayout
    protected lateinit var itemShareIcon: ImageView
    protected lateinit var itemShareTitle: TextView
    protected lateinit var itemShareSummary: TextView
    protected lateinit var itemShareUnderline: View

    protected lateinit var itemFeedback: LinearLayout
    protected lateinit var itemFeedbackIcon: ImageView
    protected lateinit var itemFeedbackTitle: TextView
    protected lateinit var itemFeedbackSummary: TextView
    protected lateinit var itemFeedbackUnderline: View

    protected lateinit var itemGoPlaystore: LinearLayout
    protected lateinit var itemGoPlaystoreIcon: ImageView
    protected lateinit var itemGoPlaystoreTitle: TextView
    protected lateinit var itemGoPlaystoreSummary: TextView
    protected lateinit var itemGoPlaystoreUnderline: View

    protected lateinit var itemTutorial: LinearLayout
    protected lateinit var itemTutorialIcon: ImageView
    protected lateinit var itemTutorialTitle: TextView
    protected lateinit var itemTutorialSummary: TextView
    protected lateinit var itemTutorialUnderline: View

    /**
     * Opens the URL held in the url_other_languages resource with ACTION_VIEW, letting the system
     * pick a browser or other handler.
     */
    protected fun openOtherLanguages() {
        val uri = Uri.parse(BaseApplication2.getAppContext().resources.getString(R.string.url_other_languages))
        val intentWebpage = Intent(Intent.ACTION_VIEW, uri)
        intentWebpage.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        baseActivity.startActivity(intentWebpage)
    }

    /**
     * Sends the string resource share_app_short_url_via_recommend as plain text through the system
     * share sheet.
     */
    protected fun shareApp() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            BaseApplication2.getAppContext().resources.getString(R.string.share_app_short_url_via_recommend)
        )
        // Wrapping in createChooser makes the system show an app picker on each share, titled by
        // select_app_for_share.
        baseActivity.startActivity(
            Intent.createChooser(
                shareIntent,
                BaseApplication2.getAppContext().resources.getString(R.string.select_app_for_share)
            )
        )
    }

    /**
     * Same ACTION_VIEW flow as openOtherLanguages, aimed at the url_voice_of_customer resource.
     */
    protected fun openVoiceOfCustomer() {
        val uri = Uri.parse(BaseApplication2.getAppContext().resources.getString(R.string.url_voice_of_customer))
        val intentVOC = Intent(Intent.ACTION_VIEW, uri)
        intentVOC.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        baseActivity.startActivity(intentVOC)
    }

    /**
     * Same ACTION_VIEW flow, using apply to set the new-task flag while building the intent.
     */
    protected fun openGooglePlay() {
        val uri = Uri.parse(BaseApplication2.getAppContext().resources.getString(R.string.url_google_play))
        baseActivity.startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    /**
     * Hands off to AppManager; nothing here uses baseActivity.
     */
    protected fun showTutorial() {
        AppManager.showTutorial()
    }

    /**
     * Private lateinit, so any action that runs before setBaseActivity throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseActivity: SettingActivity2
    fun setBaseActivity(baseActivity: SettingActivity2) {
        this.baseActivity = baseActivity
    }

    /**
     * Order matters: each init method assigns a row's child fields, and applyTheme reads all of
     * them, so theming must run last.
     */
    protected fun initialize() {
        initOtherLanguages()
        initShare()
        initFeedback()
        initGoPlaystore()
        initShowTutorial()
        applyTheme()
    }

    /**
     * Its child fields are looked up before the URL check, so applyThemeOtherLanguages can still
     * read them when the row is hidden.
     */
    private fun initOtherLanguages() {
        itemOtherLanguagesIcon = itemOtherLanguages.findViewById(R.id.image_item_setting_icon)
        itemOtherLanguagesTitle = itemOtherLanguages.findViewById(R.id.text_item_setting_title)
        itemOtherLanguagesSummary = itemOtherLanguages.findViewById(R.id.text_item_setting_summary)
        itemOtherLanguagesUnderline = itemOtherLanguages.findViewById(R.id.underline)

        // The row is shown only when url_other_languages is non-empty, so a build without that URL
        // drops the row instead of offering a link that goes nowhere.
        if (!TextUtils.isEmpty(BaseApplication2.getAppContext().resources.getString(R.string.url_other_languages))) {
            itemOtherLanguagesIcon.setImageResource(R.drawable.setting_otherlanguages)
            itemOtherLanguagesTitle.setText(R.string.title_other_language)
            itemOtherLanguagesSummary.setText(R.string.des_other_language)
        } else {
            itemOtherLanguages.visibility = View.GONE
        }
    }

    /**
     * Fixed content: the share icon, title and summary are always shown.
     */
    private fun initShare() {
        itemShareIcon = itemShare.findViewById(R.id.image_item_setting_icon)
        itemShareTitle = itemShare.findViewById(R.id.text_item_setting_title)
        itemShareSummary = itemShare.findViewById(R.id.text_item_setting_summary)
        itemShareUnderline = itemShare.findViewById(R.id.underline)

        itemShareIcon.setImageResource(R.drawable.setting_share)
        itemShareTitle.setText(R.string.title_share)
        itemShareSummary.setText(R.string.des_share)
    }

    /**
     * The feedback row uses the send icon and the voice-of-customer texts that match
     * openVoiceOfCustomer.
     */
    private fun initFeedback() {
        itemFeedbackIcon = itemFeedback.findViewById(R.id.image_item_setting_icon)
        itemFeedbackTitle = itemFeedback.findViewById(R.id.text_item_setting_title)
        itemFeedbackSummary = itemFeedback.findViewById(R.id.text_item_setting_summary)
        itemFeedbackUnderline = itemFeedback.findViewById(R.id.underline)

        itemFeedbackIcon.setImageResource(R.drawable.setting_send)
        itemFeedbackTitle.setText(R.string.title_voice_of_customer)
        itemFeedbackSummary.setText(R.string.des_voice_of_customer)
    }

    /**
     * The store row reuses the rating icon with its own title and description strings.
     */
    private fun initGoPlaystore() {
        itemGoPlaystoreIcon = itemGoPlaystore.findViewById(R.id.image_item_setting_icon)
        itemGoPlaystoreTitle = itemGoPlaystore.findViewById(R.id.text_item_setting_title)
        itemGoPlaystoreSummary = itemGoPlaystore.findViewById(R.id.text_item_setting_summary)
        itemGoPlaystoreUnderline = itemGoPlaystore.findViewById(R.id.underline)

        itemGoPlaystoreIcon.setImageResource(R.drawable.setting_rating)
        itemGoPlaystoreTitle.setText(R.string.setting_go_google_play_title)
        itemGoPlaystoreSummary.setText(R.string.setting_go_google_play_description)
    }

    /**
     * The tutorial row keeps only an icon and title.
     */
    private fun initShowTutorial() {
        itemTutorialIcon = itemTutorial.findViewById(R.id.image_item_setting_icon)
        itemTutorialTitle = itemTutorial.findViewById(R.id.text_item_setting_title)
        itemTutorialSummary = itemTutorial.findViewById(R.id.text_item_setting_summary)
        itemTutorialUnderline = itemTutorial.findViewById(R.id.underline)

        itemTutorialIcon.setImageResource(R.drawable.setting_tutorial)
        itemTutorialTitle.setText(R.string.title_guide)
        // The summary is hidden, yet applyThemeShowTutorial still colours it, so a later switch
        // back to visible already has the themed colour.
        itemTutorialSummary.visibility = View.GONE
    }

    /**
     * The header gets the gray text style; each row then gets the same three steps from its own
     * helper.
     */
    private fun applyTheme() {
        ThemeUtils.applyGrayTextStyle(headerSupport)

        applyThemeOtherLanguages()
        applyThemeShare()
        applyThemeFeedback()
        applyThemeGoPlaystore()
        applyThemeShowTutorial()
    }

    /**
     * applySettingItemStyle receives the row container and its title, while the summary colour and
     * divider colour are set here from ThemeUtils getters.
     */
    private fun applyThemeOtherLanguages() {
        ThemeUtils.applySettingItemStyle(itemOtherLanguages, itemOtherLanguagesTitle)
        itemOtherLanguagesSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemOtherLanguagesUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeShare() {
        ThemeUtils.applySettingItemStyle(itemShare, itemShareTitle)
        itemShareSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemShareUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeFeedback() {
        ThemeUtils.applySettingItemStyle(itemFeedback, itemFeedbackTitle)
        itemFeedbackSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemFeedbackUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeGoPlaystore() {
        ThemeUtils.applySettingItemStyle(itemGoPlaystore, itemGoPlaystoreTitle)
        itemGoPlaystoreSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemGoPlaystoreUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    /**
     * Uses the same three theming steps as the other rows.
     */
    private fun applyThemeShowTutorial() {
        ThemeUtils.applySettingItemStyle(itemTutorial, itemTutorialTitle)
        itemTutorialSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemTutorialUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

}
