/*
 * Connects the single-choice quiz to its layout. create builds an instance, and the private
 * constructor registers it with the current view notifier. When the notifier calls onViewChanged,
 * the widgets with the _4x1 ids are stored in the fields SingleChoiceQuizBase reads, and click
 * listeners are attached. Those listeners send hint taps to revealHint and option taps to
 * selectOption.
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

public final class SingleChoiceQuizHolder extends SingleChoiceQuizBase
        implements OnViewChangedListener {
    private Context context;

    /**
     * The context is stored but is not used anywhere in this class.
     */
    private SingleChoiceQuizHolder(Context context) {
        this.context = context;
        // Only registration happens here; the view fields stay null until the notifier calls
        // onViewChanged.
        injectViews();
    }

    /**
     * The only public way to build a holder, so every instance is registered for view callbacks.
     */
    public static SingleChoiceQuizHolder create(Context context) {
        return new SingleChoiceQuizHolder(context);
    }

    private void injectViews() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The FrameLayout goes straight into QuizBase.container, which bindFragment hides, so it
        // must be found before bindFragment runs.
        this.container = (FrameLayout) hasViews.internalFindViewById(R.id.layout_button_difficulty);
        this.questionView2 = (TextView) hasViews.internalFindViewById(R.id.text_main_word_4x1);
        this.hintButton2 = (ImageButton) hasViews.internalFindViewById(R.id.button_hint_4x1);
        // The four example views become option views 1 to 4 in this order, and that order fixes
        // which choices entry each one shows.
        this.example1View = (TextView) hasViews.internalFindViewById(R.id.text_example1_4x1);
        this.example2View = (TextView) hasViews.internalFindViewById(R.id.text_example2_4x1);
        this.example3View = (TextView) hasViews.internalFindViewById(R.id.text_example3_4x1);
        this.example4View = (TextView) hasViews.internalFindViewById(R.id.text_example4_4x1);

        // Listeners are added only to views that exist, so a missing id leaves that control inert
        // rather than causing an error.
        if (hintButton2 != null) {
            hintButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleChoiceQuizHolder.this.onHintClicked(v);
                }
            });
        }

        if (example1View != null) {
            example1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The four option handlers all reduce to selectOption(v); it is the clicked
                    // view itself that marks which option is chosen.
                    SingleChoiceQuizHolder.this.selectOption1(v);
                }
            });
        }

        if (example2View != null) {
            example2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleChoiceQuizHolder.this.selectOption2(v);
                }
            });
        }

        if (example3View != null) {
            example3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleChoiceQuizHolder.this.selectOption3(v);
                }
            });
        }

        if (example4View != null) {
            example4View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleChoiceQuizHolder.this.selectOption4(v);
                }
            });
        }

    }

}
