/*
 * Shows a single-choice list of stress-mark options, one radio button per row, in a RecyclerView.
 * refreshData rebuilds the ordered key list and the key-to-title map from three fixed keys paired
 * with a string-array resource. It takes the initial selection from SettingDataManager and
 * redraws. Binding checks and bolds the selected row, and a row click stores its key and calls
 * refreshData again. The list is empty until refreshData runs, and callers read the choice through
 * getSelectedKey and getSelectedTitle.
 */
package lib.lannovik.setting.pronunciation

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.page.core.ver2.BaseApplication2
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.SettingDataManager

class StressMarkItemAdapter : RecyclerView.Adapter<StressMarkItemAdapter.ViewHolder>() {
    protected var mList: MutableList<String> = ArrayList()
    protected var mMap: MutableMap<String, String> = HashMap()
    /**
     * Empty means nothing is chosen yet; once a key is set, refreshData keeps it rather than
     * reloading the stored setting.
     */
    private var mSelectedKey = ""
    /**
     * Points at whichever holder was bound most recently.
     */
    protected lateinit var mHolder: ViewHolder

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder
        mHolder.applyTheme()
        val key = mList[position]
        if (!TextUtils.isEmpty(key)) {
            mHolder.text_content.text = mMap[key]
            // compareTo returning 0 means the strings are equal; the else branch clears the check
            // and the bold flag because recycled holders may still carry them.
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true
                mHolder.text_content.paintFlags =
                    mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false
                mHolder.text_content.paintFlags =
                    mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }
        // The position is captured at bind time; clicking row 1 sets the key to "always" and
        // refreshData rebinds every row.
        mHolder.layout_item.setOnClickListener {
            mSelectedKey = mList[position]
            refreshData()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getData(): Map<String, String> {
        return mMap
    }

    fun getSelectedKey(): String {
        return mSelectedKey
    }

    /**
     * Returns null when the selected key has no title in mMap.
     */
    fun getSelectedTitle(): String? {
        return mMap[mSelectedKey]
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()
        // Keys pair with titles by index, and the loop runs over titles, so the array needs at
        // most three entries or keys[i] throws.
        val keys = arrayOf("only_press", "always", "never")
        val titles = BaseApplication2.getAppContext()!!.resources
            .getStringArray(R.array.titles_stress_mark)
        for (i in titles.indices) {
            mList.add(keys[i])
            mMap[keys[i]] = titles[i]
        }
        if (TextUtils.isEmpty(mSelectedKey)) {
            mSelectedKey = SettingDataManager.stressMark
        }
        notifyDataSetChanged()
    }
}
