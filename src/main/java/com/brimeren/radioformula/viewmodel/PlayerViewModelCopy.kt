package com.brimeren.radioformula.viewmodel

import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.comscore.Analytics

import java.io.IOException

class PlayerViewModelCopy : ViewModel() {

    //MediaPlayer
    var mediaPlayer: MediaPlayer? = null

    //Player View
    val showPlayer = MutableLiveData<Boolean>()
    val isRadioStation = MutableLiveData(true)
    val urlAudio = MutableLiveData<String>()
    val imagePhoto = MutableLiveData<String>()
    val text1Player = MutableLiveData<String>()
    val text2Player = MutableLiveData<String>()
    val text3Player = MutableLiveData<String>()
    val isPlaying = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()

    val durationTracking = MutableLiveData<Int>()

    //Notify radio states
    fun changeShowPlayer(value: Boolean) {
        showPlayer.value = value
    }

    fun changeIsPlaying(value: Boolean) {
        isPlaying.value = value
    }

    fun changeDurationTracking(value: Int) {
        durationTracking.postValue(value)
    }

    /**
     * A non-empty URL stops a playing or paused player and starts async preparation of a new
     * one. An empty URL only clears the player.
     */
    fun changeUrlAudio(url: String) {
        urlAudio.value = url
        if (url != "") {
            if (mediaPlayer != null) {
                if (!verifyIfAudioIsLoading()) {
                    clearPlayer()
                }
            }

            // isLoading is read through value, which does not yet show values sent with postValue
            // just before.
            if (verifyIfAudioIsLoading()) {
                isLoading.postValue(false)
                //BUT IT'S NECESSARY TO STOP IT BEFORE IT WAS FINISHED THE LAST LOADING PROCESS
                clearPlayer()
            }

            isLoading.postValue(true)

            // A fresh MediaPlayer is created for every non-empty URL.
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)

            try {
                // Set the data source to the remote URL
                mediaPlayer!!.setDataSource(url)
                // Got to prepare the player - this runs in the background
                // so we need to set a listener to know when
                // it has finished preparing
                mediaPlayer!!.setOnPreparedListener { player ->
                    // Now we can start playing!
                    player?.start()
                    // The playing and loading flags change only once preparation completes, not
                    // when the URL is set.
                    changeIsPlaying(true)
                    isLoading.postValue(false)
                    Analytics.notifyUxActive()
                }

                // When the stream ends, the player is released and the player view is hidden.
                mediaPlayer!!.setOnCompletionListener {
                    this.clearPlayer()
                    this.changeShowPlayer(false)
                }

                // prepareAsync returns at once, and playback starts in the prepared listener.
                // Returning its Unit result ends the function here.
                return mediaPlayer!!.prepareAsync()
            } catch (e: IOException) {
                // Only an IOException from setDataSource lands here. Loading is cleared so the UI
                // stops waiting, and the unusable player is released.
                isLoading.postValue(false)
                mediaPlayer!!.release()
                mediaPlayer = null
                Log.d("Url_audio_error: ", e.toString())
                e.printStackTrace()
            }

        } else if (url == "") {
            clearPlayer()
        }
    }

    fun pausePlayer() {
        // With no player, only the flag and analytics change.
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
        changeIsPlaying(false)
        Analytics.notifyUxInactive()
    }

    fun playPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        changeIsPlaying(true)
        Analytics.notifyUxActive()
    }

    fun clearPlayer() {
        // Order is stop, reset, then release. A released instance cannot be reused, so the field
        // is set to null and later calls see no player.
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        changeIsPlaying(false)
        Analytics.notifyUxInactive()
    }

    fun changePlayerData(
        isradiostation: Boolean,
        image: String,
        text1: String,
        text2: String,
        text3: String
    ) {
        isRadioStation.value = isradiostation
        imagePhoto.value = image
        text1Player.value = text1
        text2Player.value = text2
        text3Player.value = text3
    }

    fun verifyIfAudioIsPlaying(url: String): Boolean {
        return (urlAudio.value == url && isPlaying.value != null && isPlaying.value == true)
    }

    fun verifyIfAudioIsLoading(): Boolean {
        return (isLoading.value != null && isLoading.value == true)
    }

}
