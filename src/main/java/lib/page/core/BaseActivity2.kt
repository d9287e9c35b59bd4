/*
 * Supplies an abstract activity base that, on creation, reads Firebase Remote Config strings,
 * parses them with Gson into delivery, per-package and open-ad settings, and hands the results to
 * a new n14 controller. The parsed open-ad config (openAdConfig) then gates the interstitial
 * helpers: an action string must appear in its comma-separated list, and loading or instant
 * showing also needs an entry for it in its map, before an AdDialog is created, cached in
 * adDialogMap, loaded or shown. onResume starts ads through startAds, onStop tears down cached
 * dialogs, and the UMP consent flow (callUMPGDPR, then loadForm) can call the controller's y and
 * restart ads once consent is obtained. onCreate runs initialize before adDialogMap and handler
 * are assigned, so initialize must not touch either.
 */
package lib.page.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.Display
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import java.util.HashMap
import lib.page.core.ad.nativead.AdDialog
import lib.page.core.widget.OverlayViewUtils
import org.greenrobot.eventbus.ThreadMode
import unnamed.a54
import unnamed.b44
import unnamed.d15
import unnamed.d44
import unnamed.j14
import unnamed.j44
import unnamed.k14
import unnamed.k44
import unnamed.l44
import unnamed.n14
import unnamed.n15
import unnamed.q34
import unnamed.r34
import unnamed.w34
import unnamed.y44
import unnamed.z34
import unnamed.z44

/**
 * Passes itself to d15.c().o in onCreate and to d15.c().q in onDestroy, and adds consent,
 * permission and ad helpers for subclasses.
 */
abstract class BaseActivity2 : AppCompatActivity(), LifecycleOwner {

    /**
     * Main-looper handler created in onCreate; startAds uses it for its delayed retry, so calling
     * startAds before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var handler: Handler

    /**
     * Set true by startAds and false at the start of onPause; the delayed retry in startAds reads
     * it so a callback that fires after onPause does not start ads.
     */
    var isResume = false

    /**
     * Built at the end of initialize and nulled in onDestroy; onPause and onDestroy dereference it
     * with !!, so both rely on onCreate having run.
     */
    var adController: n14? = null

    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Parsed from the "<last package segment>_open_ad" key; stays null if initialize throws before
     * assigning it, and every ad helper below checks it first.
     */
    var openAdConfig: a54? = null

    val SAMPLE_AD_VIDEO_KEY:String = "ca-app-pub-3940256099942544/1044960115"
    val SAMPLE_AD_IMAGE_KEY:String = "ca-app-pub-3940256099942544/2247696110"
    val SAMPLE_AD_KEY:String = "ca-app-pub-3940256099942544/2247696110"


    var checkGDPR = false

    /**
     * Taken from openAdConfig.c().a() in initialize; keeps its false default when that part is
     * missing.
     */
    var alwaysOpen = false

    /**
     * Both versions come from the per-package r34 settings (b() and c()) and stay null when those
     * settings are absent.
     */
    var crrAppVersion: String? = null
    var emergencyAppVersion: String? = null

    /**
     * Parsed from the same r34 settings and handed to adController.s; null when parsing fails.
     */
    var preAdModel: w34.a? = null




    /**
     * Assigned only in callUMPGDPR; loadForm reads it, so loadForm must run only after callUMPGDPR
     * has set it.
     */
    private lateinit var consentInformation: ConsentInformation
    private lateinit var consentForm: ConsentForm

    /**
     * Keyed by action string; the loaders reuse an existing entry, the instant-show methods
     * overwrite it, and onStop empties the map.
     */
    lateinit var adDialogMap:HashMap<String,AdDialog>

    /**
     * 애드몹 초기화
     */
    private fun initialize() {

        /**
         * 컨트롤러 초기화 후 활성화
         *
         */
        var TIME:Long

        try {
            // Settings use builder defaults; fetchAndActivate below is asynchronous, so the
            // getString reads that follow see values activated earlier, not the ones this fetch
            // returns.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder().build()
            mFirebaseRemoteConfig?.let {
                it.setConfigSettingsAsync(configSettings)
            }
            mFirebaseRemoteConfig?.let {
                // When the fetch completes, active_preload is stored as true only if the remote
                // string is exactly "1".
                it.fetchAndActivate().addOnCompleteListener { t ->
                    k14.set(
                        "active_preload",
                        mFirebaseRemoteConfig?.getString("active_preload") == "1"
                    )
                }
            }


            val delivery_configure : String? = mFirebaseRemoteConfig?.getString("delivery_configure")

            y44.d("FETCH RC SETTINGS :: $delivery_configure")

            // A malformed delivery JSON is caught here, so the per-package and open-ad parsing
            // below still run.
            if (delivery_configure != null) {
                if (delivery_configure.isNotEmpty()) {
                    try {
                        val DeliveryObject = Gson().fromJson(delivery_configure, q34::class.java)
                        k14.set("delivery_queue", DeliveryObject.a)
                        k14.set("delivery_queue_enable", DeliveryObject.b)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Remote key is the package name with dots turned into underscores, e.g.
            // "com.example.app" becomes "com_example_app".
            val settingString = mFirebaseRemoteConfig?.getString(j14.b().packageName.replace(".", "_"))
            y44.b("$settingString")
            // A null parse result gives TIME = DEFAULT_AD_TIME; malformed JSON throws instead, and
            // the outer catch also skips the open-ad parsing.
            val settings = Gson().fromJson(settingString, r34::class.java)
            TIME = if (settings != null) {
                crrAppVersion = settings.b()
                emergencyAppVersion = settings.c()
                preAdModel = settings.d()
                j14.o = settings.e()
                Log.d("ABKIM_AD", "FLAG_WRITE_HISTORY :: ${settings.e()}")
                settings.a()
            } else {
                DEFAULT_AD_TIME
            }

            val packageName = j14.b().packageName
            val split: List<String> = packageName.split(".")
            mFirebaseRemoteConfig!!.let {
                // Last package segment, e.g. "com.example.app2" gives "app2" and the key
                // "app2_open_ad".
                val lastName = split[split.size - 1]
                // 반환값은 사용하지 않는다
                lastName.replace("2", "")
                var openAdStringConfig= it.getString(lastName + "_open_ad")
                y44.c("xylee", "openAdConfigure    " + openAdStringConfig.length)
                openAdConfig = Gson().fromJson(openAdStringConfig, a54::class.java)

                openAdConfig?.let{
                    // Writes compatible_android_go only when the stored value (read with j14.h as
                    // default) differs from the config.
                    if(k14.get("compatible_android_go", j14.h) != it.a()){
                        k14.set("compatible_android_go", it.a())
                    }
                }

                // If openAdConfig parsed to null, this !! throws and the outer catch resets TIME
                // to DEFAULT_AD_TIME even when settings already supplied a value.
                openAdConfig!!.c()?.let {
                    alwaysOpen = it.a()
                }
            }
        } catch (e: Exception) {
            TIME = DEFAULT_AD_TIME
        }
        // Runs whether or not the try succeeded, always calling q, r, s, t, then i in this order,
        // with the current time, null, preAdModel and TIME.
        adController = n14()
        adController?.q(System.currentTimeMillis())
        adController?.r(null)
        adController?.s(preAdModel)
        adController?.t(TIME)
        adController?.i(this)
    }

    private fun setLockFlag() {
        // API 27 and up use setShowWhenLocked; older versions add window flags to show over the
        // lock screen and dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }

    /**
     * Requests a consent status update without the under-age tag; on success a form is loaded only
     * when one is available, and on failure "gdpr_not_required" goes to z44.b.
     */
    fun callUMPGDPR() {

        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()


        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                y44.c("ABKIM_GDPR","OnConsentInfoUpdateSuccess")
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            }, { formError ->
                y44.c("ABKIM_GDPR","OnConsentInfoUpdateFailure")
                z44.b("gdpr_not_required")
            })
    }

    /**
     * When colformed is false, listener.a() runs first and the permission check still follows; on
     * API 33 and up a missing POST_NOTIFICATIONS grant opens a j44 dialog, and below 33 nothing
     * else happens.
     */
    fun checkNotificationPermission(colformed :Boolean = true, listener:k44.a){
        if(!colformed){
            listener.a()
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val overlayDialog = j44(this, null)
                overlayDialog.show()
            }
        }
    }

    /**
     * A granted READ_PHONE_STATE calls onGranted at once; otherwise the listener goes to the l44
     * dialog shown here.
     */
    fun checkPhoneStatePermission(listener:k44.a){

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val overlayDialog = l44(this,listener)
            overlayDialog.show()
        }else{
          listener.onGranted()
        }
    }

    /**
     * Completion callback handed to the application's h call in getOpenAD; it only logs.
     */
    class AdCompleteListener : j14.h {
        override fun a() {
            Log.d("ABKIM","onShowAdComplete")

        }
    }

    /**
     * Starts the app-open ad only when openAdConfig.c().d() is non-empty and the application is a
     * j14. Every early exit except a non-j14 application posts d44("", 4) through d15.c().k.
     */
    fun getOpenAD() {
        var canStart = false
        try {
            // 앱 오픈 광고 설정이 있을 때만 보여준다.

            canStart = if (openAdConfig != null) {
               openAdConfig!!.c()?.d()?.isNotEmpty() == true
            } else{
                false
            }
            if (!canStart) {
                d15.c().k(
                    d44(
                        "",
                        4
                    )
                )
                return
            }
            try {
                Log.d("ABKIM","APP OPEN AD START ")
                val app = application
                // A non-j14 application skips the ad silently, with no d44 event posted.
                val APP = if (app is j14) app else null
                APP?.let {
                    val listener: j14.h = AdCompleteListener()
                    APP.h(this,listener,openAdConfig!!.c() )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            d15.c().k(d44("", 4))
            Log.d("ABKIM", "onShowAdComplete error  $e")
        }
    }

    /**
     * Main-thread handlers marked with n15; onAdStart only logs and onAdInfoEvent does nothing.
     */
    @n15(threadMode = ThreadMode.MAIN)
    fun onAdStart(event: z34) {
        y44.c("ABKIM", "AD ON/OFF EVENT!!")
    }

    @n15(threadMode = ThreadMode.MAIN)
    fun onAdInfoEvent(event: b44) {

    }

    /**
     * Counts the screen as on when at least one display is not STATE_OFF and
     * PowerManager.isInteractive is true. For example, a display in STATE_DOZE passes the loop,
     * but the device is not interactive then, so the result is false.
     */
    fun isScreenOn(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            var screenOn: Boolean
            val dm = context.getSystemService(DISPLAY_SERVICE) as DisplayManager
            val pm = context.getSystemService(POWER_SERVICE) as PowerManager
            screenOn = false
            for (display in dm.displays) {
                if (display.state != Display.STATE_OFF) {
                    screenOn = true
                }
            }
            screenOn && pm.isInteractive
        } else {
            val pm = context.getSystemService(POWER_SERVICE) as PowerManager
            pm.isScreenOn && pm.isInteractive
        }
    }

    /**
     * On load, a REQUIRED status calls adController?.y() and shows the form. On dismissal, ads
     * restart only if consent became OBTAINED, then loadForm runs again to re-check the status;
     * once it is no longer REQUIRED nothing is shown and the chain ends. "gdpr_required" goes to
     * z44.b right after show is called, not after dismissal.
     */
    fun loadForm() {
        UserMessagingPlatform.loadConsentForm(
            this,
            {
                consentForm = it
                val consent_status: Int = consentInformation.getConsentStatus()
                y44.c("ABKIM_GDPR","OnConsentFormLoadSuccess :: $consent_status")
                if (consent_status == ConsentInformation.ConsentStatus.REQUIRED) {
                    adController?.y()
                    consentForm.show(this,{ formError ->
                        if(consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED){
                            startAds()
                        }
                        loadForm()
                    })
                    z44.b("gdpr_required")
                }
            }, {
                y44.c("ABKIM_GDPR","OnConsentFormLoadFailure")
                z44.b("gdpr_load_form_fail")
            })
    }


    /**
     * Action must match an entry of openAdConfig.b().b() exactly after splitting on commas: with
     * "home,exit", "exit" passes, but with "home, exit" the entry is " exit" and does not match.
     * The map item must also report d() == "admob" and e() true. A cached dialog is reused,
     * otherwise AdDialog.d creates one.
     */
    fun loadInterstitialAd(action:String){
        if(openAdConfig!=null){
            openAdConfig!!.b()?.b()?.let{
                val actions = it.split(",".toRegex()).toTypedArray()
                y44.c("ABKIM","ACTION :: $action")
                if(listOf(*actions).contains(action)){
                    y44.c("ABKIM_NT_AD","CONTAINS!! $action")
                    val configMap: HashMap<String, a54.a>? = openAdConfig!!.b()?.c()
                    configMap?.let{ map ->
                        val item = map[action]
                        item?.let{

                            if (item != null && item.d().equals("admob") && item.e()) {
                                y44.c("ABKIM_NT_AD", "CALL!! $action")

                                var adDialog: AdDialog? =
                                    adDialogMap[action]
                                if (adDialog == null) {
                                    adDialog = AdDialog.d(action)
                                    adDialogMap[action] = adDialog
                                }
                                y44.c(
                                    "ABKIM_NT_AD","AD_UNIT_KEY :: ${item.b()["ad_unit_id"]}")

                                adDialog?.load(
                                    item,
                                    this)
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Same gates as the single-argument loader, but a new dialog comes from AdDialog.b with the
     * given transition; a cached dialog is reused as is, whatever factory or transition created
     * it.
     */
    fun loadInterstitialAd(action:String, transition:Int){
        if(openAdConfig!=null){
            openAdConfig!!.b()?.b()?.let{
                val actions = it.split(",".toRegex()).toTypedArray()
                y44.c("ABKIM","ACTION :: $action")
                if(listOf(*actions).contains(action)){
                    y44.c("ABKIM_NT_AD","CONTAINS!! $action")
                    val configMap: HashMap<String, a54.a>? = openAdConfig!!.b()?.c()
                    configMap?.let{ map ->
                        val item = map[action]
                        item?.let{

                            if (item != null && item.d().equals("admob") && item.e()) {
                                y44.c("ABKIM_NT_AD", "CALL!! $action")

                                var adDialog: AdDialog? =
                                    adDialogMap[action]
                                if (adDialog == null) {
                                    adDialog = AdDialog.b(action, transition,"")
                                    adDialogMap[action] = adDialog
                                }

                                adDialog?.load(
                                    item,
                                    this)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Needs a dialog cached by an earlier load. It is shown only if the action is still in the
     * config list; when the list is null or lacks the action, neither show nor onFail runs. A
     * missing dialog, a null action or an exception calls onFail.
     */
    fun showInterstitialAd(listener: AdDialog.b?,action:String?){
        if(action!=null){
            val adDialog = adDialogMap[action]
            if(adDialog!=null){
                try {
                    openAdConfig?.b()?.b()?.let{

                        it.split(",".toRegex()).toTypedArray().let { array->
                            if(listOf(*array).contains(action)){
                                adDialog.show(this.supportFragmentManager,"ADMOB_NATIVE",listener)
                            }
                        }
                    }
                } catch (e: Exception) {
                    listener?.onFail()
                }
            }else{
                listener?.onFail()
            }

        }else{
            listener?.onFail()
        }

    }

    /**
     * Delegates to the fullScreen overload with false.
     */
    fun showInterstitialAdInstant(listener: AdDialog.b?,action:String) {
        showInterstitialAdInstant(listener, action, false)
    }

    /**
     * Unlike the loaders, this skips the admob and enabled checks, always builds a new dialog
     * through AdDialog.b, replaces any cached entry and shows it with the map item; each missing
     * config, list entry, map or item calls onFail.
     */
    fun showInterstitialAdInstant(listener: AdDialog.b?,action:String, transition:Int,msg:String){
        if(openAdConfig!=null){
            openAdConfig!!.b()?.b()?.let{
                val actions = it.split(",".toRegex()).toTypedArray()
                if(listOf(*actions).contains(action)){
                    y44.c("ABKIM_NT_AD","ACTION CONTAIN!! $action")
                    val configMap: HashMap<String, a54.a>? = openAdConfig!!.b()?.c()
                    configMap?.let{ map ->
                        val item = map[action]
                        item?.let{

                            val adDialog =
                                AdDialog.b(action, transition,msg)
                            adDialogMap[action] = adDialog
                            adDialog?.show(
                                it,
                                this.supportFragmentManager,
                                "ADMOB_NATIVE",
                                listener
                            )
                        }?:listener?.onFail()
                    }?:listener?.onFail()
                }else{
                    listener?.onFail()
                }
            }?:listener?.onFail()
        }else{
            listener?.onFail()
        }
    }



    /**
     * Same flow as the transition overload, but the dialog comes from AdDialog.a with edgePadding.
     */
    fun showInterstitialAdInstant(listener: AdDialog.b?,action:String,  edgePadding:Int,transition:Int,msg:String){
        if(openAdConfig!=null){
            openAdConfig!!.b()?.b()?.let{
                val actions = it.split(",".toRegex()).toTypedArray()
                if(listOf(*actions).contains(action)){
                    y44.c("ABKIM_NT_AD","ACTION CONTAIN!! $action")
                    val configMap: HashMap<String, a54.a>? = openAdConfig!!.b()?.c()
                    configMap?.let{ map ->
                        val item = map[action]
                        item?.let{
                            val adDialog =
                                AdDialog.a(action, edgePadding, transition,msg)
                            adDialogMap[action] = adDialog
                            adDialog?.show(
                                it,
                                this.supportFragmentManager,
                                "ADMOB_NATIVE",
                                listener
                            )
                        }?:listener?.onFail()
                    }?:listener?.onFail()
                }else{
                    listener?.onFail()
                }
            }?:listener?.onFail()
        }else{
            listener?.onFail()
        }
    }

    /**
     * Same flow, with the dialog built by AdDialog.c from the fullScreen flag.
     */
    fun showInterstitialAdInstant(listener: AdDialog.b?,action:String,  fullScreen:Boolean = false){
        if(openAdConfig!=null){
            openAdConfig!!.b()?.b()?.let{
                val actions = it.split(",".toRegex()).toTypedArray()
                if(listOf(*actions).contains(action)){
                    y44.c("ABKIM_NT_AD","ACTION CONTAIN!! $action")
                    val configMap: HashMap<String, a54.a>? = openAdConfig!!.b()?.c()
                    configMap?.let{ map ->
                        val item = map[action]
                        item?.let{
                            val adDialog =
                                AdDialog.c(action, fullScreen)
                            adDialogMap[action] = adDialog
                            adDialog?.show(
                                it,
                                this.supportFragmentManager,
                                "ADMOB_NATIVE",
                                listener
                            )
                        }?:listener?.onFail()
                    }?:listener?.onFail()
                }else{
                    listener?.onFail()
                }
            }?:listener?.onFail()
        }else{
            listener?.onFail()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared after super.onCreate has used it, so subclasses see an empty bundle.
        savedInstanceState?.clear()
        d15.c().o(this)
        initialize()
        adDialogMap = hashMapOf()
        handler = Handler(Looper.getMainLooper())
        setLockFlag()
    }

    override fun onDestroy() {
        super.onDestroy()
        d15.c().q(this)
        adController!!.x()
        adController = null
    }

    override fun onPause() {
        // Cleared before super.onPause, so a delayed start already posted by startAds sees false
        // and does nothing.
        isResume = false
        super.onPause()
        y44.b("ad Pause")
        y44.c("ABKIM","ad stopOnPause")
        adController!!.y()
    }

    override fun onResume() {
        super.onResume()
        Log.d("ABKIM","onResume()")
        startAds()
        OverlayViewUtils.closeOverlayView()

    }



    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Explicit iterator lets entries be removed during the loop; every entry is removed,
            // so the dialogs loaded earlier must be loaded again after the activity restarts.
            val it: MutableIterator<*> = adDialogMap.entries.iterator()
            while (it.hasNext()) {
                val item = it.next() as MutableMap.MutableEntry<*, *>
                val dialog = item.value as AdDialog
                // Only dialogs currently added to a fragment manager are detached and dismissed;
                // state loss is allowed because onStop can follow onSaveInstanceState.
                if(dialog.isAdded){
                    dialog.setListener(null)
                    dialog.destroy()
                    dialog.dismissAllowingStateLoss()
                }
                it.remove()
            }

        }catch(e:Exception){

        }

        y44.b("ad stopOnPause")
        try {
            Glide.with(this).onStop()
        } catch (e: Exception) {
        }
    }


    /**
     * Sets isResume, then calls the controller's w at once if the screen is on. Otherwise it
     * clears every pending message on handler and retries once after 200 ms, and only if the
     * activity is still resumed; the retry does not check the screen again.
     */
    fun startAds() {
        try {
            isResume = true
            if (isScreenOn(this)) {
                adController?.w(this)
            } else {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    y44.c("ABKIM","ad start")
                    if(isResume) {
                        adController?.w(this)
                    }
                }, 200)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    companion object {

        /**
         * Used as TIME when the per-package settings are null or initialize throws.
         */
        private var DEFAULT_AD_TIME =20000L
    }

}
