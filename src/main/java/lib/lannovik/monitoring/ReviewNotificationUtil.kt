/*
 * Builds the review notification, which shows one randomly picked item in custom layouts and is
 * posted under a low-importance channel. The init block runs on first access to the object; on API
 * 26+ it creates the channel before any builder uses channelId. createContentNotification picks an
 * item and passes it to fillContentView for both the collapsed and expanded layouts. When an item
 * is found, the views show it with a next button and a popup tap action; when none is found, they
 * show an empty state that opens the main activity.
 */
package lib.lannovik.monitoring

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.R
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository.CategoryNavigator
import lib.lannovik.data.Item2
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.util.RandomUtil
import lib.lannovik.util.TagsHandler
import lib.lannovik.util.ViewHelper

object ReviewNotificationUtil {
    var defaultId = 1000
        private set
    private var channelId = "FORGROUD_SERVICE"
    private var contentPopupAction = "lannovik.intent.action.CONTENT_POPUP"
    private var mainActivityAction = "lannovik.intent.action.MAIN_ACTIVITY"
    /**
     * Readable outside the object but set only here; it is the action of the broadcast that the
     * next button sends.
     */
    var refreshAction = "lannovik.intent.action.REFRESH_CONTENT"
        private set

    init {
        val context = BaseApplication2.getAppContext()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifiManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // getNotificationChannel returns null for an unknown id, so the channel is created
            // only when it does not exist yet.
            val channel = notifiManager.getNotificationChannel(channelId)
            if (null == channel) {
                /* 중요도
                NotificationManager.IMPORTANCE_HIGH : KLAXON, HEADS UP NOTIFICATION
                NotificationManager.IMPORTANCE_DEFAULT : KLAXON
                NotificationManager.IMPORTANCE_LOW : NO HEADS UP NOTIFICATION
                NotificationManager.IMPORTANCE_MIN: NO KLAXON
                 */
                val mChannel = NotificationChannel(
                    channelId,
                    context.getString(R.string.noti_channel_app_running),
                    NotificationManager.IMPORTANCE_LOW
                )

                // Keeps the notification from adding a badge to the launcher icon.
                mChannel.setShowBadge(false)

                // 보기 수준: 잠금화면에서 숨김
                mChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET

                notifiManager.createNotificationChannel(mChannel)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun createContentNotification(): Notification? {
        val context = BaseApplication2.getAppContext()

        // Below API 18 this returns an empty Notification. From API 18 on the review notification
        // is built; below API 26 NotificationCompat leaves the channel out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val notiInfo = Notification()

            return notiInfo
        } else {
            // Null when there are no candidate ids; fillContentView then shows the empty-state
            // layout.
            val categoryItem: CategoryItem2? = pickRandomItem()

            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher)

            // Both layouts get the same item, so the collapsed and expanded views always show the
            // same content.
            return builder.setCustomContentView(makeContentView(context, categoryItem))
                .setCustomBigContentView(makeBigContentView(context, categoryItem))
                .build()
        }
    }

    private fun makeContentView(context: Context, categoryItem: CategoryItem2?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.noti_review)

        return fillContentView(context, categoryItem, views)
    }

    private fun makeBigContentView(context: Context, categoryItem: CategoryItem2?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.noti_review_big)

        return fillContentView(context, categoryItem, views)
    }

    /**
     * Toggles which of the two sibling layouts is visible and wires the click targets that belong
     * to the visible one.
     */
    private fun fillContentView(context: Context, categoryItem: CategoryItem2?, views: RemoteViews): RemoteViews {
        if (null == categoryItem) {

            views.setViewVisibility(R.id.layout_reivew, View.GONE)
            views.setViewVisibility(R.id.layout_nothing_reivew, View.VISIBLE)

            views.setOnClickPendingIntent(R.id.container_noti_review, getMainActivityPendingIntent(context))
        } else {
            views.setViewVisibility(R.id.layout_reivew, View.VISIBLE)
            views.setViewVisibility(R.id.layout_nothing_reivew, View.GONE)

            // If item or display is null, the text views keep their layout defaults, but the click
            // intents below are still set.
            categoryItem.item?.display?.let { content ->
                views.setTextViewText(R.id.text_main_content, TagsHandler.applyTags(content, true))

                // Only WORD meanings go through ViewHelper.formatMeaning; other item types show
                // the raw meaning.
                if (categoryItem.item.itemType === Item2.ItemType.WORD) {
                    views.setTextViewText(R.id.text_mean, ViewHelper.formatMeaning(categoryItem.item?.meaning))
                } else {
                    views.setTextViewText(R.id.text_mean, categoryItem.item?.meaning)
                }
            }

            views.setOnClickPendingIntent(R.id.button_next, getRefreshPendingIntent(context))
            views.setOnClickPendingIntent(R.id.container_noti_review, getContentPopupPendingIntent(context, categoryItem))
        }

        return views
    }

    /**
     * Synchronized on the object, so concurrent callers cannot interleave the id query and the
     * pick.
     */
    @Synchronized
    private fun pickRandomItem(): CategoryItem2? {
        val idList = EditedDataManager.queryLearnLevelItemIds(4)

        if (idList.size > 0) {
            // For example, with five ids, RandomUtil.nextInt(5) gives the index of the id whose
            // item is loaded.
            val index = RandomUtil.nextInt(idList.size)
            val itemId = idList[index]

            return CategoryNavigator.getItem(itemId)
        }

        return null
    }

    private fun getContentPopupPendingIntent(context: Context, categoryItem: CategoryItem2?): PendingIntent {
        val bundle = Bundle()

        // Safe to dereference here because this is called only from the non-null branch of
        // fillContentView.
        bundle.putInt("item_id", categoryItem!!.itemId)

        // setPackage restricts resolution to activities of this app.
        val intent = Intent(contentPopupAction).setPackage(context.packageName)
        intent.putExtras(bundle)

        // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier PendingIntent, so a tap
        // opens the item currently shown, not an older one.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun getMainActivityPendingIntent(context: Context): PendingIntent {
        val intent = Intent(mainActivityAction).setPackage(context.packageName)
        // CLEAR_TOP reuses an existing main activity and removes the activities above it instead
        // of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun getRefreshPendingIntent(context: Context): PendingIntent {
        // The broadcast carries only the action and no extras.
        val intent = Intent(refreshAction)

        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
