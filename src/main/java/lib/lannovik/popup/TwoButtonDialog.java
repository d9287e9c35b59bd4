/*
 * Shows an icon, a title, a message and cancel/OK buttons, all coloured through ThemeUtils. The
 * constructor resolves the icon drawable and message text at once, while the title and button
 * labels stay as resource ids for setText. onCreate finds the views, and onAttachedToWindow fills
 * them, binds the clicks and applies colours, in that order. Cancel only dismisses, while OK calls
 * the optional listener first.
 */
package lib.lannovik.popup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;

/**
 * 아이콘, 제목, 메시지와 취소/확인 버튼을 가진 팝업창
 */
class TwoButtonDialog extends BaseDialog {

    /**
     * These layouts are looked up only to receive theme background colours in applyColors.
     */
    private LinearLayout backgroundLayout, titleLayout;
    private ImageView titleIcon;
    private TextView titleText, messageText;
    private Button cancelButton, okButton;

    private Drawable icon;
    /**
     * Kept as ids because TextView.setText(int) resolves them when the content is applied.
     */
    private int titleResId;
    private String message;
    private int cancelResId;
    private int okResId;
    private EventLogger.OnConfirmListener listener;

	public TwoButtonDialog(int iconId, int titleId, int messageId, int okBtnId, int cancelBtnId, EventLogger.OnConfirmListener listener) {
        this.icon = getContext().getResources().getDrawable(iconId);
        this.titleResId = titleId;
        this.message = getContext().getResources().getText(messageId).toString();
        this.cancelResId = cancelBtnId;
        this.okResId = okBtnId;
        this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_alert_2_button);

        backgroundLayout = findViewById(R.id.bg);
        titleLayout = findViewById(R.id.layout_title);

		titleIcon = (ImageView) findViewById(R.id.icon_title);
        titleText = (TextView) findViewById(R.id.text_title);
        messageText = (TextView) findViewById(R.id.text_des);

        cancelButton = (Button) findViewById(R.id.button_cancel);
        okButton = findViewById(R.id.button_ok);
	}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyContent();
        bindListeners();
        applyColors();
    }

    private void applyContent() {
        titleIcon.setImageDrawable(icon);
        titleText.setText(titleResId);

        messageText.setText(message);

        cancelButton.setText(cancelResId);
        okButton.setText(okResId);
    }

    private void bindListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel never calls the listener, so the listener hears only about confirmation.
				dismiss();
			}
		});

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onConfirm();
                }
                // The listener is optional; the dialog closes whether or not it is set.
                dismiss();
            }
        });
	}


    /**
     * 색상을 지정한다.
     */
    private void applyColors() {
        backgroundLayout.setBackgroundColor(ThemeUtils.getBgColor());
        titleLayout.setBackgroundColor(ThemeUtils.getStatusBarColor());
        // This is a colour state list rather than one colour, so the message colour can follow the
        // view's state.
        messageText.setTextColor(ThemeUtils.getDefaultTextColorList());

        ThemeUtils.applyDialogButton(okButton);
        ThemeUtils.applyDialogButton(cancelButton);

    }
}
