/*
 * Carries out MainActivity2's start-up steps: opening the content database, asking for the overlay
 * permission, and storing the lock-screen choice and starting the overlay service.
 */
package lib.lannovik

import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.setting.UserSettings

/**
 * The learning screen's presenter. AsyncPresenter, the form MainModule hands out, runs its three
 * calls off the main thread.
 */
open class MainActivityPresenter {

    /**
     * Set by initialize; null until then.
     */
    protected var activity: MainActivity2? = null

    fun initialize(activity: MainActivity2) {
        this.activity = activity
    }

    /** Opens the content database, so that a new version is copied from the app's assets now. */
    open fun updateWordDb() {
        CategoryRepository.dbHelper.readableDatabase
    }

    /** Asks for drawing over other apps, which showing over the lock screen needs, until it is allowed. */
    open fun showUseLockScreen() {
        if (!UserSettings.canUseLockScreen()) {
            // Request code 10002 routes the answer to onOverlaySettingsReturned.
            AppManager.requestOverlayPermission(10002)
        }
    }

    /** The learning screen shows over the lock screen from now on. */
    open fun setUseAppToLockScreen() {
        UserSettings.updateUserLockScreen(true)
        AppManager.startOverlayService()
    }
}
