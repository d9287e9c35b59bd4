/*
 * Every change of the query text calls search. search trims the text, refills the results from
 * CategoryRepository with maxResults as the limit, and switches between the result list and the
 * history panel. With an empty query, the history is reloaded from UserSettings each time. A query
 * enters the history either through the keyboard's search action or by opening a result; opening
 * also closes the drawer through AppManager and hands the item to the LearningFragment in
 * container_main. initView may only run after the subclass has bound the views, since every view
 * field is lateinit.
 */
package lib.lannovik.search

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.setting.SearchDao
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.learning.LearningFragment

/**
 * The search drawer of the learning screen (MainActivity2). Typing finds items of the content
 * database by their word; a tap on one shows it on the learning screen and keeps the query in the
 * search history of the user store. Without a query the drawer shows that history, and a tap on a
 * past query searches it again. The views are bound by SearchDrawerFragment_.
 */
open class SearchDrawerFragment : Fragment() {

    protected lateinit var layoutSearch: LinearLayout
    protected lateinit var editSearch: EditText
    protected lateinit var listResult: RecyclerView
    protected lateinit var layoutHistory: LinearLayout
    protected lateinit var textHistoryTitle: TextView
    protected lateinit var listHistory: RecyclerView

    /**
     * The lists both adapters read by position; they are cleared and refilled in place, so each
     * adapter keeps the same list instance.
     */
    private val results = mutableListOf<CategoryItem2>()
    private val history = mutableListOf<String>()

    /** Runs once the views are bound. */
    open fun initView() {
        listResult.adapter = ResultAdapter()
        listHistory.adapter = HistoryAdapter()
        applyTheme()
        // An initial search with whatever text the field holds, so an existing query shows its
        // results and an empty one shows the history.
        search(editSearch.text.toString())
    }

    /** The query changed: the items found replace the list; an empty query shows the history. */
    protected fun afterSearchTextChanged(text: Editable?) {
        // A null Editable is treated as an empty query.
        search(text?.toString() ?: "")
    }

    /** The keyboard's search key keeps a query in the history. */
    protected fun onSearchEditorAction(actionId: Int): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // Other actions are reported as not handled, which leaves them to the text field.
            return false
        }
        keepQuery()
        hideKeyboard()
        return true
    }

    private fun query(): String = editSearch.text.toString().trim()

    private fun search(text: String) {
        val query = text.trim()
        results.clear()
        // The repository is queried even for an empty query; its results are then hidden because
        // the list is set to GONE below.
        results.addAll(CategoryRepository.searchItems(query, maxResults))
        listResult.adapter?.notifyDataSetChanged()

        // For example, "  " trims to empty, so the results are hidden and the history is shown and
        // reloaded; "ca" shows the results and hides the history.
        listResult.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        layoutHistory.visibility = if (query.isEmpty()) View.VISIBLE else View.GONE
        if (query.isEmpty()) {
            loadHistory()
        }
    }

    private fun keepQuery() {
        val query = query()
        if (query.isNotEmpty()) {
            UserSettings.addSearchHistory(query)
        }
    }

    private fun loadHistory() {
        history.clear()
        // use closes the cursor whether the loop finishes or throws.
        UserSettings.querySearchHistory().use {
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
            // keyword column.
            val column = it.getColumnIndexOrThrow(SearchDao.KEY_SEARCH_KEYWORD)
            while (it.moveToNext()) {
                history.add(it.getString(column))
            }
        }
        listHistory.adapter?.notifyDataSetChanged()
    }

    /** The item found is kept with its query, the drawer closes and the learning screen shows the item. */
    private fun open(item: CategoryItem2) {
        // The query is kept first, while the text field still holds it.
        keepQuery()
        hideKeyboard()
        AppManager.showSearch(false)
        // The as? cast gives null when the container holds another fragment or none, and then no
        // item is shown, even though the drawer has already been closed.
        val screen = parentFragmentManager.findFragmentById(R.id.container_main) as? LearningFragment
        screen?.let { it.mItemContoller.updateContent(item) }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editSearch.windowToken, 0)
    }

    private fun applyTheme() {
        layoutSearch.setBackgroundColor(ThemeUtils.getBgColor())
        ThemeUtils.applyEditTextStyle(editSearch)
        ThemeUtils.applyGrayTextStyle(textHistoryTitle)
    }

    /**
     * Both lists use the one row layout, item_content_list, and the theme is applied once per
     * inflated row rather than on every bind.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val layoutItem: LinearLayout = view.findViewById(R.id.layout_item)
        val textWord: TextView = view.findViewById(R.id.text_word)
        val textMean: TextView = view.findViewById(R.id.text_mean)

        init {
            ThemeUtils.applyItemStyle(layoutItem, textWord)
            textMean.setTextColor(ThemeUtils.getTextSubColor())
        }
    }

    private fun inflateRow(parent: ViewGroup): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_content_list, parent, false))

    private inner class ResultAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = inflateRow(parent)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = results[position]
            holder.textWord.text = item.item.display
            holder.textMean.text = item.item.meaning
            holder.textMean.visibility = View.VISIBLE
            holder.layoutItem.setOnClickListener { open(item) }
        }

        override fun getItemCount(): Int = results.size
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = inflateRow(parent)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val query = history[position]
            holder.textWord.text = query
            holder.textMean.visibility = View.GONE
            holder.layoutItem.setOnClickListener {
                // Setting the text fires the text watcher, which runs search for this query; the
                // cursor then moves to the end so typing continues after it.
                editSearch.setText(query)
                editSearch.setSelection(query.length)
            }
        }

        override fun getItemCount(): Int = history.size
    }

    companion object {
        /** The most items one search lists. */
        private const val maxResults = 50
    }
}
