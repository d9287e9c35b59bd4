/*
 * Shows one card with up to five title/content pairs. fillFields stores the application context,
 * inflates the layout, and for each InfoType whose MoreInfoPopulator.getContent value is non-null
 * it shows that pair, sets its title and tag-processed text, and applies the language's text
 * direction. Pairs with null content are never shown by this class. refreshColors then colors all
 * five pairs and styles all headers and irregular labels, whether or not they are visible.
 * fillFields must run before refreshColors, because it creates the holder.
 */
package lib.lannovik.moreinfo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.util.TagsHandler;

/**
 * Shows up to five [title | content] rows.
 */

public class TitleContentMultiLineView extends LinearLayout{
    private View inflatedView;
    /**
     * Set in fillFields before inflateView reads it; the constructors leave it null.
     */
    private Context context;
    /**
     * Null until fillFields runs; refreshColors dereferences it.
     */
    public TitleContentHolder holder;

    public TitleContentMultiLineView(Context context) {
        this(context, null);
    }

    public TitleContentMultiLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleContentMultiLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call adds another child, so a second fillFields on the same instance would stack a
     * second layout, and holder would point at the newer one.
     */
    private void inflateView() {
        //inflate
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the XML root's layout params are dropped, so full-width, wrap-height
        // params are set explicitly.
        LinearLayout v = (LinearLayout)inflater.inflate(R.layout.layout_moreinfo_title_content_multi_line, null, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);

        this.inflatedView = v;
        addView(inflatedView);

        holder = new TitleContentHolder(inflatedView);
    }

    public void fillFields(CategoryItem2 item, MoreInfoPopulator.InfoType which1, MoreInfoPopulator.InfoType which2, MoreInfoPopulator.InfoType which3, MoreInfoPopulator.InfoType which4, MoreInfoPopulator.InfoType which5) {
        // Inflation uses the application context rather than the context given to the constructor.
        this.context = BaseApplication2.getAppContext();

        inflateView();

        //get contents
        String content1 = MoreInfoPopulator.getContent(item, which1);
        String content2 = MoreInfoPopulator.getContent(item, which2);
        String content3 = MoreInfoPopulator.getContent(item, which3);
        String content4 = MoreInfoPopulator.getContent(item, which4);
        String content5 = MoreInfoPopulator.getContent(item, which5);

        // A pair is shown only when its content is non-null. For example, which2 = PLURAL with
        // plural data fills and shows pair 2.
        if (content1 != null) {
            holder.header1.setVisibility(VISIBLE);
            holder.content1.setVisibility(VISIBLE);

            holder.header1.setText(MoreInfoPopulator.getTitle(which1));
            holder.content1.setText(TagsHandler.INSTANCE.applyTags(content1));

            // Arabic and Hebrew content is set to right-to-left; other languages keep the layout's
            // direction.
            MoreInfoPopulator.setTextDirectionForLanguage(holder.content1);
        }

        if (content2 != null) {
            holder.header2.setVisibility(VISIBLE);
            holder.content2.setVisibility(VISIBLE);

            holder.header2.setText(MoreInfoPopulator.getTitle(which2));
            holder.content2.setText(TagsHandler.INSTANCE.applyTags(content2));

            MoreInfoPopulator.setTextDirectionForLanguage(holder.content2);
        }

        if (content3 != null) {
            holder.header3.setVisibility(VISIBLE);
            holder.content3.setVisibility(VISIBLE);

            holder.header3.setText(MoreInfoPopulator.getTitle(which3));
            holder.content3.setText(TagsHandler.INSTANCE.applyTags(content3));

            MoreInfoPopulator.setTextDirectionForLanguage(holder.content3);
        }

        if (content4 != null) {
            holder.header4.setVisibility(VISIBLE);
            holder.content4.setVisibility(VISIBLE);

            holder.header4.setText(MoreInfoPopulator.getTitle(which4));
            holder.content4.setText(TagsHandler.INSTANCE.applyTags(content4));

            MoreInfoPopulator.setTextDirectionForLanguage(holder.content4);
        }

        if (content5 != null) {
            holder.header5.setVisibility(VISIBLE);
            holder.content5.setVisibility(VISIBLE);

            holder.header5.setText(MoreInfoPopulator.getTitle(which5));
            holder.content5.setText(TagsHandler.INSTANCE.applyTags(content5));

            MoreInfoPopulator.setTextDirectionForLanguage(holder.content5);
        }

        // Colors are applied after all five pairs are filled, and hidden pairs are colored as
        // well.
        refreshColors();
    }

    /**
     * Header and content colors each depend only on dark or light theme, and the card background
     * switches with the theme too.
     */
    public void refreshColors() {
        boolean isDarkMode = ThemeUtils.isDarkTheme();

        int header =  (isDarkMode) ? Color.parseColor("#7e7e7e") : Color.parseColor("#9b9b9b");
        int content = (isDarkMode) ? Color.parseColor("#cdcdcd") : Color.parseColor("#4a4a4a");
        holder.holder.setBackgroundResource(isDarkMode ? R.drawable.selector_background_textview_contentheader2_black : R.drawable.selector_background_textview_contentheader2_light);

        holder.header1.setTextColor(header);
        holder.content1.setTextColor(content);
        holder.header2.setTextColor(header);
        holder.content2.setTextColor(content);
        holder.header3.setTextColor(header);
        holder.content3.setTextColor(content);
        holder.header4.setTextColor(header);
        holder.content4.setTextColor(content);
        holder.header5.setTextColor(header);
        holder.content5.setTextColor(content);

        ThemeUtils.applyDetailHeader2Style(holder.header1);
        ThemeUtils.applyDetailHeader2Style(holder.header2);
        ThemeUtils.applyDetailHeader2Style(holder.header3);
        ThemeUtils.applyDetailHeader2Style(holder.header4);
        ThemeUtils.applyDetailHeader2Style(holder.header5);
        // The irregular labels get the header style, but this class never sets their text,
        // visibility or color.
        ThemeUtils.applyDetailHeader2Style(holder.irregular1);
        ThemeUtils.applyDetailHeader2Style(holder.irregular2);
        ThemeUtils.applyDetailHeader2Style(holder.irregular3);
        ThemeUtils.applyDetailHeader2Style(holder.irregular4);
        ThemeUtils.applyDetailHeader2Style(holder.irregular5);
    }

    /**
     * Finds all five title/content pairs and the five irregular labels by id once, for fillFields
     * and refreshColors.
     */
    class TitleContentHolder {
        LinearLayout holder;
        TextView header1, content1, header2, content2, header3, content3, header4, content4, header5, content5;
        TextView irregular1, irregular2, irregular3, irregular4, irregular5;

        public TitleContentHolder(View inflatedView) {
            holder = (LinearLayout) inflatedView.findViewById(R.id.holder);

            header1 = (TextView) inflatedView.findViewById(R.id.textview_header1);
            content1 = (TextView) inflatedView.findViewById(R.id.textview_content1);

            header2 = (TextView) inflatedView.findViewById(R.id.textview_header2);
            content2 = (TextView) inflatedView.findViewById(R.id.textview_content2);

            header3 = (TextView) inflatedView.findViewById(R.id.textview_header3);
            content3 = (TextView) inflatedView.findViewById(R.id.textview_content3);

            header4 = (TextView) inflatedView.findViewById(R.id.textview_header4);
            content4 = (TextView) inflatedView.findViewById(R.id.textview_content4);

            header5 = (TextView) inflatedView.findViewById(R.id.textview_header5);
            content5 = (TextView) inflatedView.findViewById(R.id.textview_content5);

            irregular1 = (TextView) inflatedView.findViewById(R.id.textview_irregular1);
            irregular2 = (TextView) inflatedView.findViewById(R.id.textview_irregular2);
            irregular3 = (TextView) inflatedView.findViewById(R.id.textview_irregular3);
            irregular4 = (TextView) inflatedView.findViewById(R.id.textview_irregular4);
            irregular5 = (TextView) inflatedView.findViewById(R.id.textview_irregular5);
        }
    }
}
