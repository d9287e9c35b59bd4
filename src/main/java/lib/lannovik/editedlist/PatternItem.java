/*
 * Fills the pattern card's view fields and wires its clicks once a screen's views exist. The
 * private constructor registers with whichever OnViewChangedNotifier is active, so it must run
 * while the hosting screen's notifier is installed. onViewChanged then reads every view through
 * the screen's internalFindViewById, sets the two click listeners and calls initView last.
 */
package lib.lannovik.editedlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Binds the pattern card's views into the fields inherited from PatternContentSub once a HasViews
 * source reports its views, as WordItem, WordImageItem and TalkItem do for the other cards.
 */
public final class PatternItem extends PatternContentSub implements OnViewChangedListener {
    private Context context;

    public static PatternItem create(Context context) {
        return new PatternItem(context);
    }

    private PatternItem(Context context) {
        this.context = context;
        // Registration is the only link to the screen: if the screen never notifies, onViewChanged
        // never runs and the inherited fields stay unset.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews) {
        // A view the layout lacks comes back null, and casting null passes, so such a field ends
        // up null rather than failing here.
        layoutMain = (LinearLayout) hasViews.internalFindViewById(R.id.layout_main_pattern);
        textMain = (TextView) hasViews.internalFindViewById(R.id.text_main_pattern);
        iconTts = (ImageView) hasViews.internalFindViewById(R.id.icon_tts_pattern);
        textPatternForm = (TextView) hasViews.internalFindViewById(R.id.text_pattern_form);
        textMeanPattern = (TextView) hasViews.internalFindViewById(R.id.text_mean_pattern);
        textExplanationPattern = (TextView) hasViews.internalFindViewById(R.id.text_explanation_pattern);
        buttonMore = (LinearLayout) hasViews.internalFindViewById(R.id.button_more_pattern);
        textMore = (TextView) hasViews.internalFindViewById(R.id.text_more_pattern);
        layoutDetailPattern = (LinearLayout) hasViews.internalFindViewById(R.id.layout_detail_pattern);
        layoutShortForm = (LinearLayout) hasViews.internalFindViewById(R.id.layout_short_form_pattern);
        textShortForm = (TextView) hasViews.internalFindViewById(R.id.text_short_form_pattern);
        layoutSimilar = (LinearLayout) hasViews.internalFindViewById(R.id.layout_similar_pattern);
        textSimilar = (TextView) hasViews.internalFindViewById(R.id.text_similar_pattern);
        layoutVocabulary = (LinearLayout) hasViews.internalFindViewById(R.id.layout_vocabulary_pattern);
        textVocabulary = (TextView) hasViews.internalFindViewById(R.id.text_vocabulary_pattern);
        layoutReminder = (LinearLayout) hasViews.internalFindViewById(R.id.layout_reminder_pattern);
        textReminder = (TextView) hasViews.internalFindViewById(R.id.text_reminder_pattern);
        buttonReportError = (Button) hasViews.internalFindViewById(R.id.button_report_error_pattern);
        headerShortFormPattern = (TextView) hasViews.internalFindViewById(R.id.header_short_form_pattern);
        headerSimilarPattern = (TextView) hasViews.internalFindViewById(R.id.header_similar_pattern);
        headerVocabularyPattern = (TextView) hasViews.internalFindViewById(R.id.header_vocabulary_pattern);
        headerReminderPattern = (TextView) hasViews.internalFindViewById(R.id.header_reminder_pattern);
        // Only the two views given click listeners are checked for null; this one forwards the
        // click to the container handler inherited from PatternContentSub.
        if (layoutMain != null) {
            layoutMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PatternItem.this.onClickPatternContainer$LibLannoVik_productRelease(view);
                }
            });
        }
        if (buttonReportError != null) {
            // The report button passes its own view to the inherited error-report handler.
            buttonReportError.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PatternItem.this.onClickErrorReport$LibLannoVik_productRelease(v);
                }
            });
        }
        // Runs after every field and listener is set, so initView can rely on the views found
        // above.
        initView();
    }
}
