package lib.lannovik.popup;

/**
 * The callbacks of the app's message dialogs.
 */
public class DialogManager {

    /** The dialog's OK button was tapped. */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
