package com.brimeren.radioformula.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.brimeren.radioformula.R
import com.brimeren.radioformula.application.GlobalApplication

/**
 * Keeps the app in the foreground while audio plays, showing the given message in its
 * notification on GlobalApplication.CHANNEL_ID_1.
 */
class ForegroundService : Service() {

    companion object {
        private const val EXTRA_MESSAGE = "message"

        fun startService(context: Context, message: String) {
            val intent = Intent(context, ForegroundService::class.java).putExtra(EXTRA_MESSAGE, message)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, ForegroundService::class.java))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = Notification.Builder(this, GlobalApplication.CHANNEL_ID_1)
            .setSmallIcon(R.drawable.rf_logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(intent?.getStringExtra(EXTRA_MESSAGE))
            .build()
        startForeground(1, notification)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
