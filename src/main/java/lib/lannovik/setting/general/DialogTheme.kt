/*
 * Shows a theme choice dialog. onCreate inflates the layout and binds the list and buttons.
 * onAttachedToWindow attaches a new ThemeItemAdapter, wires the buttons, applies theme colours and
 * loads the data. It then scrolls to the position the adapter returns. Done passes the adapter's
 * selected key to the SelectListener, if one is set, then closes; Cancel only closes.
 */
package lib.lannovik.setting.general

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

class DialogTheme : BaseDialog() {

    private lateinit var layout_title: LinearLayout
    private lateinit var list_theme: RecyclerView
    private var mAdapter: ThemeItemAdapter? = null
    private lateinit var button_cancel: Button
    private lateinit var button_done : Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_theme)

        layout_title = findViewById(R.id.layout_title)
        list_theme = findViewById(R.id.list_theme)
        button_cancel = findViewById(R.id.button_cancel)
        button_done = findViewById(R.id.button_done)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        initValue()
        setListener()

        applyTheme()
        refreshData()
    }

    private fun initValue() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter = ThemeItemAdapter(context)
        list_theme.adapter = mAdapter
    }

    /**
     * The !! assumes initRecyclerView has already run; calling this before onAttachedToWindow
     * throws. The index returned by the adapter's refreshData is used directly as the scroll
     * target.
     */
    protected fun refreshData() {
        val position = mAdapter!!.refreshData()
        list_theme.scrollToPosition(position)
    }

    private fun setListener() {
        button_cancel.setOnClickListener {
            dismiss()
        }
        button_done.setOnClickListener {
            // Unlike the word-sort dialog, only a key is reported; with no listener set, Done
            // simply closes.
            mListener?.action(mAdapter?.getSelectedKey())
            dismiss()
        }
    }

    private fun applyTheme() {
        layout_title.setBackgroundColor(ThemeUtils.getStatusBarColor())
        ThemeUtils.applyDialogButton(button_cancel)
        ThemeUtils.applyDialogButton(button_done)
    }

    //////////////////////////////////////////////////////////////////////
    // Select Listener
    //////////////////////////////////////////////////////////////////////
    fun setListener (listener : SelectListener?){
        this.mListener = listener
    }

    private var mListener: SelectListener? = null

    interface SelectListener {
        fun action(key : String?)
    }
}
