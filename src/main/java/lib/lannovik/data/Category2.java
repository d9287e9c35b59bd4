/*
 * Reads one category row from a cursor into a value with no setters. fromCursor takes every field
 * by column name and throws if one is missing; the getters expose the fields, and getIsImage tests
 * the item type.
 */
package lib.lannovik.data;

import android.database.Cursor;

/**
 * One row of the categories table, read from the categories_* columns that LannoVikDBHelper names.
 */
public class Category2 {

    /** The item_type of a category of words with pictures. */
    private static final int IMAGE_WORD_TYPE = 2;

    private int id;
    private long mask;
    private String name;
    private int position;
    private int count;
    private int itemType;

    /**
     * The cursor must be positioned on a row; columns are found by name, so the query may order
     * them freely and extra columns are ignored.
     */
    public static Category2 fromCursor(Cursor cursor) {
        Category2 category = new Category2();
        category.id = cursor.getInt(cursor.getColumnIndexOrThrow("categories_id"));
        category.mask = cursor.getLong(cursor.getColumnIndexOrThrow("categories_mask"));
        category.name = cursor.getString(cursor.getColumnIndexOrThrow("categories_title"));
        category.position = cursor.getInt(cursor.getColumnIndexOrThrow("categories_position"));
        category.count = cursor.getInt(cursor.getColumnIndexOrThrow("categories_item_count"));
        category.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("categories_item_type"));
        return category;
    }

    public int getId() {
        return id;
    }

    public long getMask() {
        return mask;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    /** The number of items in the category. */
    public int getCount() {
        return count;
    }

    public int getItemType() {
        return itemType;
    }

    /** True for a category of words with pictures. */
    public boolean getIsImage() {
        // An item_type of 2 gives true, and any other value gives false.
        return itemType == IMAGE_WORD_TYPE;
    }
}
