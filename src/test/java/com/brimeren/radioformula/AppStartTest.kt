package com.brimeren.radioformula

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.Navigation
import com.brimeren.radioformula.view.adpater.RadioStationAdapter
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = AppDriver()

    @Test
    fun startShowsHomeWithFiveTabsChannelsAndInterstitial() {
        val activity = app.activity
        assertEquals("Inicio", activity.actionBar!!.title)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        assertEquals(5, bottomNav.menu.size())
        val nav = Navigation.findNavController(activity, R.id.hostFragment)
        for (i in 0 until 5) {
            val item = bottomNav.menu.getItem(i)
            val fragment = app.tab(item.itemId)
            assertEquals(item.itemId, nav.currentDestination!!.id)
            assertEquals((nav.currentDestination as androidx.navigation.fragment.FragmentNavigator.Destination).className, fragment.javaClass.name)
        }

        // The banner's height band follows the screen height: 32, 50 or 90 dp.
        val metrics = activity.resources.displayMetrics
        val band = if (metrics.heightPixels <= 400) 32 else if (metrics.heightPixels <= 720) 50 else 90
        assertEquals(Math.round(band * metrics.density), activity.findViewById<View>(R.id.adviewDown)!!.layoutParams.height)

        val notifications = activity.getSystemService(NotificationManager::class.java)!!
        assertNotNull(notifications.getNotificationChannel("CHANNEL_1"))
        assertNotNull(notifications.getNotificationChannel("CHANNEL_2"))
        assertNotNull(app.model<AdMobViewModel>().mInterstitialAd)
        val actions = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .flatMap { it.intentFilter.actionsIterator().asSequence().toList() }
        assertTrue(actions.contains(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(actions.contains(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun openInfo(): View {
        app.activity.findViewById<Button>(R.id.btnInfo)!!.performClick()
        app.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Versión 5.1", dialog.findViewById<TextView>(R.id.tvInfoVersion).text)
        return dialog.findViewById(R.id.btnInfoAviso)
    }

    @Test
    fun infoDialogShowsVersionAndNoticeOpensThePolicyOrSaysNoApp() {
        openInfo().performClick()
        assertEquals(app.activity.getString(R.string.main_error_no_resolve), ShadowToast.getTextOfLatestToast())

        val url = app.activity.getString(R.string.url_website_politicas)
        shadowOf(app.activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        )
        openInfo().performClick()
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
    }

    @Test
    fun offlineShowsTheBannerAndOnlineHidesItAndReloads() {
        val list = app.loaded(R.id.rvRadioStations)
        val banner = app.current().requireView().findViewById<View>(R.id.lyNA)
        assertEquals(View.INVISIBLE, banner.visibility)

        connectivity(app, false)
        assertEquals(View.VISIBLE, banner.visibility)

        (list.adapter as RadioStationAdapter).updateData(emptyList())
        connectivity(app, true)
        assertEquals(View.INVISIBLE, banner.visibility)
        app.loaded(R.id.rvRadioStations)
    }


    companion object {
        /** What the system does when the network goes or comes back. */
        fun connectivity(app: AppDriver, connected: Boolean) {
            val manager = app.activity.getSystemService(ConnectivityManager::class.java)
            val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected))
            app.activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            app.idle()
        }
    }
}
