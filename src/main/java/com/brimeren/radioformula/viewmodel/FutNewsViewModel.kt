/*
 * Fetches football news posts over GraphQL and publishes the non-null nodes to listFutNews. Each
 * refresh launches its request in viewModelScope, so the request is cancelled when the ViewModel
 * is cleared.
 */
package com.brimeren.radioformula.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.brimeren.radioformula.BuildConfig
import com.brimeren.radioformula.GetFutNewsQuery
import kotlinx.coroutines.launch

class FutNewsViewModel : ViewModel(){
    var listFutNews: MutableLiveData<List<GetFutNewsQuery.Node>> = MutableLiveData()

    fun refresh(){
        getFutNew()
    }

    private fun getFutNew(){
        // Each call builds a new client, pointed at the sports endpoint from the build config.
        val apolloClient = ApolloClient.builder()
            .serverUrl(BuildConfig.URL_SPORTS_GRAPHQL)
            .build()

        viewModelScope.launch {
            val response = try {
                apolloClient.query(GetFutNewsQuery()).toDeferred().await()
            } catch (e: ApolloException) {
                // On failure the coroutine ends silently, and listFutNews keeps its earlier value.
                return@launch
            }
            val futNews = response.data?.posts?.nodes
            // Null data, posts or nodes posts nothing. A list of [a, null, b] is posted as [a, b].
            futNews?.let { listFutNews.postValue(it.filterNotNull()) }
        }
    }

}
