/*
 * Fits BaseLearnLevelButtons to the learning screen: initialize runs the base setup, and
 * updateContent hands the item on screen to setCategoryItem.
 */
package lib.lannovik.learning

import lib.lannovik.BaseLearnLevelButtons
import lib.lannovik.data.CategoryItem2

/**
 * The learning screen's unknown / uncertain / learned buttons for the item on screen.
 */
open class LearnLevelButtons : BaseLearnLevelButtons() {

    open fun initialize(fragment: LearningFragment) {
        super.initialize()
    }

    open fun updateContent(categoryItem: CategoryItem2) {
        setCategoryItem(categoryItem)
    }
}
