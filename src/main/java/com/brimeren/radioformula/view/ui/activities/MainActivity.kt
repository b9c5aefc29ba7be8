/*
 * Runs the radio app's single host screen. It wires bottom navigation to the nav graph, sizes and
 * loads a banner ad, and preloads an interstitial whose result is stored in AdMobViewModel.
 * PlayerViewModel's isPlaying value drives observeModelPlayer, which starts or stops the
 * foreground service, posts the media notification, and takes or drops the CPU wake lock and Wi-Fi
 * lock. Connectivity changes arrive through NetworkStateReceiver, which is registered in onResume
 * and unregistered in onPause, and are written into NetworkAvailableViewModel. onDestroy releases
 * the player, stops the service, drops both locks and unregisters the download receiver.
 */
package com.brimeren.radioformula.view.ui.activities

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.media.session.MediaSession
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI

import com.brimeren.radioformula.R
import com.brimeren.radioformula.application.GlobalApplication
import com.brimeren.radioformula.databinding.ActivityMainBinding
import com.brimeren.radioformula.receiver.NetworkStateReceiver
import com.brimeren.radioformula.receiver.NotificationReceiver
import com.brimeren.radioformula.service.ForegroundService
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.brimeren.radioformula.viewmodel.DownloadPodcastViewModel
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The lint check on the wake lock tag format is silenced for the whole class.
 */
@SuppressLint("InvalidWakeLockTag")
class MainActivity : AppCompatActivity(), NetworkStateReceiver.NetworkStateReceiverListener {

    companion object {
        private const val TAG_WAKELOCK = "RF::Player"
        private const val TAG_WIFILOCK = "RF::PlayerWifi"
    }

    /**
     * These lateinit fields are set in onCreate, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityMainBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var wakeLock: PowerManager.WakeLock
    private lateinit var wifiLock: WifiManager.WifiLock
    private lateinit var networkStateReceiver: NetworkStateReceiver
    private lateinit var downloadCompleteReceiver: BroadcastReceiver
    /**
     * showNotification creates this on its first call, so it stays null if nothing ever played,
     * and the release in onDestroy is then skipped.
     */
    private var mediaSession: MediaSession? = null

    /**
     * These are scoped to the activity, so they outlive configuration changes, and any fragment
     * that asks for the activity's view models gets these same instances.
     */
    private val modelAdMob: AdMobViewModel by viewModels()
    private val modelNetworkAvailable: NetworkAvailableViewModel by viewModels()
    private val modelDownloadPodcast: DownloadPodcastViewModel by viewModels()
    private val modelPlayer: PlayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Reads the current state before the receiver is registered in onResume, so observers have
        // a value before any broadcast arrives.
        modelNetworkAvailable.checkNetworkAvailable()
        // This only creates the receiver and adds this listener; registering it with the system
        // happens in onResume.
        startNetworkBroadcastReceiver()

        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setActionBar(mBinding.toolbarMain)
        configNav()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen is off.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG_WAKELOCK)
        // Not reference counted: playing can be reported more than once, and one release must drop it.
        wakeLock.setReferenceCounted(false)

        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiLock = wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL,
                TAG_WIFILOCK
        )
        wifiLock.setReferenceCounted(false)

        // The banner height comes from the display height in pixels and is then scaled by density.
        // For example, 600 pixels at density 1.5 gives 50 × 1.5 = 75, and 1920 pixels at density
        // 3.0 falls through to 90 × 3.0 = 270.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        var AdHeight: Int

        if (dm.heightPixels <= 400) { //AQUI ESTABLECEMOS EL ANCHO DE LA ALTURA DEL BANNER DE ACUERDO LA RESOLUCION DEL TELEFONO
            AdHeight = Math.round(32 * dm.density)
        } else if (401 <= dm.heightPixels && 720 >= dm.heightPixels) {
            AdHeight = Math.round(50 * dm.density)
        } else {
            AdHeight = Math.round(90 * dm.density)
        }

        // The height is set before loadAd, so the banner is laid out at the chosen size.
        mBinding.adviewDown.layoutParams.height = AdHeight

        // The completion callback is empty, and the requests below go out without waiting for it.
        MobileAds.initialize(this) {}
        // The banner and the interstitial share one request object.
        val adRequest = AdRequest.Builder().build()

        mBinding.adviewDown.loadAd(adRequest)
        // The view model receives the loaded ad on success and null on failure.
        InterstitialAd.load(
                this,
                getString(R.string.adViewInterstitial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        modelAdMob.loadInterstitialAd(null)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        modelAdMob.loadInterstitialAd(interstitialAd)
                    }
                })

        // Each click inflates a fresh dialog view. Because the dialog is not cancelable, only the
        // positive button closes it, and that button only writes a log line.
        mBinding.btnInfo.setOnClickListener {
            val inflater = layoutInflater
            val views = inflater.inflate(R.layout.fragment_info_app_dialog, null)
            val btnInfoAviso = views.findViewById<MaterialButton>(R.id.btnInfoAviso)
            btnInfoAviso.setOnClickListener {
                val intentAviso = Intent()
                intentAviso.action = Intent.ACTION_VIEW
                intentAviso.data = Uri.parse(getString(R.string.url_website_politicas))
                // startIntent shows a toast instead when no installed app can open the link.
                startIntent(intentAviso)
            }
            val TvVersion = views.findViewById<TextView>(R.id.tvInfoVersion)
            TvVersion.text = "Versión 5.1"

            MaterialAlertDialogBuilder(this).setTitle(R.string.info_dialog).setView(views)
                    .setCancelable(false)
                    .setPositiveButton(
                            R.string.info_dialog_confirm
                    ) { dialogInterface: DialogInterface?, i: Int -> Log.d("Prueba", "Prueba") }
                    .show()

        }

        // This is registered in onCreate and unregistered in onDestroy, so unlike the network
        // receiver it stays active while the activity is paused.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The id falls back to -1 when the extra is missing, and only the id stored in the
                // view model matches. For example, with downloadId 42, a broadcast for 42 resets
                // the id to 0, the url to "" and the flag to false, and shows the toast; a
                // broadcast for 43 is ignored.
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id != null && id == modelDownloadPodcast.downloadId) {
                    modelDownloadPodcast.changeDownloadId(0L)
                    modelDownloadPodcast.changeUrlDownloadingPodcast("")
                    modelDownloadPodcast.changeIsDownloadingPodcast(false)
                    Toast.makeText(applicationContext, "Podcast descargado", Toast.LENGTH_LONG).show()
                }
            }
        }.also { downloadCompleteReceiver = it }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        // The observer relies on both locks and the binding, which are all initialized above.
        this.observeModelPlayer()
    }

    private fun observeModelPlayer() {
        // Null values are ignored. True starts the foreground service, shows the now-playing
        // notification and takes both locks so the CPU and Wi-Fi stay up while audio streams with
        // the screen off. False stops the service and releases both locks.
        modelPlayer.isPlaying.observe(this, { isPlaying ->
            if (isPlaying != null && isPlaying) {
                ForegroundService.startService(this, "Reproduciendo audio...")
                this.showNotification()
                this.wakelockAcquire()
                this.wifilockAcquire()

            } else if (isPlaying != null && !isPlaying) {
                ForegroundService.stopService(this)
                this.wakelockRelease()
                this.wifilockRelease()
            }
        })
    }

    private fun wakelockAcquire() {
        // Acquired without a timeout, so it stays held until wakelockRelease. The lock is not
        // reference counted, so one release undoes any number of acquires.
        wakeLock.acquire()
        Log.v(TAG_WAKELOCK, "Wakelock was Acquire")
    }

    private fun wakelockRelease() {
        if (wakeLock == null) {
            Log.v(TAG_WAKELOCK, "Wakelock was null. Skipping")
        } else if (wakeLock.isHeld) {
            wakeLock.release()
            Log.v(TAG_WAKELOCK, "Released wakelock")
        } else {
            Log.d(TAG_WAKELOCK, "Wakelock wasn't held at time of release")
        }
    }

    private fun wifilockAcquire() {
        // Like the wake lock, this is acquired without a timeout and stays held until
        // wifilockRelease.
        wifiLock.acquire()
        Log.v(TAG_WAKELOCK, "Wakelock was Acquire")
    }

    private fun wifilockRelease() {
        if (wifiLock == null) {
            Log.v(TAG_WIFILOCK, "Wifilock was null. Skipping")
        } else if (wifiLock.isHeld) {
            wifiLock.release()
            Log.v(TAG_WIFILOCK, "Released Wifilock")
        } else {
            Log.d(TAG_WIFILOCK, "Wifilock wasn't held at time of release")
        }
    }

    /**
     * This handles an intent delivered to the instance that already exists, instead of creating a
     * new activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The now-playing notification's Play action, handed on by NotificationReceiver.
        if (intent?.action == GlobalApplication.ACTION_PLAY) {
            // The player is started directly when it exists, and playPlayer is called on the view
            // model either way.
            modelPlayer.simpleExoPlayer?.play()
            modelPlayer.playPlayer()
        }
    }

    override fun onPause() {
        Log.v("LifeCycle", "se ejecuta on onPause")
        // Unregistering here pairs with registering in onResume, so each resume adds exactly one
        // registration. While paused, connectivity changes are missed and the view model keeps its
        // last value.
        unregisterNetworkBroadcastReceiver(this)
        super.onPause()
    }

    override fun onResume() {
        Log.v("LifeCycle", "se ejecuta on onResume")
        registerNetworkBroadcastReceiver(this)
        super.onResume()
    }

    override fun onStop() {
        Log.v("LifeCycle", "se ejecuta on onStop")
        super.onStop()
    }

    override fun onDestroy() {

        // The player is released before the service stops and the locks drop, so nothing keeps
        // streaming after they are gone.
        if (modelPlayer.simpleExoPlayer != null) {
            modelPlayer.simpleExoPlayer?.release()
            Log.v("onDestroy", "se ejecuta on release")
        }

        ForegroundService.stopService(this)
        this.wakelockRelease()
        this.wifilockRelease()

        // This pairs with the registration in onCreate; without it, the anonymous receiver would
        // stay registered after the activity is gone.
        unregisterReceiver(downloadCompleteReceiver)
        mediaSession?.release()
        Log.v("onDestroy", "se ejecuta on FSPWRWR")
        super.onDestroy()
        Log.v("onDestroy", "se ejecuta on Destroy")
    }

    override fun networkAvailable() {
        Log.i("NetworkStateReceiver", "networkAvailable()")
        // The value lands in the view model, which also got its first reading from
        // checkNetworkAvailable in onCreate.
        modelNetworkAvailable.changeNetworkAvailable(true)

    }

    override fun networkUnavailable() {
        Log.i("NetworkStateReceiver", "networkUnavailable()")
        modelNetworkAvailable.changeNetworkAvailable(false)
    }

    private fun startNetworkBroadcastReceiver() {
        networkStateReceiver = NetworkStateReceiver()
        networkStateReceiver.addListener(this)
    }

    private fun registerNetworkBroadcastReceiver(currentContext: Context) {
        // The receiver is registered on the context passed in, which is always this activity at
        // the current call sites.
        currentContext.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun unregisterNetworkBroadcastReceiver(currentContext: Context) {
        currentContext.unregisterReceiver(networkStateReceiver)
    }

    /**
     * The public entry point for launching external intents. When resolveActivity finds no
     * handler, a toast is shown instead of calling startActivity.
     */
    fun startIntent(i: Intent) {
        if (i.resolveActivity(packageManager) != null) {
            startActivity(i)
        } else {
            Toast.makeText(this, R.string.main_error_no_resolve, Toast.LENGTH_LONG)
                    .show()
        }
    }

    private fun configNav() {
        val navController = Navigation.findNavController(this, R.id.hostFragment)
        // Set here rather than in the layout, so the start destination's view is created after
        // mBinding and the action bar exist.
        navController.setGraph(R.navigation.nav_graph)
        NavigationUI.setupWithNavController(mBinding.bottomNav, navController)
    }

    /**
     * state is a View visibility constant, and it is applied together to the nav bar and both of
     * its border views.
     */
    fun setBottomNavigationVisibility(state: Int) {
        mBinding.bottomNav.visibility = state
        mBinding.bottomNavBorderTop.visibility = state
        mBinding.bottomNavBorderBottom.visibility = state
    }

    fun changeNavBarButtonInfoVisibility(visibility: Int) {
        mBinding.btnInfo.visibility = visibility
    }

    fun changeAdViewDownVisibility(visibility: Int) {
        mBinding.adviewDown.visibility = visibility
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotification() {

        val mainIntent = Intent(this, MainActivity::class.java)

        val pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0)

        // The Play action sends a broadcast to NotificationReceiver tagged with ACTION_PLAY, which
        // onNewIntent then acts on.
        val broadcastIntent = Intent(this, NotificationReceiver::class.java)
            .setAction(GlobalApplication.ACTION_PLAY)

        // FLAG_UPDATE_CURRENT makes each call reuse the same pending intent for request code 0 and
        // refresh its contents.
        val actionIntent = PendingIntent.getBroadcast(
                this,
                0,
                broadcastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        val artwork = BitmapFactory.decodeResource(resources, R.drawable.rf_logo)

        // One session serves every call, and it is released when the activity is destroyed.
        val mediaSession = this.mediaSession
            ?: MediaSession(this, "PlayerService").also { this.mediaSession = it }
        val mediaStyle = Notification.MediaStyle()
            .setMediaSession(mediaSession.sessionToken)

        var builder = Notification.Builder(this, GlobalApplication.CHANNEL_ID_2)
            .setSmallIcon(R.drawable.rf_logo)
            .setLargeIcon(artwork)
            .setContentTitle(modelPlayer.text1Player.value)
            .setContentText(modelPlayer.text2Player.value)
            .addAction(R.drawable.ic_play_arrow, "Play", actionIntent)
            .setStyle(mediaStyle)
            .setPriority(Notification.PRIORITY_LOW)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)

        val notification = builder.build()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The fixed id 0 means each call replaces the previous notification instead of adding
        // another one.
        notificationManager.notify(0, notification)
    }
}
