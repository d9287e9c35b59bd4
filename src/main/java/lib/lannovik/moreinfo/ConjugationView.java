/*
 * Builds one conjugation row in an item's more-info list and opens a conjugation popup when the
 * row is tapped. showConjugation inflates the row layout, wraps it in this view, appends this view
 * to the given content layout and then calls fillContent, which fills the row from the item's
 * regular or irregular conjugation text. When that text exists, a tap looks the word up through
 * ConjugationLookup and, on a non-null result, shows a ConjugationPopup. The popupShowing flag is
 * set when a popup opens and cleared by the popup's dismiss callback, so taps while a popup is
 * open start no new lookup. refreshColors needs the holder that showConjugation builds.
 */
package lib.lannovik.moreinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.util.ToastUtil;
import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.moreinfo.parser.AbbreviationSettings;
import lib.lannovik.moreinfo.parser.ConjugationLookup;
import lib.lannovik.util.TagsHandler;
import lib.lannovik.util.ViewHelper;

/**
 * Shows the conjugation of an item and opens the conjugation popup on click.
 */

public class ConjugationView extends LinearLayout{
    /**
     * True from the moment a popup is opened until its dismiss callback runs. It is set only when
     * a lookup result arrives, not when the lookup starts.
     */
    private boolean popupShowing;
    private View inflatedView;
    private ConjugationHolder holder;
    private Activity activity;

    public ConjugationView(Context context) {
        this(context, null);
    }

    public ConjugationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConjugationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call once per instance. A second call would add this view to contentLayout again, and
     * Android rejects adding a view that already has a parent.
     */
    public void showConjugation(Activity activity, LinearLayout contentLayout, final CategoryItem2 item, MoreInfoPopulator.InfoType which) {
        this.activity = activity;

        //inflate
        Context context = BaseApplication2.getAppContext();
        // Inflation uses the application context, not the passed activity, and the colors are then
        // set explicitly by refreshColors.
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root and attachToRoot false, the root's XML layout params are not applied,
        // so full-width, wrap-height params are set by hand below.
        LinearLayout v = (LinearLayout)inflater.inflate(R.layout.layout_moreinfo_conjugation, null, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);

        this.inflatedView = v;
        addView(inflatedView);
        // Rows are appended in call order, so the order of the populate calls decides the order on
        // screen.
        contentLayout.addView(this);

        //construct holder
        holder = new ConjugationHolder(inflatedView);

        // The holder must exist before this call, because fillContent writes every field through
        // it.
        fillContent(item, which);
    }

    private void fillContent(final CategoryItem2 item, final MoreInfoPopulator.InfoType which) {
        String title = MoreInfoPopulator.getTitle(which);

        String content= null;
        // Any other InfoType leaves content null, so the row stays empty: nothing is made visible,
        // no click listener is set and no colors are applied.
        if (which == MoreInfoPopulator.InfoType.CONJU_REGULAR) {
            content = item.getMoreInfo().getConjuRegular();
        }else if (which == MoreInfoPopulator.InfoType.CONJU_IRREGULAR) {
            content = item.getMoreInfo().getConjuIrregular();
        }

        if (content != null) {
            //set the header names and contents
            holder.header1.setVisibility(View.VISIBLE);
            holder.content1.setVisibility(View.VISIBLE);

            // The conjugation text is split on hyphens into display lines. For Hebrew, '+' inside
            // each part is turned back into '-' after the split, so a plus sign carries a hyphen
            // that must not break the line.
            String[] contentLines = content.split("-");
            String labelledContent = null;
            for (int i = 0; i < contentLines.length; i++) {
                String newLine = contentLines[i].trim();
                if (LanguageFlags.INSTANCE.isHebrew()) {
                    newLine = newLine.replace("+", "-");
                }
                // The parts are joined with newlines. For example, "go - went - gone" splits into
                // three parts, which are trimmed and joined as "go\nwent\ngone".
                labelledContent =
                        (labelledContent == null)
                                ? newLine
                                : labelledContent.trim() + "\n" + newLine;
            }
            // Extra vertical padding is added only when the text held at least one hyphen, so it
            // shows more than one line.
            if (contentLines.length>1) {
                holder.content1.setPadding(0, ViewHelper.dipToPx(5), 0, ViewHelper.dipToPx(3));
            }

            holder.header1.setText(title);
            // TagsHandler receives the joined multi-line text, not the raw field.
            holder.content1.setText(TagsHandler.INSTANCE.applyTags(labelledContent));

            //special
            boolean toShowSpecialDescription = (labelledContent.contains("/") && labelledContent.contains("*"));

            // The description shows only when the joined text has both '/' and '*'. For example,
            // "a/b*" shows it and "a/b" hides it.
            holder.description.setVisibility((toShowSpecialDescription) ? View.VISIBLE : View.GONE);

            holder.showMoreIcon.setVisibility(View.VISIBLE);

            boolean isAbbr = AbbreviationSettings.isAbbreviated();
            // The bottom label is hidden while abbreviated titles are on.
            holder.showConjuBottom.setVisibility((isAbbr) ? GONE : VISIBLE);

            if (LanguageFlags.INSTANCE.isHebrew()) {
                // Hebrew content is forced left-to-right here, unlike the RTL that
                // MoreInfoPopulator.setTextDirectionForLanguage gives other Hebrew rows.
                holder.content1.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arabic and Hebrew look the word up by the more-info word sign. Every other
                    // language uses the item's plain word.
                    boolean isRTL = LanguageFlags.INSTANCE.isArabic()
                            ||LanguageFlags.INSTANCE.isHebrew();
                    String word = isRTL
                            ? item.getMoreInfo().getWordSign()
                            : item.getItem().getWord();

                    // Only CONJU_REGULAR maps to REGULAR. The listener exists only when
                    // fillContent found content, which requires one of the two conjugation types.
                    int lookupType = (which == MoreInfoPopulator.InfoType.CONJU_REGULAR)
                            ? ConjugationLookup.REGULAR : ConjugationLookup.IRREGULAR;

                    lookUpConjugation(word, lookupType);
                }
            });

            refreshColors();
        }
    }

    /**
     * Needs the holder from showConjugation; before that call, holder is null.
     */
    public void refreshColors() {
        final boolean isDarkMode = ThemeUtils.isDarkTheme();
        holder.contentBackground.setBackgroundResource(isDarkMode ? R.drawable.selector_background_textview_contentheader2_black : R.drawable.selector_background_textview_contentheader2_light);

        holder.showMoreIcon.setImageResource(isDarkMode ? R.drawable.more_conjugation_icon_bk : R.drawable.more_conjugation_icon);

        int header =  isDarkMode ? Color.parseColor("#7e7e7e") : Color.parseColor("#9b9b9b");
        holder.header1.setTextColor(header);

        int content = isDarkMode ? Color.parseColor("#cdcdcd") : Color.parseColor("#4a4a4a");
        holder.content1.setTextColor(content);

        holder.showConjuBottom.setTextColor(Color.parseColor("#aaaaaa"));

        // This runs after setTextColor, so any text color it applies replaces the one set above.
        ThemeUtils.applyDetailHeader2Style(holder.header1);
    }

    /**
     * Finds the row's child views by id once, so fillContent and refreshColors can reach them
     * without searching the tree again.
     */
    class ConjugationHolder {
        LinearLayout holder;
        RelativeLayout contentBackground;
        TextView header1, content1, showConjuBottom, description;
        ImageView showMoreIcon;

        public ConjugationHolder(View inflatedView) {
            holder = (LinearLayout) inflatedView.findViewById(R.id.holder);
            contentBackground = (RelativeLayout) inflatedView.findViewById(R.id.content_background);
            header1 = (TextView) inflatedView.findViewById(R.id.textview_header1);
            content1 = (TextView) inflatedView.findViewById(R.id.textview_content1);
            showMoreIcon = (ImageView)inflatedView.findViewById(R.id.imageview_show_more_conju);
            showConjuBottom = (TextView)inflatedView.findViewById(R.id.textview_show_conju_bottom);
            description = (TextView) inflatedView.findViewById(R.id.textview_description);
        }
    }

    /**
     * Only Hebrew gives a value: the first line of the shown content, cut at its first hyphen and
     * trimmed. For example, "x - y\nz" gives "x". The cut also stops at hyphens that were restored
     * from '+'. Other languages, and any exception on the way, give null.
     */
    private String getTitleSubInfoText() {
        String result = null;

        try {
            if (LanguageFlags.INSTANCE.isHebrew()) {
                String content1All = holder.content1.getText().toString();
                String[] lines = content1All.split("\n");
                String infinitive = lines[0].split("-")[0];
                return infinitive.trim();
            }
        }catch (Exception ignore) {}

        return result;
    }

    private void lookUpConjugation(String word, int lookupType) {
        // A tap while a popup is open starts no new lookup.
        if (popupShowing) {
            return;
        }

        ConjugationLookup.lookUp(word, lookupType, new ConjugationLookup.Callback() {
            @Override
            public void onResult(String result) {
                // A null result only shows a toast. popupShowing stays false, so another tap can
                // retry.
                if (result == null) {
                    ToastUtil.show(R.string.data_not_found, Toast.LENGTH_SHORT);

                } else {
                    // Set before the popup is built; only the onDismiss callback below clears it.
                    popupShowing = true;

                    String titleSubinfo = getTitleSubInfoText();
                    // The popup is hosted by AppManager's current activity, not by the activity
                    // stored in showConjugation.
                    ConjugationPopup popup = new ConjugationPopup(AppManager.getCurrentActivity());
                    // The popup gets the word that was looked up, which is the word sign for
                    // Arabic and Hebrew. The sub-info is null outside Hebrew.
                    popup.setData(result, word, BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subinfo_category_infinitive), titleSubinfo,
                            new ConjugationPopup.DismissCallback() {
                                @Override
                                public void onDismiss() {
                                    popupShowing = false;
                                }
                            });
                    popup.show();
                }
            }
        });
    }
}
