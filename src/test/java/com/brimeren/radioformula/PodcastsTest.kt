/*
 * Robolectric tests of the podcast screens: program details and playback, favourites, downloads
 * through the system DownloadManager and the downloaded list. Two more tests check logic without
 * the UI: the download records of SharedPreferencesPodcastsDownloaded, and how
 * ProgramPodcastsViewModel merges favourites into the program list. Expected values come from
 * AppDriver.firstPodcastCategory, whose order is the order Home's "my podcasts" list shows when no
 * favourite is stored. Screens are reached by clicking rows of that list. State the clicks write
 * to shared preferences (favourites, download records) is read back directly.
 */
package com.brimeren.radioformula

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.utils.SharedPreferencesPodcastsDownloaded
import com.brimeren.radioformula.view.adpater.ProgramAudioDownloadedAdapter
import com.brimeren.radioformula.view.adpater.ProgramPodcastsAdapter
import com.brimeren.radioformula.view.adpater.ProgramTransmissionAdapter
import com.brimeren.radioformula.view.ui.fragments.PodcastDownloadedFragment
import com.brimeren.radioformula.view.ui.fragments.PodcastShowFragment
import com.brimeren.radioformula.viewmodel.DownloadPodcastViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.brimeren.radioformula.viewmodel.ProgramAudioDownloadedViewModel
import com.brimeren.radioformula.viewmodel.ProgramPodcastsViewModel
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PodcastsTest {

    private val app = AppDriver()
    /**
     * A getter, so each use reads app.activity afresh rather than keeping the activity that
     * existed when the test object was built.
     */
    private val context get() = app.activity
    /**
     * Looks ids up in the view of the fragment now on screen, so it follows each navigation.
     */
    private fun view(id: Int): View = app.current().requireView().findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    private val firstCategory = AppDriver.firstPodcastCategory

    @Suppress("UNCHECKED_CAST")
    private fun transmissions(program: Map<String, Any?>) = program["transmisiones"] as List<Map<String, Any?>>

    /** Opens the program at the given position of Home's "my podcasts". */
    private fun openFromHome(position: Int): PodcastShowFragment {
        val list = app.loaded(R.id.rvMyPodcasts)
        app.row(list, position).performClick()
        return app.current() as PodcastShowFragment
    }

    /** The audio rows of the first transmission on the program screen. */
    private fun audioRows(): RecyclerView {
        val transmissions = app.loaded(R.id.rvPodcastShow)
        // The audios of a transmission sit in a list nested in its row, which needs its own layout
        // pass before app.row can reach its rows.
        val audios = app.row(transmissions, 0).findViewById<RecyclerView>(R.id.rvAudios)
        app.layout(audios)
        return audios
    }

    /**
     * Presses a button of the most recently shown alert dialog, then idles so that whatever the
     * press starts has run before the next assertion.
     */
    private fun clickDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        app.idle()
    }

    /**
     * Reads the Material snackbar's text view through the window's decor view.
     */
    private fun snackbar(): String =
        app.activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()

    @Test
    fun programScreenShowsTheProgramAndItsTransmissionsAndPlaysAnAudio() {
        val program = firstCategory[0]
        openFromHome(0)
        app.loaded(R.id.rvPodcastShow)
        assertEquals(program["titulo"], text(R.id.tvProgramName))
        assertEquals(program["conductor"], text(R.id.tvProgramDriver))
        // The photo arrives after the list has loaded, so the test waits for the image view to get
        // a drawable.
        app.idleUntil("photo") { (view(R.id.imgPhoto) as android.widget.ImageView).drawable != null }
        val shown = (app.list(R.id.rvPodcastShow).adapter as ProgramTransmissionAdapter).programTransmissions
        assertEquals(transmissions(program).map { it["titulo"] }, shown.map { it.titulo })
        @Suppress("UNCHECKED_CAST")
        val audios = transmissions(program)[0]["audios"] as List<Map<String, Any?>>
        assertEquals(audios.map { it["titulo"] }, shown[0].audios.map { it!!.titulo })

        val rows = audioRows()
        assertEquals(audios[0]["titulo"], app.row(rows, 0).findViewById<TextView>(R.id.tvAudioName).text)
        app.row(rows, 0).findViewById<View>(R.id.fabPlayAudio).performClick()
        val player = app.model<PlayerViewModel>()
        // The player needs time to fetch and prepare the stream, so the test waits for STATE_READY
        // before reading its current media item.
        app.idleUntil("player") { player.simpleExoPlayer?.playbackState == com.google.android.exoplayer2.Player.STATE_READY }
        assertEquals(shown[0].audios[0]!!.streaming, player.simpleExoPlayer!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        // A podcast audio is not a radio station: the two player lines show the program title and
        // the audio title, and the seek bar is visible.
        assertEquals(false, player.isRadioStation.value)
        assertEquals(program["titulo"], (context.findViewById<TextView>(R.id.playerExoTxt1)).text)
        assertEquals(audios[0]["titulo"], (context.findViewById<TextView>(R.id.playerExoTxt2)).text)
        assertEquals(View.VISIBLE, context.findViewById<View>(R.id.seekbarExoPlayer).visibility)
    }

    /** Taps the favourite button, whose icon goes from before to after, with the message shown. */
    private fun toggleFavourite(before: Int, after: Int, message: String) {
        val button = view(R.id.btnFavorite) as MaterialButton
        // The Robolectric shadow of the icon names the drawable resource the icon was made from,
        // which tells the two heart icons apart.
        assertEquals(before, shadowOf(button.icon).createdFromResId)
        button.performClick()
        app.idle()
        assertEquals(after, shadowOf(button.icon).createdFromResId)
        assertEquals(message, snackbar())
    }

    @Test
    fun favouriteButtonAddsAndRemovesByTitleAndHomeListsFavouritesFirst() {
        val last = firstCategory.last()
        openFromHome(firstCategory.size - 1)
        toggleFavourite(R.drawable.ic_favorite_border_white, R.drawable.ic_favorite_white, "Podcast agregado a favoritos")
        val preferences = context.getSharedPreferences(context.getString(R.string.share_preference_podcasts_favorite_list), Context.MODE_PRIVATE)
        val key = context.getString(R.string.share_preference_podcasts_favorite_list_key)
        // Favourites are stored as JSON text, and the program is found by its "titulo" field,
        // matched as a substring.
        assertTrue(preferences.getString(key, "")!!.contains("\"titulo\":\"${last["titulo"]}\""))

        app.activity.onBackPressed()
        app.idle()
        // Back on Home the list is rebuilt with favourites first, so the test waits until the new
        // favourite heads it.
        app.idleUntil("favourites first") {
            (app.list(R.id.rvMyPodcasts).adapter as ProgramPodcastsAdapter).programspodcasts.firstOrNull()?.titulo == last["titulo"]
        }
        val titles = (app.list(R.id.rvMyPodcasts).adapter as ProgramPodcastsAdapter).programspodcasts.map { it.titulo }
        // With programs [P0, P1, P2] and P2 a favourite, the list must be [P2, P0, P1]: the
        // favourite moves to the front and is not listed a second time.
        assertEquals(listOf(last["titulo"]) + firstCategory.dropLast(1).map { it["titulo"] }, titles)

        // Row 0 is now the favourite, so this opens the same program from its new place.
        openFromHome(0)
        toggleFavourite(R.drawable.ic_favorite_white, R.drawable.ic_favorite_border_white, "Podcast eliminado de favoritos")
        // Removing the last favourite leaves an empty JSON array under the key, not a missing
        // value.
        assertEquals("[]", preferences.getString(key, ""))
    }

    @Test
    fun downloadAsksEnqueuesRecordsShowsProgressAndCompletesThenDeletes() {
        val program = firstCategory[0]
        openFromHome(0)
        val audio = (app.loaded(R.id.rvPodcastShow).adapter as ProgramTransmissionAdapter).programTransmissions[0].audios[0]!!
        // The expected file is named after the last path segment of the streaming URL and lies in
        // the app's external Downloads folder; for ".../audio/x.mp3" it is "x.mp3".
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), audio.streaming.substringAfterLast('/'))
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        // Download records are kept per program, under the key string followed by the program id.
        val recordKey = context.getString(R.string.share_preference_podcasts_downloaded_list_key) + program["id"]
        val records = context.getSharedPreferences(context.getString(R.string.share_preference_podcasts_downloaded_list), Context.MODE_PRIVATE)

        app.row(audioRows(), 0).findViewById<View>(R.id.fabDownloadAudio).performClick()
        // Cancelling the question enqueues nothing.
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0, downloads.requestCount)

        app.row(audioRows(), 0).findViewById<View>(R.id.fabDownloadAudio).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, downloads.requestCount)
        val model = app.model<DownloadPodcastViewModel>()
        // model.downloadId is the id DownloadManager gave the request, so the shadow can fetch
        // exactly that request.
        val request = shadowOf(downloads.getRequest(model.downloadId))
        assertEquals(audio.streaming, request.uri.toString())
        assertEquals(file.path, File(request.destination.path!!).path)
        // The record is written when the download is enqueued, before it completes.
        assertTrue(records.getString(recordKey, "")!!.contains(audio.titulo))
        app.idleUntil("progress") { app.row(audioRows(), 0).findViewById<View>(R.id.progressDownload).visibility == View.VISIBLE }

        // The host's part: the file arrives, then the system says which download completed.
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(10))
        // A completion for another id (here downloadId + 1) must leave the download running.
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, model.downloadId + 1))
        app.idle()
        assertEquals(true, model.isDownloadingPodcast.value)
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, model.downloadId))
        app.idle()
        assertEquals("Podcast descargado", ShadowToast.getTextOfLatestToast())
        // After the matching completion the model forgets the download: id 0, an empty URL, and
        // not downloading.
        assertEquals(0L, model.downloadId)
        assertEquals("", model.urlDownloadingPodcast)
        assertEquals(false, model.isDownloadingPodcast.value)
        app.idleUntil("delete button") { app.row(audioRows(), 0).findViewById<View>(R.id.fabDeleteDownloadAudio).visibility == View.VISIBLE }

        // Already there: a toast, nothing enqueued.
        app.row(audioRows(), 0).findViewById<View>(R.id.fabDownloadAudio).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Podcast ya ha sido descargado", ShadowToast.getTextOfLatestToast())
        assertEquals(1, downloads.requestCount)

        app.row(audioRows(), 0).findViewById<View>(R.id.fabDeleteDownloadAudio).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Podcast ha sido eliminado", ShadowToast.getTextOfLatestToast())
        // Deleting removes both the file and the record, leaving an empty JSON array under the
        // program's key.
        assertFalse(file.exists())
        assertEquals("[]", records.getString(recordKey, ""))
    }

    @Test
    fun downloadedListShowsTheRecordedAudiosOrNoneAndPlaysAndDeletes() {
        val program = firstCategory[0]
        openFromHome(0)
        view(R.id.fabShowDownloadedPodcasts).performClick()
        assertTrue(app.current() is PodcastDownloadedFragment)
        app.idle()
        // With no record stored, the empty message shows, the list is INVISIBLE and the loading
        // flag is left true.
        assertEquals(View.VISIBLE, view(R.id.tvPodcastDownNoExist).visibility)
        assertEquals(View.INVISIBLE, view(R.id.rvPodcastDownShow).visibility)
        // This reads the fragment's own model instance, obtained through a ViewModelProvider on
        // that fragment.
        assertEquals(true, ViewModelProvider(app.current())[ProgramAudioDownloadedViewModel::class.java].isLoading.value)
        app.activity.onBackPressed()
        app.idle()

        // Uses the second audio of the first transmission.
        val audio = (app.loaded(R.id.rvPodcastShow).adapter as ProgramTransmissionAdapter).programTransmissions[0].audios[1]!!
        val records = context.getSharedPreferences(context.getString(R.string.share_preference_podcasts_downloaded_list), Context.MODE_PRIVATE)
        val recordKey = context.getString(R.string.share_preference_podcasts_downloaded_list_key) + program["id"]
        // The record and the file are made by hand, as a finished download would leave them,
        // before the list is opened again.
        SharedPreferencesPodcastsDownloaded.addPodcastDownloaded(records, recordKey, audio)
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), audio.streaming.substringAfterLast('/'))
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(10))

        view(R.id.fabShowDownloadedPodcasts).performClick()
        val list = app.loaded(R.id.rvPodcastDownShow)
        assertEquals(View.INVISIBLE, view(R.id.tvPodcastDownNoExist).visibility)
        assertEquals(listOf(audio.titulo), (list.adapter as ProgramAudioDownloadedAdapter).programAudios.map { it.titulo })
        assertEquals(View.VISIBLE, app.row(list, 0).findViewById<View>(R.id.fabDeleteDownloadAudio).visibility)

        app.row(list, 0).findViewById<View>(R.id.fabPlayAudio).performClick()
        val player = app.model<PlayerViewModel>()
        // Playing from the list hands the player model the audio's streaming URL and title; these
        // values are read without waiting for playback.
        assertEquals(audio.streaming, player.urlAudio.value)
        assertEquals(audio.titulo, player.text2Player.value)

        app.row(app.list(R.id.rvPodcastDownShow), 0).findViewById<View>(R.id.fabDeleteDownloadAudio).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertFalse(file.exists())
        assertEquals("[]", records.getString(recordKey, ""))
        app.idleUntil("none") { view(R.id.tvPodcastDownNoExist).visibility == View.VISIBLE }
    }

    /**
     * Builds an audio whose fields all derive from title, so audios with different titles differ
     * in every field. copy(id = ...) changes only the id.
     */
    private fun audio(title: String) = GetAllPodcastsFromProgramQuery.Audio(id = title, hash = title, titulo = title, streaming = "s/$title.mp3", source = "s/$title.mp3")

    @Test
    fun downloadRecordsAddRefuseADuplicateTitleAndDelete() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("records", Context.MODE_PRIVATE)
        assertTrue(SharedPreferencesPodcastsDownloaded.addPodcastDownloaded(preferences, "k", audio("A")))
        assertTrue(SharedPreferencesPodcastsDownloaded.addPodcastDownloaded(preferences, "k", audio("B")))
        // A record equal to "B" except for its id is refused, so a new id alone does not make a
        // record new.
        assertFalse(SharedPreferencesPodcastsDownloaded.addPodcastDownloaded(preferences, "k", audio("B").copy(id = "other")))
        // Deleting an audio that was never recorded returns false, as does deleting under a key
        // with nothing stored.
        assertFalse(SharedPreferencesPodcastsDownloaded.deletePodcastDownloaded(preferences, "k", audio("C")))
        assertTrue(SharedPreferencesPodcastsDownloaded.deletePodcastDownloaded(preferences, "k", audio("A")))
        assertFalse(SharedPreferencesPodcastsDownloaded.deletePodcastDownloaded(preferences, "empty", audio("A")))
        // The records are a JSON array of Audio under the key; after the calls above only "B"
        // remains.
        val stored = com.google.gson.Gson().fromJson(preferences.getString("k", ""), Array<GetAllPodcastsFromProgramQuery.Audio>::class.java)
        assertEquals(listOf("B"), stored.map { it.titulo })
    }

    @Test
    fun favouritesComeFirstThenTheOtherProgramsWithoutRepeats() {
        val model = app.model<ProgramPodcastsViewModel>()
        // Clearing the value first lets the wait below tell the merge's result from an earlier
        // value.
        model.listProgramsPodcasts.value = null
        // One favourite, "Tiempo extra", is not among firstCategory's programs; the other shares
        // firstCategory[1]'s title.
        val favourites = "[{\"id\":\"202\",\"titulo\":\"Tiempo extra\",\"conductor\":\"c\",\"imagen\":\"i\",\"urlInterior\":\"u\"}," +
            "{\"id\":\"102\",\"titulo\":\"${firstCategory[1]["titulo"]}\",\"conductor\":\"c\",\"imagen\":\"i\",\"urlInterior\":\"u\"}]"
        model.refresh("", favourites)
        app.idleUntil("merge") { model.listProgramsPodcasts.value != null }
        // Favourites come first, in the order given, then the category without index 1; for [P0,
        // P1, P2] that is [Tiempo extra, P1, P0, P2].
        val expected = listOf("Tiempo extra", firstCategory[1]["titulo"]) + firstCategory.filterIndexed { i, _ -> i != 1 }.map { it["titulo"] }
        assertEquals(expected, model.listProgramsPodcasts.value!!.map { it!!.titulo })
        // No null entry survives the merge.
        assertNull(model.listProgramsPodcasts.value!!.find { it == null })
    }
}
