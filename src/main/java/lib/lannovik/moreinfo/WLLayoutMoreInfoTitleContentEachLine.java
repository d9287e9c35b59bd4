/*
 * Shows one title and content pair, with an optional irregular marker. prepare_UI must run before
 * applyTheme, because it creates the holder that applyTheme dereferences.
 */
package lib.lannovik.moreinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.util.ViewHelper;

public class WLLayoutMoreInfoTitleContentEachLine extends ConstraintLayout {

    public WLLayoutMoreInfoTitleContentEachLine(Context context) {
        super(context);
        inflate(context, R.layout.layout_moreinfo_title_content_each_line_irregular_mark, this);
    }

    /**
     * Creates a fresh holder on every call and then re-themes. The content highlighting is
     * therefore applied to the newly set text.
     */
    public void prepare_UI(String title, String content, boolean isIrregular) {
        holder = new ViewHolder(WLLayoutMoreInfoTitleContentEachLine.this);

        holder.titleView.setText(title);
        holder.irregularTitleView.setVisibility(isIrregular ? VISIBLE : GONE);
        holder.contentView.setText(content);

        applyTheme();
    }

    public void applyTheme() {
        boolean isDark = ThemeUtils.isDarkTheme();
        int textNor = Color.parseColor(isDark ? "#cdcdcd" : "#4a4a4a");
        holder.holderLayout.setBackgroundResource(isDark
                ? R.drawable.selector_background_textview_contentheader2_black
                : R.drawable.selector_background_textview_contentheader2_light);

        ThemeUtils.applyDetailHeader2Style(holder.titleView);
        ThemeUtils.applyDetailHeader2Style(holder.irregularTitleView);
        holder.irregularTitleView.setTextColor(Color.parseColor("#ff6e6e"));

        // Rebuilds the content from its plain string through toString, so any earlier styling is
        // dropped and highlighting is computed again with "<" as the keyword.
        holder.contentView.setText(ViewHelper.highlightKeywords(holder.contentView.getText().toString(), new String[]{"<"}, textNor, Color.parseColor("#9b9b9b"), false));
    }

    public ViewHolder holder;
    class ViewHolder {
        public ViewHolder(View holderLayout) {
            this.holderLayout = holderLayout.findViewById(R.id.holder);
            this.titleView = holderLayout.findViewById(R.id.textview_title);
            this.irregularTitleView = holderLayout.findViewById(R.id.textview_title_irregular);
            this.contentView = holderLayout.findViewById(R.id.textview_content);
        }
        LinearLayout holderLayout;
        TextView titleView;
        TextView irregularTitleView;
        TextView contentView;
    }
}
