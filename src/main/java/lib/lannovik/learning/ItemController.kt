/*
 * Pushes a chosen category item out to the learning screen's parts. updateContent records the item
 * on itself, on the LearningFragment and in CategoryNavigator, and resets mode visibility. It then
 * hands the item to one sub view, chosen by item type and image flag, and refreshes the action
 * bar, container and level buttons. initialize or setFragment must run first, because mFragment is
 * lateinit.
 */
package lib.lannovik.learning

import androidx.fragment.app.Fragment
import lib.lannovik.BaseItemController
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository.CategoryNavigator
import lib.lannovik.data.Item2

open class ItemController : BaseItemController() {

    private lateinit var mFragment: LearningFragment


    override fun initialize(fragment: Fragment) {
        super.initialize(fragment)

        this.mFragment = fragment as LearningFragment
    }

    /**
     * Sets the fragment only when none is set yet, so it never replaces the one from initialize; a
     * fragment that is not a LearningFragment throws ClassCastException.
     */
    open fun setFragment(fragment: Fragment) {

        if (!this::mFragment.isInitialized) {
            this.mFragment = fragment as LearningFragment
        }
    }

    override fun updateContent(categoryItem: CategoryItem2?) {
        // A null item leaves the screen and the stored current item unchanged.
        if (categoryItem == null) {
            return
        }

        currentItem = categoryItem

        mFragment.currentItem = currentItem

        CategoryNavigator.setCurrentItem(currentItem)

        // 창들의 모드에 따른 가시성 설정
        mFragment.setModeState()

        when (categoryItem.item.itemType) {
            Item2.ItemType.WORD ->

                if (currentItem.category.isImage) {
                    mFragment.mWordImageSub.updateContent(currentItem)
                } else {
                    mFragment.mWordSub.updateContent(currentItem)
                }
            Item2.ItemType.TALK -> mFragment.mTalkSub.updateContent(currentItem)
            Item2.ItemType.PATTERN -> mFragment.mPatternSub.updateContent(currentItem)
        }

        mFragment.mActionBar.updateActionbarCategoryText(currentItem)
        mFragment.mActionBar.updateRepeatMode()

        mFragment.mContainer.updateContent(currentItem)
        mFragment.mContainer.updateLayout()

        mFragment.mLearnLevelButtons.updateContent(currentItem)

    }

    override fun performClickCategoryButton() {
        mFragment.mActionBar.performClickCategoryButton()
    }

}
