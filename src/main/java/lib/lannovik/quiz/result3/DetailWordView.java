package lib.lannovik.quiz.result3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Binds the definition block, the example list and the same three "other" rows that
 * DetailWordImageView binds.
 */
public final class DetailWordView extends DetailWordSection implements OnViewChangedListener {

    private Context context;

    /**
     * Construction only registers for view callbacks, so fields stay null until onViewChanged
     * runs.
     */
    private DetailWordView(Context context) {
        this.context = context;
        registerViews();
    }

    public static DetailWordView build(Context context) {
        return new DetailWordView(context);
    }

    private void registerViews() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container_detail_word = (LinearLayout) hasViews.internalFindViewById(R.id.container_detail_word);
        layout_example = (LinearLayout) hasViews.internalFindViewById(R.id.layout_example);
        // If the layout declares another type under this id, the cast fails with a
        // ClassCastException during binding.
        list_example = (RecyclerView) hasViews.internalFindViewById(R.id.list_example);
        layout_more_info = (LinearLayout) hasViews.internalFindViewById(R.id.layout_more_info);
        layout_definition = (LinearLayout) hasViews.internalFindViewById(R.id.layout_definition);
        header_definition = (TextView) hasViews.internalFindViewById(R.id.header_definition);
        header_example = (TextView) hasViews.internalFindViewById(R.id.header_example);
        text_definition = (TextView) hasViews.internalFindViewById(R.id.text_definition);
        // The "others" ids are the same R ids DetailWordImageView looks up. Changing one of them
        // changes both panels' lookups.
        layout_others = (LinearLayout) hasViews.internalFindViewById(R.id.layout_others);
        header_others = (TextView) hasViews.internalFindViewById(R.id.header_others);
        text_word_other1 = (TextView) hasViews.internalFindViewById(R.id.text_word_other1);
        text_grammar_other1 = (TextView) hasViews.internalFindViewById(R.id.text_grammar_other1);
        mark_my_answer1 = (LinearLayout) hasViews.internalFindViewById(R.id.mark_my_answer1);
        text_mean_other1 = (TextView) hasViews.internalFindViewById(R.id.text_mean_other1);
        text_word_other2 = (TextView) hasViews.internalFindViewById(R.id.text_word_other2);
        text_grammar_other2 = (TextView) hasViews.internalFindViewById(R.id.text_grammar_other2);
        mark_my_answer2 = (LinearLayout) hasViews.internalFindViewById(R.id.mark_my_answer2);
        text_mean_other2 = (TextView) hasViews.internalFindViewById(R.id.text_mean_other2);
        text_word_other3 = (TextView) hasViews.internalFindViewById(R.id.text_word_other3);
        text_grammar_other3 = (TextView) hasViews.internalFindViewById(R.id.text_grammar_other3);
        mark_my_answer3 = (LinearLayout) hasViews.internalFindViewById(R.id.mark_my_answer3);
        text_mean_other3 = (TextView) hasViews.internalFindViewById(R.id.text_mean_other3);
    }
}
