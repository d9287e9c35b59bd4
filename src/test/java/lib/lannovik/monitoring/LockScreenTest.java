/*
 * Runs the lock-screen flow from start to finish in Robolectric. The home screen's lock-screen
 * button starts the learning screen, which asks for permission to draw over other apps. The answer
 * decides whether LockScreenService is started; the tests then build that service themselves and
 * drive it with broadcasts. The setup clears the off-app timeout, the alarm window and the PIN on
 * the shared singletons, and gives learn levels to three items so the review notification has
 * something to offer. Started activities and services are taken one by one from Robolectric's
 * queues, so each step must consume them in the order they were launched.
 */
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

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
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
import lib.wordbit.DrawOverlayPermissionActivity;

/**
 * The lock screen as a new user starts it: the learning screen asks for drawing over other apps,
 * and once it is allowed the service runs: its review notification, its next button, and the
 * learning screen on screen-on.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The review notification offers the items marked unknown or uncertain. */
    private final List<String> marked = Arrays.asList("der Hund", "sprechen", "Guten Morgen!");
    private ActivityController<SettingActivity2> home;
    private ActivityController<MainActivity2> learning;
    private LockScreenService service;

    @Before
    public void openTheLearningScreenAsANewUser() {
        SettingDataManager settings = SettingDataManager.INSTANCE;
        // A future off-app timestamp stops screen-on from starting anything, as the last test
        // shows, so it is zeroed. The alarm window and the PIN are switched off alongside it.
        settings.setOffAppTimeout(0L);
        settings.setOffForAlarm(false);
        settings.setUsePin(false);
        settings.setPinCode("");
        EditedDataManager edited = EditedDataManager.INSTANCE;
        // Starts from an empty edited list, then gives levels to items 1, 9 and 13. These are the
        // three entries of marked, the only items the notification may show.
        edited.resetEditedList();
        edited.addLearnLevelItem(1, CategoryNavigator.getItem(1));
        edited.addLearnLevelItem(2, CategoryNavigator.getItem(9));
        edited.addLearnLevelItem(1, CategoryNavigator.getItem(13));
        // Overlay drawing starts out denied, so the learning screen has to request it.
        // answerTheRequest changes this value before the result comes back.
        ShadowSettings.setCanDrawOverlays(false);
        home = HomeScreen.open();
        // The lock-screen button only queues an intent. The learning screen is built from that
        // intent here, because Robolectric does not launch started activities itself.
        tap(home.get(), R.id.btn_lockscreen);
        Intent intent = nextStarted();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        learning = Robolectric.buildActivity(MainActivity2.class, intent).setup();
    }

    /**
     * The learning screen asked for drawing over other apps (request 10002); the user allows it or
     * not on the system page and comes back to the learning screen. Returns the service started.
     */
    private Intent answerTheRequest(boolean allow) {
        // The permission request must be the next intent after the learning screen, so nothing
        // else may be taken from the activity queue before this call.
        Intent request = nextStarted();
        assertEquals(DrawOverlayPermissionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(10002, request.getIntExtra("request_code", 0));
        DrawOverlayPermissionActivity ask = Robolectric.buildActivity(DrawOverlayPermissionActivity.class, request).setup().get();
        Intent page = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        // The result code is RESULT_CANCELED whether the user allowed or refused, so only the
        // canDrawOverlays value set here tells the two answers apart.
        ShadowSettings.setCanDrawOverlays(allow);
        shadowOf(ask).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(ask.isFinishing());
        // Pausing and resuming the learning screen stands for the return from the system page; the
        // service is started or not on this return. getNextStartedService then gives the service
        // intent, or null if none was started.
        learning.pause().resume();
        return shadowOf(app).getNextStartedService();
    }

    /** Allowed: the service starts, as Android starts it. */
    private void allow() {
        Intent started = answerTheRequest(true);
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so create and onStartCommand are
        // called here with flags 0 and start id 1.
        service = Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void refusedTheLearningScreenStartsNoService() {
        // When the request is refused, no service intent is queued at all.
        assertNull(answerTheRequest(false));
    }

    @Test
    public void theForegroundNotificationShowsAMarkedItemAndNextShowsAnother() {
        allow();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // The foreground notification uses id 1000. The refresh reposts under the same id, which
        // is how the NotificationManager lookup below finds the new item.
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        String first = shownItem(notification);
        assertTrue(first, marked.contains(first));

        // Next (the refresh broadcast) posts a new random item under the same id.
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The item is picked at random, so one refresh may show the same item again. Up to 30
        // refreshes among three candidates make it very unlikely that every refresh repeats the
        // first item. Every item shown must still be one of the marked ones.
        String next = first;
        for (int i = 0; i < 30 && next.equals(first); i++) {
            app.sendBroadcast(new Intent(ReviewNotificationUtil.INSTANCE.getRefreshAction()));
            // The broadcast is delivered through the main looper, so idle runs the receiver before
            // the notification is read back.
            idle();
            next = shownItem(shadowOf(manager).getNotification(1000));
            assertTrue(next, marked.contains(next));
        }
        assertNotEquals(first, next);
    }

    @Test
    public void screenOnShowsTheLearningScreenOverTheLockScreen() {
        allow();
        // Screen-on is broadcast to the whole application. The running service answers it by
        // starting the learning screen, whose intent is picked up next.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();

        Intent intent = nextStarted();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        // FLAG_SHOW_WHEN_LOCKED on the window is the flag that lets the learning screen appear
        // over the lock screen.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void withTheAppTurnedOffScreenOnStartsNothing() {
        allow();
        // Choice 1 of the off-app list stores a timestamp later than now, which the assertion
        // below confirms.
        tap(home.get(), R.id.item_off_app);
        choose(R.id.list, 1);
        assertTrue(SettingDataManager.INSTANCE.getOffAppTimeout() > System.currentTimeMillis());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // While that timestamp lies in the future, the screen-on broadcast starts no activity.
        assertNull(nextStarted());
    }

    /** The item text of the notification's collapsed view. */
    private String shownItem(Notification notification) {
        // RemoteViews.apply inflates the collapsed layout into a real view tree, with a
        // FrameLayout as its parent. The review layout must be visible before its main text is
        // read.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_reivew).getVisibility());
        return ((TextView) view.findViewById(R.id.text_main_content)).getText().toString();
    }
}
