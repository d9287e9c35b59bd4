/*
 * Dialog in which the user picks either one learn level or a set of categories, with two sections
 * of which one is expanded at a time. onCreate inflates the layout and looks up the views;
 * onAttachedToWindow then reads the saved category type, builds both adapters, wires the buttons,
 * applies the theme and reloads data, and finally posts a message so uiHandler runs updateViews
 * once the message loop delivers it. The learnlevelExpanded flag is the shared state:
 * refreshAdapters sets it from the saved type, header taps flip it, updateViews draws from it, and
 * the OK button uses it to decide which section's choice to check and report.
 */
package lib.lannovik.category;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.page.core.ver2.util.ToastUtil;
import lib.lannovik.AppManager;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.setting.EditedItems;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.util.ViewHelper;

public class CategoryDialog extends BaseDialog {

    /**
     * Root layout whose height updateLayoutHeight switches between a fixed value and wrap content.
     */
    private LinearLayout bgLayout;   // rootLayout

    // Learnlevel 섹션
    private LinearLayout headerLearnlevel;
    private ImageView iconLearnlevel;
    private TextView textLearnlevelSub;
    private ExpandableWeightLayoutEx learnlevelExpandable;
    private RecyclerView learnlevelRecycler;
    private LearnlevelAdapter learnlevelAdapter;

    // Category 섹션
    private LinearLayout headerCategory;
    private ImageView iconCategory;
    private CheckBox checkCategory;
    private TextView textCategorySub;
    private ExpandableWeightLayoutEx categoryExpandable;
    private RecyclerView categoryRecycler;
    private CategoryAdapter categoryAdapter;

    private Button buttonCancel;
    private Button buttonOk;

    // State
    private boolean learnlevelExpanded = false;
    /**
     * Message code that uiHandler treats as the request to run updateViews.
     */
    private final int initialState = 0;
    private Handler uiHandler;
    /**
     * Category type read from UserSettings by initSavedLevel; refreshAdapters compares it to
     * choose the opening section.
     */
    private int savedLevel = -1;

    // Constants
    private final int expandedHeight = 417;

    // Interface
    public interface LevelListener {
        void onLevelSelected(String level);
    }

    public interface SelectionListener {
        void onSelectionChanged(List<Integer> selectedIds);
    }

    /**
     * Optional check run when OK is pressed in the category section; returning false keeps the
     * dialog open and shows a toast.
     */
    public interface SelectionValidator {
        boolean isValid(List<Integer> selectedIds);
    }

    private LevelListener levelListener;
    private SelectionValidator selectionValidator;

    public void setLevelListener( LevelListener listener ) {
        levelListener = listener;
    }

    public void setSelectionValidator( SelectionValidator validator ) {
        selectionValidator = validator;
    }

    public CategoryDialog() {
        super();
        // The no-argument Handler binds to the looper of the thread constructing the dialog; only
        // the initialState message is acted on.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == initialState) {
                    updateViews();
                }
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_category);

        findViews();
    }

    private void findViews() {
        // Root layout (크기 조절용)
        bgLayout = (LinearLayout) findViewById(R.id.bg_dialog_category);

        // Learnlevel 섹션
        headerLearnlevel = (LinearLayout) findViewById(R.id.header_learnlevel);
        iconLearnlevel = (ImageView) findViewById(R.id.icon_expaned_learnlevel);
        textLearnlevelSub = (TextView) findViewById(R.id.text_title_sub_learnlevel);
        learnlevelExpandable = findViewById(R.id.expandable_list_learnlevel);
        learnlevelRecycler = findViewById(R.id.list_learnlevel);

        // Category 섹션
        headerCategory = (LinearLayout) findViewById(R.id.header_category);
        iconCategory = (ImageView) findViewById(R.id.icon_expaned_category);
        checkCategory = (CheckBox) findViewById(R.id.check_category);
        textCategorySub = (TextView) findViewById(R.id.text_title_sub_category);
        categoryExpandable = findViewById(R.id.expandable_list_category);
        categoryRecycler = findViewById(R.id.list_category);

        buttonCancel = (Button) findViewById(R.id.button_cancel);
        buttonOk = (Button) findViewById(R.id.button_ok);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Order matters: the adapters must exist before refreshAdapters calls into them, and
        // refreshAdapters must set learnlevelExpanded before updateViews reads it.
        initSavedLevel();
        setupAdapters();
        setupButtons();
        applyTheme();
        refreshAdapters();

        uiHandler.sendEmptyMessage(initialState);
    }

    private void initSavedLevel() {
        savedLevel = UserSettings.INSTANCE.getCategoryType();
        // The header checkbox uses its selected flag, not its checked state, to mean "on"; the
        // listener in setupCategoryHeader resets checked to false on every change.
        checkCategory.setSelected(true);

    }

    private void setupAdapters() {
        // Learnlevel Adapter 설정
        learnlevelAdapter = new LearnlevelAdapter(getContext());
        learnlevelRecycler.setAdapter(learnlevelAdapter);

        // Category Adapter 설정
        categoryAdapter = new CategoryAdapter(new SelectionListener() {
            @Override
            public void onSelectionChanged(List<Integer> selectedIds) {
                if (selectedIds.size() == 0) {
                    checkCategory.setSelected( false );
                } else {
                    checkCategory.setSelected( true );
                }
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
    }

    protected void refreshAdapters() {
        // A saved type equal to the category type opens the category section; any other value
        // opens the learn level section.
        if(savedLevel == EditedItems.Type.Companion.getCategoryType()) {
            learnlevelExpanded = false;
        } else {
            learnlevelExpanded = true;
        }

        learnlevelAdapter.refreshData();

        categoryAdapter.refreshData();  // 새 데이터 중 선택된 상태만 로컬 배열에 저장
    }

    private void updateViews() {
        updateSections();
        updateLayoutHeight();
    }

    private void updateSections() {
        // With learn levels open, the category header shows an arrow and a touch hint instead of
        // its select-all checkbox; otherwise the checkbox and its subtitle are shown and the arrow
        // hidden.
        if (learnlevelExpanded) {
            rotateLearnlevelIcon(true);
            rotateCategoryIcon();
            iconCategory.setVisibility(View.VISIBLE);
            checkCategory.setVisibility(View.GONE);
            textCategorySub.setText(R.string.title_sub_touch_here_view);

        } else {
            rotateLearnlevelIcon(false);
            rotateCategoryIcon();
            iconCategory.setVisibility(View.GONE);
            checkCategory.setVisibility(View.VISIBLE);
            textCategorySub.setText(R.string.dialog_category_toplevel_category_sub);
        }
    }

    /**
     * Expanded is always 0 degrees; collapsed is 90 right-to-left and 270 otherwise.
     */
    private void rotateLearnlevelIcon(boolean expanded) {
        boolean isRtl = AppManager.getInstance().isRtl();
        if(isRtl) {
            if(expanded) {
                iconLearnlevel.setRotation(  0 );
            } else {
                iconLearnlevel.setRotation( 90 );
            }
        } else {
            if(expanded) {
                iconLearnlevel.setRotation(  0 );
            } else {
                iconLearnlevel.setRotation( 270 );
            }
        }
    }

    private void rotateCategoryIcon() {
        // The category arrow is always set to its collapsed angle, 90 degrees right-to-left and
        // 270 otherwise, because it is visible only while the category section is collapsed.
        boolean isRtl = AppManager.getInstance().isRtl();
        if(isRtl) {
            iconCategory.setRotation( 90 );

        } else {
            iconCategory.setRotation( 270 );
        }
    }

    private void updateLayoutHeight() {
        // Learn level section open gives a fixed-height dialog with the level list expanded and
        // the category list collapsed; otherwise the dialog wraps its content and the two lists
        // swap.
        if (learnlevelExpanded) {
            ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
            params.height = ViewHelper.dipToPx(expandedHeight);   // 고정 높이
            bgLayout.setLayoutParams(params);

            learnlevelExpandable.expand();
            categoryExpandable.collapse();

        } else {
            ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;    // 콘텐츠 크기
            bgLayout.setLayoutParams(params);

            learnlevelExpandable.collapse();
            categoryExpandable.expand();
        }
    }

    private void setupButtons() {
        // OK 버튼 클릭
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In level mode a level is reported only if its row count is above zero; picking a
                // row whose count is 0 shows a toast and leaves the dialog open.
                if(learnlevelExpanded) {
                    int index = learnlevelAdapter.getSelectedIndex();
                    int count = learnlevelAdapter.getCountOfIndex(index);
                    if(count > 0) {
                        if( levelListener != null ) {
                            int level = learnlevelAdapter.getSelectedLevel();
                            // The level goes to the listener as a decimal string, so level 3
                            // becomes "3".
                            levelListener.onLevelSelected( String.valueOf(level) );
                        }
                        dismiss();
                    } else {
                        ToastUtil.show(R.string.dialog_category_learnlevel_count_0_cannot_be_selected, Toast.LENGTH_SHORT);
                    }

                } else {
                    // Category mode needs at least one selected id; if a validator is set it can
                    // still reject the selection, and without one any non-empty selection
                    // dismisses.
                    List<Integer> selectedIds = categoryAdapter.getSelectedIds();
                    if(selectedIds.size() > 0) {
                        if( selectionValidator != null ) {
                            boolean isValid = selectionValidator.isValid(selectedIds);
                            if(isValid) {
                                dismiss();
                            } else {
                                ToastUtil.show(R.string.dialog_category_learnlevel_count_0_cannot_be_selected, Toast.LENGTH_SHORT);
                            }

                        } else {
                            dismiss();
                        }

                    } else {
                        ToastUtil.show(R.string.select_one_more_category, Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        // Cancel 버튼 클릭
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Learnlevel 아이템 펼치기/접기 클릭
        setupLearnlevelHeader();

        // Category 아이템 펼치기/접기 클릭
        setupCategoryHeader();
    }

    private void setupLearnlevelHeader() {
        headerLearnlevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header of the already open section does nothing; otherwise the flag
                // flips and both the section views and the dialog height are redrawn.
                if (learnlevelExpanded) {
                    return;
                }
                learnlevelExpanded = true;
                updateViews();
            }
        });
    }

    private void setupCategoryHeader() {
        headerCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the learn level header: only acts when the learn level section is the
                // one open.
                if (!learnlevelExpanded) {
                    return;
                }
                learnlevelExpanded = false;
                updateViews();
            }
        });

        checkCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox never stays checked; its selected flag is what toggles. Deselecting
                // clears every row's selection, while selecting reloads the repository's saved
                // selection rather than ticking all rows.
                checkCategory.setChecked( false );
                if(checkCategory.isSelected()) {
                    checkCategory.setSelected( false );
                    categoryAdapter.refreshData( false );
                } else {
                    checkCategory.setSelected( true );
                    categoryAdapter.refreshData();
                }
            }
        });
    }

    private void applyTheme() {
        // Both section headers share the status bar color, and the dialog buttons get the common
        // dialog button style.
        headerLearnlevel.setBackgroundColor(ThemeUtils.getStatusBarColor());
        headerCategory.setBackgroundColor(ThemeUtils.getStatusBarColor());
        checkCategory.setButtonDrawable(ThemeUtils.getCheckboxCategoryHeaderRes());
        ThemeUtils.applyDialogButton(buttonOk);
        ThemeUtils.applyDialogButton(buttonCancel);
    }


}
