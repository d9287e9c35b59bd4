/*
 * Binds one word list row. create registers the instance with the current view-change notifier,
 * and onViewChanged assigns the row's views to fields inherited from WordContentSub, attaches the
 * tap handlers and calls initView. Compared with the image row, it also looks up a more button
 * with its label, an example header with its RecyclerView, and a more-info layout, and it stores
 * the speaker icon in iconTtsWord. A tap on the main layout goes to
 * onClickWordContainer$LibLannoVik_productRelease with the tapped view.
 */
package lib.lannovik.editedlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class WordItem extends WordContentSub implements OnViewChangedListener {
    private Context context;

    public static WordItem create(Context context) {
        return new WordItem(context);
    }

    private WordItem(Context context) {
        this.context = context;
        init_();
    }

    /**
     * onViewChanged runs only if the item is built while a host's notifier is current and that
     * notifier later reports its views.
     */
    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews) {
        layoutMain = (LinearLayout) hasViews
                .internalFindViewById(R.id.layout_main_word);
        textVoice2Symbol = (TextView) hasViews
                .internalFindViewById(R.id.text_voice2_symbol_word);
        textMain = (TextView) hasViews.internalFindViewById(R.id.text_main_word);
        layoutTts = (LinearLayout) hasViews
                .internalFindViewById(R.id.layout_tts_word);
        iconTtsWord = (ImageView) hasViews.internalFindViewById(R.id.icon_tts_word);
        textTts = (TextView) hasViews.internalFindViewById(R.id.text_tts_word);
        layoutGrammer = (LinearLayout) hasViews
                .internalFindViewById(R.id.layout_grammer_word);
        textGrammer = (TextView) hasViews.internalFindViewById(R.id.text_grammer_word);
        textMean = (TextView) hasViews.internalFindViewById(R.id.text_mean_word);
        buttonMore = (LinearLayout) hasViews.internalFindViewById(R.id.button_more_word);
        textMore = (TextView) hasViews.internalFindViewById(R.id.text_more_word);
        layoutDetail = (LinearLayout) hasViews
                .internalFindViewById(R.id.layout_detail_word);
        headerExample = (TextView) hasViews
                .internalFindViewById(R.id.header_example);
        // The example list is only looked up here; no adapter or layout manager is set on it in
        // this method.
        listExample = (RecyclerView) hasViews
                .internalFindViewById(R.id.list_example);
        layoutMoreInfo = (LinearLayout) hasViews
                .internalFindViewById(R.id.layout_more_info);
        buttonReportError = (Button) hasViews.
                internalFindViewById(R.id.button_report_error_word);
        // Null checks skip listeners for ids the inflated layout lacks, and the matching fields
        // stay null afterwards.
        if (layoutMain != null) {
            layoutMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WordItem.this.onClickWordContainer$LibLannoVik_productRelease(view);
                }
            });
        }
        if (buttonReportError != null) {
            buttonReportError.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WordItem.this.onClickErrorReport$LibLannoVik_productRelease(v);
                }
            });
        }
        // Called last so every field above is set before it runs.
        initView();
    }
}
