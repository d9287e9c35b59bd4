package lib.lannovik.quiz.result3;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Binds five pattern sections, each a layout, a header and a text, plus a report button. It
 * attaches no click listeners.
 */
public final class DetailPatternView extends BaseDetailPatternView implements OnViewChangedListener {

    private Context context;

    /**
     * Construction only registers for view callbacks, so every field below stays null until
     * onViewChanged runs.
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
        // Any of these can be null if its id is missing, and nothing here checks. Code that uses
        // them has to check.
        container_detail_pattern = (LinearLayout) hasViews.internalFindViewById(R.id.container_detail_pattern);
        layout_explanation = (LinearLayout) hasViews.internalFindViewById(R.id.layout_explanation);
        text_explanation = (TextView) hasViews.internalFindViewById(R.id.text_explanation);
        layout_short_form_pattern = (LinearLayout) hasViews.internalFindViewById(R.id.layout_short_form_pattern);
        text_short_form_pattern = (TextView) hasViews.internalFindViewById(R.id.text_short_form_pattern);
        layout_similar_pattern = (LinearLayout) hasViews.internalFindViewById(R.id.layout_similar_pattern);
        text_similar_pattern = (TextView) hasViews.internalFindViewById(R.id.text_similar_pattern);
        layout_vocabulary_pattern = (LinearLayout) hasViews.internalFindViewById(R.id.layout_vocabulary_pattern);
        text_vocabulary_pattern = (TextView) hasViews.internalFindViewById(R.id.text_vocabulary_pattern);
        layout_reminder_pattern = (LinearLayout) hasViews.internalFindViewById(R.id.layout_reminder_pattern);
        text_reminder_pattern = (TextView) hasViews.internalFindViewById(R.id.text_reminder_pattern);
        // This report button gets no click listener here, unlike the report button in
        // RightResultView.
        button_report_error_pattern = (Button) hasViews.internalFindViewById(R.id.button_report_error_pattern);
        header_explanation = (TextView) hasViews.internalFindViewById(R.id.header_explanation);
        header_short_form_pattern = (TextView) hasViews.internalFindViewById(R.id.header_short_form_pattern);
        header_similar_pattern = (TextView) hasViews.internalFindViewById(R.id.header_similar_pattern);
        header_vocabulary_pattern = (TextView) hasViews.internalFindViewById(R.id.header_vocabulary_pattern);
        header_reminder_pattern = (TextView) hasViews.internalFindViewById(R.id.header_reminder_pattern);
    }
}
