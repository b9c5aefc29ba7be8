/*
 * Fetches the current programming over Retrofit and exposes it to observers as LiveData. refresh
 * delegates to getRadioStations, which builds the service, enqueues the request and returns at
 * once. The callback later posts the station list on success, and every outcome (success, error
 * status or failure) ends in processFinished, which writes true to isLoading.
 */
package com.brimeren.radioformula.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brimeren.radioformula.model.ProgramacionActual
import com.brimeren.radioformula.model.RadioStation
import com.brimeren.radioformula.network.RadioStationService
import com.brimeren.radioformula.network.ServiceRadioStationsBuilder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RadioStationViewModel : ViewModel() {

    var listRadioStations : MutableLiveData<List<RadioStation>> = MutableLiveData()
    var isLoading : MutableLiveData<Boolean> = MutableLiveData()

    fun refresh(model : String) {
        getRadioStations(model)
    }

    fun getRadioStations(model : String){
        val destinationService = ServiceRadioStationsBuilder.buildService(RadioStationService::class.java)
        val requestCall = destinationService.getStations()
        val responseCallback = object : Callback<ProgramacionActual> {
            override fun onResponse(
                call: Call<ProgramacionActual>,
                response: Response<ProgramacionActual>
            ) {
                if(response.isSuccessful){
                    Log.d("Respsuc radiostations",response.body().toString())
                    // Posts the programacionActual list from the response body; postValue lets the
                    // update come from any thread.
                    listRadioStations.postValue(response.body()!!.programacionActual)
                    processFinished()
                } else {
                    // An unsuccessful status posts no list, so listRadioStations keeps its
                    // previous value.
                    processFinished()
                }
            }
            override fun onFailure(call: Call<ProgramacionActual>, t: Throwable) {
                Log.d("Respfail radiostations",t.toString())
                processFinished()
            }

        }
        // enqueue runs the request asynchronously, so this method returns before either callback
        // fires.
        requestCall.enqueue(responseCallback)
    }

    fun processFinished(){
        isLoading.value = true
    }

}
