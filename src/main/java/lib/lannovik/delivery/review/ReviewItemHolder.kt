/*
 * Binds one review list row to a HolderItem and handles its taps. A tap on the root either removes
 * the cover and reports a study start, or opens a search popup for the item. The three learn-level
 * buttons write to LearnLevelRepository and then re-read it through updateButtons, while the
 * favorite button sets its own state from the toggle result. Every click handler reads
 * binding.holderItem, so bind must run first, and a handler does nothing useful while that or its
 * item is null. Cover and study-button visibility, button states and theme are reset on each bind,
 * since RecyclerView recycles holders.
 */
package lib.lannovik.delivery.review

import android.os.Bundle
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import lib.lannovik.R
import lib.lannovik.databinding.LayoutReviewItemBinding
import unnamed.Analytics
import unnamed.DispatcherProvider
import unnamed.HolderItem
import unnamed.ItemRepository
import unnamed.LearnLevelRepository
import unnamed.Logger
import unnamed.NumberingUtils
import unnamed.Prefs
import unnamed.ReviewLayoutSettings
import unnamed.SearchPopup
import unnamed.ThemeManager
import unnamed.ToastHelper
import unnamed.TtsManager
import unnamed.UiUtils

/**
 * onItemClick receives true with the adapter position when a covered row is uncovered, and false
 * just before the search popup opens for an uncovered row.
 */
class ReviewItemHolder(
    val binding: LayoutReviewItemBinding,
    onItemClick: (studyStart: Boolean,position: Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // A revealed item here is one whose cover is showing; the tap removes both covers,
            // whichever side bind chose, then clears the flag so the next tap opens the popup
            // instead.
            if(binding.holderItem?.isRevealed() == true){
                binding.coverWord.visibility = View.GONE
                binding.coverMean.visibility = View.GONE
                binding.imageNext.visibility = View.VISIBLE
                binding.textDate.visibility = View.VISIBLE

                //now  we check Auto speak

                var isAutoSpeakWordOn = Prefs.get(ReviewActivity.autoSpeakKey(), true)

                // Auto-speak is on when no preference is stored; speech starts only if the item
                // has a word and the view has a lifecycle owner, and it runs on the background
                // dispatcher so the click returns at once.
                if(isAutoSpeakWordOn) {

                    binding.holderItem?.item()?.word()?.let { schWord ->

                        it.findViewTreeLifecycleOwner()?.let {
                            it.lifecycleScope.launch(DispatcherProvider.background()) {
                                TtsManager.instance.speak(schWord)
                            }
                        }
                    }
                }

                // With the flag cleared, a later rebind shows no cover and keeps the study buttons
                // visible.
                binding.holderItem?.setRevealed(false)
                binding.containerBtnStudy.visibility = View.VISIBLE
                onItemClick(true,absoluteAdapterPosition)
            }else{
                val item = binding.holderItem?.item()
                if(item != null) {
                    onItemClick(false, absoluteAdapterPosition)
                    // The popup is configured only through this bundle: the item id, a search
                    // icon, a title string and the review_popup stage.
                    val bdl = Bundle()
                    bdl.putInt("item_id", item.id)
                    bdl.putInt("icon", R.drawable.search_white)
                    bdl.putInt("title", R.string.woridbit_review)
                    bdl.putString("stage", "review_popup")
                    SearchPopup.show(bdl)
                }
            }
        }

        binding.btnFavorite.setOnClickListener { view ->
            val item = binding.holderItem?.item()
            if(item != null) {
                // Nothing changes when ItemRepository has no id for the item; otherwise the toggle
                // result, true meaning added, drives both the selected state and which toast is
                // shown.
                ItemRepository.findId(item.id)?.let {
                    val id = it.toInt()
                    val isAdd = LearnLevelRepository.toggleFavorite(id, item)
                    UiUtils.check(view)

                    view.isSelected = isAdd

                    if (isAdd) {
                        ToastHelper.showToast(R.string.bookmark_saved, 0)
                    } else {
                        ToastHelper.showToast(R.string.bookmark_delete, 0)
                    }
                }
            }
        }

        binding.btnUnknown.setOnClickListener(View.OnClickListener {
            val item = binding.holderItem?.item() ?: return@OnClickListener

            UiUtils.check(it)
            // Each level button acts as a toggle on its selected state: selected means the item is
            // stored at this level, so it is deleted; unselected adds it, which needs a repository
            // id and does nothing without one.
            if(it.isSelected){
                LearnLevelRepository.delete(1, item.id)
                Analytics.logEvent("action_click_delete_unknown")
            }else{
                ItemRepository.findId(item.id)?.let {
                    val schItemId = it.toInt()
                    LearnLevelRepository.add(1, schItemId,item)

                    ToastHelper.showToast(R.string.text_learnlevel_item_added_unknown, 0)
                    Analytics.logEvent("action_click_add_unknown")
                }
            }

            // Re-reading the stored level afterwards leaves at most one of the three level buttons
            // selected, whatever add or delete did.
            updateButtons(item.id)
        })
        binding.btnUncertain.setOnClickListener(View.OnClickListener {
            val item = binding.holderItem?.item() ?: return@OnClickListener

            UiUtils.check(it)
            if(it.isSelected){
                LearnLevelRepository.delete(2, item.id)
                Analytics.logEvent("action_click_delete_uncertain")
            }else{
                ItemRepository.findId(item.id)?.let {
                    val schItemId = it.toInt()
                    LearnLevelRepository.add(2, schItemId,item)

                    ToastHelper.showToast(R.string.text_learnlevel_item_added_uncertain, 0)
                    Analytics.logEvent("action_click_add_uncertain")
                }
            }

            updateButtons(item.id)
        })
        binding.btnLearned.setOnClickListener(View.OnClickListener {
            val item = binding.holderItem?.item() ?: return@OnClickListener

            UiUtils.check(it)
            if(it.isSelected){
                LearnLevelRepository.delete(3, item.id)
                Analytics.logEvent("action_click_delete_learned")
            }else{
                // Unlike the other two levels, the learned level looks up the category item and
                // passes its itemId() rather than the converted repository id.
                ItemRepository.findCategoryItem(item.id)?.let {
                    LearnLevelRepository.add(3, it.itemId(), item)

                    ToastHelper.showToast(R.string.text_learnlevel_item_added_unknown_uncertain, 0)
                    Analytics.logEvent("action_click_add_learned")
                }
            }

            updateButtons(item.id)
        })

    }


    /**
     * Colors, cover backgrounds and the favorite icon are read from ThemeManager on every call, so
     * a theme change shows on the next bind.
     */
    private fun applyTheme(){
        binding.textWord.setTextColor(if (ThemeManager.isDarkTheme()) ThemeManager.darkWordColor() else ThemeManager.lightWordColor())
        binding.textMean.setTextColor(ThemeManager.meanColor())
        binding.coverMean.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.selector_bg_review_cover_item_dark else R.drawable.selector_bg_review_cover_item_light)
        binding.coverWord.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.selector_bg_review_cover_item_dark else R.drawable.selector_bg_review_cover_item_light)
        binding.root.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.selector_bg_review_item_dark else R.drawable.selector_bg_review_item_light)
        binding.btnFavorite.setImageResource(ThemeManager.favoriteIcon())
    }

    fun bind(holderItem: HolderItem) {
        binding.holderItem = holderItem

        // Only one cover can be visible: on the mean when the layout is swapped, otherwise on the
        // word. For example, swapped and revealed gives coverWord GONE and coverMean VISIBLE, with
        // the study buttons INVISIBLE so they still take up their space.
        if(ReviewLayoutSettings.isSwapped()) {

            binding.coverWord.visibility = View.GONE
            binding.coverMean.setVisibility(if (holderItem.isRevealed()) View.VISIBLE else View.GONE)

        }else{

            binding.coverWord.setVisibility(if (holderItem.isRevealed()) View.VISIBLE else View.GONE)
            binding.coverMean.visibility = View.GONE
        }

        binding.containerBtnStudy.setVisibility(if (holderItem.isRevealed()) View.INVISIBLE else View.VISIBLE)

        // When no category item is found, the mean text and its line limit stay as the recycled
        // view had them.
        ItemRepository.findCategoryItem(holderItem.item().id)?.let {
            // category types 4 and 8 show the full multi-line mean
            if(it.category().type() == 4
                || it.category().type() == 8){
                binding.textMean.maxLines = 5

                val mean = NumberingUtils.convert(holderItem.item().mean())

                Logger.log("means : $mean")

                binding.textMean.text = mean
            }else {
                // Every other category type shows only the one-line numbered mean.
                binding.textMean.maxLines = 1
                val mean = NumberingUtils.convert(holderItem.item().numbering1LineMean())

                binding.textMean.text = mean
            }
        }

        updateButtons(holderItem.item().id)
        applyTheme()
    }

    /**
     * All three level buttons are cleared first so a recycled row never keeps an old selection; a
     * level outside 1 to 3 leaves none selected, and the favorite state is set apart from the
     * level.
     */
    fun updateButtons(itemId: Int) {
        binding.btnUnknown.isSelected = false
        binding.btnUncertain.isSelected = false
        binding.btnLearned.isSelected = false
        // learn levels: 1 unknown, 2 uncertain, 3 learned
        with(LearnLevelRepository.levelOf(itemId)){
            if(this == 1) {
                binding.btnUnknown.isSelected = true
            }else if(this == 2) {
                binding.btnUncertain.isSelected = true
            }else if(this == 3) {
                binding.btnLearned.isSelected = true
            }

            binding.btnFavorite.isSelected = LearnLevelRepository.isFavorite(itemId)
        }
    }
}
