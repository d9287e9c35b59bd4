/*
 * Shows a congratulation dialog with one continue button that reports back through
 * RepeatManager.AllLearnedListener and then closes.
 */
package lib.lannovik.repeat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import lib.page.core.ver2.util.TypefaceHelper;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;

class AllLearnedDialog extends BaseDialog {

	private RepeatManager.AllLearnedListener listener;

	private TextView titleText;
	private Button continueButton;

	public AllLearnedDialog(RepeatManager.AllLearnedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_repeat_all_learened);
		
		findViews();
	}
	 
	/**
	 * Styling and click binding wait until the window is attached; the views they use were looked
	 * up in onCreate.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyStyle();
		bindListeners();
	}
	
	private void bindListeners() {
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it is called while the dialog is still
				// showing.
				listener.onContinue();
				dismiss();
			}
		});
	}
	
	private void applyStyle() {
		TypefaceHelper.setFont(titleText, "font/Quicksand-Bold.ttf");
		ThemeUtils.applyThemeBackground(continueButton);
	}
	
	private void findViews() {
		titleText = (TextView) findViewById(R.id.title_congrats);
		continueButton = (Button) findViewById(R.id.button_continue);
	}
	
}
