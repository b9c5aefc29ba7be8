/*
 * Shows podcast categories in a list and opens a program's screen when one is tapped. On view
 * creation the fragment connects the list to an adapter and asks a fragment-scoped view model to
 * load. Observers then push each loaded list into the adapter and stop the swipe spinner. Loading
 * is retried on pull-to-refresh and whenever the activity-scoped network model reports a
 * connection. Ad and network state come from view models shared with the host activity.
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
import com.brimeren.podcasts.GetIndexProgramsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentPodcastsBinding
import com.brimeren.radioformula.model.ProgramaPodcast
import com.brimeren.radioformula.view.adpater.PodcastsCategoryAdapter
import com.brimeren.radioformula.view.adpater.ProgramPodcastsListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.PodcastsCategoriesViewModel

/**
 * Also acts as the adapter's click listener, handed to PodcastsCategoryAdapter as this.
 */
class PodcastsFragment : Fragment(), ProgramPodcastsListener {

    /**
     * Set in onCreateView, and read by every later view access; touching it earlier throws because
     * it is lateinit.
     */
    private lateinit var mBinding        : FragmentPodcastsBinding

    private lateinit var mPodcastsCategoriesViewModel: PodcastsCategoriesViewModel
    private lateinit var  mPodcastsCategoryAdapter: PodcastsCategoryAdapter
    private lateinit var  mLinearLayout: LinearLayoutManager

    /**
     * activityViewModels returns the instance owned by the host activity, so other fragments of
     * that activity see the same state.
     */
    private val modelAdMob by activityViewModels<AdMobViewModel>()

    private val modelNetworkAvailable by activityViewModels<NetworkAvailableViewModel>()

    override fun onCreateView(   inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentPodcastsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        modelAdMob.validateIntersitialAdShow(activity as MainActivity)

        activity?.actionBar?.title = getString(R.string.podcasts_title_actionbar)

        // Scoped to this fragment, so the loaded list survives configuration changes but is not
        // shared with other screens.
        mPodcastsCategoriesViewModel =  ViewModelProviders.of(this).get(PodcastsCategoriesViewModel::class.java)
        mPodcastsCategoryAdapter     =  PodcastsCategoryAdapter(this)
        mLinearLayout = LinearLayoutManager(context)


        mBinding.rvCategories.apply {
            layoutManager = mLinearLayout
            adapter       = mPodcastsCategoryAdapter
        }

        // The initial load runs only when isNetworkAvailable() is true; otherwise the first load
        // waits for the networkAvailable observer to report true.
        if (modelNetworkAvailable.isNetworkAvailable()) {
            mPodcastsCategoriesViewModel.refresh("")
        }

        // The spinner this gesture starts is cleared by the list observer once an emission
        // arrives.
        mBinding.swipeRL.setOnRefreshListener {
            mPodcastsCategoriesViewModel.refresh("")
        }

        observePodcastsCategoriesViewModel()
        observeNetworkAvailableViewModel()

    }

    private fun observeNetworkAvailableViewModel() {
        // Null values are ignored; false shows the offline banner, while true triggers a reload
        // and hides it.
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner, Observer { available ->
            if (available!= null && !available) {
                mBinding.lyNA.tvNAContainer.visibility = View.VISIBLE
            }

            if (available!= null && available){
                mPodcastsCategoriesViewModel.refresh("")
                mBinding.lyNA.tvNAContainer.visibility = View.INVISIBLE
            }
        })
    }

    private fun observePodcastsCategoriesViewModel() {
        // filterNotNull drops null entries before the adapter sees them, and the spinner is
        // stopped on every emission, including an empty list.
        mPodcastsCategoriesViewModel.listPodcastsCategories.observe(viewLifecycleOwner, Observer { listPodcastsCategories ->
                mPodcastsCategoryAdapter.updateData(listPodcastsCategories.filterNotNull())
                mBinding.swipeRL.isRefreshing = false
        })

        mPodcastsCategoriesViewModel.isLoading.observe(viewLifecycleOwner, Observer { viewModelLoading ->
            if(viewModelLoading != null) {
                // The base layout is hidden on any loading state change
                mBinding.rlBasePodcasts.visibility = if(viewModelLoading) View.INVISIBLE else View.INVISIBLE
            }
        })
    }

    override fun onProgramPodcastsClicked(programpodcast: GetIndexProgramsQuery.Programa) {
        // Copies five fields of the query result into a model type that can travel in a navigation
        // bundle.
        val programaPodcast = ProgramaPodcast(
            programpodcast.id,
            programpodcast.titulo,
            programpodcast.conductor,
            programpodcast.imagen,
            programpodcast.urlInterior
        )
        // bundleOf only accepts types a Bundle can hold, so ProgramaPodcast must be Parcelable or
        // Serializable or this call throws.
        val extras = bundleOf("programpodcast" to programaPodcast)
        findNavController().navigate(R.id.podcastShowFragment, extras)
    }



}
