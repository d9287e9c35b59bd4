/*
 * Shows a themed dialog with a list of word-sign entries and reports the chosen entry when Done is
 * pressed. onCreate inflates the layout and binds the views, and onAttachedToWindow later sets the
 * title, builds the list adapter, wires the buttons, applies theme colors and loads the list. When
 * Done is pressed, the adapter's selected key and title go to the listener given to setListener,
 * and then the dialog closes.
 */
package lib.lannovik.setting.pronunciation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

open class DialogWordSign : BaseDialog() {
    private lateinit var layout_title: LinearLayout
    private lateinit var text_title: TextView
    private lateinit var list: RecyclerView
    private lateinit var button_cancel: Button
    private lateinit var button_done: Button
    /**
     * Stays null until initRecyclerView runs on attach, so every later use goes through safe
     * calls.
     */
    private var mAdapter : WordSignItemAdapter? = null
    private var mListener : SelectListener? = null

    interface SelectListener {
        fun action(key: String?, title: String?)
    }

    internal open fun setListener(listener: SelectListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        layout_title = findViewById<View>(R.id.layout_title) as LinearLayout
        text_title = findViewById<View>(R.id.text_title) as TextView
        list = findViewById<View>(R.id.list) as RecyclerView
        button_cancel = findViewById<View>(R.id.button_cancel) as Button
        button_done = findViewById<View>(R.id.button_done) as Button
    }

    /**
     * initValue must run before refreshData, because it creates the adapter that refreshData
     * fills; a second attach builds a new adapter.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        initValue()
        setListener()
        applyTheme()

        refreshData()
    }

    private fun initValue() {
        text_title.setText(getWordSignTitle())

        initRecyclerView()
    }

    private fun getWordSignTitle(): Int {
        // This default title stays when the two-character prefix is neither "he" nor "ar".
        var nWordSignTitle = R.string.title_word_sign_ar

        // The first two characters of the package string hold the language code
        when (AppManager.getConstants().packageString.substring(0, 2)) {
            "he" -> nWordSignTitle = R.string.title_word_sign_he
            "ar" -> nWordSignTitle = R.string.title_word_sign_ar
        }

        return nWordSignTitle
    }

    private fun initRecyclerView() {
        mAdapter = WordSignItemAdapter(context)
        list.adapter = mAdapter
    }

    protected open fun refreshData() {
        mAdapter?.refreshData()
    }

    private fun setListener() {
        button_cancel.setOnClickListener { dismiss() }
        button_done.setOnClickListener {
            // With no listener set, Done only closes the dialog; the key and title passed on are
            // null when no adapter exists.
            if (mListener != null) {
                val strKey = mAdapter?.getSelectedKey()
                val strValue = mAdapter?.getSelectedTitle()
                mListener?.action(strKey, strValue)
            }
            // Runs after the callback, so the listener gets the selection before the dialog
            // closes.
            dismiss()
        }
    }

    private fun applyTheme() {
        layout_title.setBackgroundColor(ThemeUtils.getStatusBarColor())

        ThemeUtils.applyDialogButton(button_cancel)
        ThemeUtils.applyDialogButton(button_done)
    }
}
