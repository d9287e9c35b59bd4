/*
 * Runs TtsPlayer against Robolectric's text-to-speech and media-player shadows and checks which
 * path each stored choice sends text down. With the system choice, nothing is spoken until the
 * engine's init callback is played through engineReady(). With the web choice, the player builds a
 * voice URL from the host property and hands it to a MediaPlayer on another thread. The media-info
 * provider set in playAnySource() records that URL, and awaitPlayed() polls for it. TtsPlayer and
 * the settings store are shared instances, so the voice type is reset before each test and the
 * host property after it.
 */
package lib.lannovik.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.setting.SettingDataManager;
import net.lannovik.deru.DeruDatabaseConfig;

/** Speaking through TtsPlayer: the system engine in the config's language, or the web voice URL handed to MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {

    /** The data sources handed to the MediaPlayers of this test. */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();

    @Before
    public void playAnySource() {
        // Called for each data source a MediaPlayer is given: it records the source and reports a
        // 500 ms clip with no preparation delay. It runs on the player's thread while the test
        // thread reads the list, hence the copy-on-write list.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        // Resets the voice type in the shared store so one test's choice does not carry into the
        // next.
        SettingDataManager.INSTANCE.setVoiceType("us");
    }

    /** The web voices' server as the run sets it (pom.xml: this machine). */
    private static final String HOST = System.getProperty("deru.tts.host");

    @After
    public void restoreHost() {
        // Puts back the host read when the class loaded, undoing the override in
        // theWebVoiceServerIsASetting.
        System.setProperty("deru.tts.host", HOST);
    }

    @Test
    public void theSystemEngineSpeaksTheTextInGerman() {
        SettingDataManager.INSTANCE.setChoiceTts("sys");
        // Robolectric's engine treats a language as unsupported unless it is added here; the toast
        // test leaves it out on purpose.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        List<String> done = new ArrayList<>();

        TtsPlayer.getInstance().speak("Guten Morgen", () -> done.add("done"), TextToSpeech.QUEUE_FLUSH);
        // The callback is still empty because the text waits until the engine reports it is ready.
        assertTrue(done.isEmpty());
        ShadowTextToSpeech tts = engineReady();

        assertEquals("Guten Morgen", tts.getLastSpokenText());
        assertEquals(Locale.GERMAN, tts.getCurrentLanguage());
        // The callback ran once the text reached the engine, and no URL reached a MediaPlayer.
        assertEquals(1, done.size());
        assertTrue(played.isEmpty());
    }

    @Test
    public void queuedTextFollowsOnTheSameSystemEngine() {
        SettingDataManager.INSTANCE.setChoiceTts("sys");
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);

        TtsPlayer.getInstance().speak("eins");
        ShadowTextToSpeech tts = engineReady();
        // The second text goes in with QUEUE_ADD after the engine is ready and lands on the same
        // engine instance, so its list holds both texts.
        TtsPlayer.getInstance().speak("zwei", null, TextToSpeech.QUEUE_ADD);

        assertEquals(2, tts.getSpokenTextList().size());
        assertEquals("zwei", tts.getLastSpokenText());
    }

    @Test
    public void aLanguageTheSystemEngineLacksIsToldInAToast() {
        SettingDataManager.INSTANCE.setChoiceTts("sys");

        // No language availability is added, so German is unsupported: the player shows the
        // not-supported toast and speaks nothing.
        TtsPlayer.getInstance().speak("Hallo");
        ShadowTextToSpeech tts = engineReady();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noti_not_support_system_tts), ShadowToast.getTextOfLatestToast());
        assertEquals(null, tts.getLastSpokenText());
    }

    @Test
    public void theWebChoiceHandsTheGermanVoiceUrlOnThisMachineToThePlayer() throws Exception {
        SettingDataManager.INSTANCE.setChoiceTts("web");

        // The URL form-encodes the text (the space becomes +) and appends le=de from the German
        // config, on the host the run's property sets.
        TtsPlayer.getInstance().speak("Guten Tag");

        awaitPlayed(1);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8089/dictvoice?audio=Guten+Tag&le=de"), played.get(0));
    }

    @Test
    public void theWebVoiceServerIsASetting() throws Exception {
        SettingDataManager.INSTANCE.setChoiceTts("web");
        // Changing the property before speaking is enough, since the URL picks up the new host.
        // UTF-8 form encoding turns ß into %C3%9F.
        System.setProperty("deru.tts.host", "http://localhost:9000");

        TtsPlayer.getInstance().speak("Straße");

        awaitPlayed(1);
        assertEquals(DataSource.toDataSource("http://localhost:9000/dictvoice?audio=Stra%C3%9Fe&le=de"), played.get(0));
    }

    @Test
    public void anEnglishConfigSpeaksTheChosenVoice() throws Exception {
        // With a US config the URL carries a type parameter instead of le. The stored "uk" voice
        // gives type=1 and "us" gives type=2, so the voice is read at each speak call.
        AppManager.init(new DeruDatabaseConfig() {
            @Override
            protected void configure() {
                super.configure();
                ttsLanguage = TtsLanguage.Language.US;
            }
        });
        SettingDataManager.INSTANCE.setChoiceTts("web");
        SettingDataManager.INSTANCE.setVoiceType("uk");

        TtsPlayer.getInstance().speak("good morning");
        // Waiting for the first URL before switching the voice keeps the two requests in order in
        // the played list.
        awaitPlayed(1);
        SettingDataManager.INSTANCE.setVoiceType("us");
        TtsPlayer.getInstance().speak("good morning");
        awaitPlayed(2);

        assertEquals(DataSource.toDataSource("http://127.0.0.1:8089/dictvoice?audio=good+morning&type=1"), played.get(0));
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8089/dictvoice?audio=good+morning&type=2"), played.get(1));
    }

    @Test
    public void theWebVoiceNeverReachesTheSystemEngine() throws Exception {
        SettingDataManager.INSTANCE.setChoiceTts("web");
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);

        TtsPlayer.getInstance().speak("Danke");
        awaitPlayed(1);

        // No TextToSpeech instance was ever created, even though German is available.
        assertEquals(null, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** The system engine created last reports that it is ready, as Android does once it has bound to the engine. */
    private static ShadowTextToSpeech engineReady() {
        // Takes the engine the player created last and calls its init listener with SUCCESS. It
        // then runs the main looper so work posted in response runs before the assertions.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        return tts;
    }

    /** The web voice plays on a thread of its own: waits until it has handed its URL to the player. */
    private void awaitPlayed(int count) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds in all. It then asserts the
        // exact count, so an extra request fails the test too.
        for (int i = 0; i < 200 && played.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, played.size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
