/*
 * Asks for confirmation before switching repeat off: cancel only closes the dialog, while confirm
 * notifies the RepeatOffListener, turns repeat off through RepeatManager and closes.
 */
package lib.lannovik.repeat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;

class RepeatOffDialog extends BaseDialog {

	private RepeatManager.RepeatOffListener listener;
	
	private Button cancelButton;
	private Button confirmButton;

	public RepeatOffDialog(RepeatManager.RepeatOffListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_repeat_off);
		
		findViews();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyStyle();
		bindListeners();
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before setRepeatOn(false), so it still sees repeat on;
				// setRepeatOn(false) also persists the flag and clears the static pending flag.
				listener.onConfirm();
				RepeatManager.getInstance().setRepeatOn(false);
				dismiss();
			}
		});
	}
	
	private void applyStyle() {
		ThemeUtils.applyDialogButtonStyle(cancelButton, true);
		ThemeUtils.applyDialogButtonStyle(confirmButton, true);
	}
	
	private void findViews() {
		cancelButton = (Button) findViewById(R.id.button_cancel);
		// The confirm button uses the button_continue id from the layout.
		confirmButton = (Button) findViewById(R.id.button_continue);
	}
	
}
