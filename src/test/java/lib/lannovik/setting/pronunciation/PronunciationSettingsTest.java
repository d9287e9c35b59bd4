/*
 * Drives the settings home screen under Robolectric and checks the pronunciation rows. For a given
 * language config it checks which rows are visible, and that a tap or a list choice writes its
 * value into SettingDataManager and survives a recreate. Every test builds its screen through
 * open(), which writes fixed starting values into the settings store first. openFor() swaps the
 * app config through AppManager.init and then goes through the same path. Row state is read back
 * through the HomeScreen helpers and the local radio() reader, and stored values straight from
 * SettingDataManager.INSTANCE.
 */
package lib.lannovik.setting.pronunciation;

import static lib.lannovik.setting.HomeScreen.checked;
import static lib.lannovik.setting.HomeScreen.choose;
import static lib.lannovik.setting.HomeScreen.nextStarted;
import static lib.lannovik.setting.HomeScreen.summary;
import static lib.lannovik.setting.HomeScreen.tap;
import static lib.lannovik.setting.HomeScreen.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;
import lib.lannovik.speech.TtsLanguage;
import net.lannovik.deru.DeruDatabaseConfig;

/** The Pronunciation section of the home screen: each row switched, stored and shown after recreate; rows the config does not allow hidden. */
@RunWith(RobolectricTestRunner.class)
public class PronunciationSettingsTest {

    /** The German app with the pronunciation settings of a new install (the user store outlives a test's application). */
    private static ActivityController<SettingActivity2> open() {
        // These are written before the screen opens, so the rows are built from them; the later
        // checks on the checked web engine, the unchecked auto-speak toggle and the first voice
        // summary rely on these starting values.
        SettingDataManager settings = SettingDataManager.INSTANCE;
        settings.setVoiceType("us");
        settings.setChoiceTts("web");
        settings.setAutoTts(false);
        settings.setStressMark("only_press");
        settings.setWordSign("always");
        return HomeScreen.open();
    }

    /** The same app for another language, with the given short name and stress-mark rows. */
    private static ActivityController<SettingActivity2> openFor(final TtsLanguage.Language language, final String shortName, final boolean stressMark) {
        // The anonymous config calls super.configure() first and then overrides only the language,
        // short name and stress-mark flags, so every other field keeps the stock values.
        AppManager.init(new DeruDatabaseConfig() {
            @Override
            protected void configure() {
                super.configure();
                ttsLanguage = language;
                appShortName = shortName;
                stressMarkUsed = stressMark;
                // The N-syllable stress row is always switched off here, which the English test
                // checks by finding that row gone.
                stressMarkNSyllableUsed = false;
            }
        });
        // open() runs after init, so the screen is built against the new config.
        return open();
    }

    @Test
    public void theGermanAppShowsOnlyTheRowsItsConfigAllows() {
        // With the stock config, the header and the engine, engine-settings, install and
        // auto-speak rows show; the voice, stress-mark, word-sign and N-syllable rows are gone.
        Activity screen = open().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.header_pronunciation).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.item_choice_voice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.item_stress_mark).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.item_word_sign).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.item_stress_mark_n_syllable).getVisibility());
        for (int row : new int[] {R.id.item_tts_web, R.id.item_tts_system, R.id.item_tts_setting, R.id.item_install_tts,
                R.id.item_auto_tts}) {
            assertEquals(View.VISIBLE, screen.findViewById(row).getVisibility());
        }
    }

    @Test
    public void theSystemEngineChoiceIsStoredAndShownAfterRecreate() {
        ActivityController<SettingActivity2> home = open();
        // open() stored "web", so the web row starts checked and the system row does not.
        assertTrue(radio(home.get(), R.id.item_tts_web));
        assertFalse(radio(home.get(), R.id.item_tts_system));

        // The two rows behave as one group: a single tap moves the check and writes the short code
        // "sys" to the store.
        tap(home.get(), R.id.item_tts_system);
        assertFalse(radio(home.get(), R.id.item_tts_web));
        assertTrue(radio(home.get(), R.id.item_tts_system));
        assertEquals("sys", SettingDataManager.INSTANCE.getChoiceTts());
        // recreate() destroys the activity and builds it again, so the checks after it come from
        // the stored value, not from view state.
        home.recreate();
        assertFalse(radio(home.get(), R.id.item_tts_web));
        assertTrue(radio(home.get(), R.id.item_tts_system));

        // Switching back before recreating covers the other direction of the round trip;
        // isWebTts() then reports the web choice this tap stored.
        tap(home.get(), R.id.item_tts_web);
        home.recreate();
        assertTrue(radio(home.get(), R.id.item_tts_web));
        assertFalse(radio(home.get(), R.id.item_tts_system));
        assertTrue(SettingDataManager.INSTANCE.isWebTts());
    }

    @Test
    public void theAutoTtsToggleIsStoredAndShownAfterRecreate() {
        ActivityController<SettingActivity2> home = open();
        // The toggle starts off because open() stored false.
        assertFalse(checked(home.get(), R.id.item_auto_tts));
        tap(home.get(), R.id.item_auto_tts);
        assertTrue(checked(home.get(), R.id.item_auto_tts));
        home.recreate();
        assertTrue(checked(home.get(), R.id.item_auto_tts));
        assertTrue(SettingDataManager.INSTANCE.getAutoTts());
    }

    @Test
    public void theTtsRowsOpenTheSystemScreens() {
        ActivityController<SettingActivity2> home = open();
        // Each row starts an intent, and nextStarted() returns the one this tap started; only its
        // action is compared.
        tap(home.get(), R.id.item_tts_setting);
        assertEquals("com.android.settings.TTS_SETTINGS", nextStarted().getAction());
        tap(home.get(), R.id.item_install_tts);
        Intent install = nextStarted();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, install.getAction());
    }

    @Test
    public void anEnglishAppOffersTheVoiceAndStoresTheChosenOne() {
        // A US config without stress marks shows the voice row, and its summary names the "us"
        // voice that open() stored.
        ActivityController<SettingActivity2> home = openFor(TtsLanguage.Language.US, "enru", false);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.item_choice_voice).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.item_stress_mark_n_syllable).getVisibility());
        assertEquals("Американский английский", summary(home.get(), R.id.item_choice_voice));

        // The tap opens a list; choosing index 1 stores "uk" and changes the summary, which still
        // reads the same after recreate.
        tap(home.get(), R.id.item_choice_voice);
        choose(R.id.list, 1);
        assertEquals("Британский английский", summary(home.get(), R.id.item_choice_voice));
        home.recreate();
        assertEquals("Британский английский", summary(home.get(), R.id.item_choice_voice));
        assertEquals("uk", SettingDataManager.INSTANCE.getVoiceType());
    }

    @Test
    public void anArabicAppOffersWordSignsAndStressMarksWhereItsConfigAllows() {
        // With AR and stress marks allowed, the word-sign and stress-mark rows show and the voice
        // row does not; the word-sign title is the AR-specific string.
        ActivityController<SettingActivity2> home = openFor(TtsLanguage.Language.AR, "arru", true);
        Activity screen = home.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_word_sign).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_stress_mark).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.item_choice_voice).getVisibility());
        assertEquals(screen.getString(R.string.title_word_sign_ar), title(screen, R.id.item_word_sign));

        // Index 2 of the word-sign list stores "never". Index 1 of the stress-mark list stores
        // "always" in place of the "only_press" start value. The stress-mark summary stays the
        // fixed description string.
        tap(screen, R.id.item_word_sign);
        choose(R.id.list, 2);
        assertEquals("never", SettingDataManager.INSTANCE.getWordSign());
        tap(screen, R.id.item_stress_mark);
        choose(R.id.list, 1);
        assertEquals("always", SettingDataManager.INSTANCE.getStressMark());
        assertEquals(screen.getString(R.string.des_stress_mark), summary(screen, R.id.item_stress_mark));
    }

    @Test
    public void aHebrewAppNamesItsWordSigns() {
        // A HE config with stress marks off shows the word-sign row with its HE title, but the
        // stress-mark row follows the false flag and is gone.
        Activity screen = openFor(TtsLanguage.Language.HE, "heru", false).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_word_sign).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.item_stress_mark).getVisibility());
        assertEquals(screen.getString(R.string.title_word_sign_he), title(screen, R.id.item_word_sign));
    }

    /**
     * Every row keeps its radio under the same child id, so the lookup is scoped to the row first
     * and the row id decides which radio is read.
     */
    private static boolean radio(Activity activity, int rowId) {
        return ((RadioButton) activity.findViewById(rowId).findViewById(R.id.radio_item_setting)).isChecked();
    }
}
