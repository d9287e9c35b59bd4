/*
 * Drives item navigation for a study screen: each Move request becomes a lookup through one of
 * eight prebuilt observable and subscriber pairs, and the resulting item is passed to the subclass
 * through updateContent. move picks one of two paths by the user's category type. One is a repeat
 * path over CategoryNavigator, where RepeatManager's set bounds clamp or wrap the position. The
 * other walks UserSettings' edited item list by index. Failures arrive as exceptions in each
 * subscriber's onError, which chooses between wrapping, dialogs and performClickCategoryButton,
 * and initialize must run before any fragment-based dialog is shown.
 */
package lib.lannovik

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import rx.Observable
import rx.Subscriber
import java.util.NoSuchElementException
import lib.lannovik.repeat.RepeatManager
import lib.lannovik.repeat.RepeatEndException
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository.CategoryNavigator
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.util.Logger
import lib.lannovik.util.RandomUtil
import lib.lannovik.AppManager

abstract class BaseItemController {

	/**
	 * Direction of a navigation request; RANDOM is only acted on through
	 * SettingDataManager.isRandomMode, so passing RANDOM with random mode off does nothing beyond
	 * countStudy.
	 */
	enum class Move {
		PRE, NEXT, CURRENT, RANDOM
	}

	/**
	 * Set by initialize; showAlertDialog reads its context, so calling that before initialize
	 * throws UninitializedPropertyAccessException.
	 */
	protected lateinit var mBaseFragment: Fragment

	lateinit var currentItem: CategoryItem2

	/**
	 * Last item resolved by getLearnLevel or moveFirstItemInLearnlevel, or null when UserSettings
	 * rejected the index.
	 */
	private var mLearnLevelItem: CategoryItem2? = null

	/**
	 * Observable과 Subscriber를 재사용해서 사용
	 */
	protected var mCurrentOb: Observable<CategoryItem2> = Observable.create(
			Observable.OnSubscribe<CategoryItem2> { subscriber ->
				subscriber.onNext(CategoryNavigator.getCurrentItem())
				subscriber.onCompleted()
			})

	/**
	 * Because these pairs are driven with unsafeSubscribe, an exception thrown by the navigator
	 * call or by onNext itself is routed to this onError rather than escaping to the caller.
	 */
	protected var mCurrentSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {
		override fun onCompleted() {
		}

		override fun onError(e: Throwable) {
			try {
				Logger.error(e.toString())

				// checkAllLearned is tested first and has the side effect of switching repeat off,
				// so the order of these branches changes state, not only the dialog shown.
				when {
					checkAllLearned() ->
						showDialogAllLearenedCategory()
					e is RepeatEndException ->
						showDialogAllLeared()
					else ->
						performClickCategoryButton()
				}
			} catch (e: RuntimeException) {
				// ignored
			}

		}

		override fun onNext(categoryItem: CategoryItem2) {
			val arManager = RepeatManager.getInstance()

			// A pending flag set by the finish-category dialog means a new category was chosen;
			// loading it before clamping makes the bounds below belong to that category.
			if (arManager.getRepeatOn() && RepeatManager.getPending()) {
				RepeatManager.getInstance().loadCategory(categoryItem)
				RepeatManager.setPending(false)
			}

			val clampedItem = fixCurrentItemDuringRepeatOn(categoryItem)

			updateContent(clampedItem)
		}
	}

	protected var mPreOb: Observable<CategoryItem2> = Observable.create(
			Observable.OnSubscribe<CategoryItem2> { subscriber ->
				subscriber.onNext(CategoryNavigator.movePrevious())
				subscriber.onCompleted()
			})

	/**
	 * Stepping back past the first item wraps to the set's end while repeating, or shows an info
	 * dialog otherwise.
	 */
	protected var mPreSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {

		override fun onCompleted() {
		}

		override fun onError(e: Throwable) {
			Logger.error(e.toString())

			when {
				e is RepeatEndException ->
					showDialogAllLeared()
				e is NoSuchElementException ->
					when {
						checkAllLearned() ->
							showDialogAllLearenedCategory()
						// A RepeatEndException thrown while wrapping cannot reach onError from
						// here, so it is caught and turned into the all-learned dialog.
						RepeatManager.getInstance().getRepeatOn() -> try
							{ updateContent(moveEndItemInRepeat()) } catch
							(e: RepeatEndException) { showDialogAllLeared() }
						else ->
							showAlertDialog(
									R.string.dialog_title_info_first)
					}
				else ->
					performClickCategoryButton()
			}
		}

		override fun onNext(categoryItem: CategoryItem2) {
			val clampedItem = fixCurrentItemDuringRepeatOn(categoryItem)

			updateContent(clampedItem)
		}
	}

	protected var mNextOb: Observable<CategoryItem2> = Observable.create(
			Observable.OnSubscribe<CategoryItem2> { subscriber ->
				subscriber.onNext(CategoryNavigator.moveNext())
				subscriber.onCompleted()
			})

	/**
	 * Mirror of the previous-item handling: running off the end wraps to the set's start while
	 * repeating, otherwise the category-finished dialog offers what to do next.
	 */
	protected var mNextSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {

		override fun onCompleted() {
		}

		override fun onError(e: Throwable) {
			Logger.error(e.toString())

			when {
				e is RepeatEndException ->
					showDialogAllLeared()

				e is NoSuchElementException ->
					when {
						checkAllLearned() ->
							showDialogAllLearenedCategory()
						RepeatManager.getInstance().getRepeatOn() -> try
							{ updateContent(moveStartItemInRepeat()) } catch
							(e: RepeatEndException) { showDialogAllLeared() }
						else ->
							showDialogFinishCategory()
					}

				else ->
					performClickCategoryButton()
			}
		}

		override fun onNext(categoryItem: CategoryItem2) {
			val clampedItem = fixCurrentItemDuringRepeatOn(categoryItem)
			updateContent(clampedItem)
		}
	}

	protected var mRandomOb: Observable<CategoryItem2> = Observable.create(
			Observable.OnSubscribe<CategoryItem2> { subscriber ->
				subscriber.onNext(CategoryNavigator.moveRandom())
				subscriber.onCompleted()
			})

	protected var mRandomSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {
		override fun onCompleted() {
		}

		// Errors on the random path are only logged; no dialog or fallback item is shown.
		override fun onError(e: Throwable) {
			Logger.error(e.toString())
		}

		override fun onNext(categoryItem: CategoryItem2) {
			val clampedItem = fixCurrentItemDuringRepeatOn(categoryItem)
			updateContent(clampedItem)
		}
	}

	protected var mCurrentLearnLevelOb: Observable<CategoryItem2> = Observable.create(
			object : Observable.OnSubscribe<CategoryItem2> {
				override fun call(subscriber: Subscriber<in CategoryItem2>) {
					subscriber.onNext(getLearnLevel(
							Move.CURRENT))
					subscriber.onCompleted()
				}
			})

	/**
	 * A null from getLearnLevel fails Kotlin's non-null parameter check in onNext, and that
	 * exception reaches onError too, so hitting either end of the edited list shows the finish
	 * dialog.
	 */
	protected var mCurrentLearnLevelSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {
		override fun onCompleted() {
		}

		override fun onError(e: Throwable) {
			Logger.error(e.toString())
			showDialogFinishLearnlevel()
		}

		override fun onNext(categoryItem: CategoryItem2) {
			updateContent(categoryItem)
		}
	}

	protected var mPreLearnLevelOb: Observable<CategoryItem2>  = Observable.create(
			object : Observable.OnSubscribe<CategoryItem2> {
				override fun call(subscriber: Subscriber<in CategoryItem2>) {
					subscriber.onNext(getLearnLevel(
							Move.PRE))
					subscriber.onCompleted()
				}
			})

	protected var mPreLearnLevelSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {
		override fun onCompleted() {
		}

		// Running before the first edited item shows an info dialog, then reloads the current
		// index so the screen still shows an item.
		override fun onError(e: Throwable) {
			Logger.error(e.toString())
			showAlertDialog(R.string.dialog_title_info_first)
			moveWithoutRepeat(Move.CURRENT)
		}

		override fun onNext(categoryItem: CategoryItem2) {
			updateContent(categoryItem)
		}
	}

	protected var mNextLearnLevelOb: Observable<CategoryItem2>  = Observable.create(
			object : Observable.OnSubscribe<CategoryItem2> {
				override fun call(subscriber: Subscriber<in CategoryItem2>) {
					subscriber.onNext(getLearnLevel(
							Move.NEXT))
					subscriber.onCompleted()
				}
			})

	protected var mNextLearnLevelSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {

		override fun onCompleted() {
		}

		override fun onError(e: Throwable) {
			Logger.error(e.toString())
			showDialogFinishLearnlevel()
		}

		override fun onNext(categoryItem: CategoryItem2) {
			updateContent(categoryItem)
		}
	}

	protected var mRandomLearnLevelOb: Observable<CategoryItem2>  = Observable.create(
			object : Observable.OnSubscribe<CategoryItem2> {
				override fun call(subscriber: Subscriber<in CategoryItem2>) {
					subscriber.onNext(getLearnLevel(
							Move.RANDOM))
					subscriber.onCompleted()
				}
			})

	protected var mRandomLearnLevelSub: Subscriber<CategoryItem2> = object : Subscriber<CategoryItem2>() {

		override fun onCompleted() {
		}

		// Falls back to the repeat path's current item after notifying AppManager.
		override fun onError(e: Throwable) {
			Logger.error(e.toString())
			AppManager.onLearnLevelUnavailable()
			moveInRepeat(Move.CURRENT)
		}

		override fun onNext(categoryItem: CategoryItem2) {
			updateContent(categoryItem)
		}
	}

	/**
	 * Must run before any navigation that can show an alert dialog.
	 */
	open fun initialize(fragment: Fragment) {
		mBaseFragment = fragment
	}

	/**
	 * 인자로 넘어온 방향에 따라서 CategoryItem을 가져와서 UI에 설정한다.
	 *
	 * @param move 방향
	 */
	fun move(move: Move) {
		// Only the category type routes to the repeat path; every other type walks the edited item
		// list.
		if (UserSettings.getCategoryType() == EditedItems.Type.categoryType) {
			moveInRepeat(move)
		} else {
			moveWithoutRepeat(move)
		}
	}

	fun moveInRepeat(move: Move) {
		// Counting happens before the lookup, so a NEXT that ends in an error dialog is still
		// counted.
		countStudy(move)
		// Random mode overrides the direction, so PRE, NEXT and CURRENT all draw a random item
		// while it is on.
		if (SettingDataManager.isRandomMode) {
			mRandomOb.unsafeSubscribe(mRandomSub)
		} else if (move == Move.CURRENT) {
			mCurrentOb.unsafeSubscribe(mCurrentSub)
		} else if (move == Move.PRE) {
			mPreOb.unsafeSubscribe(mPreSub)
		} else if (move == Move.NEXT) {
			mNextOb.unsafeSubscribe(mNextSub)
		}
	}

	fun moveWithoutRepeat(move: Move) {
		countStudy(move)
		if (SettingDataManager.isRandomMode) {
			mRandomLearnLevelOb.unsafeSubscribe(
					mRandomLearnLevelSub)
		} else if (move == Move.CURRENT) {
			mCurrentLearnLevelOb.unsafeSubscribe(
					mCurrentLearnLevelSub)
		} else if (move == Move.PRE) {
			mPreLearnLevelOb.unsafeSubscribe(mPreLearnLevelSub)
		} else if (move == Move.NEXT) {
			mNextLearnLevelOb.unsafeSubscribe(mNextLearnLevelSub)
		}
	}

	/** Going on from an item to the next counts it as studied once, in every mode. */
	private fun countStudy(move: Move) {
		if (move == Move.NEXT) {
			UserSettings.incrementStudyCount()
		}
	}

	/**
	 * Continuing from the all-learned dialog advances to the next repeat set through
	 * handleNextSet.
	 */
	internal fun showDialogAllLeared() {
		RepeatManager.showAllLearnedDialog(object : RepeatManager.AllLearnedListener {
			override fun onContinue() {
				handleNextSet()
			}
		})
	}

	protected fun showDialogFinishCategory() {
		RepeatManager.showStudyChoiceDialog(
				object : RepeatManager.StudyChoiceListener {
					override fun onPrimary() {
						if (RepeatManager.getInstance().getRepeatOn()) {
							// Marks the upcoming category for loading into RepeatManager on the
							// next current-item delivery in mCurrentSub.
							RepeatManager.setPending(true)
						}
						performClickCategoryButton()
					}

					override fun onSecondary() {
						updateContent(moveFirstItemInCategory())
					}
				})
	}

	fun showDialogReStudy24() {
		val arManager = RepeatManager.getInstance()

		// Shown only when repeating is on and RepeatManager reports the set as due.
		if (arManager.getRepeatOn() && RepeatManager.getInstance().isDue()) {
			RepeatManager.showRestudyDialog(object : RepeatManager.RestudyListener {
				override fun onSameSet() {
					try {
						// Postpones before jumping to the set's start, so the same set is kept on
						// a later schedule.
						RepeatManager.getInstance().postponeOneDay()
						updateContent(moveStartItemInRepeat())
					} catch (e: RepeatEndException) {
						showDialogAllLeared()
					}

				}

				override fun onNextSet() {
					// The due time is extended only after handleNextSet has attempted the switch.
					handleNextSet()
					RepeatManager.getInstance().extendDueTime()
				}
			})
		}
	}

	/**
	 * 다음 반복 구간으로 넘어간다. 넘어갈 구간이 없으면 카테고리 종료 다이얼로그를 띄운다.
	 */
	fun handleNextSet() {
		// On success the navigator already points at the new set's start, but the screen is
		// refreshed only for the category type; other types get no new item here.
		if (moveNextRepeatList()) {
			if (UserSettings.getCategoryType() == EditedItems.Type.categoryType) {
				moveInRepeat(Move.CURRENT)
			}
		} else {
			showDialogFinishCategory()
		}
	}

	/**
	 * 모든 카테고리를 다 학습한 경우 이를 알린다.
	 */
	protected fun showDialogAllLearenedCategory() {
		RepeatManager.showAllLearnedDialog(object : RepeatManager.AllLearnedListener {
			override fun onContinue() {
				performClickCategoryButton()
			}
		})
	}

	protected fun showDialogFinishLearnlevel() {
		RepeatManager.showStudyChoiceDialog(
				object : RepeatManager.StudyChoiceListener {
					override fun onPrimary() {
						performClickCategoryButton()
					}

					override fun onSecondary() {
						// Resolving the first edited item updates UserSettings' index as a side
						// effect, and it runs once to test and again to fetch.
						if (moveFirstItemInLearnlevel() != null) {
							updateContent(
									moveFirstItemInLearnlevel())
						} else {
							performClickCategoryButton()
						}
					}
				})
	}

	protected abstract fun performClickCategoryButton()

	abstract fun updateContent(categoryItem: CategoryItem2?)

	// 반복 중일 때 구간을 벗어난 아이템은 구간의 반대쪽 끝으로 옮긴다.
	private fun fixCurrentItemDuringRepeatOn(categoryItem: CategoryItem2): CategoryItem2? {
		val manager = RepeatManager.getInstance()

		if (manager.getRepeatOn()) {
			val itemId = categoryItem.id

			// The set's ends are its first and last items not yet learned (stage 1); with none
			// left they throw RepeatEndException.
			val startId = manager.previousItem.id

			val endId = manager.nextItem.id

			// Example with start 10 and end 20: item 9 jumps to the end item 20, item 21 jumps to
			// the start item 10, and item 15 stays; an end below the start throws.
			when {
				endId < startId ->
					throw RepeatEndException()

				itemId < startId ->
					CategoryNavigator.setCurrentItem(manager.nextItem)

				itemId > endId ->
					CategoryNavigator.setCurrentItem(manager.previousItem)
			}
		}

		return CategoryNavigator.getCurrentItem()
	}

	/**
	 * Returns whether RepeatManager chose another category; only then is the navigator moved to
	 * that set's start item.
	 */
	private fun moveNextRepeatList(): Boolean {
		val manager = RepeatManager.getInstance()

		val categoryChanged = manager.selectNextCategory()

		if (categoryChanged) {
			CategoryNavigator.setCurrentItem(
					manager.previousItem)
		}

		return categoryChanged
	}

	/**
	 * Used when stepping back past the set's start, so the position wraps to the end item.
	 */
	private fun moveEndItemInRepeat(): CategoryItem2? {
		val manager = RepeatManager.getInstance()
		CategoryNavigator.setCurrentItem(
				manager.nextItem)

		return CategoryNavigator.getCurrentItem()
	}

	/**
	 * Used when running past the set's end or restarting a due set, so the position wraps to the
	 * start item.
	 */
	private fun moveStartItemInRepeat(): CategoryItem2? {
		val manager = RepeatManager.getInstance()
		CategoryNavigator.setCurrentItem(
				manager.previousItem)

		return CategoryNavigator.getCurrentItem()
	}

	private fun moveFirstItemInCategory(): CategoryItem2? {
		val categoryItem = CategoryNavigator.getFirstItem()
		CategoryNavigator.setCurrentItem(categoryItem)

		// Keeps RepeatManager's set in step with the category restarted from its first item.
		if (RepeatManager.getInstance().getRepeatOn()) {
			RepeatManager.getInstance().loadCategory(categoryItem)
		}

		return CategoryNavigator.getCurrentItem()
	}

	/**
	 * Returns true only when no unlearned items remain, and in that case also turns repeating off.
	 */
	private fun checkAllLearned(): Boolean {
		if (CategoryNavigator.getUnlearnedCount() == 0) {
			val manager = RepeatManager.getInstance()
			manager.setRepeatOn(false)
			return true
		}

		return false
	}

	/**
	 * Computes the target index from the stored edited index, then lets UserSettings accept it;
	 * with five ids and index 4, NEXT returns null, while index 2 gives 3.
	 */
	internal fun getLearnLevel(move: Move): CategoryItem2? {
		var position = UserSettings.getEditedItemIndex()

		when (move) {
			Move.RANDOM ->
				position = RandomUtil.nextInt(EditedDataManager.getCurrentEditedItemIds().size)

			// At index 0 there is no previous item, so null is returned without changing the
			// stored index.
			Move.PRE -> position = if (position == 0) {
				return null
			} else {
				position - 1
			}

			Move.NEXT -> position =
					if (position == EditedDataManager.getCurrentEditedItemIds().size
					- 1) {
						return null
					} else {
						position + 1
					}

			Move.CURRENT -> {
			}
		}

		// A rejected index clears mLearnLevelItem, so callers receive null instead of a stale
		// item.
		if (UserSettings.updateEditedItem(position)) {
			val itemId = UserSettings.getCurrentEditedItemId()
			mLearnLevelItem = CategoryNavigator.getItem(itemId)
		} else {
			mLearnLevelItem = null
		}

		return mLearnLevelItem
	}

	/**
	 * Same lookup as getLearnLevel at index 0, used to restart the edited list from its beginning.
	 */
	private fun moveFirstItemInLearnlevel(): CategoryItem2? {
		if (UserSettings.updateEditedItem(0)) {
			mLearnLevelItem = CategoryNavigator.getItem(UserSettings.getCurrentEditedItemId())
		} else {
			mLearnLevelItem = null
		}

		return mLearnLevelItem
	}

	/**
	 * Single OK button that only dismisses; mBaseFragment must already be set.
	 */
	private fun showAlertDialog(titleStrId: Int) {
		AlertDialog.Builder(mBaseFragment.context).setIcon(R.drawable.main_category_icon_nor)
				.setTitle(titleStrId).setPositiveButton(R.string.ok,
						DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).create()
				.show()
	}
}
