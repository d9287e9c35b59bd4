/*
 * Binds a talk detail panel's container, description layout, header and text into fields of
 * DetailTalkSub3. This happens once the AndroidAnnotations notifier it joined at construction
 * reports the inflated views.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class DetailTalkView extends DetailTalkSub3 implements OnViewChangedListener {

    private Context context;

    private DetailTalkView(Context context) {
        this.context = context;
        registerViews();
    }

    public static DetailTalkView build(Context context) {
        return new DetailTalkView(context);
    }

    private void registerViews() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and nothing here checks for that, so the superclass
        // sees null for any view the tree lacks.
        container_detail_talk = (LinearLayout) hasViews.internalFindViewById(R.id.container_detail_talk);
        layout_description = (LinearLayout) hasViews.internalFindViewById(R.id.layout_description);
        header_description = (TextView) hasViews.internalFindViewById(R.id.header_description);
        text_descrption = (TextView) hasViews.internalFindViewById(R.id.text_descrption);
    }
}
