/*
 * Binds the quiz action bar. onViewChanged looks up the clock, date, category and function views
 * by id from the notifying HasViews, attaches click handlers that call superclass actions, and
 * hides the repeat button. Each listener is attached only if its view was found. refreshClock is
 * overridden to post the superclass refresh to the UI thread. The view fields are only set once
 * onViewChanged has run, and that depends on the registration made in init during create.
 */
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

public final class QuizActionBar2 extends QuizActionBar implements OnViewChangedListener {

    private Context context;


    private QuizActionBar2(Context context) {
        this.context = context;
        init();
    }


    public static QuizActionBar2 create(Context context) {
        return new QuizActionBar2(context);
    }


    /**
     * This registration is what makes onViewChanged fire. Without it, every view field stays
     * unset.
     */
    private void init() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each cast must match the view type in the layout, or a ClassCastException is thrown
        // here. An id that is missing from the layout gives null.
        this.actionbar = (LinearLayout) finder.internalFindViewById(R.id.actionbar);
        this.textAmpm = (TextView) finder.internalFindViewById(R.id.text_ampm);
        this.textClock = (TextView) finder.internalFindViewById(R.id.text_clock);
        this.textDate = (TextView) finder.internalFindViewById(R.id.text_date);
        this.layoutFunctions = (LinearLayout) finder.internalFindViewById(R.id.layout_functions);
        this.simpleActionbarBottom = (LinearLayout) finder.internalFindViewById(R.id.simple_actionbar_bottom);
        this.buttonCategory = (RelativeLayout) finder.internalFindViewById(R.id.button_category);
        this.iconCategoryMore = (ImageView) finder.internalFindViewById(R.id.icon_category_more);
        this.textCategory = (TextView) finder.internalFindViewById(R.id.text_category);
        this.textCategoryCount = (TextView) finder.internalFindViewById(R.id.text_category_count);
        this.buttonSearch = (ImageButton) finder.internalFindViewById(R.id.button_search);
        this.buttonSetting = (ImageButton) finder.internalFindViewById(R.id.button_setting);
        this.buttonWronglist = (ImageButton) finder.internalFindViewById(R.id.button_wronglist);
        this.buttonWordlist = (ImageButton) finder.internalFindViewById(R.id.button_wordlist);
        this.buttonRepeat = (Button) finder.internalFindViewById(R.id.button_repeat);
        this.buttonChangeMode = (ImageButton) finder.internalFindViewById(R.id.button_change_mode);

        // The null checks let a layout leave out any of these buttons without failing.
        if (buttonSearch != null) {
            buttonSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickButtonSearch();
                }
            });
        }
        if (buttonSetting != null) {
            buttonSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.finishActivity();
                }
            });
        }
        if (buttonCategory != null) {
            buttonCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.onClickButtonCategory();
                }
            });
        }
        if (buttonChangeMode != null) {
            buttonChangeMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.showSettingDialog();
                }
            });
        }
        if (buttonWronglist != null) {
            buttonWronglist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.openEditLevel();
                }
            });
        }
        if (buttonRepeat != null) {
            buttonRepeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActionBar2.this.registerCallbacks();
                }
            });
        }
        QuizActionBar2.this.hideRepeatButton();
        QuizActionBar2.this.hideRepeatButton();

    }

    @Override
    protected void refreshClock() {
        // Posts super.refreshClock to the UI thread with no delay, so it can be called from
        // background threads. The refresh runs later, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizActionBar2.super.refreshClock();
            }
        }, 0);
    }
}
