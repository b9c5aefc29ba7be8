package com.brimeren.radioformula.network

import com.brimeren.radioformula.model.ProgramacionActual
import retrofit2.Call
import retrofit2.http.GET

/**
 * The current-programming REST API: what each station has on air now.
 */
interface RadioStationService {
    @GET("programacion/actual")
    fun getStations(): Call<ProgramacionActual>
}
