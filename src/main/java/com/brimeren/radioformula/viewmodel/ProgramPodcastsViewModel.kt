/*
 * Loads the programs of the first category in the podcast index and publishes them with stored
 * favorites moved to the front. getProgramsPodcasts runs the Apollo index query in viewModelScope.
 * When favorites JSON is given, it parses it, puts those entries first and appends the fetched
 * programs whose titulo matches none of them. processFinished sets isLoading to true after
 * success, null data or an ApolloException.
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
import com.google.gson.Gson
import kotlinx.coroutines.launch

class ProgramPodcastsViewModel : ViewModel() {

    var listProgramsPodcasts = MutableLiveData<List<GetIndexProgramsQuery.Programa?>>()
    var isLoading = MutableLiveData<Boolean>()

    fun refresh(model: String, podcastsFavorites: String) {
        getProgramsPodcasts(model, podcastsFavorites)
    }

    fun getProgramsPodcasts(model: String, podcastsFavorites: String) {
        val apolloClient = ApolloClient.builder()
            .serverUrl(BuildConfig.URL_PODCASTS)
            .build()
        viewModelScope.launch {
            try {
                val call =  apolloClient.query(GetIndexProgramsQuery())
                val deferred = call.toDeferred()

                val response = deferred.await()
                // Only categorias index 0 is read, so programs of other categories never reach
                // this list.
                val result = response.data?.indexPrograms?.categorias?.get(0)?.programas

                if (result != null){
                    // With no stored favorites, the fetched list is posted as it is, null entries
                    // included.
                    if (podcastsFavorites == ""){
                        listProgramsPodcasts.postValue(result)
                    }else {

                        val gson = Gson()
                        val arrListFav =
                            gson.fromJson(podcastsFavorites, Array<GetIndexProgramsQuery.Programa>::class.java)
                        // The list is seeded with the stored favorite objects themselves, not
                        // their fetched counterparts, so their fields are whatever was saved.
                        val favorites = ArrayList<GetIndexProgramsQuery.Programa?>()
                        for (fav in arrListFav) {
                            favorites.add(fav)
                        }

                        // Favorites first, then the programs whose title is not among the stored favorites
                        for (programa in result) {
                            // Matching is by titulo only, so favorites [A, C] and fetched [A, B,
                            // C, D] give [A, C, B, D].
                            var contain: Boolean = false
                            for (favorite in arrListFav) {
                                if (programa != null && programa.titulo == favorite.titulo) {
                                    contain = true
                                }
                            }
                            // Null fetched programs are dropped in this branch, unlike the
                            // no-favorites branch.
                            if (contain == false && programa != null) {
                                favorites.add(programa)
                            }

                        }

                        listProgramsPodcasts.postValue(favorites)
                    }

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
