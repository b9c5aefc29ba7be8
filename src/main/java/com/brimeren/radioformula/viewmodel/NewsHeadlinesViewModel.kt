/*
 * Loads the latest posts from the same build-configured GraphQL endpoint and publishes them
 * through listHeadlinesNews. Each refresh creates a fresh Apollo client and runs the query in
 * viewModelScope. Unlike the category model, it exposes no loading or finished state.
 */
package com.brimeren.radioformula.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.brimeren.radioformula.BuildConfig
import com.brimeren.radioformula.GetLastNewsQuery

import kotlinx.coroutines.launch

class NewsHeadlinesViewModel : ViewModel() {

    //News lates
    var listHeadlinesNews = MutableLiveData<List<GetLastNewsQuery.Node>>()

    //Methods
    fun refresh() {
        getNewsHeadlines()
    }

    private fun getNewsHeadlines() {

        val apolloClient = ApolloClient.builder().serverUrl(BuildConfig.URL_NEWS_GRAPHQL).build()

        viewModelScope.launch {
            try {
                val response = apolloClient.query(GetLastNewsQuery()).toDeferred().await()

                // A missing data, posts or nodes level leaves the previous list in place.
                // Otherwise null nodes are filtered out and the rest are posted.
                response.data?.posts?.nodes?.let {
                    listHeadlinesNews.postValue(it.filterNotNull())
                }
            } catch (e: ApolloException) {
                // A failed request leaves the headlines unchanged
            }
        }
    }
}
