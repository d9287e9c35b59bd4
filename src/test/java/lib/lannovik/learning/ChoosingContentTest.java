/*
 * Drives the learning screen's choosers: the category dialog with its learn-level and category
 * tabs, the content-list dialog, the repeat-off prompt, and the search drawer. The learning screen
 * is opened at a given item and categories through openAt. Helpers here lay out dialog lists so
 * their rows exist, and click while idling the looper. Choices persist in the UserSettings and
 * EditedDataManager singletons, and the tests read them back there. Later steps therefore depend
 * on earlier ones in the same test: levels marked on cards set the row counts the dialog shows,
 * and a stored choice decides which card appears next.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearningScreen.click;
import static lib.lannovik.learning.LearningScreen.idle;
import static lib.lannovik.learning.LearningScreen.openAt;
import static lib.lannovik.learning.LearningScreen.shown;
import static lib.lannovik.learning.LearningScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.category.CategoryDialog;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.repeat.RepeatManager;

@RunWith(RobolectricTestRunner.class)
public class ChoosingContentTest {

    /**
     * Measures and lays the list out at exactly 1000 by 2000 pixels so its view holders are
     * created. A position whose row does not fit in that height has no holder, and the call then
     * fails with a null holder.
     */
    private static View row(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        // The click's effects are posted, so idling runs them before the test's next step reads
        // the screen.
        idle();
    }

    @Test
    public void aLevelAndThenTwoCategoriesAreChosenAndTheNextCardsComeFromThem() {
        // gehen (5) and groß (7) of category 100 are marked unknown on the learning screen.
        MainActivity2 activity = openAt(5, 100);
        // Item 5 is marked first. Two nexts then move from 5 past 6 to 7, which is marked as well,
        // giving the unknown level its two items.
        click(activity, R.id.button_unknown);
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        click(activity, R.id.button_unknown);

        click(activity, R.id.button_category);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CategoryDialog);
        // Idling lets the dialog fill its lists before a tab header is tapped.
        idle();
        tap(dialog.findViewById(R.id.header_learnlevel));
        // Nothing is marked uncertain: that choice is refused and the dialog stays.
        tap(row(dialog, R.id.list_learnlevel, 2));
        tap(dialog.findViewById(R.id.button_ok));
        assertTrue(dialog.isShowing());
        assertEquals("В этом списке нет слов", ShadowToast.getTextOfLatestToast());
        View unknownRow = row(dialog, R.id.list_learnlevel, 1);
        // The count of 2 comes from the two items marked unknown at the start.
        assertEquals("Не знаю (2)", ((TextView) unknownRow.findViewById(R.id.checktext_item)).getText().toString());
        tap(unknownRow);
        tap(dialog.findViewById(R.id.button_ok));

        // Only level 1 is stored, and it is the same value queryLearnLevelByItemId returns after
        // the unknown button.
        assertEquals("1", UserSettings.INSTANCE.getEditedLevels());
        // The level's list runs from the item marked last.
        assertEquals("groß", text(activity, R.id.text_main_word));
        click(activity, R.id.button_next);
        assertEquals("gehen", text(activity, R.id.text_main_word));

        click(activity, R.id.button_category);
        dialog = ShadowDialog.getLatestDialog();
        idle();
        tap(dialog.findViewById(R.id.header_category));
        View first = row(dialog, R.id.list_category, 0);
        // The trailing space is part of the expected header text.
        assertEquals("Слова с изображениями для начинающих ", ((TextView) first.findViewById(R.id.text_header)).getText().toString());
        // The header tick clears the stored choice; then picture words (50) and level 2 (101).
        ((View) dialog.findViewById(R.id.check_category)).performClick();
        idle();
        tap(dialog.findViewById(R.id.button_ok));
        assertTrue(dialog.isShowing());
        assertEquals("Выберите хотя бы одну категорию", ShadowToast.getTextOfLatestToast());
        // Rows 0 and 2 are the picture-word category and level 2. Tapping the row's inner layout,
        // not the row itself, is what toggles the choice.
        tap(row(dialog, R.id.list_category, 0).findViewById(R.id.layout_item));
        tap(row(dialog, R.id.list_category, 2).findViewById(R.id.layout_item));
        tap(dialog.findViewById(R.id.button_ok));

        // The choice is stored as the category ids joined by commas.
        assertEquals("50,101", UserSettings.INSTANCE.queryCategoryIds());
        assertEquals("der Hund", text(activity, R.id.text_main_word_image));
        // From the first picture word, four nexts across the two chosen categories land on
        // sprechen. The test pins how many items lie between them.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.button_next);
        }
        assertEquals("sprechen", text(activity, R.id.text_main_word));
    }

    @Test
    public void favouritesWithNothingMarkedShowTheListsOwnItem() {
        MainActivity2 activity = openAt(5, 100);

        click(activity, R.id.button_category);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        tap(dialog.findViewById(R.id.header_learnlevel));
        // Position 4 is the favourites row, and its count shows that the list holds one entry.
        View favouritesRow = row(dialog, R.id.list_learnlevel, 4);
        assertEquals("Избранное (1)", ((TextView) favouritesRow.findViewById(R.id.checktext_item)).getText().toString());
        tap(favouritesRow);
        tap(dialog.findViewById(R.id.button_ok));

        // The dialog closes here, unlike with the empty level earlier, because this list is not
        // empty.
        assertFalse(dialog.isShowing());
        assertEquals("die Favoriten", text(activity, R.id.text_main_word));
    }

    @Test
    public void whileRepeatIsOnTheCategoryButtonFirstAsksToTurnItOff() {
        MainActivity2 activity = openAt(5, 100);
        // With repeat on, the category button shows a confirmation first instead of the category
        // dialog.
        RepeatManager.getInstance().setRepeatOn(true);

        click(activity, R.id.button_category);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("RepeatOffDialog", confirm.getClass().getSimpleName());

        // Continuing both turns repeat off and opens the category dialog, which is then the latest
        // dialog and showing.
        tap(confirm.findViewById(R.id.button_continue));
        assertFalse(RepeatManager.getInstance().getRepeatOn());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CategoryDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theContentListShowsTheChosenItemsAndJumpsToTheThirdOne() {
        MainActivity2 activity = openAt(5, 100);

        click(activity, R.id.button_wordlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ContentListDialog", dialog.getClass().getSimpleName());
        RecyclerView list = dialog.findViewById(R.id.list_content);
        // Category 100 holds four items, and groß at position 2 is the third of them. The place
        // "(3/4)" checked after the jump matches that.
        assertEquals(4, list.getAdapter().getItemCount());
        View third = row(dialog, R.id.list_content, 2);
        assertEquals("groß", ((TextView) third.findViewById(R.id.text_word)).getText().toString());
        assertEquals("большой", ((TextView) third.findViewById(R.id.text_mean)).getText().toString());

        tap(third);
        assertFalse(dialog.isShowing());
        assertEquals("groß", text(activity, R.id.text_main_word));
        assertEquals("(3/4)", text(activity, R.id.text_category_count));
        click(activity, R.id.button_next);
        // Next continues from the chosen item in the list's order, not from where the screen was
        // before the dialog.
        assertEquals("das Wasser", text(activity, R.id.text_main_word));
    }

    /** Runs frames until the drawer is open or closed (it slides as its parent draws it, which computeScroll stands for). */
    private static boolean awaitSearch(MainActivity2 activity, boolean open) throws InterruptedException {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_main);
        return LearningScreen.awaitFrames(() -> {
            drawer.computeScroll();
            // The search drawer is the one on the END edge. The loop ends once its state matches
            // the wanted one.
            return drawer.isDrawerOpen(GravityCompat.END) == open;
        });
    }

    private static EditText openSearch(MainActivity2 activity) throws InterruptedException {
        click(activity, R.id.button_search);
        // The check fails if the drawer has not opened within the frames that awaitFrames allows.
        assertTrue(awaitSearch(activity, true));
        return activity.findViewById(R.id.edit_search);
    }

    private static int historySize() {
        // try-with-resources closes the cursor after its count is read.
        try (Cursor history = UserSettings.INSTANCE.querySearchHistory()) {
            return history.getCount();
        }
    }

    @Test
    public void aWordIsSearchedOpenedAndFoundInTheHistory() throws Exception {
        UserSettings.INSTANCE.deleteAllSearchHistory();
        MainActivity2 activity = openAt(5, 100);
        EditText query = openSearch(activity);

        // A lowercase part of the word, "hund", is expected to find "der Hund", so the search is
        // matched case-insensitively on part of the word.
        query.setText("hund");
        idle();
        RecyclerView results = activity.findViewById(R.id.list_result);
        assertEquals(1, results.getAdapter().getItemCount());
        View found = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("der Hund", ((TextView) found.findViewById(R.id.text_word)).getText().toString());

        tap(found);
        // Opening a result closes the drawer and puts that item on the learning screen.
        assertTrue(awaitSearch(activity, false));
        assertEquals("der Hund", text(activity, R.id.text_main_word_image));

        // An empty query swaps the result list for the history list.
        openSearch(activity).setText("");
        idle();
        RecyclerView history = activity.findViewById(R.id.list_history);
        assertTrue(shown(activity, R.id.layout_history));
        assertEquals(1, history.getAdapter().getItemCount());
        // The history keeps the text that was typed, not the word that was found.
        assertEquals("hund", ((TextView) history.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_word)).getText().toString());
    }

    @Test
    public void anEmptySearchShowsNothingAndKeepsNoHistory() throws Exception {
        UserSettings.INSTANCE.deleteAllSearchHistory();
        MainActivity2 activity = openAt(5, 100);
        EditText query = openSearch(activity);

        // A query of only blanks, submitted with the search action, must neither show results nor
        // write history.
        query.setText("  ");
        idle();
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        assertFalse(shown(activity, R.id.list_result));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_result)).getAdapter().getItemCount());
        assertEquals(0, historySize());
    }
}
