/*
 * Connects CoverLearningFragment to the AndroidAnnotations view notifier. It keeps the root view
 * returned by onCreateView and answers internalFindViewById from it. After onViewCreated, it
 * notifies every listener that registered while its notifier was current, including itself, so
 * initView and the injected parts see views only once they exist. Lookups return null before
 * onCreateView and after onDestroyView.
 */
package lib.lannovik.learning.cover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Gives CoverLearningFragment and the parts injected into it (which register with the view
 * notifier in their constructors) the fragment's views, and runs initView once they exist.
 */
public final class CoverLearningFragment_ extends CoverLearningFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view between onCreateView and onDestroyView; null otherwise.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parts built while injecting in super.onCreate register with this fragment's
        // notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Registers this fragment while its own notifier is current, so it receives its own
        // onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when there is no view; the cast to the caller's T is unchecked, so a mismatched
        // type fails where the result is assigned.
        return (T) ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later lookups return null instead of views from the destroyed layout.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so listeners are told only once the fragment's own view setup has run.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initView();
    }
}
