/*
 * Two static getters return the fixed level numbers 1 and 2, which are used when old category
 * statuses are converted.
 */
package config.category;

/**
 * The learn-level selections that the old category statuses become in the edited progress row:
 * an item being memorized goes to level 1 (unknown), one being understood to level 2 (uncertain).
 */
public class CategorySettings {

    public static int memorizeType() {
        return 1;
    }

    public static int understandType() {
        return 2;
    }
}
