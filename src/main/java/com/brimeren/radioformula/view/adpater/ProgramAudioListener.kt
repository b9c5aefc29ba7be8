/*
 * Callbacks for an audio row: a plain click, a download request or a request to delete its
 * download, each with the audio and its owning program.
 */
package com.brimeren.radioformula.view.adpater

import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.model.ProgramaPodcast

interface ProgramAudioListener {
    fun onProgramAudioClicked(audio: GetAllPodcastsFromProgramQuery.Audio, programPodcast: ProgramaPodcast)
    fun onProgramAudioDownloadClicked(audio: GetAllPodcastsFromProgramQuery.Audio, programPodcast: ProgramaPodcast)
    fun onProgramAudioDeleteDownloadClicked(audio: GetAllPodcastsFromProgramQuery.Audio, programPodcast: ProgramaPodcast)
}
