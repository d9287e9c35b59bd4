/*
 * Checks that CategoryNavigator reads the items of the chosen category with their texts in
 * readable form. With category 100 as the only choice, it compares the first item, and the one
 * moveNext returns after it, with the expected word, display, meaning and example.
 */
package lib.lannovik.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class CategoryNavigatorTest {

    @Test
    public void readsTheFirstItemOfACategoryAndTheNextOneWithDecodedTexts() {
        // Limits the choice to category 100, so the first item must come from it.
        UserSettings.INSTANCE.updateCategoryIds(new ArrayList<>(Collections.singletonList(100)));

        CategoryItem2 first = CategoryNavigator.getFirstItem();
        // moveNext steps from the current item, so the first item is made current before the call.
        CategoryNavigator.setCurrentItem(first);
        CategoryItem2 next = CategoryNavigator.moveNext();

        assertEquals(100, first.getCategoryId());
        assertEquals("gehen", first.getItem().getWord());
        assertEquals("идти, ходить", first.getItem().getMeaning());
        assertEquals(Item2.ItemType.WORD, next.getItem().getItemType());
        assertEquals("das Buch", next.getItem().getDisplay());
        assertEquals("книга", next.getItem().getMeaning());
        assertEquals("Das Buch ist interessant.", next.getItem().getExample());
    }
}
