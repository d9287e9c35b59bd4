/*
 * Connects the spelling quiz to its layout. create builds an instance and registers it with the
 * current view notifier. When onViewChanged runs, the spelling widgets are looked up by id and
 * stored in the fields SpellingQuizBase copies during bindFragment. Delete taps go to clearAnswer
 * and hint taps go to showHint.
 */
package lib.lannovik.quiz.spelling;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class SpellingQuizHolder extends SpellingQuizBase
        implements OnViewChangedListener {
    private Context context;

    /**
     * Private so that create is the only way in, and every instance registers exactly once.
     */
    private SpellingQuizHolder(Context context) {
        this.context = context;
        // Registration only adds this object to the current notifier; the view fields stay null
        // until onViewChanged runs.
        injectViews();
    }

    public static SpellingQuizHolder create(Context context) {
        return new SpellingQuizHolder(context);
    }

    private void injectViews() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // SpellingQuizBase passes questionView on as questionTextView.
        questionView = (TextView) hasViews.internalFindViewById(R.id.text_question_spelling);
        answerView = (TextView) hasViews.internalFindViewById(R.id.text_user_answer_spelling);
        deleteButton = (ImageButton) hasViews.internalFindViewById(R.id.button_delete_spelling);
        hintButton = (ImageButton) hasViews.internalFindViewById(R.id.button_hint_spelling);
        // The scroll view and the inner layout are kept separately, and the parent receives them
        // as exampleScrollView and exampleRowsView.
        exampleScroll = (ScrollView) hasViews.internalFindViewById(R.id.scroll_example_rows_spelling);
        exampleLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layout_example_rows_spelling);

        // Each listener is attached only when its button was found in the layout, so a missing
        // button just means that action is not available.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpellingQuizHolder.this.clearAnswer();
                }
            });
        }

        if (hintButton != null) {
            hintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view is passed along, because SpellingQuizBase.showHint forwards
                    // it to revealHint.
                    SpellingQuizHolder.this.showHint(v);
                }
            });
        }

    }

}
