package lib.lannovik

import android.app.Activity
import lib.lannovik.data.UserSession
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.guide.GuideActivity
import lib.lannovik.guide.GuideActivity_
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

    companion object {

        @JvmStatic
        lateinit var instance: AppManager

        @JvmStatic
        fun init(config: UserSession) {
            instance = AppManager(config)
        }

        @JvmStatic
        fun getConfig(): UserSession = instance.config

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
    }
}
