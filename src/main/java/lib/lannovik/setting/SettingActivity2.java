/*
 * Builds the settings screen from separate section objects that find and wire their own rows.
 * initUi gathers the sections under a fresh view notifier, inflates the layout, and only then
 * notifies them. The order matters because the sections look their rows up through
 * internalFindViewById, which reads the activity's content view.
 */
package lib.lannovik.setting;

import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.LockScreenActivity2;
import lib.lannovik.AppManager;
import lib.lannovik.ThemeUtils;
import lib.lannovik.databinding.ActivitySetting2Binding;
import lib.lannovik.setting.appinfo.AppInfoSettings;
import lib.lannovik.setting.general.GeneralSettings;
import lib.lannovik.setting.pronunciation.PronunciationSettings;
import lib.lannovik.setting.others.OthersSettings;
import lib.lannovik.setting.support.SupportSettings;

/**
 * The home screen: the settings, one section per group of rows. Each section registers with the
 * view notifier when it is created, gets this activity, and binds its rows when the notifier hands
 * it the inflated layout. The banner goes into the layout's ad_layout slot.
 */
public class SettingActivity2 extends LockScreenActivity2 implements HasViews {

    protected ActivitySetting2Binding binding;
    /**
     * Kept so onRestart can recount; initUi replaces it each time it runs.
     */
    private LearnInfoSub_ learnInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
    }

    /** Back from the learning screen: the learn-count panel counts again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        learnInfo.updateLearnCount();
        learnInfo.updateLearnLevelCount$LibLannoVik_productRelease();
    }

    /**
     * Builds the screen anew with the stored settings and the current theme, e.g. after the
     * progress was reset.
     */
    public void resetUi() {
        // A new notifier, new section objects and a new layout replace the old ones; nothing from
        // the earlier build is reused.
        initUi();
    }

    private void initUi() {
        OnViewChangedNotifier notifier = new OnViewChangedNotifier();
        // The previous notifier is saved and put back, so only the sections created between these
        // two calls register with this screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        learnInfo = LearnInfoSub_.getInstance_(this);
        GeneralSettings.create(this).initialize(this);
        PronunciationSettings.create(this).initialize(this);
        OthersSettings.create(this).setBaseActivity(this);
        SupportSettings.create(this).setBaseActivity(this);
        AppInfoSettings.create(this).setBaseActivity(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        binding = ActivitySetting2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.bg.setBackgroundColor(ThemeUtils.getBgColor());
        ThemeUtils.applyStatusBarDark(this);
        // Must follow setContentView, since the sections look their rows up in the content view
        // set just above.
        notifier.notifyViewChanged(this);
        binding.btnLockscreen.setOnClickListener(v -> AppManager.showLockScreen(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Every section lookup goes through here into the activity's own view tree.
        return findViewById(id);
    }
}
