/*
 * Read-only properties that forward to EditedItems.Level on each access, so the ids always follow
 * its values.
 */
package constants

import lib.lannovik.data.setting.EditedItems

/**
 * The pseudo-categories of the edited lists. Their ids are the levels of the edited table.
 */
object CategorySettings {
    val favoriteCategoryId: Int get() = EditedItems.Level.favoriteLevel
    val wrongAnswerCategoryId: Int get() = EditedItems.Level.wrongLevel
}
