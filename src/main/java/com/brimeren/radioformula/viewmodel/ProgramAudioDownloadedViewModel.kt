/*
 * Restores the list of downloaded audios from a JSON array saved in SharedPreferences and
 * publishes it through LiveData. refresh reads synchronously on the calling thread.
 * processFinished uses setValue, so it must be called from the main thread. Every path ends by
 * setting isLoading to true.
 */
package com.brimeren.radioformula.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.google.gson.Gson

class ProgramAudioDownloadedViewModel : ViewModel() {

    var listProgramAudioDownloaded = MutableLiveData<List<GetAllPodcastsFromProgramQuery.Audio>>()
    var isLoading = MutableLiveData<Boolean>()

    fun refresh(mSharedPreferencesPodcastsDownloaded: SharedPreferences?, sharePreferencesListKey: String){
        getProgramAudioDownloaded(mSharedPreferencesPodcastsDownloaded, sharePreferencesListKey)
    }

    private fun getProgramAudioDownloaded(mSharedPreferencesPodcastsDownloaded: SharedPreferences?, sharePreferencesListKey: String){
        // A missing key yields the default empty string, which the next check turns into an empty
        // list instead of parsing it.
        val json = mSharedPreferencesPodcastsDownloaded?.getString(sharePreferencesListKey, "")

        if (json == ""){
            listProgramAudioDownloaded.postValue(emptyList())
            processFinished()
        }else {
            val gson = Gson()
            // Gson maps the stored JSON array to an Array, so two saved objects give two Audio
            // entries. The loop copies them into an ArrayList to fit the LiveData's List type.
            val audio = gson.fromJson(json, Array<GetAllPodcastsFromProgramQuery.Audio>::class.java)

            val topicItems = ArrayList<GetAllPodcastsFromProgramQuery.Audio>()
            for (topic in audio) {
                topicItems.add(topic)
            }
            listProgramAudioDownloaded.postValue(topicItems)
            processFinished()
        }
    }

    fun processFinished(){
        isLoading.value = true
    }
}
