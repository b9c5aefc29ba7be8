package com.brimeren.radioformula.network

import com.brimeren.radioformula.BuildConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceRadioStationsBuilder {

    private val retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.URL_RADIO_STATIONS)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> buildService(service: Class<T>): T = retrofit.create(service)
}
