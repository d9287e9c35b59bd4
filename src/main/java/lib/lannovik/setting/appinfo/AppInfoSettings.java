/*
 * Extends AppInfoSection with view binding. The constructor registers with OnViewChangedNotifier,
 * and onViewChanged then binds the header and the single app-info row, makes a click on that row
 * call openGooglePlay, and runs initView. showPlayStoreLastVersion is moved onto
 * BackgroundExecutor, with any throwable passed to the default uncaught exception handler.
 */
package lib.lannovik.setting.appinfo;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppInfoSettings
        extends AppInfoSection
        implements OnViewChangedListener {

    private Context context;

    private AppInfoSettings(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * The constructor is private, so this is the way to obtain an instance.
     */
    public static AppInfoSettings create(Context context) {
        return new AppInfoSettings(context);
    }

    private void initialize() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerAppInfo = (TextView) hasViews.internalFindViewById(R.id.header_app_info);
        itemAppInfo = (LinearLayout) hasViews.internalFindViewById(R.id.item_app_info);
        if (itemAppInfo != null) {
            itemAppInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppInfoSettings.this.openGooglePlay();
                }
            });
        }
        // initView runs after both fields are bound, so it sees the views from this pass.
        initView();
    }

    @Override
    public void showPlayStoreLastVersion() {
        // super refers to AppInfoSection's version, so the worker runs the parent's body rather
        // than scheduling this override again.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AppInfoSettings.super.showPlayStoreLastVersion();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }

        });
    }

}
