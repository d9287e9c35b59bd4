/*
 * Shows a message with a single OK button, using its own layout. The constructor resolves the
 * message text, and onCreate finds the views. onAttachedToWindow sets the texts, binds the click
 * and applies a bold font to the button. OK runs the optional callback, then dismisses.
 */
package lib.lannovik.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.util.TypefaceHelper;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;

/**
 * 잠금 해제 등의 간단한 다이얼로그 표시를 위한 팝업창
 * 버튼은 하나뿐이다.
 */
class SingleButtonDialog extends BaseDialog {
    private String message;
    private EventLogger.OnConfirmListener callback;
    private Button okButton;
    private TextView messageText;
    /**
     * No constructor takes a label, so the button always shows the R.string.ok text.
     */
    private String okLabel = BaseApplication2.getAppContext().getResources().getText(R.string.ok).toString();
    /**
     * Never assigned after initialization, so the back key always closes this dialog.
     */
    private Boolean backDisabled = false;

	/**
	 * 팝업을 생성한다.
	 * @param messageId 메시지Id
     * @param callback : 확인 버튼 클릭하면 실행되는 콜백
	 */
	public SingleButtonDialog(int messageId, EventLogger.OnConfirmListener callback) {
		message = BaseApplication2.getAppContext().getResources().getText(messageId).toString();
        this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert_1_button);
        messageText = (TextView) findViewById(R.id.text_des);
        okButton = (Button) findViewById(R.id.button_ok);
	}

    @Override
    public void onAttachedToWindow() {
        // Texts and the click handler are applied here rather than in onCreate, so each attach
        // sets them again on the views found earlier.
        super.onAttachedToWindow();
        messageText.setText(message);
        this.okButton.setText(okLabel);

        bindOkButton();
        applyFont();
    }

	@Override
	public void onBackPressed() {
        if(!backDisabled)
		    super.onBackPressed();
	}

    /**
     * 확인 버튼 클릭시 처리
     */
	private void bindOkButton() {
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null) {
                    callback.onConfirm();
                }
				// The dialog closes whether or not a callback was given, after the callback
				// returns.
				dismiss();
			}
		});
	}

    private void applyFont() {
        TypefaceHelper.setFont(this.okButton, "font/Quicksand-Bold.ttf");
    }

}
