/*
 * Shows a dimmed popup with a switch icon in its on or off state, then closes it on its own. The
 * window's dim and animation are set at construction, onCreate inflates the layout and finds the
 * icon view, and onAttachedToWindow sets the icon and schedules the cancel. The icon depends on
 * isOn and the current theme.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.util.Logger

class DialogSettingIconNoti(private val isOn: Boolean) : BaseDialog() {

    /**
     * Rewritten on every getIconResource call, so it only holds the last chosen drawable id.
     */
    private var iconResource = 0

    private var iconView: ImageView? = null

    init {
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // Dims the content behind the popup to 70%.
        params.dimAmount = 0.7f
        this.window
        this.window?.attributes = params
        this.window?.attributes?.windowAnimations = R.style.fade_out_dialog_ani
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_icon_noti)

        // Must be set before onAttachedToWindow, because applyTheme dereferences it with !!.
        iconView = findViewById(R.id.icon_noti)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        applyTheme()

        cancelDialog()
    }

    // Closes the dialog automatically shortly after it is shown
    private fun cancelDialog() {
        // Cancels 700 ms after the dialog attaches to its window.
        Handler().postDelayed({
            try {
                cancel()
            } catch (e: IllegalArgumentException) {
                Logger.log("DialogCheckboxIconNoti cancel() IllegalArgumentException: ${e.message}")
            }
        }, 700)
    }

    private fun applyTheme() {
        iconView!!.setImageResource(getIconResource())
    }

    private fun getIconResource(): Int {
        if (isOn) {
            // When on, the theme name picks the drawable: "theme5" gives switch_on_theme_5, and
            // any unlisted name falls back to switch_on_theme_2.
            when (ThemeUtils.getCurrentTheme()) {
                "theme1" -> iconResource = R.drawable.switch_on_theme_1
                "theme2" -> iconResource = R.drawable.switch_on_theme_2
                "theme3" -> iconResource = R.drawable.switch_on_theme_3
                "theme4" -> iconResource = R.drawable.switch_on_theme_4
                "theme5" -> iconResource = R.drawable.switch_on_theme_5
                "theme6" -> iconResource = R.drawable.switch_on_theme_6
                "theme7" -> iconResource = R.drawable.switch_on_theme_7
                "theme8" -> iconResource = R.drawable.switch_on_theme_8
                "theme9" -> iconResource = R.drawable.switch_on_theme_9
                "theme10" -> iconResource = R.drawable.switch_on_theme_10
                "theme11" -> iconResource = R.drawable.switch_on_theme_11
                "theme12" -> iconResource = R.drawable.switch_on_theme_12
                else -> iconResource = R.drawable.switch_on_theme_2
            }
        } else {
            // When off, only dark versus light matters, not the theme name.
            if (ThemeUtils.isDarkTheme())
                iconResource = R.drawable.switch_off_bk
            else
                iconResource = R.drawable.switch_off_lit
        }

        return iconResource
    }
}
