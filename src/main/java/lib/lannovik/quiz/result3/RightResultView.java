/*
 * Binds the panel shown after a right answer into fields of BaseRightResultView. This covers main
 * content texts, a skip-simple checkbox and its guide, a scrollable detail area, action buttons, a
 * count bubble and a slider layout. It wires six click targets to inherited handlers. It also
 * builds four detail panels (word with image, word, talk, pattern) at construction, so each joins
 * the same notifier. A few inherited methods are overridden only to move their bodies onto the
 * main thread or a worker thread, so each such call returns before its work runs.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.quiz.WLLayoutSliderQuizOff;

public final class RightResultView extends BaseRightResultView implements OnViewChangedListener {

    private Context context;

    private RightResultView(Context context) {
        this.context = context;
        initPanels();
    }

    public static RightResultView build(Context context) {
        return new RightResultView(context);
    }

    /**
     * This object registers before the four panels are built. If the notifier reports listeners in
     * registration order, setUpViews here runs before the panels' own fields are bound.
     */
    private void initPanels() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        detailWordImageView = DetailWordImageView.build(context);
        detailWordView = DetailWordView.build(context);
        detailTalkView = DetailTalkView.build(context);
        detailPatternView = DetailPatternView.build(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container_right = (LinearLayout) hasViews.internalFindViewById(R.id.container_right);
        layout_result_right = (LinearLayout) hasViews.internalFindViewById(R.id.layout_result_right);
        icon_drag_handle_right = (ImageView) hasViews.internalFindViewById(R.id.icon_drag_handle_right);
        layout_simple_info_right = (ConstraintLayout) hasViews.internalFindViewById(R.id.layout_simple_info_right);
        guide_check_skip_simple_right = (TextView) hasViews.internalFindViewById(R.id.guide_check_skip_simple_right);
        layout_main_content_right = (LinearLayout) hasViews.internalFindViewById(R.id.layout_main_content_right);
        text_main_content_right = (TextView) hasViews.internalFindViewById(R.id.text_main_content_right);
        text_main_mean3 = (TextView) hasViews.internalFindViewById(R.id.text_main_mean3);
        text_tts3 = (TextView) hasViews.internalFindViewById(R.id.text_tts3);
        text_combo_right = (TextView) hasViews.internalFindViewById(R.id.text_combo_right);
        check_skip_simple_right = (CheckBox) hasViews.internalFindViewById(R.id.check_skip_simple_right);
        layout_detail_content3 = (ConstraintLayout) hasViews.internalFindViewById(R.id.layout_detail_content3);
        scroll_detail = (ScrollView) hasViews.internalFindViewById(R.id.scroll_detail);
        button_favorite_right = (ImageButton) hasViews.internalFindViewById(R.id.button_favorite_right);
        button_report_error_right = (Button) hasViews.internalFindViewById(R.id.button_report_error_right);
        // Stays a plain View with no cast, so any view type under this id binds.
        divider_other = hasViews.internalFindViewById(R.id.divider_other);
        navigator_right = (LinearLayout) hasViews.internalFindViewById(R.id.navigator_right);
        // The view under this id must be a WLLayoutSliderQuizOff or a subclass of it; otherwise
        // binding throws ClassCastException.
        layout_quiz_result_3_right_slider_off = (WLLayoutSliderQuizOff) hasViews.internalFindViewById(R.id.layout_quiz_result_3_right_slider_off);
        button_next3 = (LinearLayout) hasViews.internalFindViewById(R.id.button_next3);
        text_button_next3 = (TextView) hasViews.internalFindViewById(R.id.text_button_next3);
        icon_next3 = (ImageView) hasViews.internalFindViewById(R.id.icon_next3);
        bubble_today_count = (LinearLayout) hasViews.internalFindViewById(R.id.bubble_today_count);
        // The skip-simple button is held only in a local variable. It gets a click listener but no
        // field, so nothing else in the class can reach it later.
        View view = hasViews.internalFindViewById(R.id.button_skip_simple_right);
        // Every listener is guarded by a null check, so a layout lacking one of these ids leaves
        // that tap unrouted instead of failing.
        if (layout_main_content_right != null) {
            layout_main_content_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RightResultView.this.clickMainContent();
                }
            });
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RightResultView.this.clickSkipSimple(view);
                }
            });
        }
        if (button_favorite_right != null) {
            button_favorite_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RightResultView.this.clickFavorite(view);
                }
            });
        }
        if (button_next3 != null) {
            button_next3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RightResultView.this.clickNext();
                }
            });
        }
        if (guide_check_skip_simple_right != null) {
            guide_check_skip_simple_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RightResultView.this.clickSkipSimpleGuide();
                }
            });
        }
        if (button_report_error_right != null) {
            button_report_error_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RightResultView.this.clickReportError(view);
                }
            });
        }
        // Runs last, after all six click targets that were found have their listeners attached.
        setUpViews();
    }

    // Posted to the UI thread
    @Override
    protected void setClickableButtons(boolean b) {
        // b is captured at call time, and the inherited body runs on a later main-looper turn, so
        // the buttons keep their old clickable state until then.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RightResultView.super.setClickableButtons(b);
            }
        }, 0L);
    }

    @Override
    protected void setSkipSimple(boolean checked) {
        // The value applied is the one passed in, even if the checkbox changes before the posted
        // task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RightResultView.super.setSkipSimple(checked);
            }
        }, 0L);
    }

    @Override
    protected void setBubbleVisible(boolean b) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RightResultView.super.setBubbleVisible(b);
            }
        }, 0L);
    }

    @Override
    protected void resetPanels() {
        // Posted calls made from one thread run in call order. A resetPanels queued after
        // setBubbleVisible therefore sees the bubble state that call set.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RightResultView.super.resetPanels();
            }
        }, 0L);
    }

    // Runs on a background thread; failures go to the default uncaught exception handler
    @Override
    protected void collapseSheet() {
        // Returns at once while the inherited body runs on a worker thread, so a caller cannot
        // assume the sheet is collapsed when the call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RightResultView.super.collapseSheet();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setCategoryItem(CategoryItem2 categoryItem) {
        // The item is handed to the inherited setter on a worker thread. Until that task runs, the
        // superclass still holds whatever item it had before.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RightResultView.super.setCategoryItem(categoryItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
