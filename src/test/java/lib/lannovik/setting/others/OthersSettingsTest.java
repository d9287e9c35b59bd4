/*
 * Tests the remaining home screen rows: the favourite and wrong-answer lists, the off-app timeout,
 * the alarm window, deleting the history, the hidden PIN row and the backup dialog. Every test
 * gets a home screen opened after the edited lists are emptied and the timeout, alarm window and
 * PIN are switched off on the shared singletons. Lists are read by building EditedListActivity
 * from the intent the tapped row queued, then flattening its RecyclerView rows into word / meaning
 * strings.
 */
package lib.lannovik.setting.others;

import static lib.lannovik.setting.HomeScreen.checked;
import static lib.lannovik.setting.HomeScreen.choose;
import static lib.lannovik.setting.HomeScreen.idle;
import static lib.lannovik.setting.HomeScreen.nextStarted;
import static lib.lannovik.setting.HomeScreen.summary;
import static lib.lannovik.setting.HomeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.R;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.editedlist.EditedListActivity;
import lib.lannovik.repeat.RepeatManager;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;

@RunWith(RobolectricTestRunner.class)
public class OthersSettingsTest {

    private final EditedDataManager edited = EditedDataManager.INSTANCE;
    private final SettingDataManager settings = SettingDataManager.INSTANCE;
    /**
     * Runs after the two singleton fields, once per test instance, so every test starts from the
     * same store state.
     */
    private final ActivityController<SettingActivity2> home = openHome();

    private static ActivityController<SettingActivity2> openHome() {
        // Static so the field initializer can call it. The resets come before open, so the home
        // screen reads them during its setup.
        EditedDataManager.INSTANCE.resetEditedList();
        SettingDataManager.INSTANCE.setOffAppTimeout(0L);
        SettingDataManager.INSTANCE.setOffForAlarm(false);
        SettingDataManager.INSTANCE.setUsePin(false);
        return HomeScreen.open();
    }

    @Test
    public void twoFavouritesAndOneWrongAnswerShowInTheirLists() {
        // der Hund (picture word), sprechen (word), Guten Morgen! (talk)
        edited.updateFavoriteItem(CategoryNavigator.getItem(1));
        edited.updateFavoriteItem(CategoryNavigator.getItem(9));
        edited.addWrongAnswerItem(CategoryNavigator.getItem(13));

        // The favourite row starts the list screen. openList must take that intent before the next
        // row is tapped, because nextStarted hands intents out in start order.
        tap(home.get(), R.id.item_favorite);
        List<String> favourites = rows(openList());
        assertEquals(2, favourites.size());
        assertTrue(favourites.contains("der Hund / собака"));
        // The meaning of item 9 is read from the data instead of being written out. The other two
        // rows are compared as whole strings.
        assertTrue(favourites.contains("sprechen / " + CategoryNavigator.getItem(9).getItem().getMeaning()));

        tap(home.get(), R.id.item_wrong_answers);
        List<String> wrong = rows(openList());
        assertEquals(1, wrong.size());
        assertEquals("Guten Morgen! / Доброе утро!", wrong.get(0));
    }

    @Test
    public void theOffAppTimeIsStoredAndShown() {
        assertEquals("Не выключать", summary(home.get(), R.id.item_off_app));
        long before = System.currentTimeMillis();
        tap(home.get(), R.id.item_off_app);
        // Choice 1 sets the timeout thirty minutes ahead. The bounds allow for the time the tap
        // and choice take: before plus 30 min ≤ timeout ≤ now plus 30 min.
        choose(R.id.list, 1);

        long timeout = settings.getOffAppTimeout();
        assertTrue(timeout >= before + 30 * 60000L && timeout <= System.currentTimeMillis() + 30 * 60000L);
        assertTrue(summary(home.get(), R.id.item_off_app).startsWith("Снова включится"));

        tap(home.get(), R.id.item_off_app);
        // Choice 0 turns the timeout off again, stored as 0, and the summary returns to its first
        // text.
        choose(R.id.list, 0);
        assertEquals(0L, settings.getOffAppTimeout());
        assertEquals("Не выключать", summary(home.get(), R.id.item_off_app));
    }

    @Test
    public void theOffForAlarmWindowIsStoredAndShown() {
        // While the alarm window is off, the row shows no summary line at all.
        assertEquals(View.GONE, home.get().findViewById(R.id.item_off_for_alarm).findViewById(R.id.text_item_setting_summary).getVisibility());
        tap(home.get(), R.id.item_off_for_alarm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_start_time)).setText("06:30");
        ((EditText) dialog.findViewById(R.id.edit_end_time)).setText("07:15");
        ((CheckBox) dialog.findViewById(R.id.check_alarm)).setChecked(true);
        // Both times are typed whole, with their colons, and the box is checked before OK. Both
        // the flag and the start~end interval string must then be stored.
        dialog.findViewById(R.id.button_ok).performClick();
        idle();

        assertTrue(settings.getOffForAlarm());
        assertEquals("06:30~07:15", settings.getOffForAlarmTimeInterval());
        assertEquals("06:30~07:15", summary(home.get(), R.id.item_off_for_alarm));

        // Half an hour across one o'clock, typed digit by digit (the dialog adds the colon), keeps
        // both times.
        tap(home.get(), R.id.item_off_for_alarm);
        dialog = ShadowDialog.getLatestDialog();
        // Each field is cleared, then filled one character at a time with append, so the dialog's
        // text handling sees each digit as a typed key. The digits 0045 and 0115 must end up as
        // 00:45 and 01:15.
        for (int field : new int[]{R.id.edit_start_time, R.id.edit_end_time}) {
            EditText edit = dialog.findViewById(field);
            edit.setText("");
            for (char digit : (field == R.id.edit_start_time ? "0045" : "0115").toCharArray()) {
                edit.append(String.valueOf(digit));
            }
        }
        dialog.findViewById(R.id.button_ok).performClick();
        idle();
        // The window runs across one o'clock, and both times must be kept as typed, start first.
        assertEquals("00:45~01:15", settings.getOffForAlarmTimeInterval());
    }

    @Test
    public void deletingTheHistoryEmptiesTheListsAndTheProgress() {
        // Fills every kind of progress: a favourite, a wrong answer, a level-3 item, one study
        // count, and repeat switched on with count 3.
        edited.updateFavoriteItem(CategoryNavigator.getItem(1));
        edited.addWrongAnswerItem(CategoryNavigator.getItem(9));
        edited.addLearnLevelItem(3, CategoryNavigator.getItem(5));
        UserSettings.INSTANCE.incrementStudyCount();
        RepeatManager.getInstance().setRepeatOn(true);
        RepeatManager.getInstance().setRepeatCount(3);

        tap(home.get(), R.id.item_delete_history);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(home.get().getString(R.string.setting_reset_progress_dialog_title), ((TextView) confirm.findViewById(R.id.text_title)).getText().toString());
        // The reset runs on OK, and idle lets it finish before any checks.
        confirm.findViewById(R.id.button_ok).performClick();
        idle();

        // Both study counts come back as strings and must read 0. Repeat must be off again and its
        // count back to 10.
        assertEquals("0", UserSettings.INSTANCE.queryStudyTotalCount());
        assertEquals("0", UserSettings.INSTANCE.queryStudyTodayCount());
        assertTrue(edited.queryLearnLevelItemIds(3).isEmpty());
        assertFalse(RepeatManager.getInstance().getRepeatOn());
        assertEquals(10, RepeatManager.getInstance().getRepeatCount());
        // Both lists are opened again after the reset, and the favourites screen must also show
        // its empty text.
        tap(home.get(), R.id.item_favorite);
        EditedListActivity favourites = openList();
        assertTrue(rows(favourites).isEmpty());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.text_empty).getVisibility());
        tap(home.get(), R.id.item_wrong_answers);
        assertTrue(rows(openList()).isEmpty());
    }

    @Test
    public void thisAppsConfigHidesThePinRow() {
        // The PIN row is hidden even though the tests never change any setting for it.
        assertEquals(View.GONE, home.get().findViewById(R.id.item_pincode_setting).getVisibility());
    }

    @Test
    public void theGoogleBackupDialogAsksThePlatformForABackup() {
        tap(home.get(), R.id.item_google_backup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Резервная копия Google", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        dialog.findViewById(R.id.button_ok).performClick();
        idle();

        // OK reports a data change to BackupManager. The check reads it back through a new
        // BackupManager on the same application.
        assertTrue(shadowOf(new BackupManager(RuntimeEnvironment.getApplication())).isDataChanged());
    }

    /** The edited-list screen the last tapped row started. */
    private static EditedListActivity openList() {
        // Fails unless the next started activity is the edited-list screen, then builds that
        // screen from the intent.
        Intent intent = nextStarted();
        assertEquals(EditedListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditedListActivity.class, intent).setup().get();
    }

    /** Each row of the list as "word / meaning". */
    private static List<String> rows(EditedListActivity list) {
        RecyclerView view = list.findViewById(R.id.list);
        // The list is measured, then laid out by hand at 1080 by 4000 pixels, tall enough for each
        // test row to get a view holder. A row outside that area would give a null holder in the
        // loop below.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            View row = view.findViewHolderForAdapterPosition(i).itemView;
            // The two CharSequences are joined with " / ", so only their text remains and any
            // styling is dropped.
            rows.add(((TextView) row.findViewById(R.id.text_word)).getText() + " / " + ((TextView) row.findViewById(R.id.text_mean)).getText());
        }
        return rows;
    }
}
