/*
 * Shows posts of one category in a two-column list, fetched page by page from a GraphQL server,
 * and opens a detail screen when a post is chosen. When the view is built it may trigger an
 * interstitial ad, attaches the adapter to the fragment's list, and then observes network
 * availability. Each true value restarts the fetch, and each false value shows the no-network
 * layer. Fetching uses a conflated channel as a page-request signal: one signal asks for the first
 * page, and later signals come from the adapter's end-of-list callback. A coroutine takes each
 * signal, queries with the last end cursor and appends the returned edges.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.ApolloClient
import com.brimeren.radioformula.BuildConfig
import com.brimeren.radioformula.GetPostsByCategoryQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentOpinionBinding
import com.brimeren.radioformula.view.adpater.NewsByCategoryAdapter
import com.brimeren.radioformula.view.adpater.NewsShowListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class OpinionFragment : Fragment(), NewsShowListener {

    private lateinit var mBinding: FragmentOpinionBinding
    private lateinit var mGridLayout: GridLayoutManager
    private lateinit var mNewsByCategoryAdapter: NewsByCategoryAdapter

    /**
     * Obtained with activityViewModels, so this instance is scoped to the activity and shared with
     * the other fragments of that activity.
     */
    private val modelAdMob: AdMobViewModel by activityViewModels()
    /**
     * Handed to the adapter; only fetchNewsByCategory clears or appends to it, and the adapter is
     * notified after each change.
     */
    val newsByCategory: MutableList<GetPostsByCategoryQuery.Edge> = ArrayList()
    /**
     * Holds the running paging coroutine, so a new fetch can cancel the previous one before it
     * starts.
     */
    private var newsJob: Job? = null
    private val modelNetworkAvailable: NetworkAvailableViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FragmentOpinionBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ad view model is asked to show the interstitial only when one is loaded and has not
        // been shown yet.
        if (modelAdMob.loadedInterstitialAd.value as Boolean) {

            if (!(modelAdMob.showInterstitialAd.value as Boolean)) {

                modelAdMob.changeShowInterstitialAd(activity as MainActivity)
            }
        }

        //ActionBar
        activity?.actionBar?.title = getString(R.string.opinion_title_actionbar)

        mNewsByCategoryAdapter = NewsByCategoryAdapter(
            getString(R.string.opinion_title_actionbar),
            newsByCategory,
            this
        )

        mGridLayout = GridLayoutManager(context, 2)
        mBinding.rvNewsOpinion.layoutManager = mGridLayout
        mBinding.rvNewsOpinion.adapter = mNewsByCategoryAdapter

        // The observer loads the first page: it is handed the current network state at once.
        observeNetworkAvailableViewModel()
    }

    override fun onNewsShowListener(newsCategory: String, newsLink: String) {

        // The detail destination receives the category and link under the keys "category" and
        // "link".
        val args = bundleOf("category" to newsCategory, "link" to newsLink)
        findNavController().navigate(R.id.newsShowFragment, args)
    }

    private fun observeNetworkAvailableViewModel() {

        modelNetworkAvailable.networkAvailable.observe(
            viewLifecycleOwner, Observer {

                // Null values are ignored. A true value after a false one, for example when the
                // network comes back, reloads the list from the first page.
                if (it != null && it == false) {

                    mBinding.lyNA.tvNAContainer.visibility = View.VISIBLE
                } else if (it != null && it == true) {

                    fetchNewsByCategory()
                    mBinding.lyNA.tvNAContainer.visibility = View.INVISIBLE
                }
            }
        )
    }

    fun fetchNewsByCategory() {

        // Loading starts again from the first page, so pages already shown are dropped.
        newsByCategory.clear()
        mNewsByCategoryAdapter.notifyDataSetChanged()

        // With a conflated channel, signals sent while a page is loading merge into one. For
        // example, three end-of-list callbacks during one request lead to only one more query.
        val nextPagesChannel: Channel<Unit> = Channel(Channel.CONFLATED)
        // The signal waits in the channel until the coroutine starts, which makes the loop fetch
        // the first page.
        nextPagesChannel.offer(Unit) // for initial load

        // Shows the loading indicator and signals that the next page is wanted.
        mNewsByCategoryAdapter.onEndOfListReached = {

            mBinding.rlBaseNewsOpinion.visibility = RelativeLayout.VISIBLE
            nextPagesChannel.offer(Unit)
        }

            // A new client pointed at the configured GraphQL URL is built on each fetch.
            val apolloClient: ApolloClient = ApolloClient
                .builder()
                .serverUrl(BuildConfig.URL_API_GRAPHQL)
                .build()

            // The coroutine only runs while the view is resumed, so a request waiting for a
            // signal is held back in the background. It ends with the view, or when a new fetch
            // replaces it, so two loops never add pages to the same list.
            newsJob?.cancel()
            newsJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {

                // A null cursor requests the first page; after that it holds the end cursor of the
                // last successful response.
                var cursor: String? = null

                // The loop suspends until a signal arrives and takes one page for each signal.
                for (unit in nextPagesChannel) {

                    // opinion category id
                    val query = GetPostsByCategoryQuery(
                        "70641",
                        Input.fromNullable(cursor)
                    )

                    // A failed request leaves the cursor unchanged, so the next signal retries the
                    // same page.
                    val dataDeferred = try {

                        apolloClient.query(query).toDeferred().await()
                    }
                    catch (e: ApolloException) {

                        Log.d("NewsByCategory", "Failure", e)
                        // Hides the loading indicator; the next end-of-list signal asks for the
                        // same page.
                        mBinding.rlBaseNewsOpinion.visibility = RelativeLayout.INVISIBLE
                        continue
                    }

                    val results = dataDeferred.data?.category?.posts?.edges
                    results?.let {

                        newsByCategory.addAll(results.filterNotNull())
                        mNewsByCategoryAdapter.notifyDataSetChanged()

                        mBinding.rlBaseNewsOpinion.visibility = RelativeLayout.INVISIBLE
                    }

                    // The cursor is replaced even when it is null, and the next page starts from
                    // it.
                    cursor = dataDeferred.data?.category?.posts?.pageInfo?.endCursor

                    // A false or missing hasNextPage ends paging, so no more queries are made
                    // until a new fetch starts.
                    if (dataDeferred.data?.category?.posts?.pageInfo?.hasNextPage != true) {

                        // end of list was reached, close the channel and cleanup the listener
                        mNewsByCategoryAdapter.onEndOfListReached = null
                        nextPagesChannel.close()

                        return@launchWhenResumed
                    }
                }

                mNewsByCategoryAdapter.onEndOfListReached = null
                nextPagesChannel.close()
            }
        }
    }
