/*
 * Hosts the study screen and routes item moves to the injected ItemController. onCreate injects
 * every part through the Dagger component. onResume loads the progress info, starts the action bar
 * clock and shows the current item again, and onPause stops the clock. mainContentHeight asks the
 * card of the current item's kind for its main height, and the mode decides only whether the cover
 * shows.
 */
package lib.lannovik.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import lib.lannovik.BaseItemController.Move
import lib.lannovik.R
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings

/**
 * The learning screen (study mode): the action bar, the card of the current item, the learn-level
 * buttons and the navigator. The fields are filled by DaggerLearningComponent in onCreate, so
 * nothing may read them earlier.
 */
open class LearningFragment : Fragment(), LearningFragmentPresenter.View {

    /**
     * The study modes of DialogModeChange. The mode decides what the container shows (setModeState).
     */
    enum class Mode {
        STUDY, COVER, QUIZ, RANDOM
    }

    /**
     * Defaults to STUDY, so the cover stays hidden until the mode is COVER and setModeState runs.
     */
    internal open var mMode: Mode = Mode.STUDY

    lateinit var mPresenter: LearningFragmentPresenter

    lateinit var mActionBar: LearningActionBar

    lateinit var mContainer: Container

    lateinit var mLearnLevelButtons: LearnLevelButtons

    lateinit var mWordImageSub: WordImageSub

    lateinit var mWordSub: WordSub

    lateinit var mTalkSub: LearningTalkSub

    lateinit var mPatternSub: PatternSub

    lateinit var mItemContoller: ItemController

    /** The item on screen; set by the item controller before the cards update. */
    var currentItem: CategoryItem2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setComponent()
    }

    /**
     * Every provider hands this fragment to the object it builds.
     */
    protected open fun setComponent() {
        // LearningModule receives this fragment, so the built parts belong to this instance; a
        // subclass can override this to inject differently.
        DaggerLearningComponent.builder()
            .setModule(LearningModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_learning, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The stored choice is read first, so the move below follows it.
        mPresenter.loadProgressInfo()
        mActionBar.startClockTimer()

        // CURRENT reads the current item again, so returning to the screen shows the item as it
        // stands now.
        subscribeItem(Move.CURRENT)
    }

    override fun onPause() {
        super.onPause()
        // Stops the clock started in onResume so it does not keep ticking while the screen is
        // hidden.
        mActionBar.stopClockTimer()
    }

    override fun initView() {

    }

    /**
     * What each mode shows: only cover mode shows the cover over the card.
     */
    open fun setModeState() {
        mContainer.showCoverUi(mMode == Mode.COVER)
    }

    /**
     * The height of the visible card's main part (without its TTS row).
     */
    val mainContentHeight: Int
        get() {
            // No current item yet gives 0.
            val item = currentItem ?: return 0
            return when (item.item.itemType) {
                Item2.ItemType.WORD ->
                    if (item.category.isImage) mWordImageSub.getMainContentHeight() else mWordSub.getMainContentHeight()
                Item2.ItemType.TALK -> mTalkSub.getMainContentHeight()
                Item2.ItemType.PATTERN -> mPatternSub.getMainContentHeight()
            }
        }

    fun subscribeItem(move: Move) {
        mItemContoller.move(move)
    }

    fun subscribeCategory(move: Move) {
        // moveInRepeat and moveWithoutRepeat are the controller's variants of move; this fragment
        // only forwards the direction.
        mItemContoller.moveInRepeat(move)
    }

    fun subscribeLearnLevel(move: Move) {
        mItemContoller.moveWithoutRepeat(move)
    }

    /**
     * Repeat needs the category order: it is offered for the category choice, outside random order.
     */
    fun isSupportRepeatMode(): Boolean {
        // Both conditions must hold: random mode or an edited-list choice each turns repeat off.
        return !SettingDataManager.isRandomMode &&
                UserSettings.getCategoryType() == EditedItems.Type.categoryType
    }
}
