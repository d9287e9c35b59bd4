/*
 * Binds the views of the talk ordering question by resource id and wires the delete button to
 * removeLastPiece. The constructor registers the instance with OnViewChangedNotifier, so
 * onViewChanged runs when the screen holding these views notifies its listeners. Instances are
 * only made through create. The lateinit view fields stay unset until that call, so update and
 * initView have to come after it.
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
 * Binds the talk ordering quiz's views and its delete button once the quiz screen's views exist.
 */
public final class OrderingTalkSub_ extends OrderingTalkSub implements OnViewChangedListener {

    private Context context;

    private OrderingTalkSub_(Context context) {
        this.context = context;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static OrderingTalkSub_ create(Context context) {
        return new OrderingTalkSub_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        questionText = (TextView) hasViews.internalFindViewById(R.id.text_question_ordering_talk);
        answerText = (TextView) hasViews.internalFindViewById(R.id.text_user_answer_ordering_talk);
        piecesLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layout_pieces_ordering_talk);
        deleteButton = (ImageButton) hasViews.internalFindViewById(R.id.button_delete_ordering_talk);
        // The click listener is attached only when the layout contains the delete button.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderingTalkSub_.this.removeLastPiece();
                }
            });
        }
    }
}
