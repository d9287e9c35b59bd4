/*
 * Exercises the learning screen's card fragment on a screen opened with openAt at a given item and
 * list of categories. It covers moving between cards with next and prev, the home screen's word
 * order, the end of a list, the picture and word detail panels, the learn-level and favourite
 * buttons, the action bar, and the slide-to-OK control. Results are read from the screen and from
 * the shared UserSettings, EditedDataManager and SettingDataManager stores. Some tests set stored
 * values back at the end so that later tests start the same way. Changes that are animated or
 * posted are waited for with await or awaitFrames.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearningScreen.await;
import static lib.lannovik.learning.LearningScreen.click;
import static lib.lannovik.learning.LearningScreen.openAt;
import static lib.lannovik.learning.LearningScreen.shown;
import static lib.lannovik.learning.LearningScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import lib.page.core.ng.slider.slidetounlock.SlideLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;

@RunWith(RobolectricTestRunner.class)
public class LearningFragmentTest {

    /**
     * The edited-list id that isExistItem checks for favourites.
     */
    private static final int FAVORITE = 5;

    @Test
    public void nextAndPrevMoveThroughPictureWordWordTalkAndPatternCards() {
        // Haus (4) is the last picture word of category 50; 100 holds words, 2000 talks and patterns.
        MainActivity2 activity = openAt(4, 50, 100, 2000);
        // Item 4 is a picture word, so only the image container is expected.
        assertTrue(shown(activity, R.id.container_word_image));
        assertEquals("das Haus", text(activity, R.id.text_main_word_image));
        assertEquals("дом", text(activity, R.id.text_mean_word_image));

        click(activity, R.id.button_next);
        assertTrue(shown(activity, R.id.container_word));
        assertFalse(shown(activity, R.id.container_word_image));
        assertEquals("gehen", text(activity, R.id.text_main_word));
        assertEquals("идти, ходить", text(activity, R.id.text_mean_word));

        // gehen is the first of category 100's four items. Three nexts finish that category, and
        // the fourth reaches the first talk of category 2000.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.button_next);
        }
        assertTrue(shown(activity, R.id.container_talk));
        assertEquals("Guten Morgen!", text(activity, R.id.text_main_talk));
        assertEquals("Доброе утро!", text(activity, R.id.text_explain));

        // Starting from the first talk, item 13, four nexts reach the pattern with id 17. The
        // stored current item follows.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.button_next);
        }
        assertTrue(shown(activity, R.id.container_pattern));
        assertEquals("Ich möchte einen Kaffee.", text(activity, R.id.text_main_pattern));
        assertEquals("Я хотел бы кофе.", text(activity, R.id.text_mean_pattern));
        assertEquals(17, UserSettings.INSTANCE.queryCategoryItemId());

        // Prev goes back one item, to talk 16, across the change of card type.
        click(activity, R.id.button_prev);
        assertTrue(shown(activity, R.id.container_talk));
        assertEquals("Entschuldigung!", text(activity, R.id.text_main_talk));
        assertEquals(16, UserSettings.INSTANCE.queryCategoryItemId());
    }

    @Test
    public void afterTheWordOrderChangesOnTheHomeScreenNextFollowsTheNewOrder() {
        // Opening the learning screen here only stores the categories and the current item 13,
        // which the reopened screen uses below.
        openAt(13, 50, 100, 2000);
        SettingActivity2 home = HomeScreen.open().get();
        HomeScreen.tap(home, R.id.item_sort_words);
        // Position 2 of the order list is chosen. Next then follows the new order instead of the
        // planned one.
        HomeScreen.choose(R.id.list, 2);

        // This button starts the learning screen again, from the stored state, so it opens on item
        // 13.
        HomeScreen.tap(home, R.id.btn_lockscreen);
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, HomeScreen.nextStarted()).setup().get();
        LearningScreen.idle();
        assertEquals("Guten Morgen!", text(activity, R.id.text_main_talk));
        click(activity, R.id.button_next);
        // The planned order is restored before the last assertion, so it is also reset when that
        // assertion fails.
        SettingDataManager.INSTANCE.setDisplayOrder("planned");
        assertEquals("das Haus", text(activity, R.id.text_main_word_image));
    }

    @Test
    public void nextAfterTheLastItemOffersANewCategoryOrARestart() {
        // Item 19 is next to last in category 2000. One next reaches the last pattern, item 20.
        MainActivity2 activity = openAt(19, 2000);
        click(activity, R.id.button_next);
        assertEquals("Ich komme aus Russland.", text(activity, R.id.text_main_pattern));

        click(activity, R.id.button_next);

        // Going past the last item opens the finish dialog instead of moving. The stored item
        // stays at 20.
        assertEquals("RepeatFinishDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertEquals(20, UserSettings.INSTANCE.queryCategoryItemId());
    }

    @Test
    public void aPictureWordOpensAndClosesItsPicture() throws Exception {
        MainActivity2 activity = openAt(1, 50);
        ImageView picture = activity.findViewById(R.id.image_beginner_image);
        assertFalse(shown(activity, R.id.layout_detail_word_image));

        click(activity, R.id.layout_beginner_image_open);
        // The picture loads and the panel appears over several frames, so both are polled
        // together.
        assertTrue(LearningScreen.awaitFrames(() -> picture.getDrawable() != null && shown(activity, R.id.layout_detail_word_image)));

        click(activity, R.id.layout_beginner_image_close);
        assertTrue(await(() -> !shown(activity, R.id.layout_detail_word_image)));
        // Opening the detail may set this stored flag, as the last-but-two test shows for the word
        // detail. Clearing it keeps later tests independent.
        UserSettings.INSTANCE.updateQuizSkipSimpleRight(false);
    }

    @Test
    public void learnLevelButtonsStoreUnknownUncertainAndLearnedAndClearASelectedOne() throws Exception {
        MainActivity2 activity = openAt(6, 100);
        View unknown = activity.findViewById(R.id.button_unknown);

        // Levels 1, 2 and 3 are stored for unknown, uncertain and learned. Pressing the selected
        // button again stores 0.
        click(activity, R.id.button_unknown);
        assertEquals(1, EditedDataManager.INSTANCE.queryLearnLevelByItemId(6));
        // Button selection is updated asynchronously, so it is awaited, while the stored level is
        // checked at once.
        assertTrue(await(unknown::isSelected));

        click(activity, R.id.button_uncertain);
        assertEquals(2, EditedDataManager.INSTANCE.queryLearnLevelByItemId(6));
        // Choosing another level clears the selection from the previous button.
        assertTrue(await(() -> !unknown.isSelected() && activity.findViewById(R.id.button_uncertain).isSelected()));

        click(activity, R.id.button_learned);
        assertEquals(3, EditedDataManager.INSTANCE.queryLearnLevelByItemId(6));
        assertTrue(await(() -> activity.findViewById(R.id.button_learned).isSelected()));

        click(activity, R.id.button_learned);
        assertEquals(0, EditedDataManager.INSTANCE.queryLearnLevelByItemId(6));
        assertTrue(await(() -> !activity.findViewById(R.id.button_learned).isSelected()));
    }

    @Test
    public void theFavouriteButtonTogglesTheItemInTheFavourites() {
        MainActivity2 activity = openAt(13, 2000);

        // Each click toggles item 13 in the favourites list and the button's selected state
        // together.
        click(activity, R.id.button_favorite);
        assertTrue(EditedDataManager.INSTANCE.isExistItem(FAVORITE, 13));
        assertTrue(activity.findViewById(R.id.button_favorite).isSelected());

        click(activity, R.id.button_favorite);
        assertFalse(EditedDataManager.INSTANCE.isExistItem(FAVORITE, 13));
        assertFalse(activity.findViewById(R.id.button_favorite).isSelected());
    }

    @Test
    public void moreOpensTheWordDetailAndTheStateIsKept() throws Exception {
        // The flag starts off, so opening and closing the detail can be seen switching it on and
        // off.
        UserSettings.INSTANCE.updateQuizSkipSimpleRight(false);
        MainActivity2 activity = openAt(5, 100);
        assertFalse(shown(activity, R.id.layout_detail_word));

        click(activity, R.id.button_more_word);
        assertTrue(await(() -> shown(activity, R.id.layout_detail_word)));
        assertTrue(UserSettings.INSTANCE.isQuizSkipSimpleRight());

        click(activity, R.id.button_more_word);
        assertTrue(await(() -> !shown(activity, R.id.layout_detail_word)));
        assertFalse(UserSettings.INSTANCE.isQuizSkipSimpleRight());
    }

    @Test
    public void theActionBarShowsTheCategoryWithTheItemsPlaceAndTheClock() throws Exception {
        MainActivity2 activity = openAt(7, 100);

        assertEquals("Уровень 1", text(activity, R.id.text_category));
        // Item 7 is the third of category 100's four items.
        assertEquals("(3/4)", text(activity, R.id.text_category_count));
        // The clock is filled in asynchronously and is expected to read as two digits, a colon and
        // two digits.
        assertTrue(await(() -> text(activity, R.id.text_clock).matches("\\d\\d:\\d\\d")));
        assertFalse(text(activity, R.id.text_date).isEmpty());
    }

    @Test
    public void slidingToOkClosesTheScreenAndKeepsTheNextItemForNextTime() {
        MainActivity2 activity = openAt(5, 100);
        // The SlideLayout is reached through the navigator's public fields so that touch events
        // can be sent to it directly.
        SlideLayout slide = ((WLLayoutSlideMain) activity.findViewById(R.id.study_navigator)).navigator.slider.holder.slider;

        long now = SystemClock.uptimeMillis();
        // The finger goes down near the left edge and moves to the slider's full width within 100
        // ms, which completes the slide.
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, slide.getWidth(), 5, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, slide.getWidth(), 5, 0));
        LearningScreen.idle();

        assertTrue(activity.isFinishing());
        // Item 6, the one after the shown item 5, is stored as the current item for the next
        // launch.
        assertEquals(6, UserSettings.INSTANCE.queryCategoryItemId());
    }
}
