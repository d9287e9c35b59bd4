/*
 * Holds one hint row's views; it sets the title from tr4.a.v applied to the entry's b, and makes
 * the whole row report the entry's a when tapped.
 */
package lib.lannovik.delivery.matching

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import lib.lannovik.R

import unnamed.aa4
import unnamed.tr4

class MatchingHintItemViewHolder(
    itemView: View,
    val onItemClick: (Int) -> Unit // 클릭 이벤트 콜백
) : RecyclerView.ViewHolder(itemView) {
    var root: ConstraintLayout = itemView.findViewById(R.id.layout_matching_recycler)
    var title: TextView = itemView.findViewById(R.id.text_matching_game)

    fun bindwithView(data: aa4) {
        title.text = tr4.a.v(data.b)
        // The listener is replaced on each bind, so a recycled row reports the entry it now shows.
        root.setOnClickListener {
            onItemClick(data.a)
        }
    }
}
