/*
 * Fills in the app-info row of a settings screen with the launcher icon, the app name and the
 * installed version, and colors it from ThemeUtils. It also reads the Play Store page in the
 * background and puts any differing store version in the row's summary. Before initView, the
 * caller must assign headerAppInfo and itemAppInfo and call setBaseActivity, because these
 * lateinit fields are read there and in openGooglePlay. initView binds the child views, then
 * styles them, and starts MarketVersionChecker. That task's background step returns a version
 * string or null, and its UI-thread callback writes the summary.
 */
package lib.lannovik.setting.appinfo

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.IOException
import java.util.regex.Pattern
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.setting.SettingActivity2
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * @brief 앱 정보 설정
 * - 앱 이름/버전
 * - 마켓 최신 버전 표시 및 이동
 */
open class AppInfoSection {
    private lateinit var baseActivity: SettingActivity2
    protected lateinit var headerAppInfo: TextView
    protected lateinit var itemAppInfo: LinearLayout

    protected lateinit var itemAppInfoIcon: ImageView
    protected lateinit var itemAppInfoTitle: TextView
    protected lateinit var itemAppInfoSummary: TextView
    protected lateinit var itemAppInfoUnderline: View

    /**
     * Builds a VIEW intent from the store URL string resource and starts it through baseActivity,
     * so setBaseActivity must have run first.
     */
    protected fun openGooglePlay() {
        val context = BaseApplication2.getAppContext()
        val address = context.getResources().getString(R.string.url_google_play)

        val uri = Uri.parse(address)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
    }

    fun setBaseActivity(activity: SettingActivity2){
        this.baseActivity = activity
    }

    fun initView() {
        bindViews()
        applyTheme()
    }

    private fun bindViews() {
        itemAppInfoIcon = itemAppInfo.findViewById<ImageView>(R.id.image_item_setting_icon)
        itemAppInfoTitle = itemAppInfo.findViewById<TextView>(R.id.text_item_setting_title)
        itemAppInfoSummary = itemAppInfo.findViewById<TextView>(R.id.text_item_setting_summary)
        itemAppInfoUnderline = itemAppInfo.findViewById<View>(R.id.underline)

        itemAppInfoIcon.setImageResource(R.drawable.ic_launcher)
        val name = BaseApplication2.getAppContext().getString(R.string.app_name);
        itemAppInfoTitle.setText(name + " v" + AppManager.getVersionName())
        // The summary starts blank and stays blank unless the checker finds a store version
        // different from the installed one.
        itemAppInfoSummary.text = ""
        showPlayStoreLastVersion()
    }

    /**
     * Open, so a subclass can replace or skip the network lookup.
     */
    open fun showPlayStoreLastVersion() {
        MarketVersionChecker().execute()
    }


    /**
     * Must run after bindViews, because applyThemeItem reads the title, summary and underline
     * views that bindViews assigns.
     */
    private fun applyTheme() {
        ThemeUtils.applyGrayTextStyle(headerAppInfo)
        applyThemeItem()
    }

    private fun applyThemeItem() {
        ThemeUtils.applySettingItemStyle(itemAppInfo, itemAppInfoTitle)
        itemAppInfoSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemAppInfoUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }


    /**
     * Inner, so its callback can write into the enclosing section's itemAppInfoSummary.
     */
    inner class MarketVersionChecker : AsyncTask<Void, Void, String?>() {
        // 현재 버전
        private val currentVersion = AppManager.getVersionName()

        override fun doInBackground(vararg params: Void): String? {
            return fetchLatestVersion(*params)
        }

        override fun onPostExecute(result: String?) {
            showUpdateMessage(result)
        }

        /**
         * get latest version from Google play store
         *
         * @return 구글 플레이에 등록된 최신 버전
         */
        protected fun fetchLatestVersion(vararg params: Void): String? {
            var newVersion: String? = null

            try {
                // A system property can override the base URL, and the package id is appended to
                // whichever base is used.
                val playStoreUrl =
                    System.getProperty("deru.store.url", "https://play.google.com/store/apps/details?id=") + AppManager.getPackageId()
                val document = Jsoup.connect(playStoreUrl).get()
                val elements = document.select(".htlgb")
                // eq(7) keeps at most the eighth ".htlgb" match. The loop therefore runs once or
                // not at all, and the result is null when there are fewer than eight matches.
                val appVersion = elements.eq(7)
                for (i in 0 until appVersion.size) {
                    val item: Element = appVersion[i]
                    val lastVersion = item.text()
                    val versionRegex = "^[0-9]{1}.[0-9]+.[0-9]+.[0-9]+$"
                    if (Pattern.matches(versionRegex, lastVersion)) {
                        newVersion = lastVersion
                        break
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return newVersion
        }

        /**
         * 플레이스토어의 최신 버전과 현재 버전을 비교해서 화면에 표시한다
         *
         * @param newVersion 플레이스토어의 최신 버전
         */
        protected fun showUpdateMessage(newVersion: String?) {
            super.onPostExecute(newVersion)

            if (newVersion != null && !TextUtils.equals(currentVersion, newVersion)) {
                val message = StringBuffer()
                    .append(BaseApplication2.getAppContext().getString(R.string.update_string))
                    .append("\n(" + BaseApplication2.getAppContext().getString(R.string.recent_version) + " : ")
                    .append("$newVersion)")
                itemAppInfoSummary .setText(message.toString())
            }
        }
    }
}
