/*
 * Shows a selection dialog whose list is backed by a ChoiceVoiceItemAdapter and reports the chosen
 * key and title to a registered listener. Views are looked up in onCreate. The title, adapter,
 * button handlers and theme are set up only when the window attaches, and then the adapter is told
 * to load its data. Done passes the adapter's selected key and title to the listener and then
 * dismisses; cancel dismisses without calling the listener.
 */
package lib.lannovik.setting.pronunciation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

open class DialogChoiceVoice : BaseDialog() {

    private lateinit var layout_title: LinearLayout
    private lateinit var icon_title: ImageView
    private lateinit var text_title: TextView
    private lateinit var list: RecyclerView
    private var mAdapter: ChoiceVoiceItemAdapter? = null
    private lateinit var button_cancel: Button
    private lateinit var button_done: Button

    /**
     * Stays null until setListener(listener) is called; if it is still null, done just dismisses.
     */
    private var mListener: SelectListener? = null

    interface SelectListener {
        fun action(key: String?, title: String?)
    }

    /**
     * Separate from the no-argument private setListener below, which wires the buttons; this
     * overload only stores the callback.
     */
    internal open fun setListener(listener: SelectListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        layout_title = findViewById<View>(R.id.layout_title) as LinearLayout
        icon_title = findViewById<View>(R.id.icon_title) as ImageView
        text_title = findViewById<View>(R.id.text_title) as TextView
        list = findViewById<View>(R.id.list) as RecyclerView
        button_cancel = findViewById<View>(R.id.button_cancel) as Button
        button_done = findViewById<View>(R.id.button_done) as Button
    }

    /**
     * Each attach builds a fresh adapter and rebinds it, so selection state held by a previous
     * adapter is not carried over.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // initValue must run before refreshData because it creates mAdapter; in the other order
        // refreshData would find mAdapter null and load nothing.
        initValue()
        setListener()
        applyTheme()

        refreshData()
    }

    private fun initValue() {
        icon_title.setImageResource(R.drawable.setting_audiotype)
        text_title.setText(R.string.title_voice_type)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter = ChoiceVoiceItemAdapter(context)
        list.adapter = mAdapter
    }

    /**
     * Does nothing while mAdapter is null; open, so a subclass may replace how data is loaded.
     */
    protected open fun refreshData() {
        if (mAdapter != null) {
            mAdapter!!.refreshData()
        }
    }

    private fun setListener() {
        button_cancel.setOnClickListener {
            dismiss()
        }

        button_done.setOnClickListener {
            // If mAdapter is null, the listener receives null for both key and title.
            mListener?.action(mAdapter?.getSelectedKey(), mAdapter?.getSelectedTitle())
            dismiss()
        }
    }

    private fun applyTheme() {
        layout_title.setBackgroundColor(ThemeUtils.getStatusBarColor())
        ThemeUtils.applyDialogButton(button_cancel)
        ThemeUtils.applyDialogButton(button_done)
    }
}
