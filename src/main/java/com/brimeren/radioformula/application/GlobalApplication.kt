/*
 * Sets up process-wide services once, when the Android app process starts. onCreate registers a
 * comScore publisher client and starts analytics, then creates two high-importance notification
 * channels. The companion object holds the channel IDs and action strings as constants shared
 * across the app.
 */
package com.brimeren.radioformula.application

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.UsagePropertiesAutoUpdateMode

class GlobalApplication : Application() {

    /**
     * Notifications posted on Android 8.0 and later show only under a registered channel ID, so
     * CHANNEL_ID_1 and CHANNEL_ID_2 must match the channels created below.
     */
    companion object{
        const val CHANNEL_ID_1 = "CHANNEL_1"
        const val CHANNEL_ID_2 = "CHANNEL_2"
        const val ACTION_PLAY = "PLAY"
        const val ACTION_PREV = "PREVIOUS"
        const val ACTION_NEXT = "NEXT"
    }

    override fun onCreate() {
        super.onCreate()

        // The publisher client is added to the configuration first, and Analytics.start is called
        // afterwards with the application context.
        val clientConfiguration =  PublisherConfiguration.Builder()
            .publisherId("YOUR_PUBLISHER_ID")
            .build()
        Analytics.getConfiguration().addClient(clientConfiguration)
        // Usage properties update in foreground and background
        Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(UsagePropertiesAutoUpdateMode.FOREGROUND_AND_BACKGROUND)
        Analytics.start(applicationContext)

        Log.d("GlobalApplication", "Inicio")
        // Channels are created on every launch, after analytics has started.
        createNotificactionChannel()
    }

    private fun createNotificactionChannel(){
        // NotificationChannel exists only from API 26 (Android O), so older versions skip this
        // block and need no channels.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            var notiChanel1 = NotificationChannel(
                    CHANNEL_ID_1,
                    "Channel(1)",
                    NotificationManager.IMPORTANCE_HIGH
            )
            notiChanel1.description = "Channel 1 Description"

            var notiChanel2 = NotificationChannel(
                    CHANNEL_ID_2,
                    "Channel(2)",
                    NotificationManager.IMPORTANCE_HIGH
            )
            notiChanel2.description = "Channel 2 Description"


            // Creating a channel whose ID already exists does not add a duplicate, so repeating
            // these calls on each launch is harmless.
            var notiManager = getSystemService(NotificationManager::class.java)
            notiManager.createNotificationChannel(notiChanel1)
            notiManager.createNotificationChannel(notiChanel2)
        }

    }
}
