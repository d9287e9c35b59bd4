/*
 * Loading dialog: onCreate inflates the icon layout and keeps its ImageView, and attaching to a
 * window then sets the loading drawable.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.widget.ImageView
import lib.lannovik.BaseDialog
import lib.lannovik.R

class DialogLoading : BaseDialog() {
    private lateinit var iconNoti: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_icon_noti)
        iconNoti = findViewById<ImageView>(R.id.icon_noti)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This relies on onCreate having assigned iconNoti first, otherwise the lateinit read
        // throws.
        applyTheme()
    }

    private fun applyTheme() {
        iconNoti.setImageResource(R.drawable.loading_lit)
    }
}
