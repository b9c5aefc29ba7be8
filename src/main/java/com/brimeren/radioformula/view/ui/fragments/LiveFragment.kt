package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentLiveBinding
import com.brimeren.radioformula.model.RadioStation
import com.brimeren.radioformula.view.adpater.LiveRadioStationAdapter
import com.brimeren.radioformula.view.adpater.RadioStationListener
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.brimeren.radioformula.viewmodel.RadioStationViewModel

/**
 * Lists live stations in a two-column grid and refreshes them on start, on swipe and when the
 * network comes back.
 */
class LiveFragment() : Fragment(), RadioStationListener {

    // ViewModels initialitation.
    private val modelPlayer: PlayerViewModel by activityViewModels()
    /**
     * These view models are scoped to the hosting activity, so their state outlives this
     * fragment's view.
     */
    private val modelAdMob: AdMobViewModel by activityViewModels()
    private val modelNetworkAvailable: NetworkAvailableViewModel by activityViewModels()
    /**
     * Scoped to this fragment. It is created in onViewCreated, so it must not be used before then.
     */
    private lateinit var mRadioStationViewModel: RadioStationViewModel

    // Binding object instance corresponding to the fragment_live.xml layout.
    private lateinit var mBinding: FragmentLiveBinding

    private lateinit var mGridLayout: GridLayoutManager
    private lateinit var mLiveRadioStationAdapter: LiveRadioStationAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        mBinding = FragmentLiveBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show AdMob intersitial if apply.
        modelAdMob.validateIntersitialAdShow(activity as MainActivity)


        // Modify activity action bar title.
        activity?.actionBar?.title = getString(R.string.live_title_actionbar)

        // Initialization.
        mRadioStationViewModel = ViewModelProviders.of(this)
            .get(RadioStationViewModel::class.java)
        // The fragment is passed as the listener, so clicks on grid items come back to
        // onRadioStationClicked.
        mLiveRadioStationAdapter = LiveRadioStationAdapter(this)
        mGridLayout = GridLayoutManager(context, 2)

        // Set up parameters for radi stations list.
        with(mBinding) {
            rvRadioStations.layoutManager = mGridLayout
            rvRadioStations.adapter = mLiveRadioStationAdapter
        }

        // If internet connection is available, refresh the radio stations list.
        if (modelNetworkAvailable.isNetworkAvailable())
            // The network observer below also calls refresh whenever it emits true.
            mRadioStationViewModel.refresh("")

        // Define the refresh listener.
        mBinding.swipeRL.setOnRefreshListener {
            mRadioStationViewModel.refresh("")
        }

        // Observe LiveData variables from RadioStationViewModel.
        observeRadioStationViewModel()
        // Both observers use viewLifecycleOwner, so they detach when the view is destroyed.
        observeNetworkAvailableViewModel()
    }

    // Observe LiveData variables from NetworkAvailableViewModel.
    private fun observeNetworkAvailableViewModel() {

        // Verify if the network is available.
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner) { isAvailable ->
            // If internet connection is not available.
            if ((isAvailable != null) && (!isAvailable))
                // A null value leaves the banner as it is.
                mBinding.lyNA.tvNAContainer.visibility = View.VISIBLE

            // If there is a connection, refresh live radio stations.
            else if ((isAvailable != null) && isAvailable) {
                mRadioStationViewModel.refresh("")
                mBinding.lyNA.tvNAContainer.visibility = View.INVISIBLE
            }
        }
    }

    // Observe LiveData variables from RadioStationViewModel.
    private fun observeRadioStationViewModel() {

        // Set the listRadioStations into the adapter.
        mRadioStationViewModel.listRadioStations.observe(
            viewLifecycleOwner) { radiostations ->
            mLiveRadioStationAdapter.updateData(radiostations)
            // Any list emission stops the swipe spinner, whether the load came from a swipe or
            // not.
            mBinding.swipeRL.isRefreshing = false
        }

        mRadioStationViewModel.isLoading.observe(
            viewLifecycleOwner) { isLoading ->
            if (isLoading != null)
                mBinding.rlBaseLive.visibility = View.INVISIBLE
        }

    }

    // Go to the correct live radio station based on the one that the user clicked.
    override fun onRadioStationClicked(radiostation: RadioStation, position: Int) {
        // Set up radio station object and argument to pass it.
        val radiostationArgument = bundleOf("radiostation" to radiostation)

        // These three station names open the video screen. Every other station opens the station
        // dialog.
        when (radiostation.nombre_estacion) {
            "Conferencia Coronavirus", "Telef\u00f3rmula", "La Ma\u00f1anera" -> {
                // The shared player is told that video is playing before navigation happens.
                modelPlayer.changeIsVideoPlaying(true)
                findNavController().navigate(R.id.videoFragment, radiostationArgument)
            }
            else -> findNavController().navigate(
                R.id.radioStationDialogFragment,
                radiostationArgument
            )
        }
    }
}
