/*
 * Shows the posts of one news category in a two-column grid and loads them page by page from a
 * GraphQL server. Each time the shared network view model reports a connection, the loader starts
 * over from the first page. After that, a conflated channel carries "next page" requests, one from
 * the start of the load and one each time the adapter reaches the end of the list. A coroutine
 * reads those requests and queries with the last end cursor. It appends the new edges to the list
 * the adapter shares, and it stops when the server reports no further page.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.brimeren.radioformula.BuildConfig
import com.brimeren.radioformula.GetPostsByCategoryQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentNewsCategoryShowBinding
import com.brimeren.radioformula.view.adpater.NewsByCategoryAdapter
import com.brimeren.radioformula.view.adpater.NewsShowListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class NewsCategoryShowFragment : Fragment(), NewsShowListener {

    private lateinit var mBinding: FragmentNewsCategoryShowBinding
    private var mActivity: MainActivity? = null
    private val modelNetworkAvailable: NetworkAvailableViewModel by activityViewModels()
    private lateinit var mNewsByCategoryAdapter: NewsByCategoryAdapter
    private lateinit var mGridLayout: GridLayoutManager
    /**
     * The adapter is given this same list, so every change to it here is followed by
     * notifyDataSetChanged.
     */
    val newsByCategory = mutableListOf<GetPostsByCategoryQuery.Edge>()
    private var newsJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentNewsCategoryShowBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity as? MainActivity
        mActivity?.actionBar?.hide()
        // Both arguments are required: a missing name or id makes the non-null assertion throw
        // before the view is set up.
        val newsCategoryName = arguments?.getString("newsCategoryName")!!
        val newsCategoryId = arguments?.getString("newsCategoryId")!!

        mBinding.toolbarNewsCategoryShow.apply {
            title = newsCategoryName
            setNavigationIcon(R.drawable.ic_arrow_white)
            setNavigationOnClickListener { mActivity?.onBackPressed() }
        }

        mNewsByCategoryAdapter = NewsByCategoryAdapter(newsCategoryName, newsByCategory, this)
        mGridLayout = GridLayoutManager(context, 2)

        mBinding.rvNewsCategoryShow.apply {
            layoutManager = mGridLayout
            adapter = mNewsByCategoryAdapter
        }

        // The observer loads the first page: it is handed the current network state at once.
        observeNetworkAvailableViewModel(newsCategoryId)
    }

    private fun observeNetworkAvailableViewModel(newsCategoryId: String) {
        // This runs on every change of the value while the view lives, so each switch back to true
        // reloads the category from its first page.
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner, { networkAvailable ->
            when{
                // A null value matches neither branch and leaves the screen as it is.
                networkAvailable == false -> {
                    mBinding.lyNA.tvNAContainer.visibility= View.VISIBLE
                }
                networkAvailable == true -> {
                    getNewsByCategory(newsCategoryId)
                    mBinding.lyNA.tvNAContainer.visibility= View.INVISIBLE
                }
            }
        })
    }

    fun getNewsByCategory(newsCategoryId: String) {
        // Loading starts again from the first page, so pages already shown are dropped.
        newsByCategory.clear()
        mNewsByCategoryAdapter.notifyDataSetChanged()
        // Each element sent to the conflated channel requests the next page
        val channelGetNews: Channel<Unit> = Channel(Channel.CONFLATED)
        // A new client is built on every load, all aimed at the same server URL.
        val apolloClient = ApolloClient.builder().serverUrl(BuildConfig.URL_NEWS_SITE_GRAPHQL).build()
        // This first token makes the loop fetch page one without waiting for a scroll.
        channelGetNews.offer(Unit)

        // If the user reaches the end again while a page is still loading, the conflated channel
        // keeps only one pending request, so at most one extra page follows.
        mNewsByCategoryAdapter.onEndOfListReached = {
            mBinding.rlBaseNewsCategoryShow.visibility = View.VISIBLE
            channelGetNews.offer(Unit)
        }

        // The loop pauses while the view is not resumed and is cancelled with the view, or when a
        // new load replaces it, so two loops never add pages to the same list.
        newsJob?.cancel()
        newsJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // A null cursor asks for the first page. After each reply it holds the cursor that the
            // next query continues from.
            var endCursor: String? = null
            for (item in channelGetNews) {
                val response = try {
                    apolloClient.query(GetPostsByCategoryQuery(newsCategoryId, Input.fromNullable(endCursor)))
                            .toDeferred()
                            .await()
                } catch (e: ApolloException) {
                    Log.d("NewsByCategory", "Failure", e)
                    // Hides the progress layout; the next end-of-list signal asks for the same
                    // page.
                    mBinding.rlBaseNewsCategoryShow.visibility = View.INVISIBLE
                    continue
                }

                val edges = response.data?.category?.posts?.edges
                if (edges != null) {
                    // Null edges in the reply are dropped before they reach the adapter.
                    newsByCategory.addAll(edges.filterNotNull())
                    mNewsByCategoryAdapter.notifyDataSetChanged()
                    mBinding.rlBaseNewsCategoryShow.visibility = View.INVISIBLE
                }

                endCursor = response.data?.category?.posts?.pageInfo?.endCursor

                // A false or missing hasNextPage (also when data is null) ends the paging.
                // Clearing the callback stops further end-of-list signals from going to a closed
                // channel.
                if (response.data?.category?.posts?.pageInfo?.hasNextPage != true) {
                    mNewsByCategoryAdapter.onEndOfListReached = null
                    channelGetNews.close()
                    return@launchWhenResumed
                }
            }

            mNewsByCategoryAdapter.onEndOfListReached = null
            channelGetNews.close()
        }
    }

    override fun onNewsShowListener(newsCategory: String, newsLink: String) {
        // fromCategoryShow tells the destination that it was opened from this list.
        val bundle = bundleOf("category" to newsCategory, "link" to newsLink, "fromCategoryShow" to true)
        findNavController().navigate(R.id.newsShowFragment, bundle)
    }

    override fun onDestroy() {
        // This shows the action bar again, since onViewCreated hid it.
        mActivity?.actionBar?.show()
        super.onDestroy()
    }
}
