/*
 * Builds one category-item record from a joined cursor row: it reads its own columns, then hands
 * the same row to Category2, Item2 and MoreInfoItem, so a single query fills all four. The
 * abcOrder flag picks which pair of position columns fills position and positionInCategory.
 * StudyItem is a mutable side part that each record owns, starting at stage 1.
 */
package lib.lannovik.data;

import android.database.Cursor;

import lib.lannovik.moreinfo.parser.MoreInfoItem;

/**
 * One item in one category: a categories_items row joined with its category and its item.
 */
public class CategoryItem2 {

    private int id;
    private int categoryId;
    private int itemId;
    private int position;
    private int positionInCategory;
    private Category2 category;
    private Item2 item;
    private MoreInfoItem moreInfo;
    /**
     * Not read from the cursor; each record starts with its own StudyItem at stage 1 and keeps it
     * for its lifetime.
     */
    private final StudyItem studyItem = new StudyItem();

    /**
     * The item's place in a repeat set: stage 1 while it is to be studied, 0 once it is learned.
     */
    public static class StudyItem {
        private int stage = 1;

        public int getStage() {
            return stage;
        }

        /**
         * There is no range check, so any int is stored.
         */
        public void setStage(int stage) {
            this.stage = stage;
        }
    }

    /**
     * Reads a row of LannoVikDBHelper's joined queries. position is the item's place in the given
     * order (alphabetical or planned), which is what the next/previous and range queries compare.
     */
    public static CategoryItem2 fromCursor(Cursor cursor, boolean abcOrder) {
        CategoryItem2 categoryItem = new CategoryItem2();
        categoryItem.id = cursor.getInt(cursor.getColumnIndexOrThrow("categories_items_id"));
        categoryItem.categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("categories_items_category_id"));
        categoryItem.itemId = cursor.getInt(cursor.getColumnIndexOrThrow("categories_items_item_id"));
        // With abcOrder true, both fields come from the _abc columns, and with false from the
        // planned columns, so the two fields always follow the same order.
        categoryItem.position = cursor.getInt(cursor.getColumnIndexOrThrow(
                abcOrder ? "categories_items_position_abc" : "categories_items_position"));
        categoryItem.positionInCategory = cursor.getInt(cursor.getColumnIndexOrThrow(
                abcOrder ? "categories_items_position_abc_in_category" : "categories_items_position_in_category"));
        // The same cursor row is passed on, so the query must carry the category columns too, or
        // Category2's getColumnIndexOrThrow throws; Item2 and MoreInfoItem read that same row.
        categoryItem.category = Category2.fromCursor(cursor);
        categoryItem.item = Item2.fromCursor(cursor);
        categoryItem.moreInfo = new MoreInfoItem(cursor);
        return categoryItem;
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPosition() {
        return position;
    }

    public int getPositionInCategory() {
        return positionInCategory;
    }

    public Category2 getCategory() {
        return category;
    }

    public Item2 getItem() {
        return item;
    }

    /** The more-info fields of the item's content data (conjugations, plural, antonyms...). */
    public MoreInfoItem getMoreInfo() {
        return moreInfo;
    }

    public StudyItem getStudyItem() {
        return studyItem;
    }
}
