/*
 * Builds a news screen with three lists: latest headlines in a horizontal row, categories in a
 * vertical list and upcoming news in another horizontal row. Each list has its own fragment-scoped
 * view model, and its LiveData pushes new data into the matching adapter. refreshData asks all
 * three models to reload. It runs when the view is created if the network is up, on
 * swipe-to-refresh, and when the network model, shared with the activity, reports a connection.
 * Taps on items come back through the two listener interfaces, which navigate to detail screens
 * with bundle arguments.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentNewsBinding
import com.brimeren.radioformula.view.adpater.FutNewsAdapter
import com.brimeren.radioformula.view.adpater.HomeLastNewsAdapter
import com.brimeren.radioformula.view.adpater.NewsCategoryAdapter
import com.brimeren.radioformula.view.adpater.NewsCategoryShowListener
import com.brimeren.radioformula.view.adpater.NewsShowListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.brimeren.radioformula.viewmodel.FutNewsViewModel
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.NewsCategoryViewModel
import com.brimeren.radioformula.viewmodel.NewsHeadlinesViewModel

class NewsFragment : Fragment(), NewsShowListener, NewsCategoryShowListener {
    /**
     * Scoped to the hosting activity, so every fragment using it shares one instance and the same
     * state.
     */
    private val modelAdMob by activityViewModels<AdMobViewModel>()
    private val modelNetworkAvailable by activityViewModels<NetworkAvailableViewModel>()

    /**
     * Set in onCreateView and read by every later method, so nothing may touch it before the view
     * exists.
     */
    private lateinit var mBinding: FragmentNewsBinding
    private lateinit var mNewsHeadlinesViewModel: NewsHeadlinesViewModel
    private lateinit var mNewsCategoryViewModel: NewsCategoryViewModel
    private lateinit var mFutNewsViewModel: FutNewsViewModel
    private lateinit var mHomeLastNewsAdapter: HomeLastNewsAdapter
    private lateinit var mNewsCategoryAdapter: NewsCategoryAdapter
    private lateinit var mFutNewsAdapter: FutNewsAdapter
    private lateinit var mLinearLayout: LinearLayoutManager
    private lateinit var mCategoryLinearLayout: LinearLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = FragmentNewsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        modelAdMob.validateIntersitialAdShow(activity as MainActivity)
        activity?.let {
            // The framework action bar may be absent, and then the title is simply not set.
            it.actionBar?.setTitle(getString(R.string.news_title_actionbar))
        }
        // Listado de ultimas noticias
        mNewsHeadlinesViewModel = ViewModelProviders.of(this)
            .get(NewsHeadlinesViewModel::class.java)
        // The fragment itself is passed as the NewsShowListener, so taps on a headline reach
        // onNewsShowListener.
        mHomeLastNewsAdapter = HomeLastNewsAdapter(this)
        mLinearLayout = LinearLayoutManager(context)
        mLinearLayout.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvLastNews.apply {
            layoutManager = mLinearLayout
            adapter = mHomeLastNewsAdapter
        }
        // Listado Categoria de Noticias
        mNewsCategoryViewModel = ViewModelProviders.of(this)
            .get(NewsCategoryViewModel::class.java)
        // The fragment is passed twice and serves as both listeners, so the adapter can open
        // either a single news item or a whole category.
        mNewsCategoryAdapter = NewsCategoryAdapter(this, this)
        mCategoryLinearLayout = LinearLayoutManager(context)
        mBinding.rvNewsCategories.apply {
            layoutManager = mCategoryLinearLayout
            adapter = mNewsCategoryAdapter
        }
        // Listado de Futuras noticias
        mFutNewsViewModel = ViewModelProviders.of(this)
            .get(FutNewsViewModel::class.java)
        mFutNewsAdapter = FutNewsAdapter(this)
        // A new manager is needed here because a LayoutManager can be attached to only one
        // RecyclerView. The first one stays with rvLastNews even though this field now points
        // elsewhere.
        mLinearLayout = LinearLayoutManager(context)
        mLinearLayout.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvFutNews.apply {
            layoutManager = mLinearLayout
            adapter = mFutNewsAdapter
        }
        // Offline at start, loading waits for the network observer below to see a true value.
        if (modelNetworkAvailable.isNetworkAvailable()) {
            refreshData()
        }
        mBinding.swipeRL.setOnRefreshListener {
            refreshData()
        }
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        observeNewsHeadlinesViewModel()
        observeNewsCategoriesViewModel()
        observeFutNewsViewModel()
        observeNetworkAvailableViewModel()
        mBinding.btnShowMoreFutNews.setOnClickListener {
            findNavController().navigate(R.id.futFragment)
        }
    }

    /**
     * Null values are ignored. False shows the offline banner, and true reloads everything and
     * hides the banner. INVISIBLE keeps the banner's layout space.
     */
    private fun observeNetworkAvailableViewModel() {
        // LiveData delivers its current value on registration, so a stored true also triggers a
        // reload right away.
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner, Observer { isNA ->
            if (isNA != null && !isNA) {
                mBinding.lyNA.tvNAContainer.visibility = View.VISIBLE
            } else if (isNA != null && isNA) {
                refreshData()
                mBinding.lyNA.tvNAContainer.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Calls on the three view models start in this order, and none of them waits for the others.
     */
    private fun refreshData() {
        mNewsHeadlinesViewModel.refresh()
        mNewsCategoryViewModel.refresh()
        mFutNewsViewModel.refresh()
    }

    // Noticias de ultima hora
    private fun observeNewsHeadlinesViewModel() {
        mNewsHeadlinesViewModel.listHeadlinesNews.observe(viewLifecycleOwner, Observer { news ->
            mHomeLastNewsAdapter.updateData(news)
        })
    }

    // Noticias por Categoria
    private fun observeNewsCategoriesViewModel() {
        mNewsCategoryViewModel.listNewsCategories.observe(viewLifecycleOwner, Observer { newsCat ->
            mNewsCategoryAdapter.updateData(newsCat)
        })
        mNewsCategoryViewModel.isLoading.observe(viewLifecycleOwner, Observer { _isLoading ->
            // Se usa rlBaseNews para ocultar todas las vistas de noticias
            if (_isLoading != null) {
                mBinding.rlBaseNews.visibility = View.INVISIBLE
            }
        })
    }

    // Futuras noticias
    private fun observeFutNewsViewModel() {
        mFutNewsViewModel.listFutNews.observe(viewLifecycleOwner, Observer { newsFut ->
            mFutNewsAdapter.updateData(newsFut)
            // Only the upcoming-news result clears the swipe spinner, so the headline and category
            // lists never stop it themselves.
            mBinding.swipeRL.isRefreshing = false
        })
    }

    // Declaración de la acción para mostrar la noticia seleccionada
    override fun onNewsShowListener(newsCategory: String, newsLink: String) {
        /**
         * newsCategory: Category of the selected news
         * newsLink: Link to get more info of the selected news
         */
        val bundle = bundleOf(
            "category" to newsCategory,
            "link" to newsLink,
            "fromCategoryShow" to false
        )
        // The arguments are read by key on the destination, so a renamed key here breaks that
        // lookup. fromCategoryShow is false on every call from this screen.
        findNavController().navigate(R.id.newsShowFragment, bundle)
    }

    // Declaración de la acción para mostrar las noticias de la categoria seleccionada
    override fun onNewsCategoryShowListener(newsCategoryName: String, newsCategoryId: String) {
        /**
         * newsCategoryName: Category name of the news category
         * newsCategoryId: ID of the news category
         */
        val bundle = bundleOf(
            "newsCategoryName" to newsCategoryName,
            "newsCategoryId" to newsCategoryId
        )
        // The category name and id travel as plain strings under these two keys.
        findNavController().navigate(R.id.newsCategoryShowFragment, bundle)
    }

}
