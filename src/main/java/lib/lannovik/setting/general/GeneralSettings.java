/*
 * Extends GeneralSub with view binding for the general settings section. Building an instance
 * through create registers it with OnViewChangedNotifier. onViewChanged then looks up a header and
 * seven row layouts by id, gives each row it finds a click listener that calls the matching
 * GeneralSub handler, and finally calls initView. The header gets no listener, and a row missing
 * from the layout keeps a null field and gets no listener.
 */
package lib.lannovik.setting.general;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneralSettings
        extends GeneralSub
        implements OnViewChangedListener {

    private Context context;

    /**
     * init_ only registers this instance as a view-change listener.
     */
    private GeneralSettings(Context context) {
        this.context = context;
        init_();
    }

    /**
     * The constructor is private, so this is the entry point; each call yields a newly registered
     * instance.
     */
    public static GeneralSettings create(Context context) {
        return new GeneralSettings(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * If this runs again for another HasViews, the fields and listeners are replaced with those of
     * the new views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // All eight lookups finish before any listener is set or initView runs, so initView sees
        // every field from this pass.
        headerGeneral = (TextView) hasViews.internalFindViewById(R.id.header_general);
        itemTheme = (LinearLayout) hasViews.internalFindViewById(R.id.item_theme);
        itemUseMarks = (LinearLayout) hasViews.internalFindViewById(R.id.item_use_marks);
        itemSortWords = (LinearLayout) hasViews.internalFindViewById(R.id.item_sort_words);
        itemOkButtonNext = (LinearLayout) hasViews.internalFindViewById(R.id.item_ok_button_next);
        itemButtonSwap = (LinearLayout) hasViews.internalFindViewById(R.id.item_button_swap);
        itemFontVocb = (LinearLayout) hasViews.internalFindViewById(R.id.item_font_vocb);
        itemFontPhrase = (LinearLayout) hasViews.internalFindViewById(R.id.item_font_phrase);
        // Rows are wired one by one, each behind its own null check, so a layout that omits some
        // rows still binds the rest.
        if (itemTheme != null) {
            itemTheme.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneralSettings.this.onClickItemTheme();
                }
            });
        }
        if (itemUseMarks != null) {
            itemUseMarks.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneralSettings.this.onClickUseMarks();
                }
            });
        }
        if (itemSortWords != null) {
            itemSortWords.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneralSettings.this.onClickSortWord();
                }
            });
        }
        if (itemOkButtonNext != null) {
            itemOkButtonNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneralSettings.this.onClickItemOkbuttonNext();
                }
            });
        }
        if (itemButtonSwap != null) {
            itemButtonSwap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneralSettings.this.onClickItemButtonSwap();
                }
            });
        }
        if (itemFontVocb != null) {
            itemFontVocb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneralSettings.this.onClickFontVocb();
                }
            });
        }
        if (itemFontPhrase != null) {
            itemFontPhrase.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneralSettings.this.onClickFontPhrase();
                }
            });
        }
        // Called last, after the fields are assigned and the listeners attached.
        initView();
    }

}
