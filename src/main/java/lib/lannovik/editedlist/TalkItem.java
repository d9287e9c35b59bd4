/*
 * Binds one talk list row. create registers the instance with the current AndroidAnnotations
 * view-change notifier. When that notifier reports the row's views, onViewChanged looks each one
 * up by id into the fields inherited from TalkContentSub, attaches the two click handlers, and
 * only then calls initView so the fields are already set.
 */
package lib.lannovik.editedlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class TalkItem extends TalkContentSub implements OnViewChangedListener {
    private Context context;

    public static TalkItem create(Context context) {
        return new TalkItem(context);
    }

    private TalkItem(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Registration goes to whichever OnViewChangedNotifier is current while the constructor runs,
     * so onViewChanged is only delivered if the item is built while a host has its notifier in
     * place.
     */
    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews) {
        layoutMain = (LinearLayout) hasViews.internalFindViewById(R.id.layout_main_talk);
        textMain = (TextView) hasViews.internalFindViewById(R.id.text_main_talk);
        iconTts = (ImageView) hasViews.internalFindViewById(R.id.icon_tts_talk);
        textExplain = (TextView) hasViews.internalFindViewById(R.id.text_explain);
        textInformation = (TextView) hasViews.internalFindViewById(R.id.text_information);
        buttonReportError = (Button) hasViews.internalFindViewById(R.id.button_report_error_talk);
        // A lookup yields null when the id is absent from the inflated layout, so each listener is
        // attached only when its view was found.
        if (layoutMain != null) {
            layoutMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TalkItem.this.onClickTalkExample$LibLannoVik_productRelease(view);
                }
            });
        }
        if (buttonReportError != null) {
            buttonReportError.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TalkItem.this.onClickErrorReport$LibLannoVik_productRelease(v);
                }
            });
        }
        initView();
    }
}
