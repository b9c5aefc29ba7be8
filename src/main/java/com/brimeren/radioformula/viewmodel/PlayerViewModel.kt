/*
 * Holds the player's UI-facing state as LiveData: the displayed image and three text lines, the
 * station flag, the audio URLs, and the playing, buffering, loading and video flags. Playback is
 * not driven here. simpleExoPlayer is only stored, and callers report state changes through the
 * change methods. playPlayer, pausePlayer and clearPlayer pair the playing flag with comScore UX
 * active or inactive notifications. The verify methods treat a LiveData that was never set as
 * false.
 */
package com.brimeren.radioformula.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.comscore.Analytics
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerViewModel : ViewModel() {




    //SimpleExoPlayer
    var simpleExoPlayer: SimpleExoPlayer? = null

    //Player View
    val showPlayer = MutableLiveData<Boolean>()
    val isRadioStation = MutableLiveData(true)
    val urlAudio = MutableLiveData<String>()
    val urlAudioPR = MutableLiveData<String>()
    val imagePhoto = MutableLiveData<String>()
    val text1Player = MutableLiveData<String>()
    val text2Player = MutableLiveData<String>()
    val text3Player = MutableLiveData<String>()
    val isPlaying = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val isBuffering = MutableLiveData<Boolean>()
    val durationTracking = MutableLiveData<Int>()

    val isVideoPlaying = MutableLiveData<Boolean>()

    /**
     * isAppDestroy starts at false and isRadioStation at true. The other flags stay null until
     * first set.
     */
    val isAppDestroy = MutableLiveData<Boolean>(false)

    //Notify radio states
    fun changeShowPlayer(value: Boolean) {
        showPlayer.value = value
    }

    fun changeIsPlaying(value: Boolean) {
        if (value) {
            Log.v("changeIsPlaying", "true")
        } else {
            Log.v("changeIsPlaying", "false")
        }
        isPlaying.value = value
    }

    fun changeIsAppDestroy(value: Boolean) {
        isAppDestroy.value = value
    }

    /**
     * This setter and changeIsVideoPlaying use postValue, so they may be called off the main
     * thread. The other setters use setValue and must run on the main thread.
     */
    fun changeDurationTracking(value: Int) {
        durationTracking.postValue(value)
    }

    fun changeIsBuffering(value: Boolean) {
        isBuffering.value = value
    }

    fun changeIsVideoPlaying(value: Boolean) {
        isVideoPlaying.postValue(value)
    }

    fun changeUrlAudio(url: String) {
        urlAudio.value = url
    }

    fun pausePlayer() {
        changeIsPlaying(false)
        Analytics.notifyUxInactive()
    }

    fun playPlayer() {
        changeIsPlaying(true)
        Analytics.notifyUxActive()
    }

    /**
     * Resets the playing and buffering flags but leaves urlAudio and isLoading unchanged.
     */
    fun clearPlayer() {
        changeIsPlaying(false)
        changeIsBuffering(false)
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

    //Verify logic
    fun verifyIfHasUrlAudio(): Boolean {
        // For example, null or "" returns false. " " returns true, because whitespace is not
        // trimmed.
        if (urlAudio.value == null || urlAudio.value == "") {
            return false
        }
        return true
    }

    fun verifyIfAudioIsPlaying(url: String): Boolean {
        // The given URL must equal the stored one and isPlaying must be true. A matching URL with
        // isPlaying null or false gives false.
        return (urlAudio.value == url && isPlaying.value != null && isPlaying.value == true)
    }

    fun verifyIfPlayerIsPLaying(): Boolean {
        return (isPlaying.value != null && isPlaying.value == true)
    }

    fun verifyIfAudioIsLoading(): Boolean {
        return (isLoading.value != null && isLoading.value == true)
    }

}
