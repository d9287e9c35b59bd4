/*
 * Shows the items of the current choice in a list dialog and, on a tap, makes that item current on
 * the learning fragment, then closes. setFragment must be called before the dialog is attached,
 * because both row binding and selection read the fragment. Views are found in onCreate, but the
 * list is built in onAttachedToWindow, so each attach loads the items again from the current
 * settings. Whether UserSettings' category type equals the category type decides two things: where
 * the items come from, and whether a choice is recorded through CategoryNavigator or as an index
 * into the edited-item ids.
 */
package lib.lannovik.learning.contentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BaseDialog
import lib.lannovik.BaseItemController
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.learning.LearningFragment

/**
 * The items of the current choice (the selected categories, or the chosen learn level); a tap
 * shows that item on the learning screen.
 */
class ContentListDialog : BaseDialog() {

    /**
     * Lateinit and set only by setFragment; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: LearningFragment

    private lateinit var layoutTitle: LinearLayout
    private lateinit var listContent: RecyclerView
    private lateinit var buttonClose: Button

    fun setFragment(fragment: LearningFragment) {
        this.fragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_content_list)
        layoutTitle = findViewById<View>(R.id.layout_title) as LinearLayout
        listContent = findViewById<View>(R.id.list_content) as RecyclerView
        buttonClose = findViewById<View>(R.id.button_close) as Button
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listContent.layoutManager = LinearLayoutManager(context)
        // The adapter gets a fresh list on every attach and never changes that list afterwards.
        listContent.adapter = ItemAdapter(loadItems())
        buttonClose.setOnClickListener { dismiss() }
        layoutTitle.setBackgroundColor(ThemeUtils.getTitleBgColor())
        ThemeUtils.applyDialogButton(buttonClose)
    }

    private fun isCategoryChoice(): Boolean =
        UserSettings.getCategoryType() == EditedItems.Type.categoryType

    private fun loadItems(): List<CategoryItem2> {
        if (isCategoryChoice()) {
            return CategoryRepository.getItems(0, Int.MAX_VALUE)
        }
        // Ids that getItem cannot resolve are dropped, so the list can be shorter than the id
        // list. Example: with ids [5, 9, 12] and 9 unresolved, two rows show, and tapping 12 must
        // store index 2, not its row position 1.
        return EditedDataManager.getCurrentEditedItemIds()
            .mapNotNull { CategoryRepository.CategoryNavigator.getItem(it) }
    }

    private fun select(item: CategoryItem2) {
        // In the level case the index is looked up again in the full id list; with duplicate ids,
        // indexOf gives the first place.
        if (isCategoryChoice()) {
            CategoryRepository.CategoryNavigator.setCurrentItem(item)
        } else {
            // The place in the level's id list, which may hold ids that are no content item.
            UserSettings.updateEditedItem(EditedDataManager.getCurrentEditedItemIds().indexOf(item.itemId))
        }
        // Both branches record the choice first; only then is the fragment asked for the CURRENT
        // move, and the dialog closed.
        fragment.subscribeItem(BaseItemController.Move.CURRENT)
        dismiss()
    }

    private inner class ItemAdapter(private val items: List<CategoryItem2>) :
        RecyclerView.Adapter<ItemAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val layoutItem: LinearLayout = view.findViewById<LinearLayout>(R.id.layout_item)!!
            val textWord: TextView = view.findViewById<TextView>(R.id.text_word)!!
            val textMean: TextView = view.findViewById<TextView>(R.id.text_mean)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_list, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.textWord.text = item.item.display
            holder.textMean.text = item.item.meaning
            ThemeUtils.applyItemStyle(holder.layoutItem, holder.textWord)
            holder.textMean.setTextColor(ThemeUtils.getTextSubColor())
            // Set on every bind, true or false, so a reused row never keeps an old highlight; with
            // no current item, no row is highlighted.
            holder.layoutItem.isSelected = item.itemId == fragment.currentItem?.itemId
            // A new listener on each bind captures this row's item, since holders are reused for
            // other positions.
            holder.layoutItem.setOnClickListener { select(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
