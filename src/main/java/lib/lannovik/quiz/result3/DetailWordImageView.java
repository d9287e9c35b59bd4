/*
 * Binds a word detail panel into fields of DetailWordImageSub3. The panel shows an image and up to
 * three other answer choices, each with word, grammar and meaning texts and a my-answer marker
 * layout. Building through build registers the object with the AndroidAnnotations notifier.
 * onViewChanged then only looks up views: it attaches no listeners and runs no setup.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailWordImageView extends DetailWordImageSub3 implements OnViewChangedListener {

    private Context context;

    private DetailWordImageView(Context context) {
        this.context = context;
        registerViews();
    }

    public static DetailWordImageView build(Context context) {
        return new DetailWordImageView(context);
    }

    private void registerViews() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * A missing id leaves its field null, and nothing here checks for that. A view of another type
     * under an id makes the cast throw ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        container_detail_word_image = (LinearLayout) hasViews.internalFindViewById(lib.lannovik.R.id.container_detail_word_image);
        image_beginner_image = (ImageView) hasViews.internalFindViewById(lib.lannovik.R.id.image_beginner_image);
        layout_others = (LinearLayout) hasViews.internalFindViewById(lib.lannovik.R.id.layout_others);
        header_others = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.header_others);
        // The three choice rows follow one order: word, grammar, mark, meaning. These ids are the
        // same ones DetailWordView reads, so if both panels are notified with one tree, they hold
        // the same view objects and a change made through one shows through the other.
        text_word_other1 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_word_other1);
        text_grammar_other1 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_grammar_other1);
        mark_my_answer1 = (LinearLayout) hasViews.internalFindViewById(lib.lannovik.R.id.mark_my_answer1);
        text_mean_other1 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_mean_other1);
        text_word_other2 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_word_other2);
        text_grammar_other2 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_grammar_other2);
        mark_my_answer2 = (LinearLayout) hasViews.internalFindViewById(lib.lannovik.R.id.mark_my_answer2);
        text_mean_other2 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_mean_other2);
        text_word_other3 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_word_other3);
        text_grammar_other3 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_grammar_other3);
        mark_my_answer3 = (LinearLayout) hasViews.internalFindViewById(lib.lannovik.R.id.mark_my_answer3);
        text_mean_other3 = (TextView) hasViews.internalFindViewById(lib.lannovik.R.id.text_mean_other3);
    }
}
