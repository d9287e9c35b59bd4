/*
 * Shows a verb's conjugation table in a dialog. The table is built from newline-separated text as
 * one titled row per fixed-size group of lines, with a sticky bottom area and a close button.
 * setData only stores values. onCreate looks up the views, and every window attach then wires
 * listeners, applies theme colours, discards old rows and rebuilds them from the stored text. Each
 * row's category and title strings come from per-language string-resource tables, chosen through
 * LanguageFlags and indexed by the row's position. The rows list is shared with the click
 * listeners so that any click that starts or ends speech first stops every row's playback.
 */
package lib.lannovik.moreinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.speech.TtsPlayer;

import static lib.page.core.ver2.BaseApplication2.getAppContext;

/**
 * Views are bound in onCreate and filled in onAttachedToWindow, so setData must be called before
 * the dialog is attached to a window.
 */
public class ConjugationPopup extends BaseDialog {

    /**
     * Kept only to construct each ConjugationRowView in buildRows.
     */
    private Context context;

    private TextView titleText; //상단의 타이틀
    private ImageView ttsImage; //제목에 있는 tts 아이콘
    private ScrollView scrollView; // 스크롤뷰
    private LinearLayout scrollBaseLayout; // 스크롤뷰 하위에 있는 레이아웃
    private LinearLayout subInfoLayout; //하단 고정 영역 레이아웃
    private TextView subInfoCategory; //하단 고정 영역 카테고리 타이틀
    private TextView subInfoContent; //하단 고정 영역 되는 컨텐츠
    private ImageView subInfoTtsImage; //하단 고정 영역 tts 이미지
    private View subInfoDivider;
    private LinearLayout titleLayout;
    private LinearLayout conjuLayout;
    private LinearLayout holderLayout; //컨텐츠가 들어가있는 holder
    private LinearLayout wordTtsArea;
    private Button closeButton; //닫기 버튼

    private String titleValue; //제목
    /**
     * Split on "\n" in buildRows. Each line is trimmed and gathered into groups of 8 for Arabic or
     * 6 for other languages. A null value throws at that split.
     */
    private String bodyText; //tense and body
    /**
     * When null, buildRows leaves the bottom area's visibility and text as they are. When clicked,
     * this text is passed as given to TtsPlayer.
     */
    private String subInfoContentText;

    private String subInfoCategoryText;

    /**
     * Rows currently added to scrollBaseLayout, in order. Re-attach uses it to remove stale rows,
     * and both click listeners use it to stop every row's speech.
     */
    private ArrayList<ConjugationRowView> rows = new ArrayList<>();

    //닫기 시 호출되는 콜백
    private DismissCallback dismissCallback;

    /**
     * Invoked by the close button before dismiss(). It is optional, and a null callback is
     * skipped.
     */
    interface DismissCallback {
        void onDismiss();
    }

    /**
     * Resolves the category label for the Arabic row at idx from 18 string resources, rebuilt on
     * every call, so valid indexes are 0 to 17.
     */
    public static String getArabicCategory(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_category_ar_01),
                getAppContext().getString(R.string.conjugation_popup_category_ar_02),
                getAppContext().getString(R.string.conjugation_popup_category_ar_03),
                getAppContext().getString(R.string.conjugation_popup_category_ar_04),
                getAppContext().getString(R.string.conjugation_popup_category_ar_05),
                getAppContext().getString(R.string.conjugation_popup_category_ar_06),
                getAppContext().getString(R.string.conjugation_popup_category_ar_07),
                getAppContext().getString(R.string.conjugation_popup_category_ar_08),
                getAppContext().getString(R.string.conjugation_popup_category_ar_09),
                getAppContext().getString(R.string.conjugation_popup_category_ar_10),
                getAppContext().getString(R.string.conjugation_popup_category_ar_11),
                getAppContext().getString(R.string.conjugation_popup_category_ar_12),
                getAppContext().getString(R.string.conjugation_popup_category_ar_13),
                getAppContext().getString(R.string.conjugation_popup_category_ar_14),
                getAppContext().getString(R.string.conjugation_popup_category_ar_15),
                getAppContext().getString(R.string.conjugation_popup_category_ar_16),
                getAppContext().getString(R.string.conjugation_popup_category_ar_17),
                getAppContext().getString(R.string.conjugation_popup_category_ar_18),
        };

        // Only the array access is guarded. A negative or too-large index yields "" instead of an
        // exception, so rows past the table still build with an empty label. For example,
        // getArabicCategory(18) returns "". The getString calls above are outside the try, so
        // their failures still propagate.
        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same lookup as getArabicCategory but for row titles. It has the same 18 entries, so a
     * category and a title at one position come from parallel tables.
     */
    public static String getArabicTitle(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_title01_ar),
                getAppContext().getString(R.string.conjugation_popup_title02_ar),
                getAppContext().getString(R.string.conjugation_popup_title03_ar),
                getAppContext().getString(R.string.conjugation_popup_title04_ar),
                getAppContext().getString(R.string.conjugation_popup_title05_ar),
                getAppContext().getString(R.string.conjugation_popup_title06_ar),
                getAppContext().getString(R.string.conjugation_popup_title07_ar),
                getAppContext().getString(R.string.conjugation_popup_title08_ar),
                getAppContext().getString(R.string.conjugation_popup_title09_ar),
                getAppContext().getString(R.string.conjugation_popup_title10_ar),
                getAppContext().getString(R.string.conjugation_popup_title11_ar),
                getAppContext().getString(R.string.conjugation_popup_title12_ar),
                getAppContext().getString(R.string.conjugation_popup_title13_ar),
                getAppContext().getString(R.string.conjugation_popup_title14_ar),
                getAppContext().getString(R.string.conjugation_popup_title15_ar),
                getAppContext().getString(R.string.conjugation_popup_title16_ar),
                getAppContext().getString(R.string.conjugation_popup_title17_ar),
                getAppContext().getString(R.string.conjugation_popup_title18_ar),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * German category labels, with 12 entries. An index of 12 or more, or a negative one, returns
     * "".
     */
    public static String getGermanCategory(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_category_de_01),
                getAppContext().getString(R.string.conjugation_popup_category_de_02),
                getAppContext().getString(R.string.conjugation_popup_category_de_03),
                getAppContext().getString(R.string.conjugation_popup_category_de_04),
                getAppContext().getString(R.string.conjugation_popup_category_de_05),
                getAppContext().getString(R.string.conjugation_popup_category_de_06),
                getAppContext().getString(R.string.conjugation_popup_category_de_07),
                getAppContext().getString(R.string.conjugation_popup_category_de_08),
                getAppContext().getString(R.string.conjugation_popup_category_de_09),
                getAppContext().getString(R.string.conjugation_popup_category_de_10),
                getAppContext().getString(R.string.conjugation_popup_category_de_11),
                getAppContext().getString(R.string.conjugation_popup_category_de_12),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * German row titles, parallel to getGermanCategory with 12 entries.
     */
    public static String getGermanTitle(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_title01_de),
                getAppContext().getString(R.string.conjugation_popup_title02_de),
                getAppContext().getString(R.string.conjugation_popup_title03_de),
                getAppContext().getString(R.string.conjugation_popup_title04_de),
                getAppContext().getString(R.string.conjugation_popup_title05_de),
                getAppContext().getString(R.string.conjugation_popup_title06_de),
                getAppContext().getString(R.string.conjugation_popup_title07_de),
                getAppContext().getString(R.string.conjugation_popup_title08_de),
                getAppContext().getString(R.string.conjugation_popup_title09_de),
                getAppContext().getString(R.string.conjugation_popup_title10_de),
                getAppContext().getString(R.string.conjugation_popup_title11_de),
                getAppContext().getString(R.string.conjugation_popup_title12_de),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Spanish category labels, with 17 entries (indexes 0 to 16).
     */
    public static String getSpanishCategory(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_category_es_01),
                getAppContext().getString(R.string.conjugation_popup_category_es_02),
                getAppContext().getString(R.string.conjugation_popup_category_es_03),
                getAppContext().getString(R.string.conjugation_popup_category_es_04),
                getAppContext().getString(R.string.conjugation_popup_category_es_05),
                getAppContext().getString(R.string.conjugation_popup_category_es_06),
                getAppContext().getString(R.string.conjugation_popup_category_es_07),
                getAppContext().getString(R.string.conjugation_popup_category_es_08),
                getAppContext().getString(R.string.conjugation_popup_category_es_09),
                getAppContext().getString(R.string.conjugation_popup_category_es_10),
                getAppContext().getString(R.string.conjugation_popup_category_es_11),
                getAppContext().getString(R.string.conjugation_popup_category_es_12),
                getAppContext().getString(R.string.conjugation_popup_category_es_13),
                getAppContext().getString(R.string.conjugation_popup_category_es_14),
                getAppContext().getString(R.string.conjugation_popup_category_es_15),
                getAppContext().getString(R.string.conjugation_popup_category_es_16),
                getAppContext().getString(R.string.conjugation_popup_category_es_17),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Spanish row titles, parallel to getSpanishCategory with 17 entries.
     */
    public static String getSpanishTitle(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_title01_es),
                getAppContext().getString(R.string.conjugation_popup_title02_es),
                getAppContext().getString(R.string.conjugation_popup_title03_es),
                getAppContext().getString(R.string.conjugation_popup_title04_es),
                getAppContext().getString(R.string.conjugation_popup_title05_es),
                getAppContext().getString(R.string.conjugation_popup_title06_es),
                getAppContext().getString(R.string.conjugation_popup_title07_es),
                getAppContext().getString(R.string.conjugation_popup_title08_es),
                getAppContext().getString(R.string.conjugation_popup_title09_es),
                getAppContext().getString(R.string.conjugation_popup_title10_es),
                getAppContext().getString(R.string.conjugation_popup_title11_es),
                getAppContext().getString(R.string.conjugation_popup_title12_es),
                getAppContext().getString(R.string.conjugation_popup_title13_es),
                getAppContext().getString(R.string.conjugation_popup_title14_es),
                getAppContext().getString(R.string.conjugation_popup_title15_es),
                getAppContext().getString(R.string.conjugation_popup_title16_es),
                getAppContext().getString(R.string.conjugation_popup_title17_es),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * French category labels, with 13 entries (indexes 0 to 12).
     */
    public static String getFrenchCategory(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_category_fr_01),
                getAppContext().getString(R.string.conjugation_popup_category_fr_02),
                getAppContext().getString(R.string.conjugation_popup_category_fr_03),
                getAppContext().getString(R.string.conjugation_popup_category_fr_04),
                getAppContext().getString(R.string.conjugation_popup_category_fr_05),
                getAppContext().getString(R.string.conjugation_popup_category_fr_06),
                getAppContext().getString(R.string.conjugation_popup_category_fr_07),
                getAppContext().getString(R.string.conjugation_popup_category_fr_08),
                getAppContext().getString(R.string.conjugation_popup_category_fr_09),
                getAppContext().getString(R.string.conjugation_popup_category_fr_10),
                getAppContext().getString(R.string.conjugation_popup_category_fr_11),
                getAppContext().getString(R.string.conjugation_popup_category_fr_12),
                getAppContext().getString(R.string.conjugation_popup_category_fr_13),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Hebrew category labels, with 8 entries. A Hebrew body with 54 lines gives 9 full groups, so
     * the ninth row (position 8) gets "".
     */
    public static String getHebrewCategory(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_category_he_01),
                getAppContext().getString(R.string.conjugation_popup_category_he_02),
                getAppContext().getString(R.string.conjugation_popup_category_he_03),
                getAppContext().getString(R.string.conjugation_popup_category_he_04),
                getAppContext().getString(R.string.conjugation_popup_category_he_05),
                getAppContext().getString(R.string.conjugation_popup_category_he_06),
                getAppContext().getString(R.string.conjugation_popup_category_he_07),
                getAppContext().getString(R.string.conjugation_popup_category_he_08),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Italian category labels, with 15 entries (indexes 0 to 14).
     */
    public static String getItalianCategory(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_category_it_01),
                getAppContext().getString(R.string.conjugation_popup_category_it_02),
                getAppContext().getString(R.string.conjugation_popup_category_it_03),
                getAppContext().getString(R.string.conjugation_popup_category_it_04),
                getAppContext().getString(R.string.conjugation_popup_category_it_05),
                getAppContext().getString(R.string.conjugation_popup_category_it_06),
                getAppContext().getString(R.string.conjugation_popup_category_it_07),
                getAppContext().getString(R.string.conjugation_popup_category_it_08),
                getAppContext().getString(R.string.conjugation_popup_category_it_09),
                getAppContext().getString(R.string.conjugation_popup_category_it_10),
                getAppContext().getString(R.string.conjugation_popup_category_it_11),
                getAppContext().getString(R.string.conjugation_popup_category_it_12),
                getAppContext().getString(R.string.conjugation_popup_category_it_13),
                getAppContext().getString(R.string.conjugation_popup_category_it_14),
                getAppContext().getString(R.string.conjugation_popup_category_it_15),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * French row titles, parallel to getFrenchCategory with 13 entries.
     */
    public static String getFrenchTitle(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_title01_fr),
                getAppContext().getString(R.string.conjugation_popup_title02_fr),
                getAppContext().getString(R.string.conjugation_popup_title03_fr),
                getAppContext().getString(R.string.conjugation_popup_title04_fr),
                getAppContext().getString(R.string.conjugation_popup_title05_fr),
                getAppContext().getString(R.string.conjugation_popup_title06_fr),
                getAppContext().getString(R.string.conjugation_popup_title07_fr),
                getAppContext().getString(R.string.conjugation_popup_title08_fr),
                getAppContext().getString(R.string.conjugation_popup_title09_fr),
                getAppContext().getString(R.string.conjugation_popup_title10_fr),
                getAppContext().getString(R.string.conjugation_popup_title11_fr),
                getAppContext().getString(R.string.conjugation_popup_title12_fr),
                getAppContext().getString(R.string.conjugation_popup_title13_fr),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Hebrew row titles, parallel to getHebrewCategory with 8 entries.
     */
    public static String getHebrewTitle(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_title01_he),
                getAppContext().getString(R.string.conjugation_popup_title02_he),
                getAppContext().getString(R.string.conjugation_popup_title03_he),
                getAppContext().getString(R.string.conjugation_popup_title04_he),
                getAppContext().getString(R.string.conjugation_popup_title05_he),
                getAppContext().getString(R.string.conjugation_popup_title06_he),
                getAppContext().getString(R.string.conjugation_popup_title07_he),
                getAppContext().getString(R.string.conjugation_popup_title08_he),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Italian row titles, parallel to getItalianCategory with 15 entries.
     */
    public static String getItalianTitle(int idx) {
        String[] ar = {
                getAppContext().getString(R.string.conjugation_popup_title01_it),
                getAppContext().getString(R.string.conjugation_popup_title02_it),
                getAppContext().getString(R.string.conjugation_popup_title03_it),
                getAppContext().getString(R.string.conjugation_popup_title04_it),
                getAppContext().getString(R.string.conjugation_popup_title05_it),
                getAppContext().getString(R.string.conjugation_popup_title06_it),
                getAppContext().getString(R.string.conjugation_popup_title07_it),
                getAppContext().getString(R.string.conjugation_popup_title08_it),
                getAppContext().getString(R.string.conjugation_popup_title09_it),
                getAppContext().getString(R.string.conjugation_popup_title10_it),
                getAppContext().getString(R.string.conjugation_popup_title11_it),
                getAppContext().getString(R.string.conjugation_popup_title12_it),
                getAppContext().getString(R.string.conjugation_popup_title13_it),
                getAppContext().getString(R.string.conjugation_popup_title14_it),
                getAppContext().getString(R.string.conjugation_popup_title15_it),
        };

        try {
            return ar[idx];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Theme is read on every call, so the colour follows whatever ThemeUtils reports at the moment
     * applyColors runs, not at construction.
     */
    public static int getPrimaryTextColor() {
        return Color.parseColor(ThemeUtils.isDarkTheme() ? "#ffffff" : "#4a4a4a");
    }

    /**
     * Counterpart colour to getPrimaryTextColor, used for the bottom area's category label.
     */
    public static int getInverseTextColor() {
        return Color.parseColor(ThemeUtils.isDarkTheme() ? "#212121" : "#ffffff");
    }

    /**
     * Only stores the context. Content comes later through setData, and views are not available
     * until onCreate.
     */
    public ConjugationPopup(Context context) {
        this.context = context;
    }

    //본문, 제목, 하단 카테고리/내용, 닫기 콜백 설정
    public void setData(String bodyText, String titleValue, String subInfoContentTitle,  String subInfoContentText, DismissCallback dismissCallback) {
        // Stores the values only and touches no views. Nothing appears until buildRows runs from
        // onAttachedToWindow, so calling this after the dialog is attached does not refresh what
        // is shown.
        this.bodyText = bodyText;
        this.titleValue = titleValue;
        this.dismissCallback = dismissCallback;
        this.subInfoContentText = subInfoContentText;
        this.subInfoCategoryText = subInfoContentTitle;
    }

    //선언
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every field bound below is dereferenced unconditionally in applyColors,
        // bindClickListeners and buildRows, so each id must exist in this layout.
        setContentView(R.layout.dialog_conju_popup);

        titleLayout = findViewById(R.id.layout_title);
        holderLayout = findViewById(R.id.holder);
        scrollView = findViewById(R.id.scrollView);
        scrollBaseLayout = findViewById(R.id.scrollViewBaseLayout);
        conjuLayout = findViewById(R.id.layout_conju);

        wordTtsArea = findViewById(R.id.layout_word_tts_area);
        titleText = findViewById(R.id.textview_title);
        ttsImage = findViewById(R.id.button_tts_image);

        subInfoLayout = findViewById(R.id.layout_sub_info);
        subInfoDivider = findViewById(R.id.divider_sub_info);
        subInfoCategory = findViewById(R.id.textview_sub_info_category);
        subInfoContent = findViewById(R.id.textview_sub_info_content);

        subInfoTtsImage = findViewById(R.id.sub_info_button_tts_image);

        closeButton = findViewById(R.id.button_close);
    }

    //뷰 부착 이후
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The views used here all come from onCreate, and rows are built last. Every attach runs
        // this again, so rows from an earlier attach are removed before the new set is built.
        setupWindow();
        bindClickListeners();
        applyColors();
        for (int i = 0; i < rows.size(); i++) {
            scrollBaseLayout.removeView(rows.get(i));
        }
        rows.clear();
        buildRows();
    }

    //리스너 연결
    private void bindClickListeners() {
        //닫기 클릭 시 TTS 중지 후 콜백 호출하고 닫음
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 현재 재생 중인 모든 ConjugationRowView의 TTS 중지
                for (int i = 0; i < rows.size(); i++) {
                    // The speaking flag is cleared on every row, not only the one playing, because
                    // the dialog does not track which row started speech.
                    rows.get(i).speaking = false;
                    rows.get(i).stopSpeaking();
                }

                // The callback runs before dismiss(), so it executes while the dialog is still
                // showing.
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
                dismiss();
            }
        });

        //하단 영역 클릭하면 tts playing
        subInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 현재 재생 중인 모든 ConjugationRowView의 TTS 중지
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).speaking = false;
                    rows.get(i).stopSpeaking();
                }

                // 하단 설명 TTS 재생
                TtsPlayer.getInstance().speak(subInfoContentText);
            }
        });
    }

    /**
     * Runs on each attach, so re-attaching after a theme change recolours the title bar, content
     * background, close button and bottom area.
     */
    private void applyColors() {
        // 타이틀
        titleLayout.setBackgroundColor(ThemeUtils.getStatusBarColor());
        titleText.setTextColor(ThemeUtils.getTextNorColor());
        ttsImage.setImageResource(ThemeUtils.getTtsIconRes());
        // 컨텐츠
        conjuLayout.setBackgroundColor(ThemeUtils.getContentBgColor());
        // 버튼
        ThemeUtils.applyDialogButton(closeButton);
        // 하단 sub info
        subInfoDivider.setBackgroundResource(ThemeUtils.getDividerModuleRes());
        // The category label uses the inverse colour and the content uses the primary colour.
        subInfoCategory.setTextColor(getInverseTextColor());
        subInfoContent.setTextColor(getPrimaryTextColor());
        subInfoTtsImage.setImageResource(ThemeUtils.getTtsIconRes());
    }

    //컨텐츠 빌딩 함수
    public void buildRows() {

        // Only a non-null content shows and fills the bottom area. The category text is set even
        // if it is null, because only the content is checked.
        if (this.subInfoContentText != null) {
            // 하단 고정 영역에 표시할 데이터
            subInfoLayout.setVisibility(View.VISIBLE);
            subInfoCategory.setText(this.subInfoCategoryText);
            subInfoContent.setText(subInfoContentText);
        }

        // Each line becomes one cell. Blank lines still count toward a group, because they are
        // trimmed but not skipped.
        String[] arr = this.bodyText.split("\n");

        //묶음마다 카테고리 타이틀이 바뀌도록 하는 위치 값
        int position = 0;

        //아랍어는 8줄, 그 외는 6줄씩 한 묶음
        int arraysToGroup = LanguageFlags.INSTANCE.isArabic() ? 8 : 6;

        // Collects trimmed lines until a group is full. It is cleared after each row is built.
        ArrayList<String> temp = new ArrayList<>();

        // Only full groups make rows, so lines left over at the end are never shown. For example,
        // 13 non-Arabic lines give rows at the 6th and 12th line (positions 0 and 1), and the 13th
        // line stays in temp.
        for (int jj = 0; jj < arr.length; jj++) {
            temp.add(arr[jj].trim());

            // The size check is exact, which keeps temp at most arraysToGroup long. That
            // guarantees the fixed index reads in the bind calls below are in range.
            if (temp.size() == arraysToGroup) {

                ConjugationRowView cjl = new ConjugationRowView(context);

                // These stay null when no language flag matches, and the row is then bound with
                // null labels.
                String categoryTitle = null;
                String conjugationTitle = null;

                if (LanguageFlags.INSTANCE.isArabic()) {
                    categoryTitle = getArabicCategory(position);
                    conjugationTitle = getArabicTitle(position);
                } else if (LanguageFlags.INSTANCE.isGerman()) {
                    categoryTitle = getGermanCategory(position);
                    conjugationTitle = getGermanTitle(position);
                } else if (LanguageFlags.INSTANCE.isSpanish()) {
                    categoryTitle = getSpanishCategory(position);
                    conjugationTitle = getSpanishTitle(position);
                } else if (LanguageFlags.INSTANCE.isFrench()) {
                    categoryTitle = getFrenchCategory(position);
                    conjugationTitle = getFrenchTitle(position);
                } else if (LanguageFlags.INSTANCE.isHebrew()) {
                    categoryTitle = getHebrewCategory(position);
                    conjugationTitle = getHebrewTitle(position);
                } else if (LanguageFlags.INSTANCE.isItalian()) {
                    categoryTitle = getItalianCategory(position);
                    conjugationTitle = getItalianTitle(position);
                }

                // The Arabic check is repeated here because the cell count must match
                // arraysToGroup, which is 8 for Arabic and 6 otherwise.
                if (LanguageFlags.INSTANCE.isArabic()) {
                    cjl.bind(categoryTitle, conjugationTitle, new String[]{temp.get(0), temp.get(1), temp.get(2), temp.get(3), temp.get(4), temp.get(5), temp.get(6), temp.get(7)});

                } else {
                    cjl.bind(categoryTitle, conjugationTitle, new String[]{temp.get(0), temp.get(1), temp.get(2), temp.get(3), temp.get(4), temp.get(5)});
                }

                // The row is added to the layout and to rows together, so the removal loop in
                // onAttachedToWindow can find every row it added.
                scrollBaseLayout.addView(cjl);
                rows.add(cjl);

                // Position counts built rows and indexes the language tables. For German, the 13th
                // row (position 12) falls past the 12 entries and gets "" for both labels.
                position++;
                temp.clear();
            }
        }

        //타이틀 추가
        titleText.setText(this.titleValue);

        //wordTtsArea tts 이벤트 추가.
        wordTtsArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads titleValue when clicked, not when the listener is set, so a later setData
                // call changes what is spoken even without a rebuild.
                TtsPlayer.getInstance().speak(ConjugationPopup.this.titleValue);
            }
        });

    }

    private void setupWindow() {
    }

}
