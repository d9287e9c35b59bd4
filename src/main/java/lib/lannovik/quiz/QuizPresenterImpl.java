/*
 * Extends QuizFragmentPresenter so that loadInBackground runs the superclass work on an
 * AndroidAnnotations background thread instead of the caller's. Instances come only from the
 * static create method.
 */
package lib.lannovik.quiz;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class QuizPresenterImpl extends QuizFragmentPresenter {
	
	private Context context;
	
	
	private QuizPresenterImpl(Context context) {
		this.context = context;
      	init();
	}
	
	
	public static QuizPresenterImpl create(Context context) {
		return new QuizPresenterImpl(context);
	}
	
	
	private void init() {
    }
	
	@Override
	public void loadInBackground() {
		// The work is queued with no delay, so loadInBackground returns before the loading has
		// finished.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					// Runs on a background thread.
				QuizPresenterImpl.super.loadInBackground();
				} catch (Throwable e) {
					// A Throwable from the loading is handed to the default uncaught exception
					// handler together with the worker thread, so it is not lost inside the
					// executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
    }
}
