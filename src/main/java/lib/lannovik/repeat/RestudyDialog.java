/*
 * Offers the choice between repeating the same set and moving to the next one; each button calls
 * its RestudyListener method and then dismisses, and the back key is ignored so the user cannot
 * leave it that way.
 */
package lib.lannovik.repeat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;

class RestudyDialog extends BaseDialog {

	private Button sameSetButton;
	private Button nextSetButton;

	private RepeatManager.RestudyListener listener;

	public RestudyDialog(RepeatManager.RestudyListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_repeat_restudy_24);
		
		findViews();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyStyle();
		bindListeners();
	}
	
	/**
	 * Overriding without calling super keeps the back key from dismissing the dialog.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	
	private void bindListeners() {
		sameSetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Callback first, then dismiss, so the listener runs while the dialog is still
				// shown.
				listener.onSameSet();
				dismiss();
			}
		});
		
		nextSetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onNextSet();
				dismiss();
			}
		});
	}
	
	private void applyStyle() {
		ThemeUtils.applyThemeButton(sameSetButton);
		ThemeUtils.applyThemeButton(nextSetButton);
		
	}
	
	private void findViews() {
		sameSetButton = (Button) findViewById(R.id.button_same_set);
		nextSetButton = (Button) findViewById(R.id.button_next_set);
	}
	
}
