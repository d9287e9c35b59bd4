/*
 * Lists a fixed set of three word-sign options as radio rows and tracks which one is selected.
 * refreshData rebuilds mList (key order) and mMap (key to title) by pairing hard-coded keys with a
 * string array, and it seeds the selection from SettingDataManager.wordSign only while none is
 * set. Tapping a row stores its key and calls refreshData, which rebinds every row, so only the
 * row matching the selection shows checked and bold. getSelectedKey and getSelectedTitle read the
 * current choice.
 */
package lib.lannovik.setting.pronunciation

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.SettingDataManager

class WordSignItemAdapter(context: Context) : RecyclerView.Adapter<WordSignItemAdapter.ViewHolder>() {

    /**
     * Overwritten on every bind, so it refers only to the holder bound most recently.
     */
    protected lateinit var mHolder: ViewHolder
    protected var mList: MutableList<String> = ArrayList()
    protected var mMap: MutableMap<String, String> = HashMap()
    protected var mContext: Context
    /**
     * Empty means nothing has been chosen yet; refreshData then fills it from the stored setting.
     */
    private var mSelectedKey = ""

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
        internal var text_content: TextView = itemView.findViewById<View>(R.id.text_content) as TextView
        internal var radio: RadioButton = itemView.findViewById<View>(R.id.radio) as RadioButton
        internal var underline: View = itemView.findViewById<View>(R.id.underline)

        internal fun applyTheme() {
            ThemeUtils.applyItemStyle(layout_item, text_content)
            radio.setButtonDrawable(ThemeUtils.getRadioButtonRes())
            underline.setBackgroundColor(ThemeUtils.getDividerListColor())
        }
    }

    init {
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.item_dialog_setting, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder
        mHolder.applyTheme()

        val key = mList[position]
        if (!TextUtils.isEmpty(key)) {
            mHolder.text_content.text = mMap[key]

            // The selected entry is checked and drawn in bold
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false
                // Clearing the flag matters because a recycled view may still be bold from a row
                // bound earlier; masking with the inverted flag leaves the other paint flags
                // unchanged.
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }

        // The click reads the position captured at bind time, then reloads the whole list so the
        // old and new selections both redraw.
        mHolder.layout_item.setOnClickListener { view ->
            mSelectedKey = mList[position]
            refreshData()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Returns the live map rather than a copy, so the next refreshData clears and refills what the
     * caller holds.
     */
    fun getData(): Map<String, String> {
        return mMap
    }

    fun getSelectedKey(): String {
        return mSelectedKey
    }

    /**
     * Null when the selected key has no title in mMap, for example when the stored setting is not
     * one of the three keys.
     */
    fun getSelectedTitle(): String? {
        return mMap[mSelectedKey]
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()

        // Keys pair with titles by index: titles[0] gets "only_press", titles[1] "always" and
        // titles[2] "never".
        val arraysForInitCodes = arrayOf("only_press", "always", "never")

        val arraysForInitTitles = mContext.resources.getStringArray(R.array.titles_word_sign)

        for (index in arraysForInitTitles.indices) {
            val key = arraysForInitCodes[index]
            val title = arraysForInitTitles[index]

            mList.add(key)
            mMap[key] = title
        }

        // The stored setting is read only while nothing is selected, so a tapped choice survives
        // later refreshes.
        if (TextUtils.isEmpty(mSelectedKey)) {
            mSelectedKey = SettingDataManager.wordSign
        }

        notifyDataSetChanged()
    }
}
