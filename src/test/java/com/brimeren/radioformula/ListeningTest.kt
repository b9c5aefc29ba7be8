package com.brimeren.radioformula

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.brimeren.radioformula.AppDriver.Companion.data
import com.brimeren.radioformula.service.ForegroundService
import com.brimeren.radioformula.view.adpater.LiveRadioStationAdapter
import com.brimeren.radioformula.view.adpater.RadioStationAdapter
import com.brimeren.radioformula.view.ui.fragments.ExoPlayerFragment
import com.brimeren.radioformula.view.ui.fragments.RadioStationDialogFragment
import com.brimeren.radioformula.view.ui.fragments.VideoFragment
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.google.android.exoplayer2.Player
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView

@RunWith(RobolectricTestRunner::class)
class ListeningTest {

    private val audio = AudioHost()
    private val app = AppDriver()
    private val player get() = app.model<PlayerViewModel>()
    private fun view(id: Int): View = app.activity.findViewById(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /** Waits until the player plays and decoded audio keeps reaching the AudioTrack. */
    private fun hearAudio() {
        val before = audio.pcmBytes
        app.idleUntil("audio") { player.simpleExoPlayer?.isPlaying == true && audio.pcmBytes > before + 20000 }
    }

    private fun playPodcast() {
        player.changeShowPlayer(true)
        player.changePlayerData(false, "", "Primera emisión", "Primera emisión, parte 1", "")
        @Suppress("UNCHECKED_CAST")
        val audios = ((AppDriver.firstPodcastCategory[0]["transmisiones"] as List<Map<String, Any?>>)[0]["audios"] as List<Map<String, Any?>>)
        player.changeUrlAudio(AppDriver.url(audios[0]["streaming"]))
        hearAudio()
    }

    private fun icon(button: Int) = shadowOf((view(button) as MaterialButton).icon).createdFromResId

    @Test
    fun stationScreenShowsTheProgramAndPlaysTheStreamInTheBottomPlayer() {
        val list = app.loaded(R.id.rvRadioStations)
        val stations = (list.adapter as RadioStationAdapter).radiostations
        val index = stations.indexOfFirst { it.audio_app.endsWith(".m3u8") }
        val station = stations[index]
        app.row(list, index).performClick()
        assertTrue(app.current() is RadioStationDialogFragment)
        assertEquals(station.programa.name, text(R.id.tvProgramName))
        assertEquals(station.programa.name_driver, text(R.id.tvProgramDriver))
        assertEquals("${station.time_start} a ${station.time_end}", text(R.id.tvProgramShedule))
        app.idleUntil("photo") { (view(R.id.imgPhoto) as ImageView).drawable != null }

        view(R.id.fabPlayAudio).performClick()
        hearAudio()
        assertEquals(station.audio_app, player.simpleExoPlayer!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(station.nombre_estacion, text(R.id.playerExoTxt1))
        assertEquals(station.programa.name, text(R.id.playerExoTxt2))
        assertEquals(station.programa.name_driver, text(R.id.playerExoTxt3))
        app.idleUntil("player photo") { (view(R.id.imgExoPhoto) as ImageView).drawable != null }
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view(R.id.containerExoPlayer).layoutParams.height)
        assertEquals(View.INVISIBLE, view(R.id.seekbarExoPlayer).visibility)
        assertFalse(view(R.id.fabPlayAudio).isEnabled)
        assertEquals(R.drawable.ic_volume_up_white, icon(R.id.fabPlayAudio))
    }

    @Test
    fun videoStationsOpenTheVideoScreenAndLeavingRestoresTheApp() {
        playPodcast()
        app.tab(R.id.liveFragment)
        val list = app.loaded(R.id.rvRadioStations)
        val stations = (list.adapter as LiveRadioStationAdapter).radiostations
        for (name in listOf("Telefórmula", "La Mañanera")) {
            val index = stations.indexOfFirst { it.nombre_estacion == name }
            app.row(list, index).performClick()
            val video = app.current()
            assertTrue(video is VideoFragment)
            val expected = if (name == "Telefórmula") stations[index].audio_app + "&autoplay=1" else stations[index].programa.video + "?autoplay=1"
            assertEquals(expected, shadowOf(video.requireView().findViewById<WebView>(R.id.wvVideo)).lastLoadedUrl)
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.requestedOrientation)
            assertEquals(View.GONE, view(R.id.bottomNav).visibility)
            assertEquals(View.GONE, view(R.id.adviewDown).visibility)
            assertFalse(app.activity.actionBar!!.isShowing)
            assertFalse(player.verifyIfPlayerIsPLaying())
            assertEquals(Player.STATE_IDLE, player.simpleExoPlayer!!.playbackState)

            app.activity.onBackPressed()
            app.idle()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.activity.requestedOrientation)
            assertEquals(View.VISIBLE, view(R.id.bottomNav).visibility)
            assertEquals(View.VISIBLE, view(R.id.adviewDown).visibility)
            assertTrue(app.activity.actionBar!!.isShowing)
            assertEquals(false, player.isVideoPlaying.value)
        }
    }

    @Test
    fun bottomPlayerPlaysPausesFollowsTheNetworkAndCloses() {
        playPodcast()
        assertEquals("Primera emisión", text(R.id.playerExoTxt1))
        listOf(R.id.seekbarExoPlayer, R.id.tvExoDurationTracking, R.id.tvExoDurationTotal)
            .forEach { assertEquals(View.VISIBLE, view(it).visibility) }
        assertEquals("00:00:12", text(R.id.tvExoDurationTotal))

        view(R.id.fbExoPlayPausePlayer).performClick()
        app.idle()
        assertFalse(player.simpleExoPlayer!!.isPlaying)
        assertEquals(false, player.isPlaying.value)
        assertEquals(R.drawable.ic_play_arrow_white, icon(R.id.fbExoPlayPausePlayer))
        // Dragging the seekbar while paused seeks there and gives the play button back.
        val seekbar = view(R.id.seekbarExoPlayer) as SeekBar
        shadowOf(seekbar).onSeekBarChangeListener.onStartTrackingTouch(seekbar)
        seekbar.progress = 6000
        shadowOf(seekbar).onSeekBarChangeListener.onStopTrackingTouch(seekbar)
        app.idleUntil("seek") { player.simpleExoPlayer!!.currentPosition >= 6000 && view(R.id.fbExoPlayPausePlayer).visibility == View.VISIBLE }
        // Choosing an audio while another is paused releases the paused player.
        val paused = player.simpleExoPlayer!!
        playPodcast()
        assertEquals(Player.STATE_IDLE, paused.playbackState)
        view(R.id.fbExoPlayPausePlayer).performClick()
        app.idle()
        view(R.id.fbExoPlayPausePlayer).performClick()
        hearAudio()
        assertEquals(true, player.isPlaying.value)

        AppStartTest.connectivity(app, false)
        assertEquals(0, view(R.id.containerExoPlayer).layoutParams.height)
        assertFalse(player.simpleExoPlayer!!.isPlaying)
        AppStartTest.connectivity(app, true)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view(R.id.containerExoPlayer).layoutParams.height)
        hearAudio()

        view(R.id.fbExoClosePlayer).performClick()
        app.idle()
        assertEquals(0, view(R.id.containerExoPlayer).layoutParams.height)
        assertEquals("", player.urlAudio.value)
        assertEquals(false, player.isPlaying.value)
        assertEquals(Player.STATE_IDLE, player.simpleExoPlayer!!.playbackState)
    }

    @Test
    fun playingKeepsTheServiceAndLocksUntilPauseAndDestroy() {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        playPodcast()
        val started = application.nextStartedService
        assertEquals(ForegroundService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(ForegroundService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("CHANNEL_1", notification.channelId)
        assertEquals("Reproduciendo audio...", notification.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(wakeLock().isHeld)
        assertTrue(wifiLock().isHeld)

        view(R.id.fbExoPlayPausePlayer).performClick()
        app.idle()
        assertFalse(wakeLock().isHeld)
        assertFalse(wifiLock().isHeld)
        assertEquals(ForegroundService::class.java.name, application.nextStoppedService.component!!.className)

        view(R.id.fbExoPlayPausePlayer).performClick()
        hearAudio()
        assertTrue(wakeLock().isHeld)
        val exoPlayer = player.simpleExoPlayer!!
        app.controller.pause().stop().destroy()
        assertFalse(wakeLock().isHeld)
        assertFalse(wifiLock().isHeld)
        assertEquals(ForegroundService::class.java.name, application.nextStoppedService.component!!.className)
        assertEquals(Player.STATE_IDLE, exoPlayer.playbackState)
    }

    private fun wakeLock() = field<PowerManager.WakeLock>("wakeLock")
    private fun wifiLock() = field<WifiManager.WifiLock>("wifiLock")
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(name: String) = app.activity.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(app.activity) as T

    @Test
    fun playingShowsTheNotificationWhosePlayActionResumes() {
        playPodcast()
        val manager = app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(0)
        assertEquals("CHANNEL_2", notification.channelId)
        assertEquals("Primera emisión", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Primera emisión, parte 1", notification.extras.getString(Notification.EXTRA_TEXT))
        val action = notification.actions.single()
        assertEquals("Play", action.title)

        view(R.id.fbExoPlayPausePlayer).performClick()
        app.idle()
        assertFalse(player.simpleExoPlayer!!.isPlaying)
        action.actionIntent.send()
        app.idle()
        val handedOn = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        app.controller.newIntent(handedOn)
        hearAudio()
        assertTrue(player.simpleExoPlayer!!.isPlaying)
        assertEquals(true, player.isPlaying.value)
    }

    @Test
    fun playerRulesAndTimeFormat() {
        val model = player
        assertFalse(model.verifyIfHasUrlAudio())
        model.changeUrlAudio("")
        assertFalse(model.verifyIfHasUrlAudio())
        model.changeUrlAudio("http://a/b.mp3")
        assertTrue(model.verifyIfHasUrlAudio())
        assertFalse(model.verifyIfAudioIsPlaying("http://a/b.mp3"))
        assertFalse(model.verifyIfPlayerIsPLaying())
        model.isPlaying.value = true
        assertTrue(model.verifyIfAudioIsPlaying("http://a/b.mp3"))
        assertFalse(model.verifyIfAudioIsPlaying("http://a/c.mp3"))
        assertTrue(model.verifyIfPlayerIsPLaying())
        assertFalse(model.verifyIfAudioIsLoading())
        model.isLoading.value = true
        assertTrue(model.verifyIfAudioIsLoading())
        // A radio URL that is neither DASH nor HLS builds no player, and the network may still change.
        AppStartTest.connectivity(app, false)
        AppStartTest.connectivity(app, true)
        assertEquals(null, model.simpleExoPlayer)

        val fragment = app.activity.supportFragmentManager.fragments.single { it is ExoPlayerFragment }
        val format = ExoPlayerFragment::class.java.getDeclaredMethod("getTimeFormat", Int::class.java).apply { isAccessible = true }
        assertEquals("01:02:05", format.invoke(fragment, 3725000))
    }
}
