/*
 * Wraps a read-only list of RadioStation entries in one Serializable object.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class ProgramacionActual(
        val programacionActual: List<RadioStation>
) : Serializable
