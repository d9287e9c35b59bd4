/*
 * Dialog with OK and cancel buttons and a do-not-show-again check box. onCreate inflates the
 * layout and looks up the three views. onAttachedToWindow then wires their click handlers and sets
 * the title and bottom backgrounds, relying on onCreate having filled the fields first. Both
 * buttons save the tutorial flag when the box is checked and then dismiss; only OK calls the
 * completion callback.
 */
package lib.lannovik.speech;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.data.setting.UserSettings;

public class TtsSettingDialog extends BaseDialog {

	private CompletionCallback callback;

	/**
	 * callback may be null; OK then just saves and dismisses.
	 */
	public TtsSettingDialog(CompletionCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice_tts2setting);

		cancelButton = (LinearLayout) findViewById(R.id.tts_cancel);
		okButton = (LinearLayout) findViewById(R.id.tts_ok);
		doNotShowCheck = (CheckedTextView)findViewById(R.id.textview_check_do_not_show_again);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		init();
		setClickListeners();
		applyBackgrounds();
	}

	public interface CompletionCallback{
		void onComplete();
	}

	public LinearLayout okButton;
	public CheckedTextView doNotShowCheck;
	public LinearLayout cancelButton;

	private void setClickListeners() {
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(doNotShowCheck.isChecked())
					saveDoNotShow();

				if (callback != null) {
					callback.onComplete();
				}
				dismiss();
			}
		});

		doNotShowCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckedTextView does not toggle itself on click, so the handler flips the
				// checked state.
				boolean isSelected = doNotShowCheck.isChecked();
				doNotShowCheck.setChecked(!isSelected);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(doNotShowCheck.isChecked())
					saveDoNotShow();
				dismiss();
			}
		});
	}

	private void saveDoNotShow() {
		// Stores true through updateSawTutorial; nothing here ever sets it back to false.
		UserSettings.INSTANCE.updateSawTutorial(true);
	}

	private void applyBackgrounds() {
		// Looked up from the layout set in onCreate, so this must run after it.
		LinearLayout titlebar = (LinearLayout) findViewById(R.id.bookmark_dialog_titlebar);
		titlebar.setBackgroundDrawable(BaseApplication2
				.getAppContext()
				.getResources()
				.getDrawable(
						R.drawable.round_dialog_top_bg));


		LinearLayout wd_bottom = (LinearLayout) findViewById(R.id.wd_navigator);
		wd_bottom.setBackgroundDrawable(BaseApplication2.getAppContext()
				.getResources().getDrawable(R.drawable.round_bottom_white));
	}

	/**
	 * initialization
	 */
	private void init() {
	}
}
