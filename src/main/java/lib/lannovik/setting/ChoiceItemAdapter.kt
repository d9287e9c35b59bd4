/*
 * Shows a fixed set of string codes as a single-choice list and tracks which one is picked.
 * refreshData loads the codes with their titles and notifies the list, onBindViewHolder checks the
 * row whose code equals the selection, and a row tap sets the selection and calls refreshData
 * again. The stored choice comes from the storedKey function, which is read only while the
 * selection is empty. So refreshData must run before the list shows anything or any selection can
 * be read.
 */
package lib.lannovik.setting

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

/**
 * A settings dialog's list of choices, one radio row each: codes pair with the titles of a string
 * array by position, and the stored choice is preselected the first time the data is loaded.
 */
open class ChoiceItemAdapter(
        context: Context,
        private val codes: Array<String>,
        private val titlesRes: Int,
        private val storedKey: () -> String
) : RecyclerView.Adapter<ChoiceItemAdapter.ViewHolder>() {

    protected lateinit var mHolder: ViewHolder
    /**
     * Codes in display order; an index in this list is the row position.
     */
    protected var mList: MutableList<String> = ArrayList()
    /**
     * Title of each code, filled alongside mList.
     */
    protected var mMap: MutableMap<String, String> = HashMap()
    protected var mContext: Context
    /**
     * Empty until refreshData takes the stored choice or a row is tapped.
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

        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.item_dialog_setting, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the most recently bound holder is kept here, so it must not be read outside a bind.
        mHolder = holder
        mHolder.applyTheme()

        val key = mList[position]
        // An empty code leaves the row's text and radio as they were.
        if (!TextUtils.isEmpty(key)) {
            mHolder.text_content.text = mMap[key]

            // The selected entry is checked and drawn in bold
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false
                // The bold flag is cleared because a recycled row may still carry it from an
                // earlier selected entry.
                mHolder.text_content.paintFlags = mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }

        // The position is captured at bind time; refreshData rebuilds every row so exactly one
        // radio stays checked.
        mHolder.layout_item.setOnClickListener { view ->
            mSelectedKey = mList[position]
            refreshData()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Empty until the first refreshData or tap.
     */
    fun getSelectedKey(): String {
        return mSelectedKey
    }

    /**
     * Returns null when the selected key has no title, for example before refreshData has run.
     */
    fun getSelectedTitle(): String? {
        return mMap[mSelectedKey]
    }

    /**
     * Returns the position of the selected choice, so the list can scroll to it.
     */
    fun refreshData(): Int {
        mList.clear()
        mMap.clear()

        val arraysForInitTitles = mContext.resources.getStringArray(titlesRes)

        // Codes and titles pair by position, so the string array must not have more entries than
        // there are codes.
        for (index in arraysForInitTitles.indices) {
            val key = codes[index]
            val title = arraysForInitTitles[index]

            mList.add(key)
            mMap[key] = title
        }

        // The stored setting is read only while nothing is selected, so a tapped choice survives
        // later refreshes.
        if (TextUtils.isEmpty(mSelectedKey)) {
            // storedKey is called at this point rather than at construction, so it sees the value
            // stored now.
            mSelectedKey = storedKey()
        }

        notifyDataSetChanged()
        // indexOf gives -1 when the selection is not among the codes, and that is raised to 0.
        // With codes us, uk and a stored uk the result is 1; with a stored code outside the list
        // it is 0.
        return mList.indexOf(mSelectedKey).coerceAtLeast(0)
    }
}
