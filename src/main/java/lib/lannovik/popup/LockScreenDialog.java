/*
 * Shows a one-button dialog with a message taken from string resources, with the help image
 * hidden. The constructor resolves both texts through the application context. onCreate inflates
 * the layout and finds the views, and onAttachedToWindow fills them and wires the button, so the
 * view fields are null until the dialog is created. Confirming runs the optional callback and then
 * dismisses. The back key closes the dialog only when backDisabled is false.
 */
package lib.lannovik.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;

/**
 * 잠금 해제 등의 간단한 다이얼로그 표시를 위한 팝업창
 * 버튼은 하나뿐이다.
 */
class LockScreenDialog extends BaseDialog {
    /**
     * 확인 버튼
     */
    private Button okButton;
    /**
     * Always hidden here; LockScreenHelpDialog uses the same layout and shows it.
     */
    private ImageView helpImage;
    private TextView messageText;
    private String message;

    /**
     * 버튼 문자열
     */
    private String okLabel = BaseApplication2.getAppContext().getResources().getText(R.string.ok).toString();
    /**
     * Set from the constructor; when true, onBackPressed ignores the back key and the dialog can
     * close only through the OK button.
     */
    private Boolean backDisabled = false;

    /**
     * 콜백
     */
    private EventLogger.OnConfirmListener listener;

    /**
     * 팝업을 생성한다.
     *
     * @param messageId 메시지Id
     * @param okLabelId 확인 레이블
     * @param backDisabled 백 버튼을 막을지 여부를 지정한다.
     * @param callback : 확인 버튼 클릭하면 실행되는 콜백
     */
    public LockScreenDialog(int messageId, int okLabelId, boolean backDisabled, EventLogger.OnConfirmListener callback) {
        message = BaseApplication2.getAppContext().getResources().getText(messageId).toString();
        // This overwrites the label from the field initializer, because the only constructor
        // always supplies a label id.
        okLabel = BaseApplication2.getAppContext().getResources().getText(okLabelId).toString();
        this.backDisabled = backDisabled;
        this.listener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_lock_screen);

        helpImage = findViewById(R.id.img_help_draw_overlay);
        messageText = findViewById(R.id.text_des);
        okButton = findViewById(R.id.button_ok);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 이미지를 보여주지 않는다
        helpImage.setVisibility(View.GONE);

        // 메시지를 등록한다.
        messageText.setText(message);

        this.okButton.setText(okLabel);

        bindOkButton();
        applyButtonStyle();
    }

    @Override
    public void onBackPressed() {
        if (!backDisabled)
            super.onBackPressed();
    }

    /**
     * 확인 버튼 클릭시 처리
     */
    private void bindOkButton() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // A null callback is allowed; the dialog is dismissed either way, after the
                // callback returns.
                dismiss();
            }
        });
    }

    private void applyButtonStyle() {
        ThemeUtils.applyThemeBackground(this.okButton);

    }

}
