/*
 * Shows a list of SearchItem entries in a RecyclerView, binding each position to its item and
 * giving every created holder the same onItemClick callback, which takes an item id.
 */
package lib.lannovik.learnstatistics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.R
import unnamed.SearchItem

class LearnStatisticsItemAdapter(val searchItems: ArrayList<SearchItem>, val onItemClick:(itemId:Int) -> Unit) : RecyclerView.Adapter<LearnStatisticsItemViewHolder>() {
    override fun getItemCount(): Int {
        return searchItems.size
    }

    override fun onBindViewHolder(holder: LearnStatisticsItemViewHolder, position: Int) {
        holder.bindwithView(searchItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnStatisticsItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return LearnStatisticsItemViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_statisitc_recycler, parent, false), onItemClick = onItemClick)
    }

}
