/*
 * Lists one edited level's items and opens a tapped one in ContentPopupActivity. onCreate binds
 * the views, picks the title by level, loads the items once and gives them to a fixed adapter; the
 * empty text shows only when the list is empty. A tapped row's item id is passed as "item_id", the
 * extra ContentPopupActivity reads.
 */
package lib.lannovik.editedlist

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository.CategoryNavigator
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems

/**
 * The items of one edited level, the last added first, each with its word and meaning from the
 * content database; a row opens the item's card. The intent's "edit_level" names the level:
 * favourites (5) or wrong answers (6).
 */
class EditedListActivity : LockScreenActivity2() {

    private lateinit var backgroundLayout: LinearLayout
    private lateinit var titleLayout: LinearLayout
    private lateinit var titleIcon: ImageView
    private lateinit var titleText: TextView
    private lateinit var emptyText: TextView
    private lateinit var listView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edited_list)
        backgroundLayout = findViewById(R.id.bg)
        titleLayout = findViewById(R.id.layout_title)
        titleIcon = findViewById(R.id.icon_title)
        titleText = findViewById(R.id.text_title)
        emptyText = findViewById(R.id.text_empty)
        listView = findViewById(R.id.list)

        // A missing extra gives -1, which is not the wrong-answer level, so the screen falls back
        // to the favourites title and icon, and loadItems is asked for level -1.
        val level = intent.getIntExtra("edit_level", -1)
        if (level == EditedItems.Level.wrongLevel) {
            titleIcon.setImageResource(R.drawable.setting_wronganswers)
            titleText.setText(R.string.setting_done_setting_title)
        } else {
            titleIcon.setImageResource(R.drawable.setting_bookmark)
            titleText.setText(R.string.setting_favorite_setting_title)
        }

        val items = loadItems(level)
        listView.adapter = ItemAdapter(items)
        emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE

        applyTheme()
    }

    /**
     * The level's item ids from the user store, without the list's seed row (the config's
     * favourite / wrong-answer item id, the list's placeholder item), read from the content database.
     */
    private fun loadItems(level: Int): List<CategoryItem2> {
        // Ids are compared against both seed ids whatever the level, so a seed of the other level
        // is dropped too.
        val seedIds = listOf(AppManager.instance.favoriteItemId, AppManager.instance.wrongItemId)
        // Ids with no item in the content database are dropped by mapNotNull, so the list can be
        // shorter than the stored ids; for example, ids [12, a seed id, 40] with 40 unknown give
        // one row.
        return EditedDataManager.queryEditedItemIds(level)
                .filter { !seedIds.contains(it) }
                .mapNotNull { CategoryNavigator.getItem(it) }
    }

    private fun applyTheme() {
        backgroundLayout.setBackgroundColor(ThemeUtils.getBgColor())
        titleLayout.setBackgroundColor(ThemeUtils.getStatusBarColor())
        emptyText.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        ThemeUtils.applyStatusBarDark(this)
    }

    private class ItemAdapter(private val items: List<CategoryItem2>) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

        /**
         * Holds the row's views so each is found once per inflated row, not on every bind.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layoutItem: LinearLayout = itemView.findViewById(R.id.layout_item)
            val wordText: TextView = itemView.findViewById(R.id.text_word)
            val meanText: TextView = itemView.findViewById(R.id.text_mean)
            val underline: View = itemView.findViewById(R.id.underline)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edited_list, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position].item
            // The display text wins when present; an empty or null display falls back to the plain
            // word.
            holder.wordText.text = if (TextUtils.isEmpty(item.display)) item.word else item.display
            holder.meanText.text = item.meaning
            // An empty meaning hides its line, so a row can show the word alone.
            holder.meanText.visibility = if (TextUtils.isEmpty(item.meaning)) View.GONE else View.VISIBLE

            ThemeUtils.applyItemStyle(holder.layoutItem, holder.wordText)
            holder.meanText.setTextColor(ThemeUtils.getSettingItemSummaryColor())
            holder.underline.setBackgroundColor(ThemeUtils.getDividerListColor())
            // The listener captures the bound position. Since the list never changes after
            // creation, items[position] still names the same item when tapped.
            holder.layoutItem.setOnClickListener {
                val intent = Intent(it.context, ContentPopupActivity::class.java)
                it.context.startActivity(intent.putExtra("item_id", items[position].itemId))
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
