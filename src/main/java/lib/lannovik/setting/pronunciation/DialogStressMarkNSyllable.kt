/*
 * Shows a dialog listing stress-mark-per-syllable choices through a
 * DialogStressMarkNSyllableItemAdapter, which is built with the dialog's context. The selected key
 * and title are passed to a SelectListener when Done is pressed. onCreate binds the views. Each
 * attach to the window sets the title, creates the adapter, wires the buttons, applies theme
 * colours and loads the data, in that order. Cancel and Done both dismiss the dialog, but only
 * Done reports a selection.
 */
package lib.lannovik.setting.pronunciation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

open class DialogStressMarkNSyllable : BaseDialog() {
    interface SelectListener {
        fun action(key: String?, title: String?)
    }

    private lateinit var layoutTitle: LinearLayout

    private lateinit var textTitle: TextView

    private lateinit var list: RecyclerView
    private var mAdapter: DialogStressMarkNSyllableItemAdapter? = null

    private lateinit var buttonCancel: Button

    private lateinit var buttonDone: Button

    /**
     * If this is null when Done is pressed, no callback is made and the dialog still closes.
     */
    private var mListener: SelectListener? = null

    internal fun setListener(listener: SelectListener?) {
        this.mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        layoutTitle = findViewById<View>(R.id.layout_title) as LinearLayout
        textTitle = findViewById<View>(R.id.text_title) as TextView

        list = findViewById<View>(R.id.list) as RecyclerView

        buttonCancel = findViewById<View>(R.id.button_cancel) as Button

        buttonDone = findViewById<View>(R.id.button_done) as Button
    }

    /**
     * Order matters: refreshData acts on the adapter that initValue creates, so reversing the
     * order would leave the list unloaded. A fresh adapter replaces the old one on each attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        initValue()
        setListener()
        applyTheme()
        refreshData()
    }

    private fun initValue() {
        textTitle.setText(R.string.title_stress_mark_n_syllable)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter = DialogStressMarkNSyllableItemAdapter(context)
        list.adapter = mAdapter
    }

    /**
     * This uses a safe call, so it is a no-op until the dialog has been attached and mAdapter
     * exists.
     */
    protected fun refreshData() {
        mAdapter?.refreshData()
    }

    private fun setListener() {
        buttonCancel.setOnClickListener { dismiss() }
        buttonDone.setOnClickListener {
            if (mListener != null) {
                // These are read only when a listener exists. Either value may be null, and both
                // are forwarded unchanged.
                val key = mAdapter?.getSelectedKey()
                val title = mAdapter?.getSelectedTitle()
                mListener?.action(key, title)
            }
            dismiss()
        }
    }

    private fun applyTheme() {
        // The title bar takes the status bar colour from ThemeUtils.
        layoutTitle.setBackgroundColor(ThemeUtils.getStatusBarColor())

        ThemeUtils.applyDialogButton(buttonCancel)
        ThemeUtils.applyDialogButton(buttonDone)
    }
}
