/*
 * Tests the general rows of the home screen: theme, word order, three toggles and the two
 * font-size dialogs. The field initializer gives every test a fresh home screen from
 * HomeScreen.open, so stored settings start from the values open writes. Choices go through the
 * same dialogs a user sees. The activity is then recreated, which proves the value was read back
 * from storage and not only held in the view, and the stored value is also checked on
 * SettingDataManager.
 */
package lib.lannovik.setting.general;

import static lib.lannovik.setting.HomeScreen.checked;
import static lib.lannovik.setting.HomeScreen.choose;
import static lib.lannovik.setting.HomeScreen.summary;
import static lib.lannovik.setting.HomeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;
import lib.lannovik.repeat.RepeatManager;
import lib.page.core.ng.slider.NGLayoutSlider;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    /**
     * JUnit creates a new instance for every test, so each test gets a newly opened home screen
     * with reset settings.
     */
    private final ActivityController<SettingActivity2> home = HomeScreen.open();

    @Test
    public void aChosenThemeAppliesAtOnceAndStaysAfterRecreate() {
        assertEquals("Синяя", summary(home.get(), R.id.item_theme));
        tap(home.get(), R.id.item_theme);
        // Position 7 of the theme list is the entry that the following checks expect to darken the
        // background and to store theme1.
        choose(R.id.list_theme, 7);

        SettingActivity2 screen = home.get();
        assertEquals("Синяя тёмная", summary(screen, R.id.item_theme));
        // The theme applies without a restart: the background colour already equals bg_dark before
        // recreate is called.
        int dark = screen.getResources().getColor(R.color.bg_dark);
        assertEquals(dark, ((ColorDrawable) screen.findViewById(R.id.bg).getBackground()).getColor());
        home.recreate();
        assertEquals("Синяя тёмная", summary(home.get(), R.id.item_theme));
        // open stored theme2, so finding theme1 here shows that the chosen entry was written to
        // storage.
        assertEquals("theme1", SettingDataManager.INSTANCE.getThemeType());
    }

    @Test
    public void aChosenWordOrderIsShownAndStaysAfterRecreate() {
        assertEquals("По порядку", summary(home.get(), R.id.item_sort_words));
        tap(home.get(), R.id.item_sort_words);
        // Position 2 stores alphabet. The summary is checked both before and after recreate.
        choose(R.id.list, 2);

        assertEquals("По алфавиту", summary(home.get(), R.id.item_sort_words));
        home.recreate();
        assertEquals("По алфавиту", summary(home.get(), R.id.item_sort_words));
        assertEquals("alphabet", SettingDataManager.INSTANCE.getDisplayOrder());
    }

    @Test
    public void theWordOrderIsRefusedWhileRepeatIsOn() {
        // With repeat on, the row opens a notice instead of the order list. The stored order keeps
        // the planned value that open wrote.
        RepeatManager.getInstance().setRepeatOn(true);
        tap(home.get(), R.id.item_sort_words);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(home.get().getString(R.string.des_not_support_random_order), ((TextView) notice.findViewById(R.id.text_des)).getText().toString());
        assertEquals("planned", SettingDataManager.INSTANCE.getDisplayOrder());
    }

    @Test
    public void theUseMarksToggleIsStoredAndShownAfterRecreate() {
        assertTrue(checked(home.get(), R.id.item_use_marks));
        // The tap flips the checkbox. recreate then has to read the new value back from storage.
        tap(home.get(), R.id.item_use_marks);
        home.recreate();
        assertFalse(checked(home.get(), R.id.item_use_marks));
        assertFalse(SettingDataManager.INSTANCE.getUserMarks());
    }

    @Test
    public void theOkButtonNextToggleIsStoredAndShownAfterRecreate() {
        assertTrue(checked(home.get(), R.id.item_ok_button_next));
        tap(home.get(), R.id.item_ok_button_next);
        // The summary switches to the off text at once and keeps it after recreate.
        assertEquals(home.get().getString(R.string.des_ok_button_next_off), summary(home.get(), R.id.item_ok_button_next));
        home.recreate();
        assertFalse(checked(home.get(), R.id.item_ok_button_next));
        assertEquals(home.get().getString(R.string.des_ok_button_next_off), summary(home.get(), R.id.item_ok_button_next));
        assertFalse(SettingDataManager.INSTANCE.getOkButtonNext());
    }

    @Test
    public void theButtonSwapToggleIsStoredAndShownAfterRecreate() {
        assertFalse(checked(home.get(), R.id.item_button_swap));
        tap(home.get(), R.id.item_button_swap);
        // The summary switches to the swap-on text at once and keeps it after recreate.
        assertEquals(home.get().getString(R.string.des_button_swap_on), summary(home.get(), R.id.item_button_swap));
        home.recreate();
        assertTrue(checked(home.get(), R.id.item_button_swap));
        assertEquals(home.get().getString(R.string.des_button_swap_on), summary(home.get(), R.id.item_button_swap));
        assertTrue(SettingDataManager.INSTANCE.getButtonSwap());

        // The learning screen shows next on the left and previous on the right; the slide to OK
        // still starts on the left.
        tap(home.get(), R.id.btn_lockscreen);
        // The learning screen is built while swap is still stored as on. The setting is written
        // back to false only after setup, so the layout checked below still reflects swap on.
        MainActivity2 learning = Robolectric.buildActivity(MainActivity2.class, HomeScreen.nextStarted()).setup().get();
        HomeScreen.idle();
        SettingDataManager.INSTANCE.setButtonSwap(false);
        // Next ending left of where previous begins shows the buttons are swapped. A slider
        // container left of 0 shows the slide still starts at the left edge.
        assertTrue(learning.findViewById(R.id.button_next).getRight() < learning.findViewById(R.id.button_prev).getLeft());
        assertEquals(0, ((NGLayoutSlider) learning.findViewById(R.id.button_slide)).holder.container_button_slide.getLeft());
    }

    @Test
    public void theWordFontSizesAreStoredOnDone() {
        tap(home.get(), R.id.item_font_vocb);
        // Row 0 is the word size. Only that row changes, so the pronunciation size keeps its
        // default of 14.
        slideAndDone(0, 24);
        assertEquals(24, SettingDataManager.INSTANCE.getVocbWord());
        assertEquals(14, SettingDataManager.INSTANCE.getVocbPronunce());
    }

    @Test
    public void thePhraseFontSizesAreStoredOnDone() {
        tap(home.get(), R.id.item_font_phrase);
        // Row 2 is the detail size. It changes to 20 while the sentence size keeps 18.
        slideAndDone(2, 20);
        assertEquals(18, SettingDataManager.INSTANCE.getPhraseSentence());
        assertEquals(20, SettingDataManager.INSTANCE.getPhraseDetail());
    }

    /** Sets the size of the given row of the font dialog shown last, then taps Done. */
    private static void slideAndDone(int row, int size) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout sizes = dialog.findViewById(R.id.layout_sizes);
        // Labels and sliders alternate in the layout, so row r has its label at child 2r and its
        // SeekBar at child 2r+1. For row 2 that means children 4 and 5.
        SeekBar slider = (SeekBar) sizes.getChildAt(row * 2 + 1);
        // Progress is the size minus 10, so a size of 24 means progress 14. The greedy regex
        // removes everything up to the last colon and space, which leaves only the number shown in
        // the label.
        slider.setProgress(size - 10);
        assertEquals(size + "", ((TextView) sizes.getChildAt(row * 2)).getText().toString().replaceAll(".*: ", ""));
        dialog.findViewById(R.id.button_done).performClick();
    }
}
