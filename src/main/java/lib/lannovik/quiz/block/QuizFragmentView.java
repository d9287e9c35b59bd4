/*
 * Binds the main quiz screen for QuizContainer. onViewChanged finds the layout's views by id,
 * attaches click handlers to the favorite, simple action bar, difficulty, switch and submit
 * buttons when they exist, and then calls initView. The overrides that touch views post the
 * superclass call to the UI thread. The favorite, study count and backup check overrides run it on
 * a background executor instead. Either kind can be called from any thread, and none finishes
 * before returning. Background failures go to the default uncaught exception handler.
 */
package lib.lannovik.quiz.block;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class QuizFragmentView extends QuizContainer implements OnViewChangedListener {
	
	private Context context;
	
	
	private QuizFragmentView(Context context) {
		this.context = context;
      	init();
	}
	
	
	public static QuizFragmentView create(Context context) {
		return new QuizFragmentView(context);
	}
	
	
	/**
	 * Must be registered before the layout is bound. Otherwise onViewChanged never fires and every
	 * view field stays null.
	 */
	private void init() {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

	@Override
	public void onViewChanged(HasViews finder) {
		// Each cast must match the view type in the layout, or a ClassCastException is thrown
		// here. An id missing from the layout gives null.
		this.bgQuiz = (LinearLayout) finder.internalFindViewById(R.id.bg_quiz);
		this.bubbleTodayCount = (LinearLayout) finder.internalFindViewById(R.id.bubble_today_count);
		this.textBubbleTodayCount = (TextView) finder.internalFindViewById(R.id.text_bubble_today_count);
		this.buttonSimpleActionbar = (ImageButton) finder.internalFindViewById(R.id.button_simple_actionbar);
		this.layoutButtonDifficulty = (FrameLayout) finder.internalFindViewById(R.id.layout_button_difficulty);
		this.iconDifficultyEasy = (ImageView) finder.internalFindViewById(R.id.icon_difficulty_easy);
		this.iconDifficultyNormal = (ImageView) finder.internalFindViewById(R.id.icon_difficulty_normal);
		this.iconDifficultyHard = (ImageView) finder.internalFindViewById(R.id.icon_difficulty_hard);
		this.buttonDifficulty = (Button) finder.internalFindViewById(R.id.button_difficulty);
		this.layoutButtonSwitch = (FrameLayout) finder.internalFindViewById(R.id.layout_button_switch);
		this.buttonSwitch = (ImageButton) finder.internalFindViewById(R.id.button_switch);
		this.buttonFavorite = (ImageButton) finder.internalFindViewById(R.id.button_favorite_quiz);
		this.containerQuizContent = (LinearLayout) finder.internalFindViewById(R.id.container_quiz_content);
		this.layoutQuizType4x1 = (ConstraintLayout) finder.internalFindViewById(R.id.layout_quiz_type_4x1);
		this.layoutQuizType4x1Switch = (ConstraintLayout) finder.internalFindViewById(R.id.layout_quiz_type_4x1_switch);
		this.layoutQuizTypeSpelling = (LinearLayout) finder.internalFindViewById(R.id.layout_quiz_type_spelling);
		this.layoutQuizTypeOrderingTalk = (LinearLayout) finder.internalFindViewById(R.id.layout_quiz_type_ordering_talk);
		this.layoutQuizTypeOrderingPattern = (LinearLayout) finder.internalFindViewById(R.id.layout_quiz_type_ordering_pattern);
		this.navigator = (LinearLayout) finder.internalFindViewById(R.id.navigator);
		// This WLLayoutSliderQuizOff stays empty until setSlideListener is called on it.
		this.layoutQuizSliderOff = (WLLayoutSliderQuizOff) finder.internalFindViewById(R.id.layout_quiz_slider_off);
		this.buttonSubmit = (LinearLayout) finder.internalFindViewById(R.id.button_submit);
		this.textButtonSubmit = (TextView) finder.internalFindViewById(R.id.text_button_submit);

		// Click handlers are attached only to buttons that exist in the inflated layout.
		if (buttonFavorite != null) {
			buttonFavorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					QuizFragmentView.this.onClickButtonFavorite(view);
				}
			});
		}
		if (buttonSimpleActionbar != null) {
			buttonSimpleActionbar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					QuizFragmentView.this.onClickSimpleActionbar$LibLannoVik_productRelease(view);
				}
			});
		}
		if (buttonDifficulty != null) {
			buttonDifficulty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					QuizFragmentView.this.onClickButtonDifficulty();
				}
			});
		}
		if (buttonSwitch != null) {
			buttonSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					QuizFragmentView.this.onClickButtonSwitch();
				}
			});
		}
		if (buttonSubmit != null) {
			buttonSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					QuizFragmentView.this.submitResult();
				}
			});
		}
		// initView runs last, after every field above is assigned and every listener attached.
		QuizFragmentView.this.initView();

	}

	/**
	 * The parameter is final so the posted Runnable can capture it. The superclass receives the
	 * value from this call even if other calls are posted before it runs.
	 */
	@Override
	protected void updateFavoriteIcon(final boolean isFavorite) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				QuizFragmentView.super.updateFavoriteIcon(isFavorite);
			}
		}, 0);
	}

	/**
	 * Posts to the UI thread the same way as updateFavoriteIcon, so it returns before the
	 * visibility changes.
	 */
	@Override
	protected void setFavoriteVisible(final boolean isVisible) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				QuizFragmentView.super.setFavoriteVisible(isVisible);
			}
		}, 0);
	}

	/**
	 * Posts to the UI thread like the other setters. The selected state changes after this method
	 * returns.
	 */
	@Override
	protected void setFavoriteSelected(final boolean isSelected) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				QuizFragmentView.super.setFavoriteSelected(isSelected);
			}
		}, 0);
	}

	/**
	 * The text is passed unchanged to the superclass on the UI thread, so it can be set from the
	 * background tasks below.
	 */
	@Override
	protected void setTextTodayCount(final String text) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				QuizFragmentView.super.setTextTodayCount(text);
			}
		}, 0);
	}

	/**
	 * Reposted to the UI thread so that a background task can ask for the dialog to be shown.
	 */
	@Override
	protected void showDialogGoogleBackupRemind() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				QuizFragmentView.super.showDialogGoogleBackupRemind();
			}
		}, 0);
	}

	/**
	 * Queued with no delay. toggleFavorite returns at once, and the toggle happens later on the
	 * executor.
	 */
	@Override
	protected void toggleFavorite() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					// Runs on a background thread.
				QuizFragmentView.super.toggleFavorite();
				} catch (Throwable e) {
					// Errors are not swallowed. They reach the default uncaught exception handler
					// together with the worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * The task captures the reference to item, so any change made to the object before the task
	 * runs is seen by it.
	 */
	@Override
	public void updateFavorite(final CategoryItem2 item) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					// Runs on a background thread.
				QuizFragmentView.super.updateFavorite(item);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Runs off the UI thread. Any text it produces can be shown through setTextTodayCount, which
	 * posts to the UI thread.
	 */
	@Override
	public void setStudyTodayCount() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					// Runs on a background thread.
				QuizFragmentView.super.setStudyTodayCount();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Runs on the background executor. showDialogGoogleBackupRemind is the UI-thread counterpart
	 * that can be called from here.
	 */
	@Override
	protected void checkGoogleBackupRemind() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					// Runs on a background thread.
				QuizFragmentView.super.checkGoogleBackupRemind();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
