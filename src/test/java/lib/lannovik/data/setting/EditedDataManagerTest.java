/*
 * Marks one item as both favourite and wrong answer through EditedDataManager. It then checks that
 * each level's id list holds the item.
 */
package lib.lannovik.data.setting;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;

@RunWith(RobolectricTestRunner.class)
public class EditedDataManagerTest {

    @Test
    public void marksAnItemFavouriteAndWrongAnswerAndReadsBothListsBack() {
        int favorite = EditedItems.Level.Companion.getFavoriteLevel();
        int wrong = EditedItems.Level.Companion.getWrongLevel();
        CategoryItem2 item = CategoryNavigator.getItem(9);
        // Empties the favourite level first, so item 9 starts unmarked whatever earlier tests
        // stored, and updateFavoriteItem is expected to return true.
        EditedDataManager.INSTANCE.deleteEditedtemsIn(favorite);

        assertTrue(EditedDataManager.INSTANCE.updateFavoriteItem(item));
        EditedDataManager.INSTANCE.addWrongAnswerItem(item);

        assertTrue(EditedDataManager.INSTANCE.queryEditedItemIds(favorite).contains(9));
        assertTrue(EditedDataManager.INSTANCE.queryEditedItemIds(wrong).contains(9));
    }
}
