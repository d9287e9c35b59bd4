/*
 * Shows a dialog that lists stress-mark choices through a StressMarkItemAdapter and hands the
 * chosen key and title to a registered SelectListener when Done is pressed. Views are bound once
 * in onCreate. The adapter, click handlers, theme and data load are set up in onAttachedToWindow,
 * in that order. Cancel only dismisses. Done calls the listener if one is set, then dismisses
 * either way.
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

open class DialogStressMark : BaseDialog() {
    interface SelectListener {
        fun action(key: String?, title: String?)
    }

    private lateinit var layoutTitle: LinearLayout

    private lateinit var textTitle: TextView

    private lateinit var list: RecyclerView
    private var mAdapter: StressMarkItemAdapter? = null

    private lateinit var buttonCancel: Button

    private lateinit var buttonDone: Button

    /**
     * Stays null until setListener is called. In that case Done skips the callback but still
     * closes the dialog.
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
     * initValue must run before refreshData, because refreshData goes through mAdapter, which
     * initRecyclerView creates. This runs on every attach, so each attach replaces the adapter
     * with a new one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        initValue()
        setListener()
        applyTheme()
        refreshData()
    }

    private fun initValue() {
        textTitle.setText(R.string.title_stress_mark)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter = StressMarkItemAdapter()
        list.adapter = mAdapter
    }

    /**
     * Before the first attach mAdapter is null, so this call does nothing.
     */
    protected fun refreshData() {
        mAdapter?.refreshData()
    }

    private fun setListener() {
        buttonCancel.setOnClickListener { dismiss() }
        buttonDone.setOnClickListener {
            if (mListener != null) {
                // Both values come from the adapter's current selection and are passed on as they
                // are, so the listener must accept nulls.
                val key = mAdapter?.getSelectedKey()
                val title = mAdapter?.getSelectedTitle()
                mListener?.action(key, title)
            }
            dismiss()
        }
    }

    private fun applyTheme() {
        layoutTitle.setBackgroundColor(ThemeUtils.getStatusBarColor())

        ThemeUtils.applyDialogButton(buttonCancel)
        ThemeUtils.applyDialogButton(buttonDone)
    }
}
