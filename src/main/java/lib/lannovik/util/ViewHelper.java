/*
 * Static UI helpers for dip-to-pixel conversion, case-insensitive keyword highlighting, text
 * formatting for dictionary items and meanings, and touch and fade animations. formatItemMode asks
 * AppManager which fields the app supports. Its pick helpers then read the user's display options
 * from SettingDataManager. Numbering helpers turn multi-line text into circled-number lists.
 * Animations use resources loaded from the application context.
 */
package lib.lannovik.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.util.AnimationHelper;
import lib.lannovik.R;
import lib.lannovik.AppManager;
import lib.lannovik.data.Item2;
import lib.lannovik.data.setting.SettingDataManager;

public class ViewHelper {
	/**
	 * 화면의 픽셀 밀도에 따라 픽셀값을 리턴해준다.
	 * 
	 * @param context
	 *            컨텍스트
	 * @param dip
	 *            dip값
	 * @return 픽셀값
	 */
	@Deprecated
	public static int dipToPxWithContext(Context context, int dip) {
		// Truncates toward zero; 3 dip at density 1.5 is 4.5 and becomes 4 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, context.getResources().getDisplayMetrics());

		return px;
	}
	
	public static int dipToPx(int dip) {
		// Same as dipToPxWithContext but with the application context; 16 dip at density 2.0 gives
		// 32 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, BaseApplication2.getAppContext().getResources().getDisplayMetrics());

		return px;
	}

	/**
	 * 텍스트의 특정 텍스트를 검색하여 하이라이트 처리를 해준다.
	 * 
	 * @param text 검색 대상 문자열
	 * @param searchWords 검색되는 텍스트 목록
	 * @param textColor 기본 글자색
	 * @param hightlightColor 하이라이트 색
	 * @param isBold 검색된 텍스트를 굵게 표시할지 여부
	 * @return 하이라이트가 적용된 문자열
	 */
	public static SpannableString highlightKeywords(String text, String[] searchWords, int textColor, int hightlightColor, boolean isBold) {
        SpannableString result = new SpannableString(text);
        // The base color covers the whole text, so unmatched parts keep textColor.
        result.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        for (int i = 0; i < searchWords.length; i++) {
            // Blank or whitespace-only words are skipped; the matched length is the trimmed
            // word's.
            String searchWord = searchWords[i].trim();
            if (searchWord.length() == 0) {
                continue;
            }
            int start = 0;
            int end = 0;
            ArrayList<String> indexes = new ArrayList<String>();
            String lowerCaseText = text.toLowerCase();
            String lowerCaseToken = searchWord.toLowerCase();
            int index = -1;
            // Searching from index + 1 also finds overlapping matches: "aa" in "aaa" marks
            // positions 0 and 1.
            while ((index = lowerCaseText.indexOf(lowerCaseToken, index + 1)) != -1) {
            	indexes.add(String.valueOf(index));
            }
            
            for (int j = 0; j < indexes.size(); j++) {
                start = Integer.parseInt(indexes.get(j));
                end = start + searchWord.length();
                result.setSpan(new ForegroundColorSpan(hightlightColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (isBold) {
                	result.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        return result;
	}
	
	/**
	 * 아이템을 정리해서 가져온다.
	 */
	public static String formatDisplayItem(Item2 item) {
		String result = null;
		
		// Only the translation is considered, with tidyMode off, so the result is non-null only
		// when the app has translations and the word sign option is "always".
		if (AppManager.getInstance().hasTranslation()) {
			result = pickTranslation(item, false);
		}
		
		return result;
	}
	
	/**
	 * 아이템을 정리해서 가져온다.
	 */
	public static String formatItem(Item2 item) {
		return formatItemMode(item, false);
	}
	
	/**
	 * 아이템을 정리해서 가져온다.
	 */
	public static String formatItemMode(Item2 item, boolean tidyMode) {
		String result = null;
		
		// Each enabled check overwrites result, so translation decides when present, even when its
		// pick returns null; reading comes next, then alternate reading.
		if (AppManager.getInstance().hasAlternateReading()) {
			result = pickAlternateReading(item, tidyMode);
		}
		
		if (AppManager.getInstance().hasReading()) {
			result = pickReading(item, tidyMode);
		}
		
		if (AppManager.getInstance().hasTranslation()) {
			result = pickTranslation(item, tidyMode);
		}
		
		return result;
	}
	
	private static String pickReading(Item2 item, boolean tidyMode) {
		// With tidyMode the reading shows unless the option is "never"; without it, only for
		// "always". Any other option value thus behaves differently in the two modes.
		final String option = SettingDataManager.INSTANCE.getStressMarkNSyllable();
		if (tidyMode) {
			if (!"never".contentEquals(option))
				return item.getReading();
		} else {
			if ("always".contentEquals(option))
				return item.getReading();
		}
		
		return null;
	}
	
	@Deprecated
	private static String pickAlternateReading(Item2 item, boolean tidyMode) {
		// Same rule as pickReading, driven by the stress mark option.
		final String option = SettingDataManager.INSTANCE.getStressMark();
		if (tidyMode) {
			if (!"never".contentEquals(option))
				return item.getAlternateReading();
		} else {
			if ("always".contentEquals(option))
				return item.getAlternateReading();
		}

		return null;
	}
	
	private static String pickTranslation(Item2 item, boolean tidyMode) {
		// Same rule as pickReading, driven by the word sign option.
		final String option = SettingDataManager.INSTANCE.getWordSign();
		if (tidyMode) {
			if (!"never".contentEquals(option))
				return item.getTranslation();
		} else {
			if ("always".contentEquals(option))
				return item.getTranslation();
		}
		
		return null;
	}
	
	/**
	 * parameter로 넘어온 문자열로부터 trim된 멀티라인 문자열을 만들어낸다. 줄의 번호는 ①②③④⑤⑥⑦⑧⑨로 표시된다.
	 */
	public static String numberLines(String source) {
		final String[] numbers = new String[9];
		numbers[0] = "①";
		numbers[1] = "②";
		numbers[2] = "③";
		numbers[3] = "④";
		numbers[4] = "⑤";
		numbers[5] = "⑥";
		numbers[6] = "⑦";
		numbers[7] = "⑧";
		numbers[8] = "⑨";

		StringBuffer result = new StringBuffer();
		// Empty lines are dropped and take no number, so "a\n\nb" gives "① a\n② b"; a line of only
		// spaces is kept and shows as a number alone.
		String lines[] = source.split("\n");
		int count = 0;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (!TextUtils.isEmpty(line)) {
				if (count != 0) {
					result.append("\n");
				}
				// Past nine lines the number falls back to plain digits, so the tenth line starts
				// with "10".
				result.append((count < numbers.length ? numbers[count] : String.valueOf(count + 1)) + " " + line.trim());
				count++;
			}
		}

		return result.toString();
	}
	
	/**
	 * parameter로 넘어온 문자열의 각 줄을 trim하여 공백으로 이어 붙인다. 줄의 번호는 ①②③④⑤⑥⑦⑧⑨로 표시된다.
	 */
	public static String numberLinesSpaced(String source) {
		final String[] numbers = new String[9];
		numbers[0] = "①";
		numbers[1] = "②";
		numbers[2] = "③";
		numbers[3] = "④";
		numbers[4] = "⑤";
		numbers[5] = "⑥";
		numbers[6] = "⑦";
		numbers[7] = "⑧";
		numbers[8] = "⑨";
		
		StringBuffer result = new StringBuffer();
		String lines[] = source.split("\n");
		int count = 0;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (!TextUtils.isEmpty(line)) {
				if (count != 0) {
					// Items are joined by two spaces instead of a newline; numbering matches
					// numberLines.
					result.append("  ");
				}
				result.append((count < numbers.length ? numbers[count] : String.valueOf(count + 1)) + " " + line.trim());
				count++;
			}
		}
		
		return result.toString();
	}
	
	/**
	 * Meanings of several lines are numbered ①②③; a one-line meaning is shown as it is.
	 */
	public static CharSequence formatMeaning(String meaning) {
		if (meaning == null) {
			return "";
		}
		// Trimming first means a trailing newline alone does not trigger numbering.
		if (meaning.trim().contains("\n")) {
			return numberLines(meaning.trim());
		}
		return meaning.trim();
	}

	/**
	 * A text with markup tags as styled text.
	 */
	public static CharSequence formatText(String text) {
		return TagsHandler.INSTANCE.applyTags(text);
	}

	/**
	 * Takes the pressed highlight off a button that was tapped; its selected state stays.
	 */
	public static void clearSelection(View view) {
		view.setPressed(false);
	}

	/**
	 * 누르면 클릭 효과가 나타나는 View를 만들어 준다.
	 */
	public static void addPressEffect(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scales to 1.1 on press and back to 1.0 on release; other actions are ignored.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						AnimationHelper.startScaleAnimation(v, 1.0f, 1.0f, 1.1f, 1.1f, 0, 100, true);
						break;

					case MotionEvent.ACTION_UP:
						AnimationHelper.startScaleAnimation(v, 1.1f, 1.1f, 1.0f, 1.0f, 0, 100, false);

						break;
				}
				// Returning false leaves the event unconsumed, so the view's click handling still
				// runs.
				return false;
			}
		});
	}
	
	/**
	 * A short pulse (scale up and back) on a tapped view.
	 */
	public static void playClickEffect(View view) {
		AnimationHelper.startScaleAnimation(view, 1.1f, 1.1f, 1.0f, 1.0f, 0, 100, false);
	}

	public static void fadeIn(View view) {
		Animation in = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.fade_in);
		// No fill-after here, so the view returns to its normal state once the fade ends.
		view.setAnimation(in);
		view.startAnimation(in);
	}
	
	public static void fadeOut(View view) {
		Animation out = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.fade_out);
		// Fill-after keeps the faded final state after the animation ends; the view's visibility
		// itself is not changed.
		out.setFillAfter(true);
		
		view.setAnimation(out);
		view.startAnimation(out);
	}
	
	public static void fadeOutDelayed(View view, long delay) {
		Animation out = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.fade_out_fast);
		out.setFillAfter(true);
		// delay is the milliseconds before the fast fade begins; fill-after holds the result.
		out.setStartOffset(delay);

		view.setAnimation(out);
		view.startAnimation(out);
	}
}
