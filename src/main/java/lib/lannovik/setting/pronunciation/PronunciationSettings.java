/*
 * Connects the pronunciation section of the settings screen to the handlers of PronunciationSub.
 * Creating an instance registers it with the view notifier current at that time. When the screen's
 * notifier fires, onViewChanged reads the header and rows from the given HasViews, attaches one
 * forwarding click listener per present row, and finally runs the section's view setup. The
 * handlers therefore never run before onViewChanged has bound the fields.
 */
package lib.lannovik.setting.pronunciation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the pronunciation header and its nine rows after inflation. Each row that is present
 * forwards its click to the matching PronunciationSub handler. Instances come only from create.
 */
public final class PronunciationSettings
        extends PronunciationSub
        implements OnViewChangedListener {

    private Context context;

    /**
     * Registration happens inside the constructor, so no instance exists that the notifier does
     * not know of.
     */
    private PronunciationSettings(Context context) {
        this.context = context;
        init_();
    }

    /**
     * SettingActivity2 calls initialize on the returned object at once, which happens before the
     * layout is inflated and before onViewChanged runs.
     */
    public static PronunciationSettings create(Context context) {
        return new PronunciationSettings(context);
    }

    private void init_() {
        // Only the listeners of the notifier installed at construction time are called back when
        // that screen notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Runs once per notifyViewChanged of the registered notifier; another call would look the rows
     * up and attach listeners again.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the inflated layout, and those rows get no
        // click handler.
        header_pronunciation = (TextView) hasViews.internalFindViewById(R.id.header_pronunciation);
        // Each cast expects a LinearLayout; a row id bound to another view class throws
        // ClassCastException here.
        item_choice_voice = (LinearLayout) hasViews.internalFindViewById(R.id.item_choice_voice);
        item_tts_web = (LinearLayout) hasViews.internalFindViewById(R.id.item_tts_web);
        item_tts_system = (LinearLayout) hasViews.internalFindViewById(R.id.item_tts_system);
        item_tts_setting = (LinearLayout) hasViews.internalFindViewById(R.id.item_tts_setting);
        item_install_tts = (LinearLayout) hasViews.internalFindViewById(R.id.item_install_tts);
        item_auto_tts = (LinearLayout) hasViews.internalFindViewById(R.id.item_auto_tts);
        item_stress_mark = (LinearLayout) hasViews.internalFindViewById(R.id.item_stress_mark);
        item_stress_mark_n_syllable = (LinearLayout) hasViews.internalFindViewById(R.id.item_stress_mark_n_syllable);
        item_word_sign = (LinearLayout) hasViews.internalFindViewById(R.id.item_word_sign);
        // Each listener captures this instance, which keeps the section reachable from its row
        // after initUi returns.
        if (item_choice_voice != null) {
            item_choice_voice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickItemChoiceVoice();
                }
            });
        }
        if (item_tts_web != null) {
            item_tts_web.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickItemTTSWeb();
                }
            });
        }
        if (item_tts_system != null) {
            item_tts_system.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickItemTTSSystem();
                }
            });
        }
        if (item_tts_setting != null) {
            item_tts_setting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickItemGoTTSSetting();
                }
            });
        }
        if (item_install_tts != null) {
            item_install_tts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickItemInstallTTS();
                }
            });
        }
        // Each handler is called with no arguments; the clicked view is not passed on.
        if (item_auto_tts != null) {
            item_auto_tts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickAutoTTS();
                }
            });
        }
        if (item_stress_mark != null) {
            item_stress_mark.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickStressMark();
                }
            });
        }
        // The stress-mark row and the stress-mark-with-syllable row are separate and call
        // different handlers.
        if (item_stress_mark_n_syllable != null) {
            item_stress_mark_n_syllable.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickStressMarkNSyllable();
                }
            });
        }
        // A new row needs a field in PronunciationSub, a lookup above and a block like these, or
        // its clicks reach no handler.
        if (item_word_sign != null) {
            item_word_sign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronunciationSettings.this.onClickWordSign();
                }
            });
        }
        // Called last, so it works on fields that are already bound and wired.
        initView$LibLannoVik_productRelease();
    }

}
