/*
 * Binds the views of a grammar-pattern detail panel into fields inherited from
 * BaseDetailPatternView. The panel has explanation, short-form, similar, vocabulary and reminder
 * sections, each with a layout, a text and a header, plus a report-error button. An instance comes
 * only from build, which registers it with the AndroidAnnotations view notifier. The fields are
 * filled only when that notifier later calls onViewChanged with an inflated view tree.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class DetailPatternView extends BaseDetailPatternView implements OnViewChangedListener {

    private Context context;

    /**
     * Private, so build is the only way to get an instance. Registration happens during
     * construction, so the object joins whichever notifier is current at that moment; if none is
     * active, onViewChanged never runs and every field stays null.
     */
    private DetailPatternView(Context context) {
        this.context = context;
        registerViews();
    }

    public static DetailPatternView build(Context context) {
        return new DetailPatternView(context);
    }

    private void registerViews() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when its id is absent from the reported tree, which leaves that
        // field null. A view of a different type under the same id makes the cast throw
        // ClassCastException.
        containerDetailPattern = (LinearLayout) hasViews.internalFindViewById(R.id.container_detail_pattern);
        layoutExplanation = (LinearLayout) hasViews.internalFindViewById(R.id.layout_explanation);
        textExplanation = (TextView) hasViews.internalFindViewById(R.id.text_explanation);
        layoutShortForm = (LinearLayout) hasViews.internalFindViewById(R.id.layout_short_form_pattern);
        textShortForm = (TextView) hasViews.internalFindViewById(R.id.text_short_form_pattern);
        layoutSimilar = (LinearLayout) hasViews.internalFindViewById(R.id.layout_similar_pattern);
        textSimilar = (TextView) hasViews.internalFindViewById(R.id.text_similar_pattern);
        layoutVocabulary = (LinearLayout) hasViews.internalFindViewById(R.id.layout_vocabulary_pattern);
        textVocabulary = (TextView) hasViews.internalFindViewById(R.id.text_vocabulary_pattern);
        layoutReminder = (LinearLayout) hasViews.internalFindViewById(R.id.layout_reminder_pattern);
        textReminder = (TextView) hasViews.internalFindViewById(R.id.text_reminder_pattern);
        buttonReportError = (Button) hasViews.internalFindViewById(R.id.button_report_error_pattern);
        headerExplanation = (TextView) hasViews.internalFindViewById(R.id.header_explanation);
        headerShortFormPattern = (TextView) hasViews.internalFindViewById(R.id.header_short_form_pattern);
        headerSimilarPattern = (TextView) hasViews.internalFindViewById(R.id.header_similar_pattern);
        headerVocabularyPattern = (TextView) hasViews.internalFindViewById(R.id.header_vocabulary_pattern);
        headerReminderPattern = (TextView) hasViews.internalFindViewById(R.id.header_reminder_pattern);
    }
}
