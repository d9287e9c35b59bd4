/*
 * Binds the pattern ordering question's views by their pattern resource ids and wires the delete
 * button to removeLastPiece, as OrderingTalkSub_ does for the talk question. Because it extends
 * OrderingPatternSub, update logs the ORDERING_PATTERN type. Registering in the constructor makes
 * onViewChanged run when the enclosing screen's notifier fires, and create is the only way to
 * build an instance.
 */
package lib.lannovik.quiz.spelling;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Binds the pattern ordering quiz's views and its delete button once the quiz screen's views
 * exist.
 */
public final class QuizBackground extends OrderingPatternSub implements OnViewChangedListener {

    private Context context;

    private QuizBackground(Context context) {
        this.context = context;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static QuizBackground create(Context context) {
        return new QuizBackground(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        questionText = (TextView) hasViews.internalFindViewById(R.id.text_question_ordering_pattern);
        answerText = (TextView) hasViews.internalFindViewById(R.id.text_user_answer_ordering_pattern);
        piecesLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layout_pieces_ordering_pattern);
        deleteButton = (ImageButton) hasViews.internalFindViewById(R.id.button_delete_ordering_pattern);
        // The click listener is attached only when the layout contains the delete button.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizBackground.this.removeLastPiece();
                }
            });
        }
    }
}
