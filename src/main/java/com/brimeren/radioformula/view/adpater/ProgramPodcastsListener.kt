/*
 * Receives the program whose row was clicked in ProgramPodcastsAdapter.
 */
package com.brimeren.radioformula.view.adpater

import com.brimeren.podcasts.GetIndexProgramsQuery

interface ProgramPodcastsListener {
    fun onProgramPodcastsClicked(programpodcast: GetIndexProgramsQuery.Programa)
}
