/*
 * Shows the example sentences of one item as rows. refreshData copies the JSON objects of the
 * item's examples array into a list and redraws everything. Each row binding reads "example" (with
 * its tags applied) and "mean", and colours the row from ThemeUtils.
 */
package lib.lannovik

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.data.Item2
import lib.lannovik.databinding.ItemDetailExampleBinding
import lib.lannovik.speech.TtsPlayer
import lib.lannovik.util.TagsHandler
import org.json.JSONObject

/**
 * The examples of a word's detail (item_detail_example rows): the sentence and its translation.
 * A tap on a row speaks its sentence.
 */
class DetailExampleAdapter : RecyclerView.Adapter<DetailExampleAdapter.ViewHolder>() {

    /**
     * Replaced as a whole on each refreshData; the row count and positions come from it.
     */
    private val examples = ArrayList<JSONObject>()

    /** Shows the examples of this item. */
    fun refreshData(item: Item2) {
        examples.clear()
        val list = item.examples
        for (i in 0 until list.length()) {
            // Entries that are not JSON objects are skipped, so an array of three with one string
            // in it gives two rows.
            examples.add(list.optJSONObject(i) ?: continue)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemDetailExampleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val example = TagsHandler.applyTags(examples[position].optString("example"))
        binding.textExample.text = example
        binding.textMean.text = examples[position].optString("mean")
        binding.textExample.setTextColor(ThemeUtils.getTextNorColor())
        binding.iconTts.setImageResource(ThemeUtils.getTtsIconRes())
        binding.layoutItem.setBackgroundResource(ThemeUtils.getItemDetailExampleBgRes())
        binding.layoutItem.setOnClickListener {
            // The click speaks the tagged text as plain characters, the same text the row shows.
            TtsPlayer.getInstance().speak(example.toString())
        }
    }

    override fun getItemCount(): Int = examples.size

    class ViewHolder(val binding: ItemDetailExampleBinding) : RecyclerView.ViewHolder(binding.root)
}
