/*
 * Shows a two-column grid of posts that it loads page by page from a GraphQL server, and opens a
 * tapped post on a detail screen. The adapter's end-of-list callback sends a signal into a
 * conflated channel. A coroutine tied to the view lifecycle takes each signal, queries the next
 * page with the last end cursor, and appends the returned edges to the list the adapter holds. It
 * stops when the server reports no further page. The activity's action bar is hidden once the view
 * is created and shown again in onDestroy.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.brimeren.radioformula.BuildConfig
import com.brimeren.radioformula.GetFutPostsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentFutBinding
import com.brimeren.radioformula.view.adpater.FutNewsByCategoryAdapter
import com.brimeren.radioformula.view.adpater.NewsShowListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import kotlinx.coroutines.channels.Channel

class FutFragment : Fragment(), NewsShowListener {

    private lateinit var mBinding: FragmentFutBinding
    private lateinit var mFutNewsByCategoryAdapter: FutNewsByCategoryAdapter
    private lateinit var mGridLayout: GridLayoutManager

    private var mActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFutBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the host is not a MainActivity, the safe cast leaves mActivity null, so the back
        // button and the action bar calls do nothing.
        mActivity = activity as? MainActivity
        mActivity?.actionBar?.hide()

        mBinding.toolbarFutNewsCategoryShow.apply {
            title = getString(R.string.fut_title_actionbar)
            setNavigationIcon(R.drawable.ic_arrow_white)
            setNavigationOnClickListener {
                mActivity?.onBackPressed()
            }
        }

        // The adapter holds this same list, and the paging loop appends to it in place, so it must
        // not be replaced with a new list.
        val futNewsByCategory = arrayListOf<GetFutPostsQuery.Edge>()
        mFutNewsByCategoryAdapter =
            FutNewsByCategoryAdapter(getString(R.string.fut_title_actionbar), futNewsByCategory, this)
        mGridLayout = GridLayoutManager(context, 2)
        mBinding.rvNewsOpinion.apply {
            layoutManager = mGridLayout
            adapter = mFutNewsByCategoryAdapter
        }

        // CONFLATED keeps at most one pending signal, so repeated end-of-list calls during a
        // running query turn into one more page request rather than a queue.
        val newsReachedEndOfList = Channel<Unit>(Channel.CONFLATED)
        // Seed the channel so the first page is loaded right away
        newsReachedEndOfList.offer(Unit)

        mFutNewsByCategoryAdapter.onEndOfListReached = {
            mBinding.rlBaseNewsOpinion.visibility = View.VISIBLE
            newsReachedEndOfList.offer(Unit)
        }

        val apolloClient = ApolloClient.builder()
            .serverUrl(BuildConfig.URL_API_GRAPHQL)
            .build()

        // Paging pauses while the view is not resumed and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // A null cursor requests the first page; after each successful page it becomes
                // that page's endCursor.
                var cursor: String? = null

                for (endOfListReached in newsReachedEndOfList) {
                    val response = try {
                        apolloClient.query(
                            GetFutPostsQuery(cursor = Input.fromNullable(cursor))
                        ).toDeferred().await()
                    } catch (e: ApolloException) {
                        Log.d("FutNewsByCategory", "Failure", e)
                        // Hides the loading indicator; the next end-of-list signal asks for the
                        // same page.
                        mBinding.rlBaseNewsOpinion.visibility = View.INVISIBLE
                        continue
                    }

                    // When edges are null, nothing is added and the loading indicator stays
                    // visible; null entries inside edges are dropped.
                    response.data?.posts?.edges?.let {
                        futNewsByCategory.addAll(it.filterNotNull())
                        mFutNewsByCategoryAdapter.notifyDataSetChanged()
                        mBinding.rlBaseNewsOpinion.visibility = View.INVISIBLE
                    }

                    // A missing pageInfo counts as the last page. The callback is cleared so the
                    // adapter stops signalling, and closing the channel lets nothing else be
                    // queued.
                    val pageInfo = response.data?.posts?.pageInfo
                    if (pageInfo == null || !pageInfo.hasNextPage) {
                        mFutNewsByCategoryAdapter.onEndOfListReached = null
                        newsReachedEndOfList.close()
                        return@launchWhenResumed
                    }

                    cursor = pageInfo.endCursor

                }
                // Does the same cleanup as the last-page branch, for when iteration over the
                // channel finishes on its own.
                mFutNewsByCategoryAdapter.onEndOfListReached = null
                newsReachedEndOfList.close()
        }

    }

    /**
     * The receiving screen reads these keys; fromCategoryShow is always true from here.
     */
    override fun onNewsShowListener(newsCategory: String, newsLink: String) {

        val bundle =
            bundleOf("category" to newsCategory, "link" to newsLink, "fromCategoryShow" to true)
        findNavController().navigate(R.id.newsShowFragment, bundle)

    }

    /**
     * Undoes the hide done in onViewCreated, while the activity reference is still set.
     */
    override fun onDestroy() {
        mActivity?.actionBar?.show()
        super.onDestroy()
    }

}
