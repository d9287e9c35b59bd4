/*
 * Opens a full-screen dialog over the current activity with a translucent, title-less theme,
 * applies the configured locale to its context, and dims the content behind it.
 */
package lib.lannovik

import android.app.Dialog
import android.view.WindowManager
import lib.page.core.util.LocaleUtil

open class BaseDialog : Dialog {
    /**
     * The current activity must be non-null when this runs, or the `!!` throws.
     */
    constructor(): super(AppManager.getActivity()!!, android.R.style.Theme_Translucent_NoTitleBar) {
        LocaleUtil.applyLocale(this.context, AppManager.getConfig().getLocale())
        var params = WindowManager.LayoutParams()
        // Darkens whatever is behind the dialog, with dim amount 0.8.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f
        this.getWindow()?.setAttributes(params)
    }
}
