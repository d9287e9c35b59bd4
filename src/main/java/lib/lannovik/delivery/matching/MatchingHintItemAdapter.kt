/*
 * Feeds a RecyclerView with one row per aa4 hint entry, inflating item_matching_recycler for each
 * row and giving every holder the shared onItemClick callback to report taps.
 */
package lib.lannovik.delivery.matching

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import lib.lannovik.R

import unnamed.aa4

class MatchingHintItemAdapter(
    val hintData: List<aa4>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<MatchingHintItemViewHolder>() {

    override fun getItemCount(): Int {
        return hintData.size
    }

    override fun onBindViewHolder(holder: MatchingHintItemViewHolder, position: Int) {
        // Rows are bound by position, so the order of hintData is the order on screen.
        holder.bindwithView(hintData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchingHintItemViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_matching_recycler, parent, false)
        return MatchingHintItemViewHolder(inflatedView, onItemClick)
    }
}
