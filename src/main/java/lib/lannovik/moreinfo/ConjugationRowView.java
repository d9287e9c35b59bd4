/*
 * Shows one row of a verb-conjugation popup and reads its lines aloud on tap. The constructor
 * inflates a row layout, choosing a right-to-left variant for Arabic and Hebrew. bind builds the
 * RowViews lookup, gives the category badge a background and fills up to eight label/form line
 * pairs through subtitleFor, then calls applyTheme, so bind must run before applyTheme or any tap.
 * A tap gathers the shown lines through addLine into pendingTexts, and speakFrom speaks them one
 * at a time from the player's completion callback. The speaking flag and a reference check on
 * pendingTexts decide whether a callback keeps the chain going.
 */
package lib.lannovik.moreinfo;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.speech.TtsPlayer;
import lib.lannovik.util.TagsHandler;
import lib.lannovik.util.ViewHelper;

/**
 * A LinearLayout that is its own inflation root, so every child view from the chosen row layout
 * sits under this instance and is found through it.
 */
public class ConjugationRowView extends LinearLayout {

    /**
     * Null until bind runs; the click handler and applyTheme both read it, so calling applyTheme
     * on a row that was never bound throws a NullPointerException.
     */
    public RowViews views;
    /**
     * Set to true on each tap; a completion callback queues the next line only while this is true.
     */
    public boolean speaking;
    /**
     * Replaced with a new list on each tap; callbacks compare their own list to this field by
     * reference, so a chain started by an earlier tap stops once a newer list has taken its place.
     */
    private ArrayList<String> pendingTexts;

    public ConjugationRowView(Context context) {
        super(context);
        // Right-to-left languages get their own layout resource; any other language, including the
        // other four that get badge colours, uses the default one.
        boolean useRtlLayout = false;
        if (LanguageFlags.INSTANCE.isArabic() || LanguageFlags.INSTANCE.isHebrew()) {
            useRtlLayout = true;
        }
        if (useRtlLayout) {
            // Passing this as the root attaches the inflated views to this row, which is why
            // RowViews can later look them up with findViewById on this view.
            inflate(context, R.layout.layout_moreinfo_conju_popup_row_rtl, this);
        } else {
            inflate(context, R.layout.layout_moreinfo_conju_popup_row, this);
        }
    }

    /**
     * Sets both texts, then picks the badge background by substring tests of category against
     * localized category strings. Tests run in order and the first match wins; a category matching
     * none gets the imperative selector. Languages outside the six checked here keep whatever
     * background the layout gives.
     */
    private void bindCategory(String category, String name) {
        views.categoryText.setText(category);
        views.titleText.setText(name);

        // For Arabic, a category containing the present string gets the conjunctive_subjunctive
        // selector, one containing the past string gets the indicative selector, and any other
        // category gets the imperative one.
        if (LanguageFlags.INSTANCE.isArabic()) {
            if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_ar_0108_present))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conjunctive_subjunctive);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_ar_0916_past))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_indicative);
            } else {
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_imperative);
            }
        } else if (LanguageFlags.INSTANCE.isGerman()) {
            if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_de_0106_indikativ))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_indicative);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_de_0711_konjunktiv))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conjunctive_subjunctive);
            } else {
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_imperative);
            }
        } else if (LanguageFlags.INSTANCE.isSpanish()) {
            // Spanish and French are the only languages whose title text is shrunk, to 12 dip,
            // before the badge is chosen.
            views.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_es_0110_indicativo))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_indicative);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_es_1116_subjuntivo))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conjunctive_subjunctive);
            } else {
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_imperative);
            }
        } else if (LanguageFlags.INSTANCE.isFrench()) {
            views.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            // French has four outcomes; a category containing both the indicatif and subjonctif
            // strings would take the indicative selector, since that test comes first.
            if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0106_indicatif))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_indicative);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0710_subjonctif))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conjunctive_subjunctive);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_1112_conditionnel))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conditional);
            } else {
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_imperative);
            }
        } else if (LanguageFlags.INSTANCE.isHebrew()) {
            // Hebrew reuses the selectors by tense: present maps to indicative, past to
            // conditional, future to conjunctive_subjunctive, and anything else to imperative.
            if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_he_0102_present))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_indicative);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_he_0304_past))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conditional);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_he_0506_future))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conjunctive_subjunctive);
            } else {
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_imperative);
            }
        } else if (LanguageFlags.INSTANCE.isItalian()) {
            // Italian tests conditional before subjunctive, so the condizionale string wins when
            // both are contained.
            if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_0108_indicativo))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_indicative);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_0910_condizionale))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conditional);
            } else if (category.contains(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_1114_congiuntivo))){
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_conjunctive_subjunctive);
            } else {
                views.categoryText.setBackgroundResource(R.drawable.selector_conjugation_popup_category_title_imperative);
            }
        }
    }

    /**
     * Returns the label for row index i, or null when the current language is none of the six
     * handled or i has no case. Arabic covers indices 0 to 7 and the other five cover 0 to 5, so
     * only Arabic yields labels for rows 7 and 8.
     */
    private String subtitleFor(String category, String name, int i) {
        String subtitle = null;

        // Arabic and Hebrew pick a masculine or feminine label by comparing name exactly with the
        // title01 string; any name that differs, even by case or spacing, gets the feminine label.
        if (LanguageFlags.INSTANCE.isArabic()) {
            switch (i) {
                case 0:
                    // Example: i = 0 and name equal to title01_ar gives subtitle1_ar_masculine;
                    // with any other name, i = 0 gives subtitle1_ar_feminine.
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_ar_feminine);
                    break;

                case 1:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_ar_feminine);
                    break;
                case 2:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_ar_feminine);
                    break;
                case 3:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_ar_feminine);
                    break;

                case 4:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_ar_feminine);
                    break;

                case 5:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_ar_feminine);
                    break;

                case 6:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle7_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle7_ar_feminine);
                    break;

                case 7:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_ar))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle8_ar_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle8_ar_feminine);
                    break;
            }
        } else if (LanguageFlags.INSTANCE.isGerman()) {
            switch (i) {
                case 0:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_de);
                    break;
                case 1:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_de);
                    break;
                case 2:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_de);
                    break;
                case 3:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_de);
                    break;
                case 4:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_de);
                    break;
                case 5:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_de);
                    // An exact match, not the contains test used for the badge, so a category
                    // equal to getGermanTitle(11) alone switches row 6 to the imperative label.
                    if (category.contentEquals(ConjugationPopup.getGermanTitle(11))) {
                        subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_de_imperative);
                    }
                    break;
            }
        } else if (LanguageFlags.INSTANCE.isSpanish()) {
            // Every Spanish index from 0 to 5 swaps to its imperative label when category exactly
            // equals getSpanishTitle(16); for example, i = 2 then gives subtitle3_es_imperative
            // rather than subtitle3_es.
            switch (i) {
                case 0:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_es);
                    if (category.contentEquals(ConjugationPopup.getSpanishTitle(16))) {
                        subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_es_imperative);
                    }
                    break;
                case 1:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_es);
                    if (category.contentEquals(ConjugationPopup.getSpanishTitle(16))) {
                        subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_es_imperative);
                    }
                    break;
                case 2:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_es);
                    if (category.contentEquals(ConjugationPopup.getSpanishTitle(16))) {
                        subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_es_imperative);
                    }
                    break;
                case 3:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_es);
                    if (category.contentEquals(ConjugationPopup.getSpanishTitle(16))) {
                        subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_es_imperative);
                    }
                    break;
                case 4:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_es);
                    if (category.contentEquals(ConjugationPopup.getSpanishTitle(16))) {
                        subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_es_imperative);
                    }
                    break;
                case 5:
                    subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_es);
                    if (category.contentEquals(ConjugationPopup.getSpanishTitle(16))) {
                        subtitle = BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_es_imperative);
                    }
                    break;
            }
        } else if (LanguageFlags.INSTANCE.isFrench()) {
            // French chooses between the subjonctif and plain label sets by exact equality of
            // category with the subjonctif category string, while bindCategory only needs that
            // string to be contained.
            switch (i) {
                case 0:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0710_subjonctif))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_fr_subjonctif) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_fr);
                    break;
                case 1:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0710_subjonctif))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_fr_subjonctif) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_fr);
                    break;
                case 2:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0710_subjonctif))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_fr_subjonctif) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_fr);
                    break;
                case 3:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0710_subjonctif))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_fr_subjonctif) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_fr);
                    break;
                case 4:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0710_subjonctif))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_fr_subjonctif) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_fr);
                    break;
                case 5:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_fr_0710_subjonctif))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_fr_subjonctif) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_fr);
                    break;
            }
        } else if (LanguageFlags.INSTANCE.isHebrew()) {
            // Same masculine/feminine rule as Arabic but against title01_he and with six indices
            // only.
            switch (i) {
                case 0:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_he))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_he_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_he_feminine);
                    break;

                case 1:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_he))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_he_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_he_feminine);
                    break;
                case 2:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_he))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_he_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_he_feminine);
                    break;
                case 3:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_he))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_he_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_he_feminine);
                    break;

                case 4:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_he))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_he_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_he_feminine);
                    break;

                case 5:
                    subtitle =
                            (name.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_title01_he))) ?
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_he_masculine) :
                                    BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_he_feminine);
                    break;
            }
        } else if (LanguageFlags.INSTANCE.isItalian()) {
            // Italian mirrors French, with the congiuntivo category string choosing the alternate
            // label set by exact equality.
            switch (i) {
                case 0:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_1114_congiuntivo))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_it_congiuntivo) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle1_it);
                    break;
                case 1:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_1114_congiuntivo))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_it_congiuntivo) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle2_it);
                    break;
                case 2:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_1114_congiuntivo))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_it_congiuntivo) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle3_it);
                    break;
                case 3:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_1114_congiuntivo))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_it_congiuntivo) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle4_it);
                    break;
                case 4:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_1114_congiuntivo))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_it_congiuntivo) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle5_it);
                    break;
                case 5:
                    subtitle = (category.contentEquals(BaseApplication2.getAppContext().getString(R.string.conjugation_popup_category_it_1114_congiuntivo))) ?
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_it_congiuntivo) :
                            BaseApplication2.getAppContext().getString(R.string.conjugation_popup_subtitle6_it);
                    break;
            }
        }

        // Can be null, for example for index 6 in any language but Arabic; bind passes it straight
        // to setText.
        return subtitle;
    }

    /**
     * Each call builds a fresh RowViews and a fresh click listener, fills rows from items, then
     * applies the theme. items must hold at most eight entries: index 8 or higher matches no case,
     * left stays null and setText throws. Rows past items.length keep whatever text the layout
     * had.
     */
    public void bind(final String category, String name, String[] items) {
        // Looked up from this row, which the constructor already filled by inflation, so bind may
        // only run after construction completes.
        views = new RowViews(this);

        views.conjugationPart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and a new list are set before any line is spoken, so callbacks from a
                // chain started by an earlier tap see a different list and stop.
                speaking = true;
                pendingTexts = new ArrayList<>();

                // Lines are read back from the TextViews rather than from items, so speech uses
                // the on-screen text after tag handling, paired with its label.
                addLine(views.leftText1.getText().toString(), views.rightText1.getText().toString());
                addLine(views.leftText2.getText().toString(), views.rightText2.getText().toString());
                addLine(views.leftText3.getText().toString(), views.rightText3.getText().toString());
                addLine(views.leftText4.getText().toString(), views.rightText4.getText().toString());
                addLine(views.leftText5.getText().toString(), views.rightText5.getText().toString());
                addLine(views.leftText6.getText().toString(), views.rightText6.getText().toString());

                // Rows 7 and 8 are read only for Arabic, the only language whose subtitleFor has
                // labels for indices 6 and 7.
                if (LanguageFlags.INSTANCE.isArabic()) {
                    addLine(views.leftText7.getText().toString(), views.rightText7.getText().toString());
                    addLine(views.leftText8.getText().toString(), views.rightText8.getText().toString());
                }

                // Only the first line is sent with QUEUE_FLUSH, and each later line goes out with
                // QUEUE_ADD from the completion callback.
                speakFrom(pendingTexts, TextToSpeech.QUEUE_FLUSH);
            }
        });

        // The badge and title are set before the line loop, which reads only category and name and
        // does not depend on them.
        bindCategory(category, name);
        for (int i = 0; i < items.length; i++) {
            String message = items[i];
            TextView left = null;
            TextView right = null;
            // Maps index i to its left/right TextView pair; indices 0 to 5 map to rows 1 to 6.
            switch (i) {
                case 0:
                    left = views.leftText1;
                    right = views.rightText1;
                    break;
                case 1:
                    left = views.leftText2;
                    right = views.rightText2;
                    break;
                case 2:
                    left = views.leftText3;
                    right = views.rightText3;
                    break;
                case 3:
                    left = views.leftText4;
                    right = views.rightText4;
                    break;
                case 4:
                    left = views.leftText5;
                    right = views.rightText5;
                    break;
                case 5:
                    left = views.leftText6;
                    right = views.rightText6;
                    break;
                case 6:
                    left = views.leftText7;
                    right = views.rightText7;
                    // Rows 7 and 8 are the only rows whose visibility is set here, and only when
                    // items reaches that index.
                    left.setVisibility(VISIBLE);
                    right.setVisibility(VISIBLE);
                    break;
                case 7:
                    left = views.leftText8;
                    right = views.rightText8;
                    left.setVisibility(VISIBLE);
                    right.setVisibility(VISIBLE);
                    break;
            }

            // The label comes from subtitleFor and the form goes through TagsHandler.applyTags
            // before display.
            left.setText(subtitleFor(category, name, i));
            right.setText(TagsHandler.INSTANCE.applyTags(message));

            // Direction is set on the form column only; the labels keep the layout's direction.
            MoreInfoPopulator.setTextDirectionForLanguage(right);
        }

        // Called last so colours and widths apply to the views just looked up; callers can call it
        // again after bind since it is public.
        applyTheme();
    }

    /**
     * Joins a label and a form with one space, formatted under Locale.US. Only the German path can
     * drop a line, when stripMarkup returns null; the other paths always add one because
     * getText().toString() is not null.
     */
    private void addLine(String subtitle, String conjugatedText) {
        String newLine = null;

        if (LanguageFlags.INSTANCE.isGerman()) {
            // The markup removal applies only to the spoken copy, not to the text on screen.
            conjugatedText = stripMarkup(conjugatedText);

            if (conjugatedText != null) {
                newLine = String.format(Locale.US,"%s %s", subtitle, conjugatedText);
            }
        } else if (LanguageFlags.INSTANCE.isSpanish()) {
            // Spanish labels have their abbreviations expanded for speech: "Ud." becomes "Usted"
            // and "Uds." becomes "Ustedes"; "Ud." does not match inside "Uds.", so the two
            // replacements do not interfere.
            subtitle = subtitle.replace("Uds.", "Ustedes");
            subtitle = subtitle.replace("Ud.", "Usted");

            newLine = String.format(Locale.US, "%s %s", subtitle, conjugatedText);
        } else {
            newLine = String.format(Locale.US, "%s %s", subtitle, conjugatedText);
        }

        // A skipped line shortens the list, so German rows showing only "-" are passed over and
        // reading moves on to the next line.
        if (newLine != null)
            pendingTexts.add(newLine);
    }

    /**
     * The argument must not be null, since contentEquals is called on it; callers pass
     * getText().toString(). Example: "(a)-b" comes back as "ab", while "-" alone returns null and
     * the line is skipped.
     */
    private String stripMarkup(String str) {
        // "-" 만 있으면 읽지 않고, 그 외에는 - 와 괄호를 제거한다.
        if (str.contentEquals("-"))
            return null;

        str = str.replace("-", "");
        str = str.replace("(", "");
        str = str.replace(")", "");
        return str;
    }

    /**
     * Speaks only the first entry and hands the rest to the completion callback, which removes
     * that entry and calls this method again with QUEUE_ADD. Six lines give six speak calls; after
     * the last one the list is empty and the method returns without speaking.
     */
    private void speakFrom(final ArrayList<String> texts, int queueMode) {
        // Also ends the chain when the tap found nothing to read, such as a German row where every
        // line is "-".
        if (texts.size() == 0)
            return;

        final String text = texts.get(0);

        TtsPlayer.getInstance().speak(text, new TtsPlayer.OnSpeakCompleteListener() {
            @Override
            public void onComplete() {
                // Stops when speaking is false or when a newer tap has replaced pendingTexts, so
                // two chains never keep feeding the player at the same time.
                if (! speaking || pendingTexts != texts)
                    return;

                // The spoken line is removed only after it finishes, so the list head is always
                // the line being spoken or the next one to speak.
                texts.remove(0);
                speakFrom(texts, TextToSpeech.QUEUE_ADD);
            }
        }, queueMode);
    }

    /**
     * Delegates to the shared player and leaves speaking and pendingTexts as they are.
     */
    public void stopSpeaking() {
        TtsPlayer.getInstance().stopSpeaking();
    }

    /**
     * Text colours come from ConjugationPopup and the divider and speaker icon from ThemeUtils.
     * All eight form columns are coloured, whether or not rows 7 and 8 are visible.
     */
    public void applyTheme() {
        views.categoryText.setTextColor(ConjugationPopup.getInverseTextColor());
        views.divider.setBackgroundResource(ThemeUtils.getDividerModuleRes());
        int textColor = ConjugationPopup.getPrimaryTextColor();
        views.rightText1.setTextColor(textColor);
        views.rightText2.setTextColor(textColor);
        views.rightText3.setTextColor(textColor);
        views.rightText4.setTextColor(textColor);
        views.rightText5.setTextColor(textColor);
        views.rightText6.setTextColor(textColor);
        views.rightText7.setTextColor(textColor);
        views.rightText8.setTextColor(textColor);
        views.ttsButton.setImageResource(ThemeUtils.getTtsIconRes());

        // 스페인어, 불어, 이탈리아어인 경우만 왼쪽 폭을 100 으로 맞추어준다.
        if (LanguageFlags.INSTANCE.isSpanish() || LanguageFlags.INSTANCE.isFrench() || LanguageFlags.INSTANCE.isItalian()) {
            // Sets 10 dip padding on the left and 8 dip on the right. Only the label columns of
            // rows 1 to 6 are widened, because rows 7 and 8 carry labels only for Arabic.
            views.contentArea.setPadding(ViewHelper.dipToPx(10), 0, ViewHelper.dipToPx(8), ViewHelper.dipToPx(0));
            // The cast assumes each label's parent is a LinearLayout; otherwise a
            // ClassCastException is thrown here.
            LayoutParams layoutParams1 = (LinearLayout.LayoutParams) views.leftText1.getLayoutParams();
            layoutParams1.width = ViewHelper.dipToPx(100);
            views.leftText1.setLayoutParams(layoutParams1);
            LayoutParams layoutParams2 = (LinearLayout.LayoutParams) views.leftText2.getLayoutParams();
            layoutParams2.width = ViewHelper.dipToPx(100);
            views.leftText2.setLayoutParams(layoutParams2);
            LayoutParams layoutParams3 = (LinearLayout.LayoutParams) views.leftText3.getLayoutParams();
            layoutParams3.width = ViewHelper.dipToPx(100);
            views.leftText3.setLayoutParams(layoutParams3);
            LayoutParams layoutParams4 = (LinearLayout.LayoutParams) views.leftText4.getLayoutParams();
            layoutParams4.width = ViewHelper.dipToPx(100);
            views.leftText4.setLayoutParams(layoutParams4);
            LayoutParams layoutParams5 = (LinearLayout.LayoutParams) views.leftText5.getLayoutParams();
            layoutParams5.width = ViewHelper.dipToPx(100);
            views.leftText5.setLayoutParams(layoutParams5);
            LayoutParams layoutParams6 = (LinearLayout.LayoutParams) views.leftText6.getLayoutParams();
            layoutParams6.width = ViewHelper.dipToPx(100);
            views.leftText6.setLayoutParams(layoutParams6);
        }
    }

    /**
     * Holds the row's child views, looked up once by id so that bind, the click handler and
     * applyTheme reuse the same references.
     */
    class RowViews {
        LinearLayout rowHolder;
        View divider;
        LinearLayout totalArea;
        LinearLayout conjugationPart;
        TextView categoryText;
        TextView titleText;
        ImageView ttsButton;
        LinearLayout contentArea;
        TextView leftText1, leftText2, leftText3, leftText4, leftText5, leftText6;
        TextView rightText1, rightText2, rightText3, rightText4, rightText5, rightText6;
        TextView leftText7, leftText8, rightText7, rightText8;

        /**
         * Each field is the result of a findViewById call on the row, so an id missing from the
         * inflated layout leaves that field null.
         */
        public RowViews(View view) {
            rowHolder = view.findViewById(R.id.holder);
            divider = view.findViewById(R.id.divider);
            totalArea = view.findViewById(R.id.total_area);
            conjugationPart = view.findViewById(R.id.conjugation_part);
            categoryText = view.findViewById(R.id.textviewCategory);
            titleText = view.findViewById(R.id.textview_title);
            ttsButton = view.findViewById(R.id.button_tts_image);
            contentArea = view.findViewById(R.id.content_area);
            leftText1 = view.findViewById(R.id.textview_line_left1);
            rightText1 = view.findViewById(R.id.textview_line_right1);
            leftText2 = view.findViewById(R.id.textview_line_left2);
            rightText2 = view.findViewById(R.id.textview_line_right2);
            leftText3 = view.findViewById(R.id.textview_line_left3);
            rightText3 = view.findViewById(R.id.textview_line_right3);
            leftText4 = view.findViewById(R.id.textview_line_left4);
            rightText4 = view.findViewById(R.id.textview_line_right4);
            leftText5 = view.findViewById(R.id.textview_line_left5);
            rightText5 = view.findViewById(R.id.textview_line_right5);
            leftText6 = view.findViewById(R.id.textview_line_left6);
            rightText6 = view.findViewById(R.id.textview_line_right6);
            leftText7 = view.findViewById(R.id.textview_line_left7);
            rightText7 = view.findViewById(R.id.textview_line_right7);
            leftText8 = view.findViewById(R.id.textview_line_left8);
            rightText8 = view.findViewById(R.id.textview_line_right8);
        }
    }
}
