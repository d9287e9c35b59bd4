/*
 * Checks that each support row on the home screen starts the expected intent: a view intent for
 * the URL rows, a chooser wrapping a send intent for sharing, the store page for rating, and the
 * guide activity for the tutorial. Every test taps one row and reads the started intent back
 * through HomeScreen.nextStarted().
 */
package lib.lannovik.setting.support;

import static lib.lannovik.setting.HomeScreen.nextStarted;
import static lib.lannovik.setting.HomeScreen.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.lannovik.R;
import lib.lannovik.guide.GuideActivity_;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;

@RunWith(RobolectricTestRunner.class)
public class SupportSettingsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly opened screen.
     */
    private final SettingActivity2 home = HomeScreen.open().get();

    @Test
    public void otherLanguagesOpensItsUrl() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_other_languages).getVisibility());
        assertView(R.id.item_other_languages, R.string.url_other_languages);
    }

    @Test
    public void shareOffersTheRecommendTextInAChooser() {
        tap(home, R.id.item_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT extra, and that intent's
        // text must equal the recommend string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_app_short_url_via_recommend), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackOpensItsUrl() {
        assertView(R.id.item_feedback, R.string.url_voice_of_customer);
    }

    @Test
    public void rateOpensTheStorePage() {
        tap(home, R.id.item_go_playstore);
        assertEquals("https://play.google.com/store/apps/details?id=net.lannovik.deru", nextStarted().getDataString());
    }

    @Test
    public void tutorialOpensTheGuide() {
        tap(home, R.id.item_tutorial);
        assertEquals(GuideActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Shared check for rows that open a web page: the tap must start a VIEW intent whose data
     * equals the given URL resource.
     */
    private void assertView(int rowId, int urlId) {
        tap(home, rowId);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(home.getString(urlId), intent.getDataString());
    }
}
