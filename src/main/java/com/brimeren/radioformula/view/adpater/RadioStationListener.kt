/*
 * Receives the clicked station and the position it was bound at.
 */
package com.brimeren.radioformula.view.adpater

import com.brimeren.radioformula.model.RadioStation

interface RadioStationListener {
    fun onRadioStationClicked(radiostation: RadioStation, position: Int)
}
