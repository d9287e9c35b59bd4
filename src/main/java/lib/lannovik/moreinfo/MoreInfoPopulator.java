/*
 * Rebuilds the more-info section of an item's detail screen. populate sets up the abbreviation
 * settings, clears the content layout and then appends rows in a fixed order: conjugation rows,
 * multi-line rows, single title/content rows, and finally the origins, antonyms and don't-confuse
 * views. Each row is added only when its data is present. getContent and getTitle map an InfoType
 * to the item's text and to its header string, and ConjugationView and TitleContentMultiLineView
 * use them too. openItem resolves a tapped word and opens that word's detail screen.
 */
package lib.lannovik.moreinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.util.ToastUtil;
import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.CategoryRepository;
import lib.lannovik.moreinfo.widget.ExpandableDetailView;
import lib.lannovik.moreinfo.widget.OriginsView;
import lib.lannovik.moreinfo.parser.AbbreviationSettings;
import lib.lannovik.util.ViewHelper;

/**
 * Fills the more-info section of an item's detail view.
 */

public class MoreInfoPopulator extends LinearLayout{

    //*****************************************
    // populate
    //*****************************************
    public static void populate(Activity detailActivity, CategoryItem2 item, View content) {
        // Runs before any row is built, because getTitle reads AbbreviationSettings.isAbbreviated
        // each time it is called.
        AbbreviationSettings.init();

        // An exception from any row stops all rows after it. Rows already added stay in the
        // layout, and the error is only printed.
        try {
            // content must be a LinearLayout; any other view throws ClassCastException, which the
            // catch below absorbs.
            final LinearLayout contentLayout = (LinearLayout)content;

            //clear views
            clearViews(contentLayout);

            addConjugationRow(InfoType.CONJU_REGULAR, item, contentLayout, detailActivity);
            addConjugationRow(InfoType.CONJU_IRREGULAR, item, contentLayout, detailActivity);
            // EMPTY has no branch in getContent, so it returns null and unused slots never become
            // visible.
            addMultiLineRow(contentLayout, item,
                    InfoType.CONJU_PASTPARTICIPLE,
                    InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY);

            // The gerund and four noun forms share one card with up to five slots. Only the slots
            // that have data are shown.
            addMultiLineRow(contentLayout, item, InfoType.GERUND, InfoType.PLURAL,
                    InfoType.PLURAL_MASCULIN, InfoType.FEMININE, InfoType.PLURAL_FEMININE);

            addMultiLineRow(contentLayout, item,
                    InfoType.VERB_IRREGULAR, InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY);

            addMultiLineRow(contentLayout, item,
                    InfoType.PLURAL_IRREGULAR, InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY);

            // The HE_ROOT and HE_BINYAN rows depend only on whether their data is non-null; no
            // language check is made here.
            addMultiLineRow(contentLayout, item,
                    InfoType.HE_ROOT,
                    InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY);

            addMultiLineRow(contentLayout, item,
                    InfoType.HE_BINYAN,
                    InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY, InfoType.EMPTY);

            addTitleContentRow(item, InfoType.DEEN_IDIOMS_SIMILARS, false, contentLayout);
            addTitleContentRow(item, InfoType.COMPARATIVE, false, contentLayout);
            // Only the irregular comparative row passes true for eachLine.
            addTitleContentRow(item, InfoType.COMPARATIVE_IRREGULAR, true, contentLayout);

            addTitleContentRow(item, InfoType.CASES, false, contentLayout);

            // The three special rows get no spacer after them, unlike the rows above.
            addSpecialRow(InfoType.ORIGINS, item, contentLayout);
            addSpecialRow(InfoType.ANTONYMS, item, contentLayout);
            addSpecialRow(InfoType.DONT_CONFUSE, item, contentLayout);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Removes every child, so a repeated populate starts from an empty layout.
     */
    public static void clearViews(View contentView) {
        final LinearLayout contentLayout = (LinearLayout) contentView;
        contentLayout.removeAllViews();
    }

    //************************************************
    // addSpecialRow
    //************************************************
    private static void addSpecialRow(InfoType which, CategoryItem2 item, LinearLayout contentLayout) {
        // Handles only ANTONYMS, ORIGINS and DONT_CONFUSE; any other type adds nothing.
        if (which == InfoType.ANTONYMS) {
            if (item.getMoreInfo().getAntonyms() != null) {
                ExpandableDetailView ddAntonyms = new ExpandableDetailView(BaseApplication2.getAppContext());
                contentLayout.addView(ddAntonyms);

                String word = item.getItem().getWord();
                String theWords = item.getMoreInfo().getAntonymWordsString();

                // The antonym view gets the title, the item's word, the joined antonym words and
                // the antonym data. Tapping an entry passes its word to openItem.
                ddAntonyms.setData(getTitle(which), word, theWords, item.getMoreInfo().getAntonyms(), true, new ExpandableDetailView.ClickListener() {
                    @Override
                    public void onItemClick(String word) {
                        openItem(word);
                    }
                });
            }
        } else if (which == InfoType.ORIGINS) {
            // Only the origin part is checked; the origin word is passed on as returned.
            if (item.getMoreInfo().getOriginPart() != null) {
                OriginsView viewOriginParts = new OriginsView(BaseApplication2.getAppContext());
                // This view is filled before it is added, while the expandable views are added
                // first and filled afterwards.
                viewOriginParts.setData(null, item.getMoreInfo().getOriginPart(), item.getMoreInfo().getOriginWord());
                contentLayout.addView(viewOriginParts);
            }
        } else if (which == InfoType.DONT_CONFUSE) {
            if (item.getMoreInfo().getDontConfuse() != null) {
                ExpandableDetailView ddDontConfuse = new ExpandableDetailView(BaseApplication2.getAppContext());
                contentLayout.addView(ddDontConfuse);

                // Uses the same title string that getTitle returns for DONT_CONFUSE. It passes
                // null word fields and false, where the antonym view passes true.
                ddDontConfuse.setData(
                        BaseApplication2.getAppContext().getString(R.string.kaad_title_for_dont_confuse),
                        null,
                        null,
                        item.getMoreInfo().getDontConfuse(), false, new ExpandableDetailView.ClickListener() {
                            @Override
                            public void onItemClick(String word) {
                                openItem(word);
                            }
                        });
            }
        }
    }

    /**
     * For example, CONJU_IRREGULAR with a null irregular conjugation makes both flags false, so
     * neither a row nor a spacer is added. Any type other than the two conjugation types also
     * returns here.
     */
    private static void addConjugationRow(InfoType which, CategoryItem2 item, LinearLayout contentLayout, Activity activity) {
        boolean toShowRegular = (which == InfoType.CONJU_REGULAR && item.getMoreInfo().getConjuRegular() != null);
        boolean toShowIrregular = (which == InfoType.CONJU_IRREGULAR && item.getMoreInfo().getConjuIrregular() != null);
        if (!(toShowRegular || toShowIrregular)) {
            return;
        }

        // ConjugationView adds itself to contentLayout inside showConjugation, so no addView is
        // needed here before the spacer.
        ConjugationView viewConjugation = new ConjugationView(BaseApplication2.getAppContext());
        viewConjugation.showConjugation(activity, contentLayout, item, which);

        addSpacer(contentLayout);
    }

    //********************************************
    // addMultiLineRow
    //********************************************
    private static void addMultiLineRow(LinearLayout contentLayout, CategoryItem2 item,
                                                 InfoType which1, InfoType which2,
                                                 InfoType which3,
                                                 InfoType which4,
                                                 InfoType which5) {
        // The five values are read only to decide whether to add the card; fillFields reads them
        // again to fill the slots.
        String content1 = getContent(item, which1);
        String content2 = getContent(item, which2);
        String content3 = getContent(item, which3);
        String content4 = getContent(item, which4);
        String content5 = getContent(item, which5);
        // The card is skipped only when all five are null. For example, a null gerund with a
        // plural of "x" still adds the card, and only slot 2 is shown.
        if (!(content1!=null||content2!=null||content3!=null||content4!=null||content5!=null))
            return;

        TitleContentMultiLineView viewPlural = new TitleContentMultiLineView(BaseApplication2.getAppContext());
        viewPlural.fillFields(item, which1, which2, which3, which4, which5);
        contentLayout.addView(viewPlural);
        addSpacer(contentLayout);
    }

    //********************************************
    // addTitleContentRow
    //********************************************
    private static void addTitleContentRow(CategoryItem2 item, InfoType which, boolean eachLine, LinearLayout contentLayout) {
        // Single-field rows are skipped when their content is null, and then no spacer is added
        // either.
        String content = getContent(item, which);
        if (content == null)
            return;

        WLLayoutMoreInfoTitleContentEachLine wlTc = new WLLayoutMoreInfoTitleContentEachLine(BaseApplication2.getAppContext());
        wlTc.prepare_UI(getTitle(which), content, eachLine);
        contentLayout.addView(wlTc);

        addSpacer(contentLayout);
    }

    //********************************************
    // getter
    //********************************************
    public static String getContent(CategoryItem2 item, InfoType which) {
        // Each type maps to one getter on the item's more-info data. Any type with no branch here,
        // such as EMPTY, returns null, and callers treat null as "no row".
        if (which == InfoType.DEEN_IDIOMS_SIMILARS)
            return item.getMoreInfo().getIdiomsSimilars();
        if (which == InfoType.COMPARATIVE)
            return item.getMoreInfo().getComparative();
        if (which == InfoType.COMPARATIVE_IRREGULAR)
            return item.getMoreInfo().getComparativeIrregular();

        if (which == InfoType.CASES)
            return item.getMoreInfo().getCases();

        if (which == InfoType.DONT_CONFUSE)
            return item.getMoreInfo().getDontConfuse();

        if (which == InfoType.PLURAL)
            return item.getMoreInfo().getPlural();

        if (which == InfoType.FEMININE)
            return item.getMoreInfo().getFeminine();

        if (which == InfoType.PLURAL_FEMININE)
            return item.getMoreInfo().getPluralFeminine();

        if (which == InfoType.GERUND)
            return item.getMoreInfo().getGerund();

        if (which == InfoType.PLURAL_IRREGULAR)
            return item.getMoreInfo().getPluralIrregular();

        if (which == InfoType.VERB_IRREGULAR)
            return item.getMoreInfo().getVerbIrregular();

        if (which == InfoType.PLURAL_MASCULIN)
            return item.getMoreInfo().getPluralMasculine();

        if (which == InfoType.HE_ROOT)
            return item.getMoreInfo().getHeRoot();
        if (which == InfoType.HE_BINYAN)
            return item.getMoreInfo().getHeBinyan();

        return null;
    }

    /**
     * The abbreviation setting is read on every call, so titles follow its current value.
     * CONJU_IRREGULAR and VERB_IRREGULAR share the same strings, as do the two comparative types.
     * Types with no branch return null.
     */
    public static String getTitle(InfoType which) {
        boolean isAbbr = AbbreviationSettings.isAbbreviated();

        if (which == InfoType.DEEN_IDIOMS_SIMILARS) {
            return BaseApplication2.getAppContext().getString(R.string.more_info_similar_en_expression_subtitle);
        } else if (which == InfoType.COMPARATIVE || which == InfoType.COMPARATIVE_IRREGULAR) {
            return BaseApplication2.getAppContext().getString(R.string.more_info_title_comparative);
        } else if (which == InfoType.CASES) {
            return BaseApplication2.getAppContext().getString(R.string.kaae_title_cases);
        } else if (which == InfoType.ANTONYMS) {
            return BaseApplication2.getAppContext().getString(R.string.more_info_title_antonyms);
        } else if (which == InfoType.DONT_CONFUSE) {
            return BaseApplication2.getAppContext().getString(R.string.kaad_title_for_dont_confuse);
        } else if (which == InfoType.PLURAL) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_plural_abbreviation : R.string.kaad_title_for_plural);
        } else if (which == InfoType.FEMININE) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_feminine_abbreviation : R.string.kaad_title_for_feminine);
        } else if (which == InfoType.PLURAL_FEMININE) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_feminine_plural_abbreviation : R.string.kaad_title_for_feminine_plural);
        } else if (which == InfoType.GERUND) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_gerund_abbreviation : R.string.kaad_title_for_gerund);
        } else if (which == InfoType.CONJU_REGULAR) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_regular_verb_abbreviation : R.string.kaad_title_for_regular_verb);
        } else if (which == InfoType.CONJU_IRREGULAR) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_participle_irregular_abbreviation : R.string.kaad_title_for_participle_irregular);
        } else if (which == InfoType.CONJU_PASTPARTICIPLE) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_participle_abbreviation : R.string.kaad_title_for_participle);
        } else if (which == InfoType.PLURAL_IRREGULAR) {
            return BaseApplication2.getAppContext().getString(R.string.more_info_irregular_plural);
        } else if (which == InfoType.VERB_IRREGULAR) {
            return BaseApplication2.getAppContext()
                    .getString(isAbbr ? R.string.kaad_title_for_participle_irregular_abbreviation : R.string.kaad_title_for_participle_irregular);
        } else if (which == InfoType.PLURAL_MASCULIN) {
            return BaseApplication2.getAppContext().getString(R.string.moreinfo_title_plural_masculine);
        } else if (which == InfoType.HE_ROOT) {
            return BaseApplication2.getAppContext().getString(R.string.moreinfo_title_he_root);
        } else if (which == InfoType.HE_BINYAN) {
            return BaseApplication2.getAppContext().getString(R.string.moreinfo_title_he_binyan);
        }

        return null;
    }

    /**
     * A spacer is an empty, full-width LinearLayout that sits between rows.
     */
    private static void addSpacer(LinearLayout layout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout view = new LinearLayout(BaseApplication2.getAppContext());
        // The height of 12 dp is converted with the application context and replaces the
        // WRAP_CONTENT given to the constructor.
        lp.height = ViewHelper.dipToPxWithContext(BaseApplication2.getAppContext(), 12);
        view.setLayoutParams(lp);

        layout.addView(view);
    }

    //********************************************************************
    // openItem
    //********************************************************************
    public static void openItem(String wordSign) {
        // A word that matches no item shows a toast and opens nothing.
        CategoryItem2 item = CategoryRepository.CategoryNavigator.findItem(wordSign);

        if (item != null) {
            Bundle data = new Bundle();
            // Only the item id is passed, under the key "item_id".
            data.putInt("item_id", item.getId());
            AppManager.openItemDetail(data);

        }else {
            ToastUtil.show(R.string.common_text_no_items_in_table, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sets RTL only for Arabic or Hebrew; for other languages the view's direction is left as it
     * was.
     */
    public static void setTextDirectionForLanguage(TextView textView) {
        boolean b = LanguageFlags.INSTANCE.isArabic()
                ||LanguageFlags.INSTANCE.isHebrew();
        if (b) {
            textView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }

    /**
     * Protected, with a null context; every entry point of this class is static.
     */
    protected MoreInfoPopulator() {
        super(null);
    }

    /**
     * Values are compared only by identity. EMPTY fills an unused slot in a multi-line row.
     */
    public enum InfoType {CONJU_REGULAR, CONJU_IRREGULAR, CONJU_PASTPARTICIPLE,
        GERUND,
        DEEN_IDIOMS_SIMILARS,
        COMPARATIVE, COMPARATIVE_IRREGULAR, CASES,
        ANTONYMS,
        ORIGINS,
        DONT_CONFUSE,
        PLURAL,
        FEMININE, PLURAL_FEMININE,
        PLURAL_IRREGULAR,
        PLURAL_MASCULIN,
        VERB_IRREGULAR,
        HE_ROOT, HE_BINYAN, HE_POINTS,//he
        EMPTY}
}
