/*
 * Lets the user switch repeat on or off, pick a repeat count on a seek bar and choose to skip to
 * the next set. Changes touch only local selections and the views until confirm, which writes them
 * to RepeatManager, adjusts the due time and reports to SettingListener; cancel just dismisses.
 * onCreate finds the views, and onAttachedToWindow binds listeners, applies the theme and then
 * loads the starting state from RepeatManager.
 */
package lib.lannovik.repeat;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.lannovik.AppManager;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;

class RepeatSettingDialog extends BaseDialog {

	private RepeatManager.SettingListener listener;
	/**
	 * Shared singleton; its values are read when the dialog attaches, not when it is built.
	 */
	private RepeatManager repeatManager = RepeatManager.getInstance();
	
	private CheckBox onOffCheck;
	private TextView refreshTimeText;
	private TextView repeatCountText;
	private TextView repeatCountDesc;
	private SeekBar repeatSeekBar;
	private LinearLayout goNextSetLayout;
	private Button cancelButton;
	private Button confirmButton;
	
	// 취소하는 경우를 위해 초기값을 저장해둔다.
	private boolean wasRepeatOn;
	private int initialCount;
	
	/**
	 * Current choices, copied from the initial values in loadState and changed by the controls.
	 */
	private boolean repeatOnSelected;
	private int selectedCount;
	private boolean goNextSetSelected;
	
	private LinearLayout rootLayout;
	private LinearLayout titleLayout;
	private TextView titleText;
	private TextView titleCountText;
	private ImageView goNextSetImage;
	private TextView goNextSetText;

	public RepeatSettingDialog(RepeatManager.SettingListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_repeat_setting);
		
		// These lookups and findViews must both run here, since onAttachedToWindow uses all of
		// these views.
		onOffCheck = (CheckBox) findViewById(R.id.check_on_off);
		refreshTimeText = (TextView) findViewById(R.id.text_refresh_time);
		repeatCountText = (TextView) findViewById(R.id.text_repeat_count);
		repeatCountDesc = (TextView) findViewById(R.id.text_des_repeat_count);
		repeatSeekBar = (SeekBar) findViewById(R.id.seek_repeat_count);
		goNextSetLayout = (LinearLayout) findViewById(R.id.button_go_next_set);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		
		findViews();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listeners are bound before loadState, so setProgress in showRepeatCount can trigger
		// onProgressChanged when the bar position changes and recompute selectedCount from it.
		bindListeners();
		applyTheme();
		loadState();
	}
	
	private void loadState() {
		wasRepeatOn = repeatManager.getRepeatOn();
		initialCount = repeatManager.getRepeatCount();

		// 데이터 초기화
		repeatOnSelected = wasRepeatOn;
		selectedCount = initialCount;
		goNextSetSelected = false;

		// 초기 상태 표시
		showRepeatCount(selectedCount);
		// Runs after showRepeatCount, so when repeat is off the count text is replaced with 0.
		applyRepeatOn(wasRepeatOn);
	}
	
	private void bindListeners() {
		
		onOffCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when the click arrives; turning repeat on also
				// clears the next-set choice inside applyRepeatOn.
				boolean isChecked = ((CheckBox) v).isChecked();
				if(isChecked) {
					repeatOnSelected = true;
					applyRepeatOn(repeatOnSelected);
				} else {
					repeatOnSelected = false;
					applyRepeatOn(repeatOnSelected);
				}
			}
		});
		
		repeatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
				
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 진행값 0은 5회, 그 외에는 진행값의 10배로 환산한다.
				if (progress < 1) {
					selectedCount = 5;
			}else{
				// Example: progress 3 gives 30, and a count saved as 30 returns to progress 3 in
				// showRepeatCount.
				selectedCount = progress*10;;
				}
				// 반복횟수 갱신
				repeatCountText.setText(String.valueOf(selectedCount));
				Resources res = AppManager.instance.getContext().getResources();
				String des = String.format(Locale.US, res.getString(R.string.des_repeat_count), selectedCount);
				repeatCountDesc.setText(des);
			}
		});
		
		// Toggles only the local flag and the button look; nothing is applied until confirm.
		goNextSetLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 선택 변경
				if(goNextSetSelected) {
					goNextSetSelected = false;
					applyNextSetState(ButtonState.NOR);
				} else {
					goNextSetSelected = true;
					applyNextSetState(ButtonState.SELECTED);
				}
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing was written to RepeatManager yet, so dismissing is enough to discard the
				// choices.
				dismiss();
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 선택상태에 따라 설정을 변경한다.
				repeatManager.setRepeatOn(repeatOnSelected);
				// Flag and count are saved before the branches, so selectCurrentCategory below
				// loads a window sized by the new count; switching off only clears pending and
				// leaves the due time as is.
				repeatManager.setRepeatCount(selectedCount);
				
				// 처음 반복을 설정하면 하루 연기하고 설정한다.
				if(repeatOnSelected && !wasRepeatOn) {
					repeatManager.postponeOneDay();
					repeatManager.selectCurrentCategory();
					
				// 반복중일때에는 조건에 따라 동작을 선택한다.
				} else if (repeatOnSelected && wasRepeatOn) {
					// extendDueTime changes nothing unless the due time has passed.
					repeatManager.extendDueTime();
					if (goNextSetSelected) {
						listener.onSkipToNextSet();
					}
				}
				
				// 횟수가 변경됨
				if(selectedCount != initialCount) listener.onCountChanged();
				
				// onCountChanged fires only when the count differs from its value at open, so
				// moving the bar away and back fires nothing; onSettingConfirmed is called in
				// every case, last before dismiss.
				listener.onSettingConfirmed();
				dismiss();
			}
		});
		
	}
	
	/**
	 * When on is true, controls are enabled and the next-set choice is cleared. When false,
	 * controls are disabled but goNextSetSelected keeps its value; confirm ignores it while repeat
	 * is off.
	 */
	private void applyRepeatOn(boolean on) {
		if(on) {
			onOffCheck.setChecked(true);
			updateRefreshTime(true);
			applySeekBarState(ButtonState.NOR);
			applyNextSetState(ButtonState.NOR);
			goNextSetSelected = false;
		} else {
			onOffCheck.setChecked(false);
			updateRefreshTime(false);
			applySeekBarState(ButtonState.DISABLE);
			applyNextSetState(ButtonState.DISABLE);
		}
	}
	
	/**
	 * 다음날의 새로운 시간을 반영하는 경우 실제 마감시간이 아닌 1일 뒤의 시간을 표시한다.
	 * 단, 이미 설정된 경우 +1을 추가로 증가하지 않는다.
	 */
	private void updateRefreshTime(boolean isRepeatOn) {
		SimpleDateFormat timeFormat = null;
		// Both patterns are 24-hour; only the locale differs, Locale.US or the device default.
		if ( AppManager.getConfig().isUsLocale() ) {
			timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
		} else {
			timeFormat = new SimpleDateFormat("HH:mm");
		}
		
		String timeStr = null;
		// True only when repeat was off at open and is switched on now, the same case confirm
		// handles with postponeOneDay; otherwise the stored due time is shown.
		if(isRepeatOn && wasRepeatOn != repeatOnSelected) {
			long time = System.currentTimeMillis();
			time += RepeatManager.dayMillis();
			Date date = new Date(time);
			timeStr = timeFormat.format(date);
		} else {
			long time = repeatManager.getDueTime();
			Date date = new Date(time);
			timeStr = timeFormat.format(date);
		}
		
		showRefreshTime(isRepeatOn, timeStr);
	}

	private void showRefreshTime(boolean show, String time) {
		if(show) {
			Resources res = AppManager.instance.getContext().getResources();
			String text = String.format(Locale.US, res.getString(R.string.refresh_time), time);
			refreshTimeText.setText(text);
			refreshTimeText.setVisibility(View.VISIBLE);
			repeatCountDesc.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the space of both texts so the layout does not shift when toggling.
			refreshTimeText.setVisibility(View.INVISIBLE);
			repeatCountDesc.setVisibility(View.INVISIBLE);
		}
	}
	
	private void showRepeatCount(int count) {
		// Integer division: 30 gives 3, and 5 gives 0, which the listener maps back to 5.
		int prog=(count/10);
		repeatSeekBar.setProgress(prog);
		repeatCountText.setText(String.valueOf(count));
		Resources res = AppManager.instance.getContext().getResources();
		String des = String.format(Locale.US, res.getString(R.string.des_repeat_count), count);
		repeatCountDesc.setText(des);
	}

	private void applySeekBarState(ButtonState state) {
		if(state == ButtonState.NOR) {
			repeatSeekBar.setEnabled(true);
			repeatSeekBar.setSelected(false);
			repeatCountText.setEnabled(true);
			repeatCountText.setText(String.valueOf(selectedCount));
		} else if (state == ButtonState.SELECTED){
			repeatSeekBar.setEnabled(true);
			repeatSeekBar.setSelected(true);
			repeatCountText.setEnabled(true);
			repeatCountText.setText(String.valueOf(selectedCount));
		} else if (state == ButtonState.DISABLE) {
			repeatSeekBar.setEnabled(false);
			repeatCountText.setEnabled(false);
			repeatCountText.setText("0");
		}
	}
	
	private void applyNextSetState(ButtonState state) {
		if(state == ButtonState.NOR) {
			goNextSetLayout.setEnabled(true);
			goNextSetLayout.setSelected(false);
		} else if(state == ButtonState.SELECTED) {
			goNextSetLayout.setEnabled(true);
			goNextSetLayout.setSelected(true);
		} else if(state == ButtonState.DISABLE) {
			goNextSetLayout.setEnabled(false);
		}
		
		applyNextSetTextState(state);
	}
	
	
	/**
	 * Visual states shared by the seek bar and the next-set button.
	 */
	private enum ButtonState {
		NOR, SELECTED, DISABLE
	}
	
	private void applyTheme() {
		onOffCheck.setButtonDrawable(ThemeUtils.getCheckboxRes());
		repeatCountText.setTextColor(
				ThemeUtils.getDefaultTextColorList());
		
		ThemeUtils.styleSeekBar(repeatSeekBar);
		
		applyNextSetTheme();
		
		ThemeUtils.applyDialogButton(cancelButton);
		ThemeUtils.applyDialogButton(confirmButton);
		applyTitleTheme();
	}
	
	private void applyNextSetTheme() {
		goNextSetLayout.setBackgroundResource(
				ThemeUtils.getDefaultLittleRoundButtonRes());
		goNextSetText.setTextColor(
				ThemeUtils.getDefaultTextColorList());
	}
	
	/**
	 * Second set of lookups, run at the end of onCreate; applyTheme and applyNextSetTextState
	 * depend on these views.
	 */
	private void findViews() {
		rootLayout = (LinearLayout) findViewById(R.id.bg);
		titleLayout = (LinearLayout) findViewById(R.id.title_bg);
		titleText = (TextView) findViewById(R.id.title);
		titleCountText = (TextView) findViewById(R.id.title_count);
		goNextSetImage = (ImageView) findViewById(R.id.image_go_next_set);
		goNextSetText = (TextView) findViewById(R.id.text_go_next_set);
	}

	private void applyTitleTheme() {
		rootLayout.setBackgroundColor(ThemeUtils.getBgColor());
		titleLayout.setBackgroundColor(ThemeUtils.getTitleBgColor());
		titleText.setTextColor(ThemeUtils.getDefaultTextColorList());
		titleCountText.setTextColor(ThemeUtils.getDefaultTextColorList());
		goNextSetImage.setImageResource(ThemeUtils.getSkipIconRes());
	}
	
	private void applyNextSetTextState(ButtonState state) {

		if(state == ButtonState.NOR) {
			goNextSetImage.setEnabled(true);
			goNextSetText.setEnabled(true);
		} else if(state == ButtonState.SELECTED) {
			goNextSetImage.setEnabled(true);
			goNextSetText.setEnabled(true);
		} else if(state == ButtonState.DISABLE) {
			goNextSetImage.setEnabled(false);
			goNextSetText.setEnabled(false);
		}
	}



}
