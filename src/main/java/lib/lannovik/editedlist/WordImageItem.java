/*
 * Binds one word-with-image list row. create registers the instance with the current view-change
 * notifier, and onViewChanged later fills the fields inherited from WordImageContentSub from the
 * row's views, wires the taps and finishes with initView. Besides the word, pronunciation, grammar
 * and meaning views, it looks up the beginner image panels (open, close, guide), the beginner
 * image and the detail layout. A tap anywhere on the main layout calls onClickVoiceButton, while
 * the report button passes the tapped view to the error-report handler.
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

public final class WordImageItem extends WordImageContentSub implements OnViewChangedListener {
    private Context context;

    public static WordImageItem create(Context context) {
        return new WordImageItem(context);
    }

    private WordImageItem(Context context) {
        this.context = context;
        init_();
    }

    /**
     * The listener is attached to the notifier that is current at construction, so building the
     * item outside that window means onViewChanged is never delivered.
     */
    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews) {
        layoutMain = (LinearLayout) hasViews
                .internalFindViewById(lib.lannovik.R.id.layout_main_word_image);
        textVoice2Symbol = (TextView) hasViews
                .internalFindViewById(lib.lannovik.R.id.text_voice2_symbol_imge);
        textMain = (TextView) hasViews
                .internalFindViewById(lib.lannovik.R.id.text_main_word_image);
        layoutTts = (LinearLayout) hasViews
                .internalFindViewById(lib.lannovik.R.id.layout_tts_word_image);
        iconTts = (ImageView) hasViews
                .internalFindViewById(lib.lannovik.R.id.icon_tts_word_image);
        textTts = (TextView) hasViews
                .internalFindViewById(lib.lannovik.R.id.text_tts_word_image);
        layoutGrammer = (LinearLayout) hasViews
                .internalFindViewById(lib.lannovik.R.id.layout_grammer_word_image);
        textGrammer = (TextView) hasViews
                .internalFindViewById(lib.lannovik.R.id.text_grammer_word_image);
        textMean = (TextView) hasViews
                .internalFindViewById(lib.lannovik.R.id.text_mean_word_image);

        // The beginner image views are looked up like the rest, so a layout without these ids
        // leaves these fields null.
        layoutBeginnerImageOpen = (LinearLayout) hasViews.
                internalFindViewById(lib.lannovik.R.id.layout_beginner_image_open);
        layoutBeginnerImageClose = (LinearLayout) hasViews.
                internalFindViewById(lib.lannovik.R.id.layout_beginner_image_close);
        layoutBeginnerGuide = (LinearLayout) hasViews.
                internalFindViewById(lib.lannovik.R.id.layout_beginnner_guide);
        layoutDetail = (LinearLayout) hasViews.
                internalFindViewById(lib.lannovik.R.id.layout_detail_word_image);
        imageBeginnerImage = (ImageView) hasViews
                .internalFindViewById(lib.lannovik.R.id.image_beginner_image);

        buttonReportError = (Button) hasViews.
                internalFindViewById(lib.lannovik.R.id.button_report_error_word_image);
        // Unlike the talk and word rows, the main layout's tap goes to onClickVoiceButton, which
        // takes no view argument. It is only wired when the layout exists.
        if (layoutMain != null) {
            layoutMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WordImageItem.this.onClickVoiceButton();
                }
            });
        }
        if (buttonReportError != null) {
            buttonReportError.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WordImageItem.this.onClickErrorReport$LibLannoVik_productRelease(v);
                }
            });
        }
        // initView comes after every lookup and listener so the fields it uses are already
        // assigned.
        initView();
    }
}
