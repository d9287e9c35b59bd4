/*
 * Holds the single AppManager that init builds from a UserSession and serves as the app's hub:
 * screens call its static companion functions to open activities, dialogs and system settings.
 * init must run before anything reads instance, since instance is lateinit and every helper goes
 * through it for the context or the config. A lifecycle callback registered by init keeps
 * currentActivity pointing at the newest created or resumed activity. refreshTheme, modeChanged,
 * showSearch and openItemDetail reach the live screen only by casting that activity, so when
 * another screen type is in front they do nothing.
 */
package lib.lannovik

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.widget.Toast
import android.text.TextUtils
import android.view.View
import lib.lannovik.data.Category2
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.UserSession
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.editedlist.EditedListActivity
import lib.lannovik.guide.GuideActivity
import lib.lannovik.guide.GuideActivity_
import lib.lannovik.monitoring.LockScreenService
import lib.lannovik.setting.SettingActivity2
import lib.lannovik.setting.general.DialogFontSize
import lib.lannovik.util.Logger
import lib.wordbit.DrawOverlayPermissionActivity
import lib.lannovik.speech.TtsLanguage
import lib.page.core.ver2.BaseApplication2

/**
 * The app's one manager: it holds the config that Application hands to init and opens the screens.
 */
class AppManager private constructor(private val config: UserSession) {

    /**
     * Read anew from BaseApplication2 on each access; init casts it to Application, so it has to
     * be the application context.
     */
    val context get() = BaseApplication2.getAppContext()

    /**
     * The same style resource for every config, whatever the session holds.
     */
    fun getThemeId(): Int = R.style.AppTheme

    /** Item id of the placeholder row of the favourites list in the user store. */
    val favoriteItemId: Int get() = config.primaryId

    /** Item id of the placeholder row of the wrong-answers list in the user store. */
    val wrongItemId: Int get() = config.secondaryId

    /** The categories selected on a new install: the first category of each group the config names. */
    fun getCategoryIds(): List<Int> = config.categoryNames.keys.sorted()

    /** The language settings of the app (its locale), which the config holds. */
    fun getSettings(): UserSession = config

    /** Items carry a sign (transliteration) or stress-marked readings only in the Arabic and Hebrew configs. */
    private fun hasMarkedText(): Boolean =
            config.voiceLanguage == TtsLanguage.Language.AR || config.voiceLanguage == TtsLanguage.Language.HE

    /**
     * All three capabilities share one test, so they are all true or all false together; for
     * example, a Hebrew voice config turns on translation, reading and alternate reading at once.
     */
    fun hasTranslation(): Boolean = hasMarkedText()

    fun hasReading(): Boolean = hasMarkedText()

    fun hasAlternateReading(): Boolean = hasMarkedText()

    /** Right-to-left configs turn the category dialog's arrows the other way. */
    fun isRtl(): Boolean =
            TextUtils.getLayoutDirectionFromLocale(config.locale) == View.LAYOUT_DIRECTION_RTL

    /** The header shown above a category that heads one of the config's groups, else null. */
    fun getCategoryHeader(category: Category2): String? = config.categoryNames[category.id]

    /**
     * A package was added, removed or replaced (LockScreenService's package receiver). Nothing
     * the app holds depends on the installed packages, so the change is only logged.
     */
    fun onPackagesChanged() {
        Logger.log("onPackagesChanged()")
    }

    /**
     * The companion's state lives for the process, so a second init replaces the manager but keeps
     * the same tracker object.
     */
    companion object {

        /**
         * Set only by init; reading it before init throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: AppManager

        /** The activity created or resumed last; cleared when it is destroyed. */
        private var currentActivity: Activity? = null

        /**
         * A single shared object, so init can unregister it before registering and never leaves
         * two copies that would both write currentActivity.
         */
        private val activityTracker = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            // Resume also claims the slot: if A opens B and B finishes, A's onActivityResumed
            // makes A current again.
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            // Only the tracked activity clears the slot; if B was created after A, destroying A
            // leaves B current.
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            // The other lifecycle events do not change which activity is current.
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }

        @JvmStatic
        fun init(config: UserSession) {
            // The manager is set before the callback is registered, because the registration step
            // reads instance.context.
            instance = AppManager(config)
            // Any activity tracked under an earlier manager is forgotten; the next create or
            // resume fills the slot.
            currentActivity = null
            val application = instance.context as Application
            // Unregistering first keeps a repeated init from adding the same callback twice.
            application.unregisterActivityLifecycleCallbacks(activityTracker)
            application.registerActivityLifecycleCallbacks(activityTracker)
        }

        @JvmStatic
        fun getConfig(): UserSession = instance.config

        /**
         * The item a free edition offers without its bookmark button (the quiz hides it there);
         * this edition holds every item, so there is none.
         */
        @JvmStatic
        val freeItem: CategoryItem2? get() = null

        @JvmStatic
        fun getCurrentActivity(): Activity? = currentActivity

        @JvmStatic
        fun getVersionCode(): Int {
            // Both version reads ask the PackageManager for this app's own package, with no extra
            // flags.
            val context = instance.context
            @Suppress("DEPRECATION")
            return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }

        @JvmStatic
        fun getVersionName(): String {
            val context = instance.context
            // A null versionName becomes an empty string, so callers always get a non-null String.
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }

        @JvmStatic
        fun getPackageId(): String = instance.context.packageName

        /** Opens the guide until the tutorial is complete, then the home screen (the settings). */
        @JvmStatic
        fun launch(activity: Activity) {
            // isOpenedDetail decides the first screen: false sends the user to the guide, true
            // goes straight to the settings.
            if (!UserSettings.isOpenedDetail()) {
                GuideActivity_.intent(activity).start()
            } else {
                openSetting(activity)
            }
        }

        /** The guide is done: the home screen opens (or comes back to the front) and the guide closes. */
        @JvmStatic
        fun onTutorialComplete() {
            // Acts only while a GuideActivity instance exists, otherwise nothing opens; the
            // settings start from the guide, which then finishes, so the settings take its place.
            GuideActivity.getInstance()?.let {
                openSetting(it)
                it.finish()
            }
        }

        /** Shows the guide again (the tutorial row of the settings). */
        @JvmStatic
        fun showTutorial() {
            // Started from the application context, which has no task of its own, so NEW_TASK is
            // needed.
            GuideActivity_.intent(instance.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start()
        }

        /** A new theme was chosen: a random theme is drawn anew and the settings screen redraws its rows. */
        @JvmStatic
        fun refreshTheme() {
            // The theme is reset first, so that resetUi draws with the new one.
            ThemeUtils.resetCurrentTheme()
            (currentActivity as? SettingActivity2)?.resetUi()
        }

        /** The font sizes of word cards. */
        @JvmStatic
        fun openFontVocbSetting() {
            // false selects the word-card sizes and true the phrase-card sizes, as the two openers
            // pass.
            DialogFontSize(false).show()
        }

        /** The font sizes of phrase cards. */
        @JvmStatic
        fun openFontPhraseSetting() {
            DialogFontSize(true).show()
        }

        /** The config's constants: the pronunciation rows it allows and its package string. */
        @JvmStatic
        fun getConstants(): UserSession = instance.config

        /** Opens the system's text-to-speech settings (engine, language, rate). */
        @JvmStatic
        fun goTTSSetting() {
            // If a device lacks this settings screen, openSystemScreen's catch turns the row into
            // a no-op.
            openSystemScreen(Intent("com.android.settings.TTS_SETTINGS"))
        }

        /** Opens the text-to-speech engine's screen that installs its voice data. */
        @JvmStatic
        fun goInstallTTS() {
            openSystemScreen(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA))
        }

        /**
         * Prefers the current activity, so the screen opens in its task; with no activity, the
         * application context starts it in a new task, which a non-activity context requires.
         */
        private fun openSystemScreen(intent: Intent) {
            val activity = currentActivity
            try {
                if (activity != null) {
                    activity.startActivity(intent)
                } else {
                    instance.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } catch (e: ActivityNotFoundException) {
                // A device without that system screen: the row does nothing.
            }
        }

        /** Whether the settings offer the PIN lock (the config's choice). */
        @JvmStatic
        fun getPincodeInfo(): PincodeInfo = PincodeInfo(instance.config.isPincodeOn())

        /** Opens the list of an edited level; the bundle holds "edit_level" (5 favourites, 6 wrong answers). */
        @JvmStatic
        fun startEditedListActivity(bundle: Bundle) {
            // The caller's bundle is copied into the intent as is, so every key it set reaches
            // EditedListActivity.
            val intent = Intent(instance.context, EditedListActivity::class.java)
            intent.putExtras(bundle)
            // NEW_TASK is added because the application context, not an activity, starts it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            instance.context.startActivity(intent)
        }

        /**
         * Opens the system page that allows drawing over other apps; DrawOverlayPermissionActivity
         * hands the answer to onOverlayGranted / onOverlayDenied (10001, the PIN lock) or
         * onOverlaySettingsReturned (10002).
         */
        @JvmStatic
        fun requestOverlayPermission(requestCode: Int) {
            // The request code travels as the "request_code" extra, which picks the callback that
            // receives the answer.
            val intent = Intent(instance.context, DrawOverlayPermissionActivity::class.java)
            intent.putExtra("request_code", requestCode)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            instance.context.startActivity(intent)
        }

        /**
         * Starts the overlay service of the lock screen (LockScreenService): its review
         * notification, and the learning screen on each screen-on.
         */
        @JvmStatic
        fun startOverlayService() {
            // Started with the application context; a repeated call reaches the running service
            // again rather than creating a second one.
            instance.context.startService(Intent(instance.context, LockScreenService::class.java))
        }

        /** Drawing over other apps was allowed for the PIN lock: the overlay service starts. */
        @JvmStatic
        fun onOverlayGranted() {
            startOverlayService()
        }

        /** Drawing over other apps was refused: the PIN lock stays off (its PIN is cleared by the caller). */
        @JvmStatic
        fun onOverlayDenied() {
            // A long toast tells the user why the lock stays off; nothing else changes here.
            Toast.makeText(instance.context, R.string.des_overlay_denied, Toast.LENGTH_LONG).show()
        }

        /**
         * Back from the system page of drawing over other apps (request 10002 of the learning
         * screen): nothing to do here, the learning screen shows again and, if it was allowed,
         * its presenter stores the choice and starts the overlay service (MainActivity2.onResume).
         */
        @JvmStatic
        fun onOverlaySettingsReturned(@Suppress("UNUSED_PARAMETER") context: Context) {
        }

        /**
         * CLEAR_TOP together with SINGLE_TOP reuses a SettingActivity2 already in the task and
         * closes whatever sits above it, instead of stacking a second copy. Callers pass an
         * activity, since no NEW_TASK flag is added.
         */
        private fun openSetting(context: Context) {
            val intent = Intent(context, SettingActivity2::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        /**
         * Gives the same result as getCurrentActivity.
         */
        @JvmStatic
        fun getActivity(): Activity? = getCurrentActivity()

        /** Opens the learning screen (MainActivity2), which shows over the lock screen. */
        @JvmStatic
        fun showLockScreen(context: Context) {
            val intent = Intent(context, MainActivity2::class.java)
            // An activity context starts it in that activity's task; any other context needs
            // NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The study mode was stored (DialogModeChange): the learning screen shows the mode's screen. */
        @JvmStatic
        fun modeChanged() {
            (getCurrentActivity() as? MainActivity2)?.showFragmentByMode()
        }

        /** The search drawer of the learning screen opens (true) or closes. */
        @JvmStatic
        fun showSearch(show: Boolean) {
            (getCurrentActivity() as? MainActivity2)?.showSearch(show)
        }

        /** A word named in an item's detail was tapped: the learning screen shows that item ("item_id"). */
        @JvmStatic
        fun openItemDetail(data: Bundle) {
            // The item is looked up even when the learning screen is not in front; if so, or if
            // any link in the chain is null, the result is dropped.
            val item = CategoryRepository.CategoryNavigator.getItem(data.getInt("item_id"))
            (getCurrentActivity() as? MainActivity2)?.mLearningFragment?.mItemContoller?.updateContent(item)
        }

        /** No item has the chosen learn level: the stored choice goes back to the selected categories. */
        @JvmStatic
        fun onLearnLevelUnavailable() {
            // The stored ids form a comma list, and blanks and non-numbers are skipped: "3, 7,,x"
            // becomes [3, 7], which is stored back as the category choice.
            val ids = UserSettings.queryCategoryIds().split(",").mapNotNull { it.trim().toIntOrNull() }
            UserSettings.updateCategoryIds(ids.toMutableList())
        }

        /** The learning screen closes: the next one picks its theme again. */
        @JvmStatic
        fun onFinish() {
            // Clearing the theme here makes the next learning screen pick one afresh, as
            // refreshTheme does.
            ThemeUtils.resetCurrentTheme()
        }
    }
}
