package lib.lannovik

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import lib.lannovik.data.Category2
import lib.lannovik.data.UserSession
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.guide.GuideActivity
import lib.lannovik.guide.GuideActivity_
import lib.lannovik.speech.TtsLanguage
import lib.page.core.ver2.BaseApplication2

/**
 * The app's one manager: it holds the config that Application hands to init and opens the screens.
 */
class AppManager private constructor(private val config: UserSession) {

    val context get() = BaseApplication2.getAppContext()

    fun getThemeId(): Int = R.style.AppTheme

    /** Item id of the placeholder row of the favourites list in the user store. */
    val favoriteItemId: Int get() = config.primaryId

    /** Item id of the placeholder row of the wrong-answers list in the user store. */
    val wrongItemId: Int get() = config.secondaryId

    /** The categories selected on a new install: the first category of each group the config names. */
    fun getCategoryIds(): List<Int> = config.categoryNames.keys.sorted()

    /** Items carry a sign (transliteration) or stress-marked readings only in the Arabic and Hebrew configs. */
    private fun hasMarkedText(): Boolean =
            config.voiceLanguage == TtsLanguage.Language.AR || config.voiceLanguage == TtsLanguage.Language.HE

    fun hasTranslation(): Boolean = hasMarkedText()

    fun hasReading(): Boolean = hasMarkedText()

    fun hasAlternateReading(): Boolean = hasMarkedText()

    /** Right-to-left configs turn the category dialog's arrows the other way. */
    fun isUHD(): Boolean =
            TextUtils.getLayoutDirectionFromLocale(config.locale) == View.LAYOUT_DIRECTION_RTL

    /** The header shown above a category that heads one of the config's groups, else null. */
    fun getCategoryHeader(category: Category2): String? = config.categoryNames[category.id]

    /** The activity in front, followed through the application's activity callbacks. */
    private var currentActivity: Activity? = null

    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = activity
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity === activity) currentActivity = null
        }
    }

    companion object {

        @JvmStatic
        lateinit var instance: AppManager

        @JvmStatic
        fun init(config: UserSession) {
            instance = AppManager(config)
            (instance.context as? Application)?.registerActivityLifecycleCallbacks(instance.activityTracker)
        }

        @JvmStatic
        fun getConfig(): UserSession = instance.config

        /** The app's constants: its config. */
        @JvmStatic
        fun getConstants(): UserSession = instance.config

        @JvmStatic
        fun getVersionName(): String {
            val context = instance.context
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }

        @JvmStatic
        fun getVersionCode(): Int {
            val context = instance.context
            @Suppress("DEPRECATION")
            return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }

        /** Opens the guide until the tutorial is complete. */
        @JvmStatic
        fun launch(activity: Activity) {
            if (!UserSettings.isSawTutorial()) {
                GuideActivity_.intent(activity).start()
            }
        }

        @JvmStatic
        fun onTutorialComplete() {
            GuideActivity.getInstance()?.finish()
        }

        /** The activity in front (the one dialogs and image loads attach to), or null. */
        @JvmStatic
        fun getCurrentActivity(): Activity? = instance.currentActivity

        @JvmStatic
        fun getActivity(): Activity? = getCurrentActivity()

        /** Opens the learning screen (MainActivity2), which shows over the lock screen. */
        @JvmStatic
        fun showLockScreen(context: Context) {
            val intent = Intent(context, MainActivity2::class.java)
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

        /** No item has the chosen learn level: the stored choice goes back to the selected categories. */
        @JvmStatic
        fun onLearnLevelUnavailable() {
            val ids = UserSettings.queryCategoryIds().split(",").mapNotNull { it.trim().toIntOrNull() }
            UserSettings.updateCategoryIds(ids.toMutableList())
        }

        /** The learning screen closes: the next one picks its theme again. */
        @JvmStatic
        fun onFinish() {
            ThemeUtils.resetCurrentTheme()
        }
    }
}
