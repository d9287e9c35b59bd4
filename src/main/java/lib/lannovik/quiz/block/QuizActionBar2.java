package lib.lannovik.quiz.block;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Binds the action bar's views and click handlers once a view hierarchy is announced through
 * OnViewChangedNotifier.
 */
public final class QuizActionBar2 extends QuizActionBar implements OnViewChangedListener {

    private Context context;


    private QuizActionBar2(Context context) {
        this.context = context;
        init();
    }


    public static QuizActionBar2 create(Context context) {
        return new QuizActionBar2(context);
    }


    private void init() {
        // Registers with the notifier active at construction time. If an instance is created while
        // no notifier for the target views is active, onViewChanged never runs for them.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the layout leaves its field null. Only the click wiring below checks
        // for null; other code using these fields must handle it too.
        this.actionBar = (LinearLayout) finder.internalFindViewById(R.id.actionbar);
        this.ampmText = (TextView) finder.internalFindViewById(R.id.text_ampm);
        this.clockText = (TextView) finder.internalFindViewById(R.id.text_clock);
        this.dateText = (TextView) finder.internalFindViewById(R.id.text_date);
        this.functionsLayout = (LinearLayout) finder.internalFindViewById(R.id.layout_functions);
        this.simpleActionBarBottom = (LinearLayout) finder.internalFindViewById(R.id.simple_actionbar_bottom);
        this.categoryButton = (RelativeLayout) finder.internalFindViewById(R.id.button_category);
        this.categoryMoreIcon = (ImageView) finder.internalFindViewById(R.id.icon_category_more);
        this.categoryText = (TextView) finder.internalFindViewById(R.id.text_category);
        this.categoryCountText = (TextView) finder.internalFindViewById(R.id.text_category_count);
        this.searchButton = (ImageButton) finder.internalFindViewById(R.id.button_search);
        this.settingButton = (ImageButton) finder.internalFindViewById(R.id.button_setting);
        this.wrongListButton = (ImageButton) finder.internalFindViewById(R.id.button_wronglist);
        this.wordListButton = (ImageButton) finder.internalFindViewById(R.id.button_wordlist);
        this.repeatButton = (Button) finder.internalFindViewById(R.id.button_repeat);
        this.changeModeButton = (ImageButton) finder.internalFindViewById(R.id.button_change_mode);

        // The null checks let a layout leave out any of these buttons without a crash.
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickSearch();
                }
            });
        }
        if (settingButton != null) {
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickSetting();
                }
            });
        }
        if (categoryButton != null) {
            categoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickCategory();
                }
            });
        }
        if (changeModeButton != null) {
            changeModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickChangeMode();
                }
            });
        }
        if (wrongListButton != null) {
            wrongListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickWrongList();
                }
            });
        }
        if (repeatButton != null) {
            repeatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickRepeat();
                }
            });
        }
        // The repeat button always starts hidden, and this runs only after every field is bound.
        QuizActionBar2.this.hideRepeatButton();
        QuizActionBar2.this.hideRepeatButton();

    }

    @Override
    protected void refreshViews() {
        // Posts super.refreshViews to the UI thread with no delay, so it can be called from
        // background threads. The refresh runs later, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizActionBar2.super.refreshViews();
            }
        }, 0);
    }
}
