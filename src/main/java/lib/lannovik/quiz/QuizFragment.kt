/*
 * Hosts the quiz screen and forwards its lifecycle to the objects that QuizModule supplies. In
 * onCreate a component is built and injected, so the presenter, quiz block, result block and item
 * controller exist before onCreateView and onResume use them. Resume loads progress, starts the
 * action-bar clock, requests the current item and shows the quiz UI, and pause saves progress and
 * stops the clock. Navigation requests go to the item controller, which writes the chosen item
 * back through setCurrentItem.
 */
package lib.lannovik.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import lib.lannovik.AppManager
import lib.lannovik.BaseItemController.Move
import lib.lannovik.R
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.quiz.block.QuizBlock
import lib.lannovik.quiz.result3.ResultBlock3

open class QuizFragment : Fragment(), QuizFragmentPresenter.View2 {
    /** presenter  */
    protected lateinit var mPresenter: QuizFragmentPresenter

    /** 베이스뷰  */
    private var mBaseView: View? = null

    private var mCode: Int = 0

    private lateinit var mCurrentItem: CategoryItem2

    /** 퀴즈 블럭(화면 구성) */
    internal lateinit var mQuizBlock: QuizBlock

    /** 퀴즈 컨트롤러  */
    internal lateinit var mItemContoller: ItemController

    internal lateinit var mResultBlock3: ResultBlock3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish here, because onResume and onPause read lateinit fields that only
        // this step fills.
        initialize()
    }

    /**
     * 초기화
     */
    private fun initialize() {
        setComponent()
    }

    /**
     * 관련 컴포넌트 셋팅
     */
    private fun setComponent() {
        QuizFragmentComponent.builder()
            .setModule(QuizModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mBaseView = inflater.inflate(R.layout.fragment_quiz, container, false)
        return mBaseView
    }

    override fun onResume() {
        super.onResume()

        // Progress is loaded before the current item is requested, so the item choice sees the
        // stored user choices.
        mPresenter.loadProgressInfo()
        mQuizBlock.actionBar.startClockTimer()

        // The quiz opens on the current item; the controller opens the category chooser only when
        // no item is left.
        subscribeCurrent()

        showQuizUi(true)
    }

    fun showQuizUi(isVisible: Boolean) {
        mQuizBlock.showUi(isVisible)
    }

    override fun onPause() {
        super.onPause()
        // Progress is saved on every pause, so it survives when the screen leaves the foreground.
        mPresenter.saveProgressInfo()
        mQuizBlock.actionBar.stopClockTimer()
    }

    fun closeAppInQuizResult() {
        mQuizBlock.container.onCloseApp()
        // If there is no current activity, nothing is finished; the container has still been told
        // to close.
        AppManager.getCurrentActivity()?.finish()
    }

    /**
     * 현재 아이템 구독
     */
    fun subscribeCurrent() {
        // A controller that QuizModule already initialized keeps its fragment, so this only
        // matters for an unbound controller.
        mItemContoller.setFragment(this)

        // The stored category type picks the movement: categoryType uses repeating movement, any
        // other value uses non-repeating movement.
        if (UserSettings.getCategoryType() == EditedItems.Type.categoryType) {
            subscribeCategory(Move.CURRENT)
        } else {
            subscribeLearnLevel(Move.CURRENT)
        }
    }

    /**
     * 다음 아이템 구독
     */
    fun subscribeNext() {
        mItemContoller.setFragment(this)

        if (UserSettings.getCategoryType() == EditedItems.Type.categoryType) {
            subscribeCategory(Move.NEXT)
        } else {
            subscribeLearnLevel(Move.NEXT)
        }
    }

    /**
     * Reading this before the controller has set an item throws
     * UninitializedPropertyAccessException.
     */
    val currentItem: CategoryItem2
        get() = mCurrentItem

    internal fun setCurrentItem(item: CategoryItem2) {
        this.mCurrentItem = item
    }

    /**
     * Uses plain movement regardless of the stored category type.
     */
    fun subscribeItem(move: Move) {
        mItemContoller.move(move)
    }

    fun subscribeCategory(move: Move) {
        mItemContoller.moveInRepeat(move)
    }

    fun subscribeLearnLevel(move: Move) {
        mItemContoller.moveWithoutRepeat(move)
    }

    fun initView() {

    }
}
