/*
 * Extends SupportSection with view binding for the support section. The constructor registers with
 * OnViewChangedNotifier, and onViewChanged binds a header and five row layouts. Each row it finds
 * is mapped to a SupportSection action: other languages, share, feedback, openGooglePlay and the
 * tutorial. It then calls initialize. The header gets no listener.
 */
package lib.lannovik.setting.support;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SupportSettings
        extends SupportSection
        implements OnViewChangedListener {

    private Context context;

    /**
     * init_ only registers this instance as a view-change listener; onViewChanged fills the fields
     * later.
     */
    private SupportSettings(Context context) {
        this.context = context;
        init_();
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static SupportSettings create(Context context) {
        return new SupportSettings(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned even when the lookup finds nothing; the null checks below then
        // skip that row's listener.
        headerSupport = (TextView) hasViews.internalFindViewById(R.id.header_support);
        itemOtherLanguages = (LinearLayout) hasViews.internalFindViewById(R.id.item_other_languages);
        itemShare = (LinearLayout) hasViews.internalFindViewById(R.id.item_share);
        itemFeedback = (LinearLayout) hasViews.internalFindViewById(R.id.item_feedback);
        itemGoPlaystore = (LinearLayout) hasViews.internalFindViewById(R.id.item_go_playstore);
        itemTutorial = (LinearLayout) hasViews.internalFindViewById(R.id.item_tutorial);
        // Rows are wired independently, so a layout missing one row still gets listeners on the
        // others.
        if (itemOtherLanguages != null) {
            itemOtherLanguages.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SupportSettings.this.openOtherLanguages();
                }
            });
        }
        if (itemShare != null) {
            itemShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SupportSettings.this.shareApp();
                }
            });
        }
        if (itemFeedback != null) {
            itemFeedback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SupportSettings.this.openVoiceOfCustomer();
                }
            });
        }
        if (itemGoPlaystore != null) {
            itemGoPlaystore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SupportSettings.this.openGooglePlay();
                }
            });
        }
        if (itemTutorial != null) {
            itemTutorial.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SupportSettings.this.showTutorial();
                }
            });
        }
        // This initialize is SupportSection's method, not the private init_ above; it runs only
        // after all six fields are set and the listeners attached.
        initialize();
    }

}
