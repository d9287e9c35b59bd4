/*
 * Shows a short on/off notice whose icon and text depend on the isOn flag given to the
 * constructor, then closes itself. The constructor replaces the window attributes with a 0.7 dim
 * behind the dialog and a fade animation style. On attach, updateViews fills the icon and text,
 * and postCancel schedules cancel() 500 ms later.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.util.Logger

class DialogQuizSkipSimpleRightNoti : BaseDialog {

    /**
     * Set once in the constructor, and it picks both the icon and the text.
     */
    private var isOn = false

    private var iconNoti: ImageView? = null
    private var textState: TextView? = null

    @DrawableRes
    private var iconResourceId = 0

    @StringRes
    private var stateTextResource = 0

    constructor(isOn: Boolean) {
        val lp = WindowManager.LayoutParams()
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.7f
        window
        window?.attributes = lp
        window?.attributes?.windowAnimations = R.style.fade_out_dialog_ani
        this.isOn = isOn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quiz_skip_simple_right_icon_noti)
        // Casts are nullable, so a missing view stays null and updateViews skips it through safe
        // calls.
        iconNoti = findViewById<View>(R.id.icon_noti) as ImageView?
        textState = findViewById<View>(R.id.text_state) as TextView?
    }

    /**
     * Views are filled before the close timer starts, so the notice appears populated for its
     * whole 500 ms.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateViews()
        postCancel()
    }

    // Closes the notice automatically shortly after it is shown
    private fun postCancel() {
        // Handler() binds to the current thread's looper, which is the UI thread here, so cancel()
        // runs there; an IllegalArgumentException from cancel() is logged and not rethrown.
        Handler().postDelayed({
            try {
                cancel()
            } catch (e: IllegalArgumentException) {
                Logger.error("DialogQuizSkipSimpleRightNoti cancel() IllegalArgumentException: " + e.message)
            }
        }, 500)
    }

    private fun updateViews() {
        iconNoti?.setImageResource(iconResource)
        textState?.setText(stateText)
    }

    /**
     * Recomputed on every read and also stored in iconResourceId: isOn true gives autodetail_on,
     * false gives autodetail_off.
     */
    @get:DrawableRes
    private val iconResource: Int
        get() {
            iconResourceId = if (isOn) {
                R.drawable.autodetail_on
            } else {
                R.drawable.autodetail_off
            }
            return iconResourceId
        }

    /**
     * Works like iconResource, giving the on or off string resource and storing it in
     * stateTextResource.
     */
    @get:StringRes
    private val stateText: Int
        get() {
            stateTextResource = if (isOn) {
                R.string.quiz_skip_simple_right_on
            } else {
                R.string.quiz_skip_simple_right_off
            }
            return stateTextResource
        }
}
