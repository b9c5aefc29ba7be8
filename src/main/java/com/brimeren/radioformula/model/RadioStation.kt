/*
 * One schedule entry tying together day, program and station ids, start and end times, record
 * timestamps and a nested Programa, all mutable.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class RadioStation(
        var id: Long,
        var dia_id: Int,
        var programa_id: Int,
        var estacion_id: Int,
        var status: Int,
        var time_start: String,
        var time_end: String,
        var deleted_at: String,
        var created_at: String,
        var updated_at: String,
        var nombre_estacion: String,
        var audio_app: String,
        var programa: Programa

) : Serializable
