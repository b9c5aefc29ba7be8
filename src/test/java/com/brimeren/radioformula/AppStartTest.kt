package com.brimeren.radioformula

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.app.DownloadManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsHomeWithFiveTabsChannelsAndInterstitial() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Inicio", activity.actionBar!!.title)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        assertEquals(5, bottomNav.menu.size())
        val nav = Navigation.findNavController(activity, R.id.hostFragment)
        for (i in 0 until 5) {
            val item = bottomNav.menu.getItem(i)
            bottomNav.selectedItemId = item.itemId
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(item.itemId, nav.currentDestination!!.id)
        }

        val notifications = activity.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("CHANNEL_1"))
        assertNotNull(notifications.getNotificationChannel("CHANNEL_2"))
        assertNotNull(ViewModelProvider(activity).get(AdMobViewModel::class.java).mInterstitialAd)
        val actions = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.flatMap { it.intentFilter.actionsIterator().asSequence().toList() }
        assertTrue(actions.contains(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(actions.contains(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }
}
