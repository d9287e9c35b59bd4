/*
 * Lists the off-app time choices as single-choice rows and remembers the tapped one. refreshData
 * loads the minute codes with their titles, and each bind checks the row whose code equals the
 * selection. A tap updates the selection and redraws all rows. A caller reads getSelectedKey or
 * getSelectedTitle after a tap; both give null until then.
 */
package lib.lannovik.setting.others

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
 * The choices of DialogOffApp. A key is a count of minutes as text: "0" keeps the app on, "-1"
 * turns it off until the next midnight. Nothing is preselected, since the store keeps the expiry
 * time and not the choice.
 */
class OffAppItemAdapter(context: Context) : RecyclerView.Adapter<OffAppItemAdapter.ViewHolder>() {

    private var mList: MutableList<String> = ArrayList()
    private var mMap: MutableMap<String, String> = HashMap()
    private var mContext: Context = context
    /**
     * Empty means nothing chosen; refreshData never changes it, so a tap survives a reload.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.applyTheme()

        val key = mList[position]
        holder.text_content.text = mMap[key]
        // Codes are compared by value, so a choice stays checked after refreshData rebuilds the
        // list.
        if (key == mSelectedKey) {
            holder.radio.isChecked = true
            holder.text_content.paintFlags = holder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        } else {
            holder.radio.isChecked = false
            holder.text_content.paintFlags = holder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
        }

        holder.layout_item.setOnClickListener {
            // The position is the one from bind time; notifyDataSetChanged rebinds every row so
            // only the new code is checked.
            mSelectedKey = mList[position]
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /** null while nothing is chosen. */
    fun getSelectedKey(): String? {
        return if (TextUtils.isEmpty(mSelectedKey)) null else mSelectedKey
    }

    fun getSelectedTitle(): String? {
        return mMap[mSelectedKey]
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()

        // Minutes of each title of setting_onscreen_expire_time_titles, in its order.
        val minutes = arrayOf("0", "30", "60", "180", "360", "-1")
        // Pairing is by index, so the third title gets the key "60", and this array must have no
        // more than six entries.
        val titles = mContext.resources.getStringArray(R.array.setting_onscreen_expire_time_titles)
        for (index in titles.indices) {
            mList.add(minutes[index])
            mMap[minutes[index]] = titles[index]
        }

        // Rows are redrawn even when nothing changed, so any earlier selection is checked again.
        notifyDataSetChanged()
    }
}
