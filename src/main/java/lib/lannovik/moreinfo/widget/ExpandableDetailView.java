/*
 * A vertical box built in code from three children: a title, a summary and a layout of lines.
 * setData can be called again on the same view, because it clears the old line views before adding
 * new ones. content is split on newlines, blank lines are skipped, and each remaining line becomes
 * a tappable TextView for the word before its first colon. showLines keeps the lines and the
 * summary from showing together. Collapsing needs collapsed to be true and both word and words to
 * be non-null.
 */
package lib.lannovik.moreinfo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.util.TagsHandler;
import lib.lannovik.util.ViewHelper;

/**
 * A more-info box of related words (antonyms, words not to confuse): a title, and one line for
 * each related word, given as "word: meaning" lines. A collapsed box shows the headword with its
 * related words ("word ↔ words") until its title is tapped; a tap on a line hands its word to the
 * listener.
 */
public class ExpandableDetailView extends LinearLayout {

    public interface ClickListener {
        void onItemClick(String word);
    }

    private final TextView titleView;
    private final TextView summaryView;
    private final LinearLayout linesLayout;

    public ExpandableDetailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ViewHelper.dipToPx(10);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        summaryView = new TextView(context);
        linesLayout = new LinearLayout(context);
        linesLayout.setOrientation(VERTICAL);
        addView(titleView);
        addView(summaryView);
        addView(linesLayout);
    }

    /**
     * word and words make the collapsed summary; without them the box has none. content holds the
     * related words, a line each.
     */
    public void setData(String title, String word, String words, String content, boolean collapsed, final ClickListener listener) {
        boolean isDark = ThemeUtils.isDarkTheme();
        // The content colour for the summary and every line, chosen again on each setData call
        // from the current theme.
        int contentColor = Color.parseColor(isDark ? "#cdcdcd" : "#4a4a4a");
        setBackgroundResource(isDark
                ? R.drawable.selector_background_textview_contentheader2_black
                : R.drawable.selector_background_textview_contentheader2_light);

        titleView.setText(title);
        ThemeUtils.applyDetailHeader2Style(titleView);

        // Needs both strings; a null summary text leaves the view empty, and showLines then keeps
        // it gone.
        boolean hasSummary = word != null && words != null;
        summaryView.setText(hasSummary ? word + " ↔ " + words : null);
        summaryView.setTextColor(contentColor);

        linesLayout.removeAllViews();
        // content must not be null here.
        for (String line : content.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // Example: "big: large in size" gives "big". A line without a colon gives the whole
            // trimmed line, and a line that starts with ":" gives "".
            final String lineWord = line.split(":")[0].trim();
            TextView lineView = new TextView(getContext());
            lineView.setText(TagsHandler.INSTANCE.applyTags(line.trim()));
            lineView.setTextColor(contentColor);
            lineView.setPadding(0, ViewHelper.dipToPx(4), 0, ViewHelper.dipToPx(4));
            lineView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is called without a check, so it must be non-null whenever lines
                    // can be tapped.
                    listener.onItemClick(lineWord);
                }
            });
            linesLayout.addView(lineView);
        }

        // Example: collapsed with a summary hides the lines and shows "word ↔ words". Collapsed
        // without a summary shows the lines, since there is nothing to collapse to.
        showLines(!(collapsed && hasSummary));
        if (collapsed && hasSummary) {
            OnClickListener toggle = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips from the current visibility, so each tap on the title or the summary
                    // reverses the last state.
                    showLines(linesLayout.getVisibility() != VISIBLE);
                }
            };
            titleView.setOnClickListener(toggle);
            summaryView.setOnClickListener(toggle);
        }
    }

    private void showLines(boolean show) {
        linesLayout.setVisibility(show ? VISIBLE : GONE);
        // The summary shows only while the lines are hidden and it has text.
        summaryView.setVisibility(!show && summaryView.getText().length() > 0 ? VISIBLE : GONE);
    }
}
