/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification, and
 * keeps the device's topic subscriptions in line with boolean flags stored in shared preferences.
 * start() fetches the instance token into token, joins a debug topic in debug builds, then applies
 * the topic preferences. onMessageReceived reads an optional article id from the data payload and
 * picks a pending intent that opens either that article or the main feed. It then makes sure the
 * channel exists on Android O and later, and posts the notification under an id derived from the
 * message id.
 */
package com.rentaren.timeslive.business

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.ui.activity.ArticleActivity
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.MainActivity
import com.rentaren.timeslive.utils.AppUtils
import org.kodein.di.generic.instance
import timber.log.Timber

class FirebasePushNotificationService : FirebaseMessagingService() {

    /**
     * Resolved through a Kodein delegate, so the lookup happens on first access, which is inside
     * setUpTopicSubscriptions.
     */
    private val sharedPrefs: SharedPreferences by App.kodein.instance()
    /**
     * A getter rather than a stored value, so the system service is looked up again on every
     * access.
     */
    private val notificationManager: NotificationManager get() = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    companion object {
        private const val BODY_KEY = "body"
        private const val TITLE_KEY = "title"
        private const val SUB_TITLE_KEY = "sub_title"
        private const val ARTICLE_KEY = "article_key"
        private const val TIMES_LIVE_CHANNEL_ID = "times_live_channel_id"
        private const val CHANNEL_DESCR = "This is for times live notifications"
        private const val TIMES_LIVE_CHANNEL_NAME = "times_live_channel"

        private const val TOPIC_DEBUG = "debug"
        // These public topic names are also the shared-preference keys read in
        // setUpTopicSubscriptions, so renaming one changes both the topic and the stored flag that
        // controls it.
        const val USER_TOPIC_ALL = "all"
        const val USER_TOPIC_BREAKING = "breaking_news"
        const val USER_TOPIC_CURRENT_AFFAIRS = "current_affairs"
        const val USER_TOPIC_OPINION = "opinion"
        const val USER_TOPIC_LIFESTYLE_ENTERTAINMENT = "lifestyle_entertainment"
        const val USER_TOPIC_BUSINESS = "business"
        const val USER_TOPIC_SPORT = "sport"
    }

    /**
     * Filled asynchronously by the success listener in start(); it stays null until that task
     * completes, and onNewToken only logs and does not update it.
     */
    var token: String? = null

    fun start() {
        val instanceId = FirebaseInstanceId.getInstance()
        // Only success is listened for, so start() returns before token is set, and token keeps
        // its previous value if the task fails.
        instanceId.instanceId
            .addOnSuccessListener { instance: InstanceIdResult ->
                token = instance.token
                Timber.d("New Token is: $token")
            }

        // Only debug builds join the debug topic, and nothing in this class leaves it again.
        if (AppUtils.isDebug) {
            //This is for debug messaging purposes
            Timber.d(AppUtils.isDebug.toString())
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_DEBUG)
                .addOnSuccessListener { Timber.d("Subscribed successfully to debug") }
        }

        // Runs on every start(), so changed preferences take effect the next time start() is
        // called.
        setUpTopicSubscriptions()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Timber.d("New Token $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // An id is parsed only from a non-empty data value: {"article_key": "12345"} gives 12345L,
        // while a missing key or "" gives null and leads to the feed intent below.
        val articleId = if (!data[ARTICLE_KEY].isNullOrEmpty()) data[ARTICLE_KEY]?.toLong() else null

        // Title and body come from the notification part of the message, not the data map, and
        // either may be null.
        val messageTitle = message.notification?.title
        val messageBody = message.notification?.body

        val pendingIntent = if (articleId != null) buildArticleIntent(articleId) else buildArticleListIntent()
        // On O and later a notification posted to a channel id that does not exist is not shown,
        // so the channel is created before every post; repeating the call for an existing id is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setUpChannels()

        // Above KitKat the dedicated notification drawable is the small icon; on KitKat and below
        // the launcher icon is used.
        val notificationIcon = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) R.drawable.ic_push_notifications else R.mipmap.ic_launcher
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(applicationContext, TIMES_LIVE_CHANNEL_ID)
            .setSmallIcon(notificationIcon)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        // The id is the hash of the message id, so a message delivered again with the same id
        // replaces its earlier notification; when messageId is null nothing is posted.
        val notificationId = message.messageId?.hashCode()
        if (notificationId != null) notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Opens ArticleActivity on the given article, with its declared parent activities placed
     * beneath it so Back stays inside the app.
     */
    private fun buildArticleIntent(articleId: Long): PendingIntent {
        //Intent for navigating straight to article
        val articleIntent = Intent(this, ArticleActivity::class.java)
        articleIntent.apply {
            // The receiving screen must read these same keys: the display mode, the article id
            // under "id_key" and the notification-origin flag.
            putExtra(CoreFragmentContainerActivity.DISPLAY_KEY, CoreFragmentContainerActivity.DISPLAY_ARTICLE)
            putExtra("id_key", articleId)
            putExtra("is_notification", true)

            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        return TaskStackBuilder.create(applicationContext).run {
            addNextIntentWithParentStack(articleIntent)
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The article key is the request
            // code, so each article's notification keeps its own intent and extras.
            getPendingIntent(articleId.toInt(), PendingIntent.FLAG_ONE_SHOT)
        }
    }

    /**
     * Used when the push has no article id; opens MainActivity without extras.
     */
    private fun buildArticleListIntent(): PendingIntent {
        //Intent for launching news feed
        val listIntent = Intent(this, MainActivity::class.java)
        listIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        return TaskStackBuilder.create(applicationContext).run {
            addNextIntentWithParentStack(listIntent)
            // Every feed notification uses request code 0, which is harmless here because the
            // intent carries no article-specific extras.
            getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)
        }
    }

    /**
     * Registers the one channel that every notification here is posted to. Once a channel exists,
     * later calls do not change its importance, lights or vibration, so edits here reach only
     * devices where the channel does not exist yet.
     */
    private fun setUpChannels() {
        // On O and later IMPORTANCE_LOW shows the notification without sound, so the builder's
        // setSound has an effect only on earlier versions.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(TIMES_LIVE_CHANNEL_ID, TIMES_LIVE_CHANNEL_NAME, importance)
        channel.description = CHANNEL_DESCR
        channel.enableLights(true)
        channel.lightColor = Color.BLUE
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
    }

    private fun setUpTopicSubscriptions() {
        //Subscribes to or unsubscribes from each topic according to the user's preferences
        val isSubscribed = sharedPrefs.getBoolean(USER_TOPIC_ALL, true)
        if (isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(USER_TOPIC_ALL)
                .addOnSuccessListener { Timber.d("Subscribed successfully to all notifications") }
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(USER_TOPIC_ALL)
                .addOnSuccessListener { Timber.d("Successfully UNSUBSCRIBED from topic $USER_TOPIC_ALL") }
        }

        // Each category is subscribed only when both its own flag (default true) and the master
        // flag are true. For example, all=true with breaking_news=false unsubscribes
        // breaking_news, and all=false unsubscribes it even when its own flag is true.
        if (sharedPrefs.getBoolean(USER_TOPIC_BREAKING, true) && isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(USER_TOPIC_BREAKING)
                .addOnSuccessListener { Timber.d("Subscribed successfully to breaking notifications") }
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(USER_TOPIC_BREAKING)
                .addOnSuccessListener { Timber.d("Successfully UNSUBSCRIBED from topic $USER_TOPIC_BREAKING") }
        }

        if (sharedPrefs.getBoolean(USER_TOPIC_CURRENT_AFFAIRS, true) && isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(USER_TOPIC_CURRENT_AFFAIRS)
                .addOnSuccessListener { Timber.d("Subscribed successfully to current affairs notifications") }

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(USER_TOPIC_CURRENT_AFFAIRS)
                .addOnSuccessListener { Timber.d("Successfully UNSUBSCRIBED from topic $USER_TOPIC_CURRENT_AFFAIRS") }
        }

        if (sharedPrefs.getBoolean(USER_TOPIC_SPORT, true) && isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(USER_TOPIC_SPORT)
                .addOnSuccessListener { Timber.d("Subscribed successfully to sport notifications") }

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(USER_TOPIC_SPORT)
                .addOnSuccessListener { Timber.d("Successfully UNSUBSCRIBED from topic $USER_TOPIC_SPORT") }
        }

        if (sharedPrefs.getBoolean(USER_TOPIC_OPINION, true) && isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(USER_TOPIC_OPINION)
                .addOnSuccessListener { Timber.d("Subscribed successfully to opinion notifications") }

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(USER_TOPIC_OPINION)
                .addOnSuccessListener { Timber.d("Successfully UNSUBSCRIBED from topic $USER_TOPIC_OPINION") }
        }

        if (sharedPrefs.getBoolean(USER_TOPIC_LIFESTYLE_ENTERTAINMENT, true) && isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(USER_TOPIC_LIFESTYLE_ENTERTAINMENT)
                .addOnSuccessListener { Timber.d("Subscribed successfully to lifestyle and entertainment notifications") }

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(USER_TOPIC_LIFESTYLE_ENTERTAINMENT)
                .addOnSuccessListener { Timber.d("Successfully UNSUBSCRIBED from topic $USER_TOPIC_LIFESTYLE_ENTERTAINMENT") }
        }

        if (sharedPrefs.getBoolean(USER_TOPIC_BUSINESS, true) && isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(USER_TOPIC_BUSINESS)
                .addOnSuccessListener { Timber.d("Subscribed successfully to business notifications") }

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(USER_TOPIC_BUSINESS)
                .addOnSuccessListener { Timber.d("Successfully UNSUBSCRIBED from topic $USER_TOPIC_BUSINESS") }
        }
    }
}
