/*
 * Fetches post categories from the GraphQL endpoint set in the build config and exposes them as
 * LiveData. It also exposes a completion flag. Each refresh builds a new Apollo client and
 * launches the query in viewModelScope, so the request is cancelled when the ViewModel is cleared.
 * After a success or a caught ApolloException, processFinished marks the attempt as done.
 */
package com.brimeren.radioformula.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.brimeren.radioformula.BuildConfig
import com.brimeren.radioformula.GetPostCategoryQuery

import kotlinx.coroutines.launch

class NewsCategoryViewModel : ViewModel() {

    //newsCategories
    var listNewsCategories = MutableLiveData<List<GetPostCategoryQuery.Node>>()

    /**
     * Only processFinished ever writes this, and only as true, so it signals that a fetch finished
     * rather than that one is running.
     */
    var isLoading = MutableLiveData<Boolean>()

    //Methods
    fun refresh() {
        getNewsCategories()
    }

    private fun getNewsCategories() {

        val apolloClient = ApolloClient.builder()
            .serverUrl(BuildConfig.URL_NEWS_GRAPHQL)
            .build()

        viewModelScope.launch {
            try {
                val response = apolloClient.query(GetPostCategoryQuery()).toDeferred().await()
                // If data, categories or nodes is null, the list keeps its previous value. Null
                // entries inside nodes are dropped before posting.
                response.data?.categories?.nodes?.let {

                    listNewsCategories.postValue(it.filterNotNull())
                }

            } catch (e: ApolloException) {
                // A failed request only ends the loading state
            }
            processFinished()
        }
    }

    fun processFinished() {
        isLoading.value = true
    }
}
