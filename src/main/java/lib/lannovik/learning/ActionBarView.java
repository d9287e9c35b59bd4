/*
 * Binds the learning action bar's views to the inherited LearningActionBar fields and routes its
 * button taps to inherited handlers. Building an instance through create registers it with
 * AndroidAnnotations' OnViewChangedNotifier. Its onViewChanged runs once a view tree can be
 * searched: it fills the fields, attaches click listeners, hides the repeat button and then calls
 * initView. refreshClock is overridden so the inherited clock update always runs on the main
 * thread, whichever thread calls it.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.lannovik.R;

public final class ActionBarView extends lib.lannovik.learning.LearningActionBar implements org.androidannotations.api.view.OnViewChangedListener {
  private Context context;

  /**
   * Private, so instances come only from create. The listener registration in init_ happens inside
   * the constructor, so it ties the instance to whichever notifier is current while it is being
   * built.
   */
  private ActionBarView(Context context) {
    super();
    this.context = context;
    init_();
  }

  public static ActionBarView create(Context context) {
    return new ActionBarView(context);
  }

  private void init_() {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Each lookup searches the tree handed in by the notifier. The casts assume the layout
    // declares these ids with these widget types; a different widget type under the same id throws
    // ClassCastException here.
    actionbar = (LinearLayout) hasViews.internalFindViewById(R.id.actionbar);
    textAmpm = (TextView) hasViews.internalFindViewById(R.id.text_ampm);
    textClock = (TextView) hasViews.internalFindViewById(R.id.text_clock);
    textDate = (TextView) hasViews.internalFindViewById(R.id.text_date);
    layoutFunctions = (LinearLayout) hasViews.internalFindViewById(R.id.layout_functions);
    simpleActionbarBottom = (LinearLayout) hasViews.internalFindViewById(R.id.simple_actionbar_bottom);
    buttonCategory = (RelativeLayout) hasViews.internalFindViewById(R.id.button_category);
    iconCategoryMore = (ImageView) hasViews.internalFindViewById(R.id.icon_category_more);
    textCategory = (TextView) hasViews.internalFindViewById(R.id.text_category);
    textCategoryCount = (TextView) hasViews.internalFindViewById(R.id.text_category_count);
    buttonSearch = (ImageButton) hasViews.internalFindViewById(R.id.button_search);
    buttonSetting = (ImageButton) hasViews.internalFindViewById(R.id.button_setting);
    buttonWronglist = (ImageButton) hasViews.internalFindViewById(R.id.button_wronglist);
    buttonWordlist = (ImageButton) hasViews.internalFindViewById(R.id.button_wordlist);
    buttonRepeat = (Button) hasViews.internalFindViewById(R.id.button_repeat);
    buttonChangeMode = (ImageButton) hasViews.internalFindViewById(R.id.button_change_mode);
    {
      // A listener is attached only when its view is found, so a layout missing one of these ids
      // leaves that action unwired without failing. Mapping: search calls onClickButtonSearch,
      // setting calls finishActivity, category calls onClickButtonCategory, change-mode calls
      // showSettingDialog, wordlist calls showContentList and repeat calls registerCallbacks. The
      // wronglist button gets no listener here.
      View view = (View) hasViews.internalFindViewById(R.id.button_search);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ActionBarView.this.onClickButtonSearch();
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_setting);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ActionBarView.this.finishActivity();
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_category);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ActionBarView.this.onClickButtonCategory();
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_change_mode);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ActionBarView.this.showSettingDialog();
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_wordlist);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ActionBarView.this.showContentList();
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_repeat);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ActionBarView.this.registerCallbacks();
          }
        });
      }
    }
    // Runs after every field above is bound and before initView, so initView starts with the
    // repeat button already hidden.
    hideRepeatButton();
    initView();
  }

  @Override
  protected void refreshClock() {
    // Posts the inherited update to the main thread with zero delay instead of running it inline.
    // Callers on any thread may use refreshClock, but the clock text changes only after this
    // method has returned.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionBarView.super.refreshClock();
      }
    }
    , 0);
  }
}
