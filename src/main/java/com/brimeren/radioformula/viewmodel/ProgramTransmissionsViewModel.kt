/*
 * Fetches the transmissions of one program from the podcast GraphQL service and exposes them
 * through LiveData. refresh passes url as the argument of the all-podcasts query, which runs in
 * viewModelScope. A non-null transmisiones list is posted. processFinished sets isLoading to true
 * after success, null data or an ApolloException.
 */
package com.brimeren.radioformula.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.BuildConfig
import kotlinx.coroutines.launch

class ProgramTransmissionsViewModel : ViewModel() {

    var listProgramTransmissions = MutableLiveData<List<GetAllPodcastsFromProgramQuery.Transmisione?>>()
    var isLoading = MutableLiveData<Boolean>()

    fun refresh(model: String, url: String) {
        getProgramTransmissions(model, url)
    }

    private fun getProgramTransmissions(model: String, url: String) {
        val apolloClient = ApolloClient.builder()
            .serverUrl(BuildConfig.URL_PODCASTS)
            .build()
        viewModelScope.launch {
            try {
                // The url argument is the only input that selects which program's podcasts are
                // requested.
                val call =  apolloClient.query(GetAllPodcastsFromProgramQuery(url))
                val deferred = call.toDeferred()

                val response = deferred.await()
                val result = response.data?.allPodcastsFromProgram?.transmisiones

                if (result != null){
                    listProgramTransmissions.postValue(result)
                    processFinished()
                }else{
                    processFinished()
                }
            }catch(e: ApolloException){
                // When an ApolloException is caught, nothing is posted, so the previous list value
                // stays, but isLoading is still set to true.
                processFinished()
            }
        }

    }

    fun processFinished(){
        isLoading.value = true
    }
}
