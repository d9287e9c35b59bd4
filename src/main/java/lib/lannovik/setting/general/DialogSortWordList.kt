/*
 * Shows a word-sort choice dialog. onCreate inflates the layout and binds the title, list and
 * button views. onAttachedToWindow then sets the title, attaches a new SortWordItemAdapter, wires
 * the buttons, applies theme colours and loads the adapter's data, so onCreate must run first.
 * Done hands the adapter's selected key and title to the SelectListener before closing; Cancel
 * just closes.
 */
package lib.lannovik.setting.general

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

class DialogSortWordList : BaseDialog() {

    private lateinit var layout_title: LinearLayout
    private lateinit var icon_title: ImageView
    private lateinit var text_title : TextView
    private lateinit var list: RecyclerView
    private var mAdapter: SortWordItemAdapter? = null
    private lateinit var button_cancel : Button
    private lateinit var button_done : Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        layout_title = findViewById(R.id.layout_title)
        icon_title = findViewById(R.id.icon_title)
        text_title = findViewById(R.id.text_title)
        list = findViewById(R.id.list)
        button_cancel = findViewById(R.id.button_cancel)
        button_done = findViewById(R.id.button_done)
    }

    /**
     * This setup runs on every attach to a window, so each showing builds a fresh adapter and
     * reloads its data, replacing any earlier selection state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        initValue()
        setListener()

        applyTheme()
        refreshData()
    }

    private fun initValue() {
        icon_title.setImageResource(R.drawable.setting_random)
        text_title.setText(R.string.title_sort_words)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter = SortWordItemAdapter(context)
        list.adapter = mAdapter
    }

    /**
     * The safe call makes this do nothing if the adapter has not yet been created in
     * initRecyclerView.
     */
    protected fun refreshData() {
        mAdapter?.refreshData()
    }

    private fun setListener() {
        button_cancel.setOnClickListener {
            dismiss()
        }
        button_done.setOnClickListener {
            // The listener is called before dismiss(), while the adapter is still readable; if the
            // adapter is null, both arguments are passed as null.
            if (mListener != null){
                mListener?.action(mAdapter?.getSelectedKey(),
                        mAdapter?.getSelectedTitle())
            }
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
    fun setListener (listener : SelectListener){
        this.mListener = listener
    }

    /**
     * Stays null until setListener is called, in which case Done only closes the dialog.
     */
    private var mListener: SelectListener? = null

    interface SelectListener {
        fun action(key : String?, title: String?)
    }
}
