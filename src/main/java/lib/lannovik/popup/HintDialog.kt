/*
 * A one-button dialog. onCreate inflates the layout and finds the views, and onAttachedToWindow
 * wires OK to dismiss and styles the button. Because styling runs on attach, each showing uses the
 * current theme. Nothing here sets textHint's text.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

/**
 * The reminder shown once many items are marked: back the marks up (Others section).
 */
class HintDialog : BaseDialog() {

    private lateinit var textHint: TextView
    private lateinit var buttonOk: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_hint)
        textHint = findViewById<View>(R.id.text_hint) as TextView
        buttonOk = findViewById<View>(R.id.button_ok) as Button
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        buttonOk.setOnClickListener { dismiss() }
        ThemeUtils.applyDialogButton(buttonOk)
    }
}
