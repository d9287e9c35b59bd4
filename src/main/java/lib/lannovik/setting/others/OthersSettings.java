/*
 * Connects the others section of the settings screen to its handlers. create builds an instance
 * that registers with the current view notifier. When the screen later calls notifyViewChanged,
 * onViewChanged looks up the header and item rows, gives each present row a click listener that
 * calls the matching handler, and ends with initView. So create must run while the screen's
 * notifier is installed, and the handlers can only fire after onViewChanged.
 */
package lib.lannovik.setting.others;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the others header and seven items after inflation and wires each item to its
 * OthersSettingsBase handler. Instances come only from create.
 */
public final class OthersSettings
        extends OthersSettingsBase
        implements OnViewChangedListener {

    private Context context;

    /**
     * init_ only registers this instance as a view-change listener; onViewChanged fills the fields
     * later.
     */
    private OthersSettings(Context context) {
        this.context = context;
        init_();
    }

    /**
     * SettingActivity2 passes itself here and keeps no reference to the result, so the instance
     * stays reachable through the notifier until it fires and then through the click listeners.
     */
    public static OthersSettings create(Context context) {
        return new OthersSettings(context);
    }

    private void init_() {
        // Registers with the notifier that is current at this moment, which SettingActivity2 sets
        // up just before creating the sections.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast straight to its view type, so an id bound to a different view class
        // throws ClassCastException here.
        headerOthers = (TextView) hasViews.internalFindViewById(R.id.header_others);
        itemFavorite = (LinearLayout) hasViews.internalFindViewById(R.id.item_favorite);
        itemWrongAnswers = (LinearLayout) hasViews.internalFindViewById(R.id.item_wrong_answers);
        itemOffApp = (LinearLayout) hasViews.internalFindViewById(R.id.item_off_app);
        itemOffForAlarm = (LinearLayout) hasViews.internalFindViewById(R.id.item_off_for_alarm);
        itemDeleteHistory = (LinearLayout) hasViews.internalFindViewById(R.id.item_delete_history);
        itemGoogleBackup = (LinearLayout) hasViews.internalFindViewById(R.id.item_google_backup);
        itemPincodeSetting = (LinearLayout) hasViews.internalFindViewById(R.id.item_pincode_setting);
        // An item missing from the layout stays null and gets no click handler.
        if (itemFavorite != null) {
            // The anonymous listener holds this instance, so the section stays reachable as long
            // as the row does.
            itemFavorite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OthersSettings.this.onClickFavorite$LibLannoVik_productRelease();
                }
            });
        }
        if (itemWrongAnswers != null) {
            itemWrongAnswers.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OthersSettings.this.onClickWrongAnswers$LibLannoVik_productRelease();
                }
            });
        }
        if (itemOffApp != null) {
            itemOffApp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls go to handlers inherited from OthersSettingsBase.
                    OthersSettings.this.onClickOffApp();
                }
            });
        }
        if (itemOffForAlarm != null) {
            itemOffForAlarm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OthersSettings.this.onClickOffForAlarm();
                }
            });
        }
        if (itemDeleteHistory != null) {
            itemDeleteHistory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OthersSettings.this.onClickDeleteHistory();
                }
            });
        }
        if (itemGoogleBackup != null) {
            itemGoogleBackup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OthersSettings.this.onClickGoogleBackup();
                }
            });
        }
        // Every row follows the same null check and forwarding pattern; a new item needs its
        // field, its id lookup and a listener block here.
        if (itemPincodeSetting != null) {
            itemPincodeSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OthersSettings.this.onClickPincodeSetting();
                }
            });
        }
        // Called last, so it works on fields that are already bound and wired.
        initView();
    }
}
