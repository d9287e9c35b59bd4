/*
 * A vertical box built in code from three TextViews that setData fills. Each call takes the
 * background and text colour from the current theme again, so calling it after a theme change
 * restyles the box. The title and the origin word hide when they are null.
 */
package lib.lannovik.moreinfo.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.util.TagsHandler;
import lib.lannovik.util.ViewHelper;

/**
 * The origin box of a word's more-info part: the word it comes from and the parts it is made of.
 * The title line shows only when a title is given.
 */
public class OriginsView extends LinearLayout {

    private final TextView titleView;
    private final TextView wordView;
    private final TextView partView;

    public OriginsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ViewHelper.dipToPx(10);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        wordView = new TextView(context);
        partView = new TextView(context);
        addView(titleView);
        addView(wordView);
        addView(partView);
    }

    public void setData(String title, String originPart, String originWord) {
        boolean isDark = ThemeUtils.isDarkTheme();
        // The same content colour pair as the related-words box, chosen by the dark-theme check.
        int contentColor = Color.parseColor(isDark ? "#cdcdcd" : "#4a4a4a");
        setBackgroundResource(isDark
                ? R.drawable.selector_background_textview_contentheader2_black
                : R.drawable.selector_background_textview_contentheader2_light);

        titleView.setText(title);
        // Only null hides the title; an empty string keeps an empty line visible.
        titleView.setVisibility(title != null ? VISIBLE : GONE);
        ThemeUtils.applyDetailHeader2Style(titleView);

        // applyTags runs only for a non-null origin word.
        wordView.setText(originWord != null ? TagsHandler.INSTANCE.applyTags(originWord) : null);
        wordView.setVisibility(originWord != null ? VISIBLE : GONE);
        wordView.setTextColor(contentColor);

        // partView's visibility is never changed here, so it shows even when its text is empty.
        partView.setText(TagsHandler.INSTANCE.applyTags(originPart));
        partView.setTextColor(contentColor);
    }
}
