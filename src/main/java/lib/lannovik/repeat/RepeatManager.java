/*
 * Keeps the repeat-study state in one lazily created instance: the on/off flag, repeat count and
 * due time are persisted through PrefsHelper, and a window of up to repeatCount category items,
 * keyed by position, is loaded from CategoryRepository. The constructor reads the preferences and
 * loads the window from the saved start position; the category selectors reload it and recompute
 * displayCount, while getNextItem, getPreviousItem and setItemStage work only on that window.
 * Static methods show and dismiss the repeat dialogs, keeping at most one stored instance per
 * dialog type.
 */
package lib.lannovik.repeat;

import android.content.res.Resources;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.PrefsHelper;
import lib.page.core.ver2.util.ToastUtil;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.CategoryRepository;
import lib.lannovik.util.Logger;

public class RepeatManager {

	private static RepeatManager instance;
	/**
	 * Static, so reset() does not clear it directly; it is cleared whenever repeat is switched
	 * off.
	 */
	private static boolean pending = false;
	private static RepeatSettingDialog settingDialog;
	private static AllLearnedDialog allLearnedDialog;
	private static RepeatFinishDialog studyChoiceDialog;
	private static RepeatOffDialog repeatOffDialog;
	private static RestudyDialog restudyDialog;
	
	// Prefs 데이터
	private final String repeatOnOffKey = "repeat_on_off";
	private final String repeatCountKey = "repeat_count";
	private final String dueTimeKey = "repeat_due_time";
	private final String startPositionKey = "start_position";
	private final String endPositionKey = "end_position";
	
	private final int maxRepeatCount = 10;
	
	// 데이터
	private boolean repeatOn = false;
	private int repeatCount = 0;
	/**
	 * Count shown to the user; lower than repeatCount when the loaded category had fewer items.
	 */
	private int displayCount = 0;
	/**
	 * Epoch milliseconds; the default 0 makes isDue() true at once.
	 */
	private long dueTime = 0L;
	
	private CategoryItem2 firstItem;
	private CategoryItem2 lastItem;
	/**
	 * Holds the current window only; loadItems clears it before each load.
	 */
	private Map<Integer, CategoryItem2> itemsByKey = new HashMap<Integer, CategoryItem2>();
	
	public static RepeatManager getInstance() {
		if(instance == null) instance = new RepeatManager();
		return instance;
	}
	
	private RepeatManager() {
		repeatOn = PrefsHelper.get(repeatOnOffKey, false);
		repeatCount = PrefsHelper.get(repeatCountKey, maxRepeatCount);
		dueTime = PrefsHelper.get(dueTimeKey, 0L);
		displayCount = repeatCount;
		loadStartPosition();
	}
	
	/**
	 * Restores defaults and writes -1 as both saved positions, which loadStartPosition treats as
	 * no saved position.
	 */
	public void reset() {
		setRepeatOn(false);
		setRepeatCount(maxRepeatCount);
		dueTime = 0L;
		PrefsHelper.set(dueTimeKey, dueTime);
		PrefsHelper.set(startPositionKey, -1);
		PrefsHelper.set(endPositionKey, -1);
		firstItem = null;
		lastItem = null;
		itemsByKey.clear();
	}
	
	public boolean getRepeatOn() {
		return repeatOn;
	}
	
	public void setRepeatOn(boolean repeatOn) {
		this.repeatOn = repeatOn;
		PrefsHelper.set(repeatOnOffKey, this.repeatOn);
		if(!repeatOn) pending = false;
	}
	
	public int getRepeatCount() {
		return repeatCount;
	}
	
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
		PrefsHelper.set(repeatCountKey, this.repeatCount);
	}
	
	public int getDisplayCount() {
		return displayCount;
	}
	
	public boolean isDue() {
		long currentTime = System.currentTimeMillis();
		return currentTime > dueTime;
	}
	
	public long getDueTime() {
		return dueTime;
	}
	
	/**
	 * Moves an expired due time forward by whole days so it keeps its time of day and lands after
	 * now. Example: due at 12:00 two days ago, now 15:00, so 51h / 24h + 1 = 3 days, and the new
	 * due time is tomorrow at 12:00.
	 */
	public void extendDueTime() {
		if(dueTime < System.currentTimeMillis()) {
			long dayMillis = dayMillis();
			long nextDueTime = dueTime + (daysSinceDue() * dayMillis);
			dueTime = nextDueTime;
			PrefsHelper.set(dueTimeKey, dueTime);
		}
	}
	
	private int daysSinceDue() {
		long currentTime = System.currentTimeMillis();
		return (int) (((currentTime - dueTime) / dayMillis()) + 1);
	}
	
	/**
	 * Unlike extendDueTime, the new due time takes the current time of day.
	 */
	public void postponeOneDay() {
		long tomorrow = System.currentTimeMillis() + dayMillis();
		dueTime = tomorrow;
		PrefsHelper.set(dueTimeKey, dueTime);
	}
	
	public static boolean getPending() {
		return pending;
	}
	
	public static void setPending(boolean pending) {
		RepeatManager.pending = pending;
	}
	
	private void loadStartPosition() {
		CategoryItem2 startItem = CategoryRepository.CategoryNavigator.getCurrentItem();
		// The current navigator item's key is only the fallback; a saved start position wins
		// unless it is -1.
		int startKey = PrefsHelper.get(startPositionKey, getItemKey(startItem));
		if(startKey == -1) startKey = getItemKey(startItem);
		loadItems(startKey);
	}
	
	/**
	 * 카테고리를 선택한다.
	 * 성공하면 true, 실패하면 false를 반환한다.
	 */
	public boolean selectCurrentCategory() {
		CategoryItem2 targetItem = CategoryRepository.CategoryNavigator.getCurrentItem();
		if (targetItem != null) {
			loadCategory(targetItem);
			return true;
		}
		return false;
	}
	
	/**
	 * 첫 아이템을 기준으로 카테고리를 이동한 뒤 선택한다.
	 * 성공하면 true, 실패하면 false를 반환한다.
	 */
	public boolean advanceCategory() {
		// Moves the repository from the first item of the current window before reading the
		// navigator's current item.
		CategoryRepository.advance(firstItem);
		
		CategoryItem2 targetItem = CategoryRepository.CategoryNavigator.getCurrentItem();
		if (targetItem != null) {
			loadCategory(targetItem);
			return true;
		}
		return false;
	}
	
	/**
	 * 다음 카테고리를 선택한다.
	 * 성공하면 true, 실패하면 false를 반환한다.
	 */
	public boolean selectNextCategory() {
		// The lookup starts from the key of the last item in the current window.
		int targetKey = getItemKey(lastItem);
		CategoryItem2 targetItem = CategoryRepository.findItem(targetKey, 0);
		if (targetItem != null) {
			loadCategory(targetItem);
			return true;
		}
		return false;
	}
	
	/**
	 * 특정 카테고리로 이동한다.
	 * 총수를 반환한다.
	 */
	public int loadCategory(CategoryItem2 targetItem) {
		// Example: with repeatCount 10 and only 7 items loaded, a toast reports 7 and displayCount
		// becomes 7. A null target returns 0 and leaves the window and displayCount unchanged.
		int itemCount = 0;
		if(targetItem != null) {
			itemCount = loadItems(getItemKey(targetItem));
			if(itemCount < repeatCount) {
				Resources res = BaseApplication2.getAppContext().getResources();
				String text = String.format(Locale.US,
					res.getString(R.string.des_remain_content_in_category), itemCount);
				ToastUtil.show(text, Toast.LENGTH_SHORT);
				displayCount = itemCount;
			} else {
				displayCount = repeatCount;
			}
		}
		return itemCount;
	}
	
	/**
	 * Null entries are skipped but still use up an index, so a null first or last entry leaves
	 * firstItem or lastItem from the previous load; items sharing a position overwrite each other
	 * and the returned size counts distinct keys. An empty list leaves firstItem, lastItem and the
	 * saved positions untouched.
	 */
	private int loadItems(int startKey)
	{
		itemsByKey.clear();
		
		List<CategoryItem2> items = CategoryRepository.getItems(startKey, repeatCount);
		for (int i = 0; i < items.size(); i++) {
			CategoryItem2 item = items.get(i);
			if(item != null) {
				int key = getItemKey(item);
				itemsByKey.put(key, item);

				if (i == 0) {
					firstItem = item;
					PrefsHelper.set(startPositionKey, getItemKey(firstItem));
				}
				if (i == items.size() - 1) {
					lastItem = item;
					PrefsHelper.set(endPositionKey, getItemKey(lastItem));
				}
			}
		}
		 
		return itemsByKey.size();
	}
	
	/**
	 * 객체의 키를 반환한다.
	 * @param item 아이템 객체
	 * @return 선택한 아이템 키
	 */
	public int getItemKey(CategoryItem2 item) {
		// Position serves as the map key and as the value saved in preferences.
		return item.getPosition();
	}
	
	/**
	 * 이전의 아이템을 반환한다.
	 * 해당하는 아이템이 없으면 Runtime 에러를 발생시킨다.
	 * @return 이전의 아이템
	 * @throws RepeatEndException
	 */
	public CategoryItem2 getPreviousItem() {
		// targetKey only decreases, so whatever the map's iteration order the result is the
		// smallest stage-1 key below the last item's key.
		CategoryItem2 lastItem = this.lastItem;
		int lastKey = getItemKey(lastItem);
		int targetKey = lastKey;
		
		for (Integer itemKey : itemsByKey.keySet()) {
			CategoryItem2 currentItem = itemsByKey.get(itemKey);
			if(itemKey < targetKey && currentItem.getStudyItem().getStage() == 1) {
				targetKey = itemKey;
			}
		}
		CategoryItem2 targetItem = itemsByKey.get(targetKey);
		
		// With no such key the last item itself is returned, unless its stage is 0, which ends the
		// window.
		if(getItemKey(lastItem) == getItemKey(targetItem)
				&& targetItem.getStudyItem().getStage() == 0) {
			throw new RepeatEndException();
		}
		return targetItem;
	}
	
	/**
	 * 다음 아이템을 반환한다.
	 * 해당하는 아이템이 없으면 Runtime 에러를 발생시킨다.
	 * @return 다음 아이템
	 * @throws RepeatEndException
	 */
	public CategoryItem2 getNextItem() {
		// Mirror of getPreviousItem: targetKey only grows, so the result is the largest stage-1
		// key above the first item's key. Example: keys 10 to 14 with stage 1 at 11 and 13 give
		// 13; with none, firstItem is returned, or RepeatEndException is thrown if its stage is 0.
		CategoryItem2 firstItem = this.firstItem;
		int firstKey = getItemKey(firstItem);
		int targetKey = firstKey;
		
		for (Integer itemKey : itemsByKey.keySet()) {
			CategoryItem2 currentItem = itemsByKey.get(itemKey);
			if(itemKey > targetKey && currentItem.getStudyItem().getStage() == 1) {
				targetKey = itemKey;
			}
		}
		CategoryItem2 targetItem = itemsByKey.get(targetKey);
		if(getItemKey(firstItem) == getItemKey(targetItem) && targetItem.getStudyItem().getStage() == 0) {
			throw new RepeatEndException();
		}
		
		return targetItem;
	}

	/**
	 * 아이템이 걸쳐있는 카테고리중 해당 아이템의 단계를 반영한다.
	 * @param item 아이템객체
	 * @param stage 설정하고자하는 단계
	 */
	public void setItemStage(CategoryItem2 item, int stage) {
		// Matches by position, so the stage is set on the instance held in the window, which may
		// differ from the object passed in; items outside the window are ignored.
		int itemKey = getItemKey(item);
		CategoryItem2 localItem = itemsByKey.get(itemKey);
		if(localItem != null) {
			localItem.getStudyItem().setStage(stage);
		}
	}
	
	
	
	// Dialogs

	public interface SettingListener {
		/**
		 * 다음설정으로 스킵한다.
		 */
		void onSkipToNextSet();
		/**
		 * 반복횟수가 변경되었다.
		 */
		void onCountChanged();
		/**
		 * 설정이 완료되었다.
		 */
		void onSettingConfirmed();
	}

	/**
	 * Each show method first dismisses the stored dialog of its type, so a repeated call replaces
	 * rather than stacks dialogs.
	 */
	public static void showSettingDialog(SettingListener listener) {
		dismissSettingDialog();
		settingDialog = new RepeatSettingDialog(listener);
		settingDialog.show();
	}
	
	public static void dismissSettingDialog() {
		dismissDialog(settingDialog); settingDialog = null;
	}
	

	public interface AllLearnedListener {
		/**
		 * 리스트를 이어서 진행한다.
		 */
		void onContinue();
	}

	public static void showAllLearnedDialog(AllLearnedListener listener) {
		dismissAllLearnedDialog();
		allLearnedDialog = new AllLearnedDialog(listener);
		allLearnedDialog.show();
	}
	
	public static void dismissAllLearnedDialog() {
		dismissDialog(allLearnedDialog); allLearnedDialog = null;
	}
	

	public interface StudyChoiceListener {
		/**
		 * 주요선택
		 */
		void onPrimary();
		/**
		 * 보조선택
		 */
		void onSecondary();
	}

	public static void showStudyChoiceDialog(StudyChoiceListener listener) {
		dismissStudyChoiceDialog();
		studyChoiceDialog = new RepeatFinishDialog(listener);
		studyChoiceDialog.show();
	}
	
	public static void dismissStudyChoiceDialog() {
		dismissDialog(studyChoiceDialog); studyChoiceDialog = null;
	}
	

	public interface RepeatOffListener {
		/**
		 * 설정해제 확인
		 */
		void onConfirm();
	}

	/**
	 * Only dismisses the old dialog when repeat is already off.
	 */
	public static void showRepeatOffDialog(RepeatOffListener listener) {
		dismissRepeatOffDialog();

		RepeatManager repeatManager = RepeatManager.getInstance();
		if (repeatManager.getRepeatOn()) {
		    repeatOffDialog = new RepeatOffDialog(listener);
		    repeatOffDialog.show();
		}
	}
	
	public static void dismissRepeatOffDialog() {
		dismissDialog(repeatOffDialog); repeatOffDialog = null;
	}
	

	public interface RestudyListener {
		/**
		 * 같은세트로 계속
		 */
		void onSameSet();
		/**
		 * 다음세트로 계속
		 */
		void onNextSet();
	}

	public static void showRestudyDialog(RestudyListener listener) {
		dismissRestudyDialog();
		restudyDialog = new RestudyDialog(listener);
		restudyDialog.show();
	}
	
	public static void dismissRestudyDialog() {
		dismissDialog(restudyDialog); restudyDialog = null;
	}
	
	/**
	 * Exceptions during dismiss are logged and swallowed so the caller can clear its stored
	 * reference afterwards.
	 */
	private static void dismissDialog(BaseDialog dialog) {
		try {
			if(dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, the step used for every due-time change.
	 */
	public static long dayMillis() {
		return 24 * 60 * 60 * 1000L;
	}
	
}
