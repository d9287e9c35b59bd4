/*
 * Binds a word detail panel into fields of DetailWordSection. The panel has a definition section,
 * an example section holding a RecyclerView, a more-info layout, and an "others" section of three
 * answer-choice rows, each with word, grammar and meaning texts and a my-answer mark. The object
 * registers with the AndroidAnnotations notifier when built. onViewChanged does only this lookup,
 * with no listeners and no setup of its own.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class DetailWordView extends DetailWordSection implements OnViewChangedListener {

    private Context context;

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
        containerDetailWord = (LinearLayout) hasViews.internalFindViewById(R.id.container_detail_word);
        layoutExample = (LinearLayout) hasViews.internalFindViewById(R.id.layout_example);
        // Only bound here. The RecyclerView shows no examples until an adapter is set on it
        // elsewhere.
        listExample = (RecyclerView) hasViews.internalFindViewById(R.id.list_example);
        layoutMoreInfo = (LinearLayout) hasViews.internalFindViewById(R.id.layout_more_info);
        layoutDefinition = (LinearLayout) hasViews.internalFindViewById(R.id.layout_definition);
        headerDefinition = (TextView) hasViews.internalFindViewById(R.id.header_definition);
        headerExample = (TextView) hasViews.internalFindViewById(R.id.header_example);
        textDefinition = (TextView) hasViews.internalFindViewById(R.id.text_definition);
        // The others-section ids match the ones DetailWordImageView reads. If both panels are
        // notified with one tree, they bind the same view objects, so changes made through either
        // panel's fields land on the same views.
        layoutOthers = (LinearLayout) hasViews.internalFindViewById(R.id.layout_others);
        headerOthers = (TextView) hasViews.internalFindViewById(R.id.header_others);
        textWordOther1 = (TextView) hasViews.internalFindViewById(R.id.text_word_other1);
        textGrammarOther1 = (TextView) hasViews.internalFindViewById(R.id.text_grammar_other1);
        markMyAnswer1 = (LinearLayout) hasViews.internalFindViewById(R.id.mark_my_answer1);
        textMeanOther1 = (TextView) hasViews.internalFindViewById(R.id.text_mean_other1);
        textWordOther2 = (TextView) hasViews.internalFindViewById(R.id.text_word_other2);
        textGrammarOther2 = (TextView) hasViews.internalFindViewById(R.id.text_grammar_other2);
        markMyAnswer2 = (LinearLayout) hasViews.internalFindViewById(R.id.mark_my_answer2);
        textMeanOther2 = (TextView) hasViews.internalFindViewById(R.id.text_mean_other2);
        textWordOther3 = (TextView) hasViews.internalFindViewById(R.id.text_word_other3);
        textGrammarOther3 = (TextView) hasViews.internalFindViewById(R.id.text_grammar_other3);
        markMyAnswer3 = (LinearLayout) hasViews.internalFindViewById(R.id.mark_my_answer3);
        textMeanOther3 = (TextView) hasViews.internalFindViewById(R.id.text_mean_other3);
    }
}
