/*
 * Opens the item card, ContentPopupActivity, along two routes: a tap on the review notification's
 * content view and a tap on a favourites row in the edited-list screen. Each route first resets
 * the shared edited-list store in EditedDataManager and seeds it with exactly one item. The intent
 * that the tap started is then read back with nextStarted and used to build the card activity. The
 * card must show the seeded item in the container for its kind, a word or a pattern.
 */
package lib.lannovik.editedlist;

import static lib.lannovik.setting.HomeScreen.idle;
import static lib.lannovik.setting.HomeScreen.nextStarted;
import static lib.lannovik.setting.HomeScreen.tap;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.lannovik.R;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.monitoring.ReviewNotificationUtil;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;

/** The item's card, opened by the review notification's tap and by an edited list's row. */
@RunWith(RobolectricTestRunner.class)
public class ContentPopupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theReviewNotificationsTapShowsTheItemsCard() {
        // The notification draws on the edited lists. Resetting them first means item 9, added at
        // level 1, is the only one it can show.
        EditedDataManager.INSTANCE.resetEditedList();
        EditedDataManager.INSTANCE.addLearnLevelItem(1, CategoryNavigator.getItem(9));
        Notification notification = ReviewNotificationUtil.INSTANCE.createContentNotification();
        // Applying the RemoteViews inflates a real view tree, so the review container can receive
        // a click.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        view.findViewById(R.id.container_noti_review).performClick();
        // Idling runs the work posted by the click, so the started intent is recorded before
        // nextStarted reads it.
        idle();

        Intent intent = nextStarted();
        // Resolving the intent proves it targets the card activity, not merely some activity.
        assertEquals(ContentPopupActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ContentPopupActivity card = Robolectric.buildActivity(ContentPopupActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.container_word).getVisibility());
        assertEquals("sprechen", ((TextView) card.findViewById(R.id.text_main_word)).getText().toString());
    }

    @Test
    public void aFavouritesRowShowsTheItemsCard() {
        SettingActivity2 home = HomeScreen.open().get();
        EditedDataManager.INSTANCE.resetEditedList();
        // Item 17 is a pattern. The card's pattern container and the text checked below depend on
        // that.
        EditedDataManager.INSTANCE.updateFavoriteItem(CategoryNavigator.getItem(17));
        tap(home, R.id.item_favorite);
        EditedListActivity list = Robolectric.buildActivity(EditedListActivity.class, nextStarted()).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        // A RecyclerView creates no row views until it is measured and laid out. Without these two
        // calls, the holder for position 0 would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item).performClick();

        // This intent is the one started by the row's click. The earlier intent was already
        // consumed when the list was opened.
        ContentPopupActivity card = Robolectric.buildActivity(ContentPopupActivity.class, nextStarted()).setup().get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.container_pattern).getVisibility());
        assertEquals("Ich möchte einen Kaffee.", ((TextView) card.findViewById(R.id.text_main_pattern)).getText().toString());
    }
}
