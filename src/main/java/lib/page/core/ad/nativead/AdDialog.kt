/*
 * Shows a full-screen dialog that hosts a native ad and holds back the close control until a
 * countdown ends. The factory methods pack action, animation ids, text and the delivery flag into
 * arguments, which onCreate reads back through initValue before any view exists. The ad arrives by
 * one of two paths: load() builds adModule early and sets isPreload, so onViewCreated calls j,
 * while show(_adModel, ...) stores the model so onViewCreated calls k instead. isShow, set by
 * either show overload, gates the cleanup in onDismiss. canClose, written only by setTimer,
 * decides whether the back key is swallowed.
 */
package lib.page.core.ad.nativead

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.databinding.DialogNativeAdBinding

import unnamed.a54
import unnamed.j14
import unnamed.k14
import unnamed.m34
import unnamed.n14
import unnamed.n34
import unnamed.su2
import unnamed.y44
import unnamed.z44
import unnamed.e5
import unnamed.w4
import unnamed.x4

class AdDialog : DialogFragment() {
    /**
     * onFail is called only from show(manager, tag, _l) when the module refuses; onDismiss is
     * called only from the guarded block in onDismiss.
     */
    interface Listener {
        fun onDismiss()
        fun onFail()
    }

    lateinit var binding : DialogNativeAdBinding

    /**
     * Created only when the model's d() equals "admob"; otherwise it stays null, and every
     * adModule?. call in this class does nothing.
     */
    var adModule : m34 ?= null
    var adModel : a54.a_2 ?= null;
    /**
     * Countdown length in milliseconds for setTimer; replaced by _adModel.a() in load and show, or
     * by module.e() in the preloaded show.
     */
    var duration : Long = 5000
    var action: String ?= null
    var isPreload : Boolean = false
    var isShow : Boolean = false
    /**
     * -1 means no animation; onViewCreated tests > -1 to choose the animated path over the
     * frame-drawable path.
     */
    var animation : Int = -1
    var repeatAnimation : Int = -1
    var isDelivery : Boolean = false
    var text : String ?= ""
    /**
     * Becomes true only when the countdown finishes; while false and a module exists, the back key
     * is consumed.
     */
    var canClose : Boolean = false

    var listener : Listener ?= null

    companion object {
        fun newInstance(
            action : String?,
            animation : Int,
            repeatAnimation: Int,
            text : String) : AdDialog {

            val dialog = AdDialog()
            val args = Bundle()

            args.putString("action", action)
            args.putInt("animation", animation)
            args.putInt("repeatAnimation", repeatAnimation)
            args.putString("text", text)

            dialog.arguments = args

            return dialog
        }

        /**
         * Leaves out repeatAnimation, so initValue reads -1 and the intro animation never
         * switches.
         */
        fun newInstance(
            action : String?,
            animation : Int,
            text : String) : AdDialog {

            val dialog = AdDialog()
            val args = Bundle()

            args.putString("action", action)
            args.putInt("animation", animation)
            args.putString("text", text)

            dialog.arguments = args

            return dialog
        }
        /**
         * Puts no animation, so onViewCreated takes the non-animated branch, where isDelivery
         * picks which loading view is visible.
         */
        fun newDeliveryInstance(action : String?, isDelivery : Boolean = false) : AdDialog {
            val dialog = AdDialog()
            val args = Bundle()
            args.putString("action", action)
            args.putBoolean("isDelivery", isDelivery)
            dialog.arguments = args

            return dialog
        }
    }

    /**
     * Missing keys fall back to -1 or false, and a missing text gives null, which replaces the
     * field's "" default; with no arguments at all, every field keeps its initializer.
     */
    fun initValue() {
        this.arguments?.let {
            action = it.getString("action")
            animation = it.getInt("animation",-1)
            repeatAnimation = it.getInt("repeatAnimation",-1)
            text = it.getString("text", null)
            isDelivery = it.getBoolean("isDelivery", false)
        }
    }

    /**
     * Both adTime and duration come from _adModel.a(). The module is built only once, and any
     * exception is printed and swallowed, so a failed load leaves isPreload set.
     */
    fun load(_adModel : a54.a_2, ba : BaseActivity2) {
        try{
            val adTime = _adModel.a()
            isPreload = true
            duration = _adModel.a()

            if(adModule == null) {
                if(_adModel.d() == "admob") {
                    adModule = n34(ba, this, adTime, action)
                }
            }

            adModule?.f(_adModel)
        }catch(e:Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the same close state as the timer's finish, but leaves canClose unchanged.
     */
    fun activeClose() {
        binding.progressTime.visibility = View.GONE
        binding.progressClose.visibility = View.GONE
        binding.progressCloseBtn.visibility = View.VISIBLE
    }

    /**
     * Ticks every 100 ms. With duration 5000, a tick at 4999 ms left shows 4999/1000+1 = 5 and one
     * at 999 ms shows 1, so the label never reads 0. A duration of 100 or less skips the countdown
     * and shows the close button at once.
     */
    fun setTimer(btn: Button) {
        if (duration > 100) {
            val timer = object : CountDownTimer(duration, 100) {
                override fun onFinish() {
                    binding.progressTime.visibility = View.GONE
                    binding.progressClose.visibility = View.GONE
                    binding.progressCloseBtn.visibility = View.VISIBLE
                    canClose = true

                    // With no context, the button keeps its disabled look, but the visibility
                    // change and canClose still apply.
                    context?.let { c ->
                        btn.apply {
                            Log.d("ADLOG_NT_AD", "ACTIVE_CLOSE")
                            setText(R.string.close)
                            setTextColor(ContextCompat.getColor(c, R.color.nt_ad_enable_close))
                            isEnabled = true
                        }
                    }


                    y44.c("ADLOG_NT_AD", "COUNTDOWN_FINISH!!")
                }

                override fun onTick(millisUntilFinished: Long) {

                    // Reset on every tick, so canClose turns true only in onFinish.
                    canClose = false

                    val since = ((millisUntilFinished / 1000) + 1).toString()
                    binding.progressTime.text = since
                    // The remaining milliseconds feed the progress directly; the bar's maximum is
                    // not set here.
                    binding.progressClose.progress = millisUntilFinished.toInt()

                    context?.let { c ->
                        btn.apply {
                            Log.d("ADLOG_NT_AD", "COUNT_CLOSE")
                            setTextColor(ContextCompat.getColor(c, R.color.nt_ad_disable_close))
                            text = since
                            isEnabled = false
                        }
                    }
                }

            }
            binding.progressTime.visibility = View.VISIBLE
            binding.progressClose.visibility = View.VISIBLE
            binding.progressCloseBtn.visibility = View.GONE
            timer.start()
        } else {
            binding.progressTime.visibility = View.GONE
            binding.progressClose.visibility = View.GONE
            binding.progressCloseBtn.visibility = View.VISIBLE
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textField.setText(text)

        if(animation > -1) {

            // The flag starts true so that RepeatListener swaps the composition on the first
            // repeat only.
            if(repeatAnimation > -1) {
                var flag = su2()
                flag.a = true

                binding.lotteAniField.let {
                    it.addAnimatorListener(RepeatListener(flag, this))
                }
            }

            binding.loadingField.visibility = View.GONE
            binding.lotteLoadingField.visibility = View.VISIBLE

            binding.lotteAniField.setAnimation(animation)
            // An infinite repeat count is needed for onAnimationRepeat to fire at all.
            binding.lotteAniField.repeatCount = ValueAnimator.INFINITE
            binding.lotteAniField.playAnimation()

        } else {
            // The host package name prefix chooses the loading drawable.
            val appName = j14.b().packageName
            if(appName.startsWith("net.lannovik")) {
                binding.loadingField.visibility = View.VISIBLE
                binding.lotteLoadingField.visibility = View.GONE

                binding.loadingField.setImageResource(R.drawable.ad_loading_dia)
            } else {
                if(isDelivery) {
                    binding.loadingField.visibility = View.GONE
                    binding.lotteLoadingField.visibility = View.VISIBLE
                } else {
                    binding.loadingField.visibility = View.VISIBLE
                    binding.lotteLoadingField.visibility = View.GONE

                    binding.loadingField.setImageResource(R.drawable.ad_loading_dia_arrow)
                }
            }
            // The cast needs the loadingField drawable to be an AnimationDrawable.
            val frameAnimation = binding.loadingField.drawable as AnimationDrawable
            frameAnimation.start()
        }

        binding.progressCloseBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The preloaded path hands over only the layout; the other path passes adModel with !!,
        // which show(_adModel, ...) has set.
        if(isPreload) {
            adModule?.let {
                it.j(binding.adLayout)
            }
        } else {
            adModule?.let {
                it.k(adModel!!, binding.adLayout)
            }
        }

        // debug
        val isDebugEnable = k14.get(n14.l.d(), false)
        if(isDebugEnable) {
            binding.apply {
                txtDebugAction.visibility = View.VISIBLE
                txtDebugAction.text = action
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNativeAdBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // isShow is cleared at the end, so this cleanup runs once for each show call, and never
        // for a dialog dismissed without one.
        if(isShow) {
            y44.c("ADLOG", "ONDISMISS")
            val activity = activity

            activity?.let {
                // The host activity must be a BaseActivity2, or the cast throws.
                val ba = it as BaseActivity2

                ba.getAdController()?.w(ba)

                // Removes this dialog's action key from the activity's dialog map.
                ba.getAdDialogMap().remove(action)
            }

            adModule?.a()

            listener?.onDismiss()

            isShow = false
        }
    }

    /**
     * initValue must run first so that action is filled before the module is built with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initValue()

        activity?.let {
            try {
                (it as BaseActivity2).getAdController()?.let { controller ->
                    controller.o()
                }
                action = action
                // adModel is non-null here only when show(_adModel, ...) set it before the
                // fragment transaction ran; the module then uses the duration that show set.
                adModel?.let { adModel ->
                    if(adModule == null) {
                        if(adModel.d() == "admob") {
                            adModule = n34(it as BaseActivity2, this, duration, action)
                        }
                    }
                }
            } catch (e : Exception) {
                // Failures are passed to y44.f, and the style and cancelable setup below still
                // run.
                y44.f(e)
            }
        }
        // style
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fullscreen)

        // cancelable
        isCancelable = true
    }


    /**
     * Back is consumed only on ACTION_UP, only with a module present and only while canClose is
     * false. Otherwise false lets the default cancel go ahead, since isCancelable is true.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                    return if(keyCode == KeyEvent.KEYCODE_BACK &&
                        keyEvent?.action == KeyEvent.ACTION_UP) {
                        adModule?.let {
                            !canClose
                        } ?: false
                    } else {
                        false
                    }
                }
            })
        }

    }

    /**
     * Records an event named with the action, such as load_native_it_ followed by the action.
     */
    fun onLoaded() {
        z44.b("load_native_it_${this.action}")
    }

    fun destroy() {
        adModule?.a()
    }

    /**
     * It may be called before onCreateView, so the binding check avoids touching an uninitialized
     * lateinit.
     */
    fun onLoadFail() {
        if(this::binding.isInitialized) {
            binding.apply {
                progressTime.visibility = View.GONE
                progressClose.visibility = View.GONE
                progressCloseBtn.visibility = View.VISIBLE
            }
        }
        z44.b("error_native_it_${this.action}")
    }

    fun onClick() {
        z44.b("click_native_it_${this.action}")
    }

    /**
     * Clears isPreload so that onViewCreated renders through k with the given model; the commit
     * allows state loss, so it does not throw after the host saves its state.
     */
    fun show(_adModel: a54.a_2,
             manager: FragmentManager,
             tag : String?,
             _l : Listener?) {
        isShow = true
        isPreload = false

        this.adModel = _adModel
        this.listener = _l
        this.duration = _adModel.a()

        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /**
     * The dialog is added only when module.g() is true and it is not already added; otherwise
     * onFail fires. With a null adModule, neither happens, and isShow stays true.
     */
    fun show(manager: FragmentManager,
             tag : String?,
             _l : Listener?) {
        isShow = true
        this.listener = _l

        adModule?.let { module ->
            if(module.g() && !isAdded) {
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
                // The countdown length is replaced by module.e() after the transaction is
                // committed.
                duration = module.e()
            } else {
                _l?.let {
                    it.onFail()
                }
            }
        }
    }

    // Switches to the repeat animation once, on the first repeat of the intro animation
    class RepeatListener(private val flag : su2, private val dialog: AdDialog ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        /**
         * The flag is cleared first, so later repeats do nothing. The repeat animation is loaded
         * through x4.n, and its composition is applied when the result yields one; the animation
         * is then replayed either way.
         */
        override fun onAnimationRepeat(animation: Animator) {
            if(flag.a) {
                flag.a = false
                val result : e5<w4>? = x4.n(dialog.requireContext(), dialog.repeatAnimation)
                result?.b()?.let { composition ->
                    dialog.binding.lotteAniField.setComposition(composition)
                }
                dialog.binding.lotteAniField.playAnimation()
            }
        }

    }

}
