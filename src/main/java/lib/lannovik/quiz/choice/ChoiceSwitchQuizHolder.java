/*
 * Connects the choice-switch quiz to its layout. The static factory builds an instance and
 * registers it with the current view notifier. When the host's views are ready, onViewChanged
 * looks up each widget by id, stores it in the fields that ChoiceSwitchQuizBase reads, and sends
 * hint and option clicks to that class's handlers. Only after this has happened can bindFragment
 * and the question methods work.
 */
package lib.lannovik.quiz.choice;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class ChoiceSwitchQuizHolder extends ChoiceSwitchQuizBase
        implements OnViewChangedListener {
    private Context context;

    /**
     * The constructor is private, so create is the only way to get an instance, and each instance
     * is registered exactly once.
     */
    private ChoiceSwitchQuizHolder(Context context) {
        this.context = context;
        // Registration does not find any views yet; it only adds this object to the active
        // notifier, which calls onViewChanged later once the host has its views.
        injectViews();
    }

    public static ChoiceSwitchQuizHolder create(Context context) {
        return new ChoiceSwitchQuizHolder(context);
    }

    private void injectViews() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container is written straight into the QuizBase field, because QuizBase.bindFragment
        // hides it and would throw if it were still null.
        this.container = (FrameLayout) hasViews.internalFindViewById(R.id.layout_button_difficulty);
        // The ids with the _4x1_switch suffix tie this quiz to its own copies of the question,
        // hint and option widgets within the layout.
        this.questionView3 = (TextView) hasViews.internalFindViewById(R.id.text_main_word_4x1_switch);
        this.hintButton3 = (ImageButton) hasViews.internalFindViewById(R.id.button_hint_4x1_switch);
        this.example1View = (TextView) hasViews.internalFindViewById(R.id.text_example1_4x1_switch);
        this.example2View = (TextView) hasViews.internalFindViewById(R.id.text_example2_4x1_switch);
        this.example3View = (TextView) hasViews.internalFindViewById(R.id.text_example3_4x1_switch);
        this.example4View = (TextView) hasViews.internalFindViewById(R.id.text_example4_4x1_switch);

        // Each listener is attached only when its view was found, so a layout without one of these
        // ids still binds, and that control simply does nothing.
        if (hintButton3 != null) {
            hintButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hint clicks go through onHintClicked to QuizBase.revealHint, which strikes
                    // out one wrong option each time, up to three times.
                    ChoiceSwitchQuizHolder.this.onHintClicked(v);
                }
            });
        }

        if (example1View != null) {
            example1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option view is sent to its own handler, but all four handlers call
                    // selectOption with the clicked view, so the behaviour is the same.
                    ChoiceSwitchQuizHolder.this.selectOption1(v);
                }
            });
        }

        if (example2View != null) {
            example2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChoiceSwitchQuizHolder.this.selectOption2(v);
                }
            });
        }

        if (example3View != null) {
            example3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChoiceSwitchQuizHolder.this.selectOption3(v);
                }
            });
        }

        if (example4View != null) {
            example4View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChoiceSwitchQuizHolder.this.selectOption4(v);
                }
            });
        }

    }

}
