/*
 * Keeps the state of one podcast download: its id, its URL and a downloading flag. Only the flag
 * can be observed, and it is set with postValue so any thread may change it.
 */
package com.brimeren.radioformula.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DownloadPodcastViewModel : ViewModel() {
    val isDownloadingPodcast = MutableLiveData<Boolean>()
    var urlDownloadingPodcast = String()
    var downloadId = 0L

    fun changeDownloadId(value: Long){
        downloadId = value
    }
    fun changeIsDownloadingPodcast(value: Boolean){
        isDownloadingPodcast.postValue(value)
    }
    fun changeUrlDownloadingPodcast(value: String){
        urlDownloadingPodcast = value
    }
}
