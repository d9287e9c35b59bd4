/*
 * Shows the end-of-study dialog, where the user picks either a new category or a restart of the
 * current one and then confirms. The two options are LinearLayouts acting as mutually exclusive
 * toggles. The newCategorySelected and restartSelected flags hold the choice, and the update
 * methods change them and mirror them into the views' selected and enabled states. Confirm is
 * enabled only while one option is chosen. Confirm reports the choice through the
 * StudyChoiceListener and dismisses. The back key is ignored, so confirm is the only way out.
 */
package lib.lannovik.repeat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.page.core.ver2.util.TypefaceHelper;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.CategoryRepository;

/**
 * 암기 완료 다이얼로그
 */
class RepeatFinishDialog extends BaseDialog {
    private RepeatManager.StudyChoiceListener listener;

    public RepeatFinishDialog(RepeatManager.StudyChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * NOR means enabled and unselected, SELECTED means enabled and selected, and DISABLE means
     * disabled.
     */
    private enum ButtonState {
        NOR,SELECTED,DISABLE
    }


    private TextView titleText;
    private LinearLayout newCategoryButton;
    private LinearLayout restartButton;
    private Button confirmButton;
    private TextView newCategoryText;
    private TextView restartText;

    /**
     * At most one of these is true; each update method clears the other flag before applying its
     * own state.
     */
    private boolean newCategorySelected = false;
    private boolean restartSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repeat_finish_category);
        titleText = (TextView) this.findViewById(R.id.title_congrats);
        newCategoryButton = (LinearLayout) this.findViewById(R.id.button_new_category);
        restartButton = (LinearLayout) this.findViewById(R.id.button_restart);
        confirmButton= (Button) this.findViewById(R.id.button_confirm);

        // The option labels must be found here because applyStyles, which runs later on attach,
        // colours them.
        bindTextViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindListeners();
        applyStyles();

        // Runs on every attach, so a reopened dialog starts with no choice and a disabled confirm
        // button. It resets only the two flags and the confirm button, not the option views.
        resetButtons();

        final CategoryItem2 current = currentCategory();
        // Without a current category there is nothing to restart, so only the new-category option
        // can be chosen.
        if (current != null) {
            // 현재 카테고리가 있으면 다시 보기 버튼을 보여준다.
            restartButton.setVisibility(View.VISIBLE);
        } else {
            // 현재 카테고리가 없으면 다시 보기 버튼을 보여주지 않는다.
            restartButton.setVisibility(View.GONE);
        }
    }

    private void resetButtons() {
        newCategorySelected = false;
        restartSelected = false;
        confirmButton.setEnabled(false); // 확인 버튼 비활성화
    }

    @Override
    public void onBackPressed() {
        // 뒤로 가기를 막는다.
    }

    private void bindListeners() {
        newCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles: a selected option goes back to NOR, and an unselected one becomes
                // SELECTED.
                if (newCategorySelected) {
                    updateNewCategory(ButtonState.NOR);
                } else {
                    updateNewCategory(ButtonState.SELECTED);
                }
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restartSelected) {
                    updateRestart(ButtonState.NOR);
                } else {
                    updateRestart(ButtonState.SELECTED);
                }
            }
        });

        // The primary callback means a new category and the secondary means a restart. If neither
        // flag is set, no callback runs and the dialog just closes.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 버튼이 눌려진 경우
                if (newCategorySelected) {
                    // 다음 학습
                    listener.onPrimary();

                } else if (restartSelected) {
                    // 다시 보기
                    listener.onSecondary();
                }

                // 팝업은 닫는다.
                dismiss();
            }
        });
    }

    /**
     * 새로운 카테고리 버튼의 상태를 변경한다.
     */
    private void updateNewCategory(ButtonState state) {
        if (state == ButtonState.SELECTED) {
            newCategorySelected = true;
        } else if (state == ButtonState.NOR) {
            newCategorySelected = false;
        }

        // 다른 버튼에 대한 초기화
        restartSelected = false;

        // 다른 버튼 선택 해제
        setRestartButtonState(ButtonState.NOR);

        // 새로운 카테고리에 대해서 설정해준다.
        setNewCategoryButtonState(state);

        // Only newCategorySelected can be true here, since restartSelected was just cleared. For
        // example, tapping new category while restart is chosen turns restart off and new category
        // on, and enables confirm.
        if (newCategorySelected == false && restartSelected == false) {
            setButtonState(confirmButton, ButtonState.DISABLE);
        } else {
            setButtonState(confirmButton, ButtonState.NOR);
        }
    }

    /**
     * 다시보기 버튼의 상태를 변경한다.
     */
    private void updateRestart(ButtonState state) {
        if (state == ButtonState.SELECTED) {
            restartSelected = true;
        } else if (state == ButtonState.NOR) {
            restartSelected = false;
        }

        // 다른 버튼에 대한 초기화
        newCategorySelected = false;
        setRestartButtonState(state);

        // 다른 버튼 선택 해제
        setNewCategoryButtonState(ButtonState.NOR);

        // Tapping a selected restart again sets it to NOR, which leaves both flags false and
        // disables confirm.
        if (newCategorySelected == false && restartSelected == false) {
            setButtonState(confirmButton, ButtonState.DISABLE);
        } else {
            setButtonState(confirmButton, ButtonState.NOR);
        }
    }

    /**
     * 버튼 상태를 설정한다.
     */
    private void setButtonState(Button button, ButtonState state) {
        // NOR on the confirm button enables it and clears its selection; this is used whenever an
        // option is chosen.
        if (state == ButtonState.NOR) {
            button.setEnabled(true);
            button.setSelected(false);
        } else if (state == ButtonState.SELECTED) {
            button.setEnabled(true);
            button.setSelected(true);
        } else if(state == ButtonState.DISABLE) {
            // DISABLE only turns enabled off, so any earlier selected state on the view stays.
            button.setEnabled(false);
        }
    }

    /**
     * 새로운 카테고리 버튼의 상태를 설정한다.
     */
    private void setNewCategoryButtonState(ButtonState state) {
        if (state == ButtonState.NOR) {
            newCategoryButton.setEnabled(true);
            newCategoryButton.setSelected(false);
        } else if (state == ButtonState.SELECTED) {
            newCategoryButton.setEnabled(true);
            newCategoryButton.setSelected(true);
        } else if(state == ButtonState.DISABLE) {
            newCategoryButton.setEnabled(false);
        }
    }

    /**
     * 다시보기 버튼의 상태를 설정한다.
     */
    private void setRestartButtonState(ButtonState state) {
        if (state == ButtonState.NOR) {
            restartButton.setEnabled(true);
            restartButton.setSelected(false);
        } else if (state == ButtonState.SELECTED) {
            restartButton.setEnabled(true);
            restartButton.setSelected(true);
        } else if(state == ButtonState.DISABLE) {
            restartButton.setEnabled(false);
        }
    }


    private CategoryItem2 currentCategory() {
        // Reads the navigator's current item on each call, so the restart button's visibility
        // reflects the category at attach time.
        return CategoryRepository.CategoryNavigator.getCurrentItem();
    }

    private void applyStyles() {
        TypefaceHelper.setFont(titleText, "font/Quicksand-Bold.ttf");

        styleNewCategory();
        styleRestart();

        ThemeUtils.applyDialogButtonStyle(confirmButton, true);
    }


    private void bindTextViews() {
        newCategoryText = findViewById(R.id.text_new_category);
        restartText = findViewById(R.id.text_restart);
    }

    private void styleNewCategory() {
        // 버튼 배경과 텍스트 색상을 맞춘다.
        newCategoryButton.setBackgroundResource(ThemeUtils.getLittleRoundButtonRes(true));
        // A state list, so the label colour can follow the selected and enabled states set by the
        // update methods.
        newCategoryText.setTextColor(ThemeUtils.getTextColorStateList(true));
    }

    private void styleRestart() {
        // 버튼 배경과 텍스트 색상을 맞춘다.
        restartButton.setBackgroundResource(ThemeUtils.getLittleRoundButtonRes(true));
        restartText.setTextColor(ThemeUtils.getTextColorStateList(true));
    }


}
