/*
 * Inflates the drawer layout, binds the views of SearchDrawerFragment, and connects its text
 * watcher and editor action to afterSearchTextChanged and onSearchEditorAction. During onCreate,
 * this fragment's own notifier is swapped in so that the registration in init_ lands on it, and
 * the previous notifier is put back afterwards. When onViewCreated fires, that notifier calls
 * onViewChanged, which looks up every view in contentView_ and then calls initView. After
 * onDestroyView clears contentView_, internalFindViewById returns null.
 */
package lib.lannovik.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Inflates fragment_search_drawer for SearchDrawerFragment, binds its views and the query's
 * listeners, and runs initView once the views exist.
 */
public final class SearchDrawerFragment_ extends SearchDrawerFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and it is restored below so that
        // objects created later register with that one again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass is used as is; only when it returns null is
        // fragment_search_drawer inflated, unattached, because the fragment manager adds it to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_drawer, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy, and view lookups return null until the next
        // onCreateView.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the view exists, so internalFindViewById can find the views inside
        // contentView_.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.layoutSearch = (LinearLayout) hasViews.internalFindViewById(R.id.layout_search);
        this.editSearch = (EditText) hasViews.internalFindViewById(R.id.edit_search);
        this.listResult = (RecyclerView) hasViews.internalFindViewById(R.id.list_result);
        this.layoutHistory = (LinearLayout) hasViews.internalFindViewById(R.id.layout_history);
        this.textHistoryTitle = (TextView) hasViews.internalFindViewById(R.id.text_history_title);
        this.listHistory = (RecyclerView) hasViews.internalFindViewById(R.id.list_history);
        {
            // The same edit_search view is looked up again as a TextView to attach the listeners,
            // which are skipped when the layout lacks it.
            TextView view = (TextView) hasViews.internalFindViewById(R.id.edit_search);
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SearchDrawerFragment_.this.afterSearchTextChanged(s);
                    }
                });
                view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return SearchDrawerFragment_.this.onSearchEditorAction(actionId);
                    }
                });
            }
        }
        // initView comes last because it uses the view fields set above and runs the first search.
        initView();
    }
}
