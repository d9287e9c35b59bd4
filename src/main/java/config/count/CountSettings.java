/*
 * Two static getters forward the category-list and edited-list mode values from EditedItems.Type's
 * companion, so those numbers are defined in one place only.
 */
package config.count;

import lib.lannovik.data.setting.EditedItems;

/**
 * The values of the "mode" field (data1) of the progress rows: the category list or the edited
 * (learn-level) list. They are the types of EditedItems.Type.
 */
public class CountSettings {

    public static int categoryCount() {
        return EditedItems.Type.Companion.getCategoryType();
    }

    public static int editedCount() {
        return EditedItems.Type.Companion.getEditedType();
    }
}
