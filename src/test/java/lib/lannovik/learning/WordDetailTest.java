/*
 * Drives the learning screen in Robolectric to check the open detail of a word card: the more-info
 * rows, the example list and the conjugation popup. Each test opens the screen at one item of
 * category 100 through openDetailAt, which writes a user setting first. The test then waits with
 * the LearningScreen helpers, because the detail content arrives after setup. texts flattens a
 * view tree into its visible strings, so the assertions compare what a user would read rather than
 * view internals. UserSettings is a singleton, so the value openDetailAt writes stays set for any
 * later test in the same process.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearningScreen.await;
import static lib.lannovik.learning.LearningScreen.awaitFrames;
import static lib.lannovik.learning.LearningScreen.click;
import static lib.lannovik.learning.LearningScreen.openAt;
import static lib.lannovik.learning.LearningScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.moreinfo.ConjugationPopup;
import lib.lannovik.moreinfo.ConjugationRowView;
import lib.lannovik.moreinfo.ConjugationView;

/** The open detail of a word card: its examples, its more-info rows and the conjugation popup. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {

    /** The shown texts under a view, in screen order. */
    private static List<String> texts(View view) {
        // The walk is depth-first in child index order. A view that is GONE or INVISIBLE adds
        // nothing, and its children add nothing either, because the visibility check runs before
        // any recursion.
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // A TextView, including subclasses such as Button, gives its text as one string, even when
        // that text holds line breaks. A ViewGroup recurses into its children. Any other view,
        // such as an image, adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static MainActivity2 openDetailAt(int itemId) {
        // The flag is written before the activity is built, so the screen already sees it during
        // setup. The 100 passed to openAt is the category that holds the test items.
        UserSettings.INSTANCE.updateQuizSkipSimpleRight(true);
        return openAt(itemId, 100);
    }

    @Test
    public void theDetailOfAVerbShowsItsConjugationAndOfANounItsPlural() throws Exception {
        // gehen (5) and das Buch (6), with examples, in category 100.
        MainActivity2 activity = openDetailAt(5);
        LinearLayout moreInfo = activity.findViewById(R.id.layout_more_info);
        // The detail layout and the more-info layout appear only once the card has loaded. await
        // polls until both are shown, and only then are their children inspected.
        assertTrue(await(() -> shown(activity, R.id.layout_detail_word) && shown(activity, R.id.layout_more_info)));
        // For a verb the conjugation view is the first more-info child. The whole present-tense
        // table is a single TextView with its lines joined by newlines, so it is matched as one
        // string.
        assertTrue(moreInfo.getChildAt(0) instanceof ConjugationView);
        List<String> verbRows = texts(moreInfo);
        assertTrue(verbRows.toString(), verbRows.contains("ich gehe\ndu gehst\ner/sie/es geht\nwir gehen\nihr geht\nsie/Sie gehen"));
        assertTrue(verbRows.toString(), verbRows.contains("ging, gegangen"));
        // The example list is waited for on its own, with awaitFrames, because its rows need not
        // exist yet when the more-info checks pass.
        assertTrue(awaitFrames(() -> texts(activity.findViewById(R.id.list_example)).contains("Wir gehen nach Hause.")));

        // Moving on to das Buch (6) reuses the same more-info layout. The reference taken for the
        // first card must now hold the plural row and no conjugation view, so the old contents
        // have to be replaced, not added to.
        click(activity, R.id.button_next);
        assertTrue(await(() -> texts(moreInfo).contains("die Bücher")));
        assertFalse(moreInfo.getChildAt(0) instanceof ConjugationView);
        assertTrue(shown(activity, R.id.layout_more_info));
        assertTrue(awaitFrames(() -> texts(activity.findViewById(R.id.list_example)).contains("Das Buch ist interessant.")));
    }

    @Test
    public void theConjugationOpensAPopupWithTheTensesInOrder() throws Exception {
        MainActivity2 activity = openDetailAt(5);
        LinearLayout moreInfo = activity.findViewById(R.id.layout_more_info);
        // The test waits only for a first child. For gehen that child is the conjugation view,
        // which is clicked next.
        assertTrue(await(() -> moreInfo.getChildCount() > 0));

        moreInfo.getChildAt(0).performClick();
        // Robolectric records the most recently shown dialog, so the popup that the click opened
        // is taken from there without any view lookup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConjugationPopup);
        LinearLayout rows = dialog.findViewById(R.id.scrollViewBaseLayout);
        // There are twelve rows: six Indikativ tenses, two Konjunktiv I, three Konjunktiv II and
        // the Imperativ. The popup must keep them in the order of the expected array below.
        assertTrue(await(() -> rows.getChildCount() == 12));

        assertEquals("gehen", ((TextView) dialog.findViewById(R.id.textview_title)).getText().toString());
        String[][] expected = {
                {"Indikativ", "Präsens"}, {"Indikativ", "Präteritum"}, {"Indikativ", "Perfekt"},
                {"Indikativ", "Plusquamperfekt"}, {"Indikativ", "Futur I"}, {"Indikativ", "Futur II"},
                {"Konjunktiv I", "Präsens"}, {"Konjunktiv I", "Perfekt"}, {"Konjunktiv II", "Präteritum"},
                {"Konjunktiv II", "Plusquamperfekt"}, {"Konjunktiv II", "Futur I"}, {"Imperativ", "Imperativ"}};
        // The first two visible texts of each row are its mood label and its tense label. For the
        // imperative both labels are the same word.
        for (int i = 0; i < expected.length; i++) {
            List<String> row = texts(rows.getChildAt(i));
            assertEquals(expected[i][0], row.get(0));
            assertEquals(expected[i][1], row.get(1));
        }
        // A full row flattens to mood, tense, then pronoun and form pairs, so the first row must
        // read from ich gehe through to sie/Sie gehen.
        assertEquals(List.of("Indikativ", "Präsens", "ich", "gehe", "du", "gehst", "er/sie/es", "geht",
                "wir", "gehen", "ihr", "geht", "sie/Sie", "gehen"), texts(rows.getChildAt(0)));
        // The imperative row differs from the others: ich and er/sie/es show a dash, du shows
        // geh(e), and the last pronoun is Sie alone.
        assertEquals(List.of("Imperativ", "Imperativ", "ich", "-", "du", "geh(e)", "er/sie/es", "-",
                "wir", "gehen", "ihr", "geht", "Sie", "gehen"), texts(rows.getChildAt(11)));
        assertTrue(rows.getChildAt(0) instanceof ConjugationRowView);

        // Close must dismiss the popup. isShowing is checked straight after the click, with no
        // looper idle in between.
        dialog.findViewById(R.id.button_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWordWithoutExamplesOrMoreInfoShowsNoDetailRows() throws Exception {
        // das Wasser (8): a meaning and a grammar note, nothing for the detail.
        MainActivity2 activity = openDetailAt(8);
        LinearLayout moreInfo = activity.findViewById(R.id.layout_more_info);
        // das Wasser has no detail content, so there is nothing in the detail to await. The test
        // waits for the main word instead, then idles so that any late detail work has run before
        // the checks for empty rows.
        assertTrue(await(() -> "das Wasser".equals(LearningScreen.text(activity, R.id.text_main_word))));
        LearningScreen.idle();

        // Zero more-info children, a hidden detail layout and a hidden more-word button: a word
        // without extras must not leave an empty detail on screen.
        assertEquals(0, moreInfo.getChildCount());
        assertFalse(shown(activity, R.id.layout_detail_word));
        assertFalse(shown(activity, R.id.button_more_word));
    }
}
