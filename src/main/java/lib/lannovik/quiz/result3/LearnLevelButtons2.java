/*
 * Binds the learn-level controls of a quiz result and routes each tap to the matching handler
 * inherited from LearnLevelButtons. There are two sets: full buttons (unknown, uncertain,
 * learned), each a layout with an icon and a text, and a compact set of three image buttons.
 * Several inherited methods are overridden only to change where they run: some are posted to the
 * main thread and others are moved to a background thread. Each such call therefore returns before
 * the inherited body executes. Views and listeners exist only after the notifier joined at
 * construction calls onViewChanged.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class LearnLevelButtons2 extends LearnLevelButtons implements OnViewChangedListener {

    private Context context;

    /**
     * Registers with the notifier current at construction. If none is active, onViewChanged never
     * runs, and both the view fields and the click listeners stay unset.
     */
    private LearnLevelButtons2(Context context) {
        this.context = context;
        injectDependencies();
    }

    public static LearnLevelButtons2 build(Context context) {
        return new LearnLevelButtons2(context);
    }

    private void injectDependencies() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        learnLevelButtons = (LinearLayout) hasViews.internalFindViewById(R.id.learnlevel_buttons);
        unknownButton = (LinearLayout) hasViews.internalFindViewById(R.id.button_unknown);
        unknownIcon = (ImageView) hasViews.internalFindViewById(R.id.icon_unknown);
        unknownText = (TextView) hasViews.internalFindViewById(R.id.text_unknown);
        uncertainButton = (LinearLayout) hasViews.internalFindViewById(R.id.button_uncertain);
        uncertainIcon = (ImageView) hasViews.internalFindViewById(R.id.icon_uncertain);
        uncertainText = (TextView) hasViews.internalFindViewById(R.id.text_uncertain);
        learnedButton = (LinearLayout) hasViews.internalFindViewById(R.id.button_learned);
        learnedIcon = (ImageView) hasViews.internalFindViewById(R.id.icon_learned);
        learnedText = (TextView) hasViews.internalFindViewById(R.id.text_learned);
        layout_simple_learnlevel_buttons = (LinearLayout) hasViews.internalFindViewById(R.id.layout_simple_learnlevel_buttons);
        button_simple_unknown = (ImageButton) hasViews.internalFindViewById(R.id.button_simple_unknown);
        button_simple_uncertain = (ImageButton) hasViews.internalFindViewById(R.id.button_simple_uncertain);
        button_simple_learned = (ImageButton) hasViews.internalFindViewById(R.id.button_simple_learned);
        // Each listener is attached only when its view exists. A layout that omits either the full
        // set or the compact set still gets taps on the other set routed.
        if (unknownButton != null) {
            unknownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnLevelButtons2.this.onClickUnknown(view);
                }
            });
        }
        if (uncertainButton != null) {
            uncertainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnLevelButtons2.this.onClickUncertain(view);
                }
            });
        }
        if (learnedButton != null) {
            learnedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnLevelButtons2.this.onClickLearned(view);
                }
            });
        }
        // The compact buttons go to their own handlers, separate from the full buttons, even
        // though both sets name the same three levels.
        if (button_simple_unknown != null) {
            button_simple_unknown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnLevelButtons2.this.onClickSimpleUnKnownButton(view);
                }
            });
        }
        if (button_simple_uncertain != null) {
            button_simple_uncertain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnLevelButtons2.this.onClickSimpleUncertainButton(view);
                }
            });
        }
        if (button_simple_learned != null) {
            button_simple_learned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnLevelButtons2.this.onClickSimpleLearnedButton(view);
                }
            });
        }
        // initView runs twice in a row, after all listeners are attached. Whatever it does
        // must give the same result when repeated.
        initView();
        initView();
    }

    // Posted to the UI thread
    @Override
    protected void showDialogGoogleBackupRemid() {
        // runTask with a zero delay still queues the body on the main looper instead of running it
        // inline. A caller already on the main thread therefore returns before the dialog logic
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LearnLevelButtons2.super.showDialogGoogleBackupRemid();
            }
        }, 0L);
    }

    // Posted to the UI thread twice before running
    @Override
    public void showButtonUi(boolean isFully) {
        // isFully is captured when showButtonUi is called, not when the body runs. Any main-thread
        // work queued between the two posts executes before super.showButtonUi, including a
        // showButtonText posted in the meantime.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LearnLevelButtons2.super.showButtonUi(isFully);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void showButtonText(boolean b) {
        // Posted the same way as showDialogGoogleBackupRemid. Two calls made from one thread run
        // their bodies in call order, because both go to one main-thread queue with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LearnLevelButtons2.super.showButtonText(b);
            }
        }, 0L);
    }

    // Runs on a background thread; failures go to the default uncaught exception handler
    @Override
    protected void checkGoogleBackupRemind() {
        // The call returns at once and the inherited check runs later on a worker thread. Whatever
        // that check produces is not ready when this method returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LearnLevelButtons2.super.checkGoogleBackupRemind();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void showButtons() {
        // Same background pattern as checkGoogleBackupRemind. The catch hands any Throwable,
        // errors included, to the default handler with the worker thread as its source, instead of
        // letting it escape the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LearnLevelButtons2.super.showButtons();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
