/*
 * Pairs a titulo with a list of Audio items, serializable together.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class Transmission(
    var titulo: String,
    var audios: List<Audio>
) : Serializable
