/*
 * Wraps a list of Transmission objects in a single serializable container.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class Transmissions(
        var transmisiones: List<Transmission>
) : Serializable
