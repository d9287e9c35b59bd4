package lib.lannovik.popup

/**
 * Shows the app's notices and confirmations.
 */
object EventLogger {

    /** A one-button notice with the given text; the listener (may be null) hears the OK. */
    @JvmStatic
    fun showNotice(messageRes: Int, listener: DialogManager.OnConfirmListener?) {
        SingleButtonDialog(messageRes, listener).show()
    }
}
