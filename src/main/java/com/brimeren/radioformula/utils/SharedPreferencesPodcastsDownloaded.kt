/*
 * Stores a per-key list of downloaded podcast audio entries in SharedPreferences as one Gson JSON
 * array. existsPodcastDownloaded reads that array as the Audio model, while add and delete read it
 * as GetAllPodcastsFromProgramQuery.Audio. Every lookup matches entries only by titulo. Both add
 * and delete rewrite the whole list through updatePodcastsDownloaded. Each method assigns a fresh
 * Gson before using it, so the methods can be called in any order.
 */
package com.brimeren.radioformula.utils

import android.content.SharedPreferences
import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.model.Audio
import com.google.gson.Gson

object SharedPreferencesPodcastsDownloaded {

    /**
     * Assigned at the start of every method, so it is never read uninitialized.
     */
    private lateinit var mGson : Gson

    fun existsPodcastDownloaded(mSharedPreferencesPodcastsDownloaded : SharedPreferences?, filesSP: String, audio: Audio): Boolean{
        mGson = Gson()
        var existsAudioInSharedPrefs = false
        // A missing key falls back to "", which every method treats as having no downloads yet.
        val filesJson = mSharedPreferencesPodcastsDownloaded?.getString(filesSP, "")
        if (filesJson != ""){
            val podcasts = mGson.fromJson(filesJson, Array<Audio>::class.java)
            // Matching is by title alone: stored titles [A, B] and an audio titled B give true.
            for(podcast in podcasts){
                if(podcast.titulo == audio.titulo)
                    existsAudioInSharedPrefs = true
            }
            if(existsAudioInSharedPrefs)
                return true
            if (!existsAudioInSharedPrefs)
                return false
        }else
            return false
        return false
    }

    /**
     * Returns true when the audio is appended and saved, and false when an entry with the same
     * title exists, so titles are never stored twice through this method.
     */
    fun addPodcastDownloaded(mSharedPreferencesPodcastsDownloaded : SharedPreferences?, filesSP: String, audio: GetAllPodcastsFromProgramQuery.Audio): Boolean{
        mGson = Gson()
        var existsAudioInSharedPrefs = false
        val filesJson = mSharedPreferencesPodcastsDownloaded?.getString(filesSP, "")
        val podcastsSPArrayList = ArrayList<GetAllPodcastsFromProgramQuery.Audio>()
        // Nothing stored yet, so the saved list holds only this audio.
        if (filesJson == ""){
            podcastsSPArrayList.add(audio)
            updatePodcastsDownloaded(mSharedPreferencesPodcastsDownloaded, podcastsSPArrayList, filesSP)
            return true
        }else{
            val podcasts = mGson.fromJson(filesJson, Array<GetAllPodcastsFromProgramQuery.Audio>::class.java)
            for(podcast in podcasts){
                if(podcast.titulo == audio.titulo)
                    existsAudioInSharedPrefs = true
            }
            if(existsAudioInSharedPrefs)
                return false
            if (!existsAudioInSharedPrefs) {
                // The stored entries are kept in order with the new one last: [A, B] plus C saves
                // [A, B, C].
                for(podcast in podcasts)
                    podcastsSPArrayList.add(podcast)
                podcastsSPArrayList.add(audio)
                updatePodcastsDownloaded(mSharedPreferencesPodcastsDownloaded, podcastsSPArrayList, filesSP)
                return true
            }
        }
        return false
    }

    /**
     * Returns false when nothing is stored or no title matches; otherwise saves the list without
     * the matching entries and returns true.
     */
    fun deletePodcastDownloaded(mSharedPreferencesPodcastsDownloaded : SharedPreferences?, filesSP: String, audio: GetAllPodcastsFromProgramQuery.Audio): Boolean{
        mGson = Gson()
        var existsAudioInSharedPrefs = false
        val filesJson = mSharedPreferencesPodcastsDownloaded?.getString(filesSP, "")
        val podcastsSPArrayList = ArrayList<GetAllPodcastsFromProgramQuery.Audio>()

        if (filesJson=="") {
            return false
        }else{
            val podcasts = mGson.fromJson(filesJson, Array<GetAllPodcastsFromProgramQuery.Audio>::class.java)
            for(podcast in podcasts){
                if(podcast.titulo == audio.titulo)
                    existsAudioInSharedPrefs = true
            }
            if(!existsAudioInSharedPrefs)
                return false
            if (existsAudioInSharedPrefs){
                for (podcast in podcasts) {
                    // Drops every entry with the same title, so deleting A from [A, B, A] saves
                    // [B].
                    if (podcast.titulo != audio.titulo)
                        podcastsSPArrayList.add(podcast)
                }
                updatePodcastsDownloaded(mSharedPreferencesPodcastsDownloaded, podcastsSPArrayList, filesSP)
                return true
            }
        }
        return false
    }

    /**
     * Overwrites the whole value under filesSP with the JSON of the given list; apply() writes
     * asynchronously, and a null SharedPreferences makes this do nothing.
     */
    private fun updatePodcastsDownloaded(mSharedPreferencesPodcastsDownloaded : SharedPreferences?, programPodcastsList : ArrayList<GetAllPodcastsFromProgramQuery.Audio>, filesSP: String){

        mGson = Gson()
        val jsonPodcastsList = mGson.toJson(programPodcastsList)
        val editor = mSharedPreferencesPodcastsDownloaded?.edit()
        editor?.putString(filesSP, jsonPodcastsList)
        editor?.apply()
    }
}
