/*
 * Static entry points: the three log methods write a fixed message plus on/off or a class name
 * through Logger, and the other two build and show a dialog. Example: logHintUsed from a fragment
 * of class QuizFragment_ logs "quiz hint used: QuizFragment_". Only showNotice is @JvmStatic; Java
 * callers reach the other methods through EventLogger.INSTANCE.
 */
package lib.lannovik.popup

import androidx.fragment.app.Fragment
import lib.lannovik.R
import lib.lannovik.util.Logger

/**
 * Logs the user's setting changes (to the log only: no analytics service is sent anything) and
 * shows the notices the screens raise.
 */
object EventLogger {

    /** Called when the OK button of a notice is tapped. */
    interface OnConfirmListener {
        fun onConfirm()
    }

    /** A setting was switched on or off. */
    fun logSetting(on: Boolean) {
        Logger.log("setting changed: " + if (on) "on" else "off")
    }

    /** Auto TTS (speaking each new card) was switched on or off. */
    fun onAutoTtsChanged(on: Boolean) {
        Logger.log("auto tts changed: " + if (on) "on" else "off")
    }

    /** A quiz hint was used (a wrong option struck out, or a letter given). */
    fun logHintUsed(fragment: Fragment) {
        Logger.log("quiz hint used: " + fragment.javaClass.simpleName)
    }

    /** Shows a message with one OK button; listener may be null. */
    @JvmStatic
    fun showNotice(messageId: Int, listener: OnConfirmListener?) {
        SingleButtonDialog(messageId, listener).show()
    }

    /** Asks before an action: icon, title and message with Cancel and OK; OK calls the listener. */
    fun showConfirmDialog(iconId: Int, titleId: Int, messageId: Int, listener: OnConfirmListener?) {
        // The listener may be null here as well; the OK and Cancel string ids are fixed, and only
        // the icon, title and message vary.
        TwoButtonDialog(iconId, titleId, messageId, R.string.ok, R.string.cancel, listener).show()
    }
}
