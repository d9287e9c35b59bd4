/*
 * Pushes a chosen category item into the quiz screen: it stores the item as current, hands it to
 * the fragment and to the shared category navigator, routes it to the sub-view for its item type,
 * then refreshes the action bar and the container. The fragment must be bound, by initialize or
 * setFragment, before updateContent or performClickCategoryButton runs, or the lateinit access
 * throws. A null item changes nothing.
 */
package lib.lannovik.quiz

import androidx.fragment.app.Fragment
import lib.lannovik.BaseItemController
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.Item2

open class ItemController : BaseItemController() {
    /** 퀴즈 프래그먼트  */
    protected lateinit var mFragment: QuizFragment

    override fun initialize(fragment: Fragment) {
        super.initialize(fragment)
        // The cast throws ClassCastException when the fragment is not a QuizFragment.
        mFragment = fragment as QuizFragment
    }

    fun setFragment(fragment: Fragment) {
        // Binds only once, so a later call with another fragment is ignored and the first fragment
        // stays in use.
        if (!this::mFragment.isInitialized) {
            mFragment = fragment as QuizFragment
        }
    }

    override fun updateContent(item: CategoryItem2?) {
        // The single-argument form always passes forceOrdering as false.
        updateContent(item, false)
    }

    fun updateContent(item: CategoryItem2?, forceOrdering: Boolean) {
        item?.let {
            currentItem = it

            mFragment.setCurrentItem(currentItem)
            CategoryRepository.CategoryNavigator.setCurrentItem(currentItem)

            // Types other than WORD, TALK and PATTERN skip the sub-view update, but the action bar
            // and container below are still refreshed.
            when (it.item.itemType) {
                Item2.ItemType.WORD    -> mFragment.mQuizBlock.wordSub.update(currentItem, forceOrdering)
                Item2.ItemType.TALK    -> mFragment.mQuizBlock.talkSub.update(currentItem, forceOrdering)
                Item2.ItemType.PATTERN -> mFragment.mQuizBlock.patternSub.update(
                    currentItem,
                    forceOrdering
                )

                else             -> {
                }
            }

            mFragment.mQuizBlock.actionBar.updateActionbarCategoryText(currentItem)
            mFragment.mQuizBlock.actionBar.setMode()

            mFragment.mQuizBlock.container.updateFavorite(currentItem)
            mFragment.mQuizBlock.container.applyUiForQuizType()
            mFragment.mQuizBlock.container.setStudyTodayCount()
        }
    }

    override fun performClickCategoryButton() {
        mFragment.mQuizBlock.actionBar.performClickCategoryButton()
    }
}
