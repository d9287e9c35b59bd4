package lib.lannovik.monitoring;

import static lib.lannovik.setting.HomeScreen.choose;
import static lib.lannovik.setting.HomeScreen.idle;
import static lib.lannovik.setting.HomeScreen.nextStarted;
import static lib.lannovik.setting.HomeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;

/**
 * The lock screen as the Others section starts it: the service's review notification, its next
 * button, and the learning screen on screen-on.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The review notification offers the items marked unknown or uncertain. */
    private final List<String> marked = Arrays.asList("der Hund", "sprechen", "Guten Morgen!");
    private ActivityController<SettingActivity2> home;
    private LockScreenService service;

    @Before
    public void startTheServiceFromTheOthersSection() {
        SettingDataManager settings = SettingDataManager.INSTANCE;
        settings.setOffAppTimeout(0L);
        settings.setOffForAlarm(false);
        settings.setUsePin(false);
        settings.setPinCode("");
        EditedDataManager edited = EditedDataManager.INSTANCE;
        edited.resetEditedList();
        edited.addLearnLevelItem(1, CategoryNavigator.getItem(1));
        edited.addLearnLevelItem(2, CategoryNavigator.getItem(9));
        edited.addLearnLevelItem(1, CategoryNavigator.getItem(13));
        ShadowSettings.setCanDrawOverlays(true);
        home = HomeScreen.open();

        // The PIN row with drawing over other apps allowed starts the overlay service.
        tap(home.get(), R.id.item_pincode_setting);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void theForegroundNotificationShowsAMarkedItemAndNextShowsAnother() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        String first = shownItem(notification);
        assertTrue(first, marked.contains(first));

        // Next (the refresh broadcast) posts a new random item under the same id.
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        String next = first;
        for (int i = 0; i < 30 && next.equals(first); i++) {
            app.sendBroadcast(new Intent(ReviewNotificationUtil.INSTANCE.getRefreshAction()));
            idle();
            next = shownItem(shadowOf(manager).getNotification(1000));
            assertTrue(next, marked.contains(next));
        }
        assertNotEquals(first, next);
    }

    @Test
    public void screenOnShowsTheLearningScreenOverTheLockScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();

        Intent intent = nextStarted();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void withTheAppTurnedOffScreenOnStartsNothing() {
        tap(home.get(), R.id.item_off_app);
        choose(R.id.list, 1);
        assertTrue(SettingDataManager.INSTANCE.getOffAppTimeout() > System.currentTimeMillis());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNull(nextStarted());
    }

    /** The item text of the notification's collapsed view. */
    private String shownItem(Notification notification) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_reivew).getVisibility());
        return ((TextView) view.findViewById(R.id.text_main_content)).getText().toString();
    }
}
