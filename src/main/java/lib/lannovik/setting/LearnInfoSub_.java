/*
 * Extends LearnInfoSub to bind its view fields and to move four of its methods onto other threads.
 * Building an instance through getInstance_ registers it with OnViewChangedNotifier. When
 * onViewChanged later receives a HasViews, it looks up each view by id into the inherited fields,
 * wires the three row layouts to the parent's click handlers, and calls refreshViews.
 * refreshViewsAsync and refreshStatsAsync hand the parent's code to UiThreadExecutor, while
 * updateLearnCount and updateLearnLevelCount$LibLannoVik_productRelease run the parent's code on
 * BackgroundExecutor. Until onViewChanged has run, the view fields stay unassigned.
 */
package lib.lannovik.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearnInfoSub_
        extends LearnInfoSub
        implements OnViewChangedListener {

    /**
     * Set by the constructor and replaced by rebind.
     */
    private Context context;

    private LearnInfoSub_(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * The constructor is private, so this is the way to build an instance; each call creates and
     * registers a new object.
     */
    public static LearnInfoSub_ getInstance_(Context context) {
        return new LearnInfoSub_(context);
    }

    private void initialize() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Swaps in a new context and registers with OnViewChangedNotifier again, so a later
     * onViewChanged can bind this same instance to a fresh set of views.
     */
    public void rebind(Context context) {
        this.context = context;
        initialize();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups all run before any listener is attached or refreshViews is called; a view
        // missing from the layout leaves its field null, which the checks below allow for.
        layoutLearnCount = (LinearLayout) hasViews.internalFindViewById(R.id.layout_learn_count);
        textTotal = (TextView) hasViews.internalFindViewById(R.id.text_total);
        textToday = (TextView) hasViews.internalFindViewById(R.id.text_today);
        textMaxCombo = (TextView) hasViews.internalFindViewById(R.id.text_maxcombo);
        layoutUnknown = (LinearLayout) hasViews.internalFindViewById(R.id.layout_unknown);
        textUnknown = (TextView) hasViews.internalFindViewById(R.id.text_unknown);
        layoutConfuse = (LinearLayout) hasViews.internalFindViewById(R.id.layout_confuse);
        textConfuse = (TextView) hasViews.internalFindViewById(R.id.text_confuse);
        layoutKnown = (LinearLayout) hasViews.internalFindViewById(R.id.layout_known);
        textKnown = (TextView) hasViews.internalFindViewById(R.id.text_known);
        textTitleTotal = (TextView) hasViews.internalFindViewById(R.id.text_title_total);
        textTitleToday = (TextView) hasViews.internalFindViewById(R.id.text_title_today);
        textTitleMaxCombo = (TextView) hasViews.internalFindViewById(R.id.text_title_maxcombo);
        iconUnknown = (ImageView) hasViews.internalFindViewById(R.id.icon_unknown);
        iconConfuse = (ImageView) hasViews.internalFindViewById(R.id.icon_confuse);
        iconKnown = (ImageView) hasViews.internalFindViewById(R.id.icon_known);
        delimiter1 = hasViews.internalFindViewById(R.id.delimiter1);
        delimiter2 = hasViews.internalFindViewById(R.id.delimiter2);
        // Each row layout forwards clicks to the matching parent handler, here onClickUnknown, and
        // gets no listener when the layout lacks that id.
        if (layoutUnknown != null) {
            layoutUnknown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LearnInfoSub_.this.onClickUnknown();
                }
            });
        }
        if (layoutConfuse != null) {
            layoutConfuse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LearnInfoSub_.this.onClickConfuse();
                }
            });
        }
        if (layoutKnown != null) {
            layoutKnown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LearnInfoSub_.this.onClickKnown();
                }
            });
        }
        // Runs last, so the parent sees every field from this pass already assigned.
        refreshViews();
    }

    @Override
    protected void refreshViewsAsync() {
        // Hands the parent's body to the UI thread with zero delay, so callers on a worker thread
        // can use this method to touch views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // super targets LearnInfoSub's implementation; calling refreshViewsAsync here
                // would schedule this override again instead of doing the work.
                LearnInfoSub_.super.refreshViewsAsync();
            }

        }, 0L);
    }

    @Override
    protected void refreshStatsAsync() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LearnInfoSub_.super.refreshStatsAsync();
            }

        }, 0L);
    }

    @Override
    public void updateLearnCount() {
        // The parent's body runs as a BackgroundExecutor task, so this call returns without
        // waiting for the count to be updated.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                // A throwable from the parent's body is handed to the thread's default uncaught
                // exception handler rather than left inside the executor task.
                try {
                    LearnInfoSub_.super.updateLearnCount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateLearnLevelCount$LibLannoVik_productRelease() {
        // Same background handoff and error routing as updateLearnCount, applied to the parent's
        // level-count update.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LearnInfoSub_.super.updateLearnLevelCount$LibLannoVik_productRelease();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }

        });
    }

}
