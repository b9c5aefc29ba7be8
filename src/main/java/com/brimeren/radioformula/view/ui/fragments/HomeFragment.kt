/*
 * Builds the home screen from three horizontal lists: radio stations, favorite program podcasts
 * and latest news. Each list's view model publishes LiveData that an observer hands to that list's
 * adapter. onViewCreated wires the views, adapters and observers. refreshData loads all three
 * lists when the network is reported available at start, on swipe-to-refresh, and whenever the
 * shared network flag turns true. The fragment is the click listener for all three adapters and
 * turns each click into navigation with a bundle of arguments.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.content.Context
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
import com.brimeren.podcasts.GetIndexProgramsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentHomeBinding
import com.brimeren.radioformula.model.ProgramaPodcast
import com.brimeren.radioformula.model.RadioStation
import com.brimeren.radioformula.view.adpater.HomeLastNewsAdapter
import com.brimeren.radioformula.view.adpater.NewsShowListener
import com.brimeren.radioformula.view.adpater.ProgramPodcastsAdapter
import com.brimeren.radioformula.view.adpater.ProgramPodcastsListener
import com.brimeren.radioformula.view.adpater.RadioStationAdapter
import com.brimeren.radioformula.view.adpater.RadioStationListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.NewsHeadlinesViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.brimeren.radioformula.viewmodel.ProgramPodcastsViewModel
import com.brimeren.radioformula.viewmodel.RadioStationViewModel

/**
 * Registers itself as the listener when building each adapter, so the three click callbacks below
 * run here.
 */
class HomeFragment : Fragment(),
    RadioStationListener,
    ProgramPodcastsListener,
    NewsShowListener {

    /**
     * Activity-scoped, so the network flag and the video-playing flag are the same instances the
     * host activity and sibling fragments see.
     */
    private val modelNetworkAvailable: NetworkAvailableViewModel by activityViewModels()
    private val modelPlayer: PlayerViewModel by activityViewModels()

    private lateinit var mHomeLastNewsAdapter: HomeLastNewsAdapter
    private lateinit var mNewsHeadlinesViewModel: NewsHeadlinesViewModel
    private lateinit var mProgramPodcastsViewModel: ProgramPodcastsViewModel
    private lateinit var mProgramPodcastsAdapter: ProgramPodcastsAdapter
    private lateinit var mRadiostationViewModel: RadioStationViewModel
    private lateinit var mRadiostationAdapter: RadioStationAdapter
    private lateinit var mLinearLayout: LinearLayoutManager
    private lateinit var mBinding: FragmentHomeBinding

    /**
     * Filled by a safe cast in onViewCreated; stays null if the host is not MainActivity, which
     * turns the nav-bar calls and the preference read into no-ops.
     */
    private var mActivity: MainActivity? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = FragmentHomeBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.actionBar?.setHomeButtonEnabled(false)
        activity?.actionBar?.setDisplayHomeAsUpEnabled(false)
        activity?.actionBar?.title = getString(R.string.home_title_actionbar)
        mActivity = activity as? MainActivity
        mActivity?.changeNavBarButtonInfoVisibility(View.VISIBLE)
        // Scoped to this fragment, so the list survives configuration changes but is not shared
        // with other screens.
        mRadiostationViewModel = ViewModelProviders.of(this).get(RadioStationViewModel::class.java)
        mRadiostationAdapter = RadioStationAdapter(this)
        mLinearLayout = LinearLayoutManager(context)
        mLinearLayout.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvRadioStations.apply{
            layoutManager = mLinearLayout
            adapter = mRadiostationAdapter
        }
        mProgramPodcastsViewModel =
            ViewModelProviders.of(this).get(ProgramPodcastsViewModel::class.java)
        mProgramPodcastsAdapter = ProgramPodcastsAdapter(this)
        // A LayoutManager can serve only one RecyclerView, so each list gets a new one; the field
        // ends up holding the news list's manager.
        mLinearLayout = LinearLayoutManager(context)
        mLinearLayout.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvMyPodcasts.apply{
            layoutManager = mLinearLayout
            adapter = mProgramPodcastsAdapter
        }
        mNewsHeadlinesViewModel =
            ViewModelProviders.of(this).get(NewsHeadlinesViewModel::class.java)
        mHomeLastNewsAdapter = HomeLastNewsAdapter(this)
        mLinearLayout = LinearLayoutManager(context)
        mLinearLayout.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvLastNews.apply{
            layoutManager = mLinearLayout
            adapter = mHomeLastNewsAdapter
        }
        // At start, data loads only when already online; otherwise the network observer starts the
        // load once the flag becomes true.
        if(modelNetworkAvailable.isNetworkAvailable()){
            refreshData()
        }
        mBinding.swipeRL.setOnRefreshListener {
            refreshData()
        }
        observeRadiostationViewModel()
        observeProgramPodcastsViewModel()
        observeNewsHeadlinesViewModel()
        observeNetworkAvailableViewModel()
    }

    private fun observeNetworkAvailableViewModel() {
        // LiveData also delivers its current value when the observer subscribes, so a flag already
        // true triggers another refresh right after the one above.
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner, Observer{ networkAvailable ->
            if(networkAvailable != null && !networkAvailable){
                mBinding.lyNA.tvNAContainer.visibility = View.VISIBLE
            }
            else if(networkAvailable != null && networkAvailable){
                refreshData()
                // INVISIBLE hides the banner but keeps its layout space.
                mBinding.lyNA.tvNAContainer.visibility = View.INVISIBLE
            }
        })
    }

    private fun refreshData() {
        mRadiostationViewModel.refresh("")
        val podcastsFavorites = getPodcastsFavoritesFromSharedPreferences()
        // The favorites string comes from shared preferences and is passed to the podcasts view
        // model.
        mProgramPodcastsViewModel.refresh("", podcastsFavorites!!)
        mNewsHeadlinesViewModel.refresh()
    }

    /**
     * Returns the stored favorites string, "" when the key was never written, or null when
     * mActivity is null.
     */
    fun getPodcastsFavoritesFromSharedPreferences(): String? {
        val sharedPreferenceApp = mActivity?.getSharedPreferences(
            getString(R.string.share_preference_podcasts_favorite_list),
            Context.MODE_PRIVATE
        )

        return sharedPreferenceApp?.getString(
            getString(R.string.share_preference_podcasts_favorite_list_key),
            ""
        )
    }

    private fun observeProgramPodcastsViewModel() {
        mProgramPodcastsViewModel.listProgramsPodcasts.observe(
            viewLifecycleOwner,
            Observer { programPodcasts ->
                mProgramPodcastsAdapter.updateData(programPodcasts.filterNotNull())
            }
        )
    }

    private fun observeRadiostationViewModel() {
        mRadiostationViewModel.listRadioStations.observe(
            viewLifecycleOwner,
            Observer { radioStations ->
                mRadiostationAdapter.updateData(radioStations)
            }
        )

        // isLoading?.let runs for any non-null value, true or false.
        mRadiostationViewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            isLoading?.let {
                mBinding.rlBaseHome.visibility = View.INVISIBLE
            }
        })
    }

    private fun observeNewsHeadlinesViewModel() {
        mNewsHeadlinesViewModel.listHeadlinesNews.observe(
            viewLifecycleOwner,
            Observer { headlinesNews ->
                mHomeLastNewsAdapter.updateData(headlinesNews)
                // The swipe spinner stops only when the news list emits, so a refresh ends on the
                // news result, not on stations or podcasts.
                mBinding.swipeRL.isRefreshing = false
            }
        )
    }

    override fun onRadioStationClicked(radiostation: RadioStation, position: Int) {
        // The "radiostation" key must match the argument name the destinations read; bundleOf
        // accepts only types a Bundle can hold.
        val bundle = bundleOf("radiostation" to radiostation)
        // These stations stream video instead of audio
        when(radiostation.nombre_estacion){
            "Telef\u00f3rmula",
            "Conferencia Coronavirus",
            "La Ma\u00f1anera" ->{
                // The shared player flag is set before navigating, so it already reads true when
                // the video screen opens.
                modelPlayer.changeIsVideoPlaying(true)
                findNavController().navigate(R.id.videoFragment, bundle)
            }
            else -> findNavController().navigate(R.id.radioStationDialogFragment, bundle)
        }

    }

    override fun onProgramPodcastsClicked(programpodcast: GetIndexProgramsQuery.Programa) {

        // Copies id, titulo, conductor, imagen and urlInterior from the query result into a
        // ProgramaPodcast, which is what the bundle carries.
        val bundle = bundleOf("programpodcast" to
                ProgramaPodcast(
                    programpodcast.id,
                    programpodcast.titulo,
                    programpodcast.conductor,
                    programpodcast.imagen,
                    programpodcast.urlInterior)
        )

        findNavController().navigate(R.id.podcastShowFragment, bundle)
    }

    override fun onNewsShowListener(newsCategory: String, newsLink: String) {
        // Both strings travel under the keys "category" and "link", which the news screen must
        // read by the same names.
        val bundle = bundleOf(
            "category" to newsCategory,
            "link" to newsLink
        )
        findNavController().navigate(R.id.newsShowFragment, bundle)
    }

    override fun onDestroyView() {
        // Undoes the VISIBLE set in onViewCreated, so the info button shows only while this view
        // exists.
        mActivity?.changeNavBarButtonInfoVisibility(View.INVISIBLE)
        super.onDestroyView()
    }
}
