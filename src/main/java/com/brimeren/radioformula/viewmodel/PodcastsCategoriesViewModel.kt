/*
 * Fetches the podcast index over GraphQL and exposes its category list to observers through
 * LiveData. getPodcastsCategories builds an Apollo client and runs the index query in
 * viewModelScope. It posts the categories when they are present. processFinished then sets
 * isLoading to true on every outcome, including a null result or an ApolloException.
 */
package com.brimeren.radioformula.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.brimeren.podcasts.GetIndexProgramsQuery
import com.brimeren.radioformula.BuildConfig
import kotlinx.coroutines.launch

class PodcastsCategoriesViewModel : ViewModel() {

    var listPodcastsCategories = MutableLiveData<List<GetIndexProgramsQuery.Categoria?>>()
    var isLoading = MutableLiveData<Boolean>()

    fun refresh(model: String) {
        getPodcastsCategories(model)
    }

    fun getPodcastsCategories(model: String) {
        // A new client is built on every call, and nothing is kept between refreshes.
        val apolloClient = ApolloClient.builder()
            .serverUrl(BuildConfig.URL_PODCASTS)
            .build()
        viewModelScope.launch {
            try {
                val call =  apolloClient.query(GetIndexProgramsQuery())
                val deferred = call.toDeferred()

                val response = deferred.await()
                val result = response.data?.indexPrograms?.categorias

                if (result != null){
                    // postValue delivers on the main thread later, while processFinished uses
                    // setValue at once, so isLoading observers fire before the new list arrives.
                    listPodcastsCategories.postValue(result)
                    processFinished()
                }else{
                    processFinished()
                }
            }catch(e: ApolloException){
                processFinished()
            }
        }
    }

    fun processFinished(){
        isLoading.value = true
    }
}
