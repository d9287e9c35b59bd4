/*
 * A settings dialog that lists choices from an OffAppItemAdapter and, on Done, passes the choice
 * to a SelectListener as an expire time in epoch milliseconds plus its title. onCreate inflates
 * the layout and looks up the views. Each time the dialog is attached to a window, it sets the
 * title, creates a new adapter, wires the buttons, applies theme colors and refreshes the data.
 * That order matters because refreshData works on the adapter that bindTitle creates. Cancel only
 * dismisses the dialog.
 */
package lib.lannovik.setting.others

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

open class DialogOffApp : BaseDialog() {

    //리스너 - selector
    private var listener : SelectListener? = null
    internal open fun setListener(listener : SelectListener?) {
        this.listener = listener
    }

    private lateinit var titleIcon : ImageView
    private lateinit var titleText : TextView
    private lateinit var layoutTitle : LinearLayout
    private lateinit var listView : RecyclerView
    private var adapter : OffAppItemAdapter? = null

    private lateinit var cancelButton : Button
    private lateinit var doneButton : Button

    //-----------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        //view
        layoutTitle = findViewById<View>(R.id.layout_title) as LinearLayout
        titleIcon = findViewById<View>(R.id.icon_title) as ImageView
        titleText = findViewById<View>(R.id.text_title) as TextView
        listView = findViewById<View>(R.id.list) as RecyclerView

        cancelButton = findViewById<View>(R.id.button_cancel) as Button
        doneButton = findViewById<View>(R.id.button_done) as Button
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        //title
        bindTitle()

        setButtonListeners()
        applyTheme()
        // This runs after bindTitle because the adapter is created there; before that, adapter is
        // null and the safe call does nothing.
        refreshData()
    }

    private fun bindTitle(){
        titleIcon.setImageResource(R.drawable.setting_off_icon)
        titleText.setText(R.string.setting_onscreen_expire_time_title)

        initRecyclerView()
    }

    private fun initRecyclerView(){
        adapter = OffAppItemAdapter( context )
        listView.adapter = adapter
    }

    protected open fun refreshData(){
        adapter?.refreshData()
    }

    private fun setButtonListeners(){
        cancelButton.setOnClickListener {
            dismiss()
        }

        doneButton.setOnClickListener {
            //callback
            if (listener != null) {
                // If the adapter is null, both values are null, so the listener gets an expire
                // time of 0 and a null title.
                val selectKey  = adapter?.getSelectedKey()
                val selectTitle  = adapter?.getSelectedTitle()
                listener?.action( convertExpireTime(selectKey), selectTitle )
            }

            //dismiss
            dismiss()
        }
    }

    /**
     * The key holds a count of minutes. For example, "30" at current time T gives T + 1,800,000
     * ms, and "-1" gives the next local midnight. "0", other negative values, null or an empty key
     * give 0. A non-numeric key makes parseInt throw NumberFormatException.
     */
    private fun convertExpireTime( key : String?) : Long {
        var expireTime = 0L
        if (!TextUtils.isEmpty(key)) {
            val timeInt = Integer.parseInt(key!!)
            val currentTime = System.currentTimeMillis()
            if (timeInt > 0) {
                //n분
                expireTime = currentTime + timeInt * 60000L
            } else if (timeInt == -1) {
                //다음날 0시
                expireTime = computeMillis(1, 0, 0)
            }
        }

        return expireTime
    }

    /**
     * The time of day is set on today's date in the default time zone, and then the days are
     * added, so Calendar rolls over the month and year. For example, (1, 0, 0) gives 00:00:00.000
     * tomorrow.
     */
    private fun computeMillis( addiDay : Int, hourOfDay:Int,minute:Int  ) : Long {
        val cal = Calendar.getInstance()

        cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        cal.add(Calendar.DATE, addiDay)
        val date = cal.time
        return date.time
    }

    private fun applyTheme() {
        layoutTitle.setBackgroundColor( ThemeUtils.getStatusBarColor())

        ThemeUtils.applyDialogButton( cancelButton )
        ThemeUtils.applyDialogButton( doneButton )
    }

    //-----------------------------------------------------
    interface SelectListener{
        /**
         * dueTime is epoch milliseconds, or 0 when there is no expiry.
         */
        fun action( dueTime : Long? , title : String? )
    }
}
