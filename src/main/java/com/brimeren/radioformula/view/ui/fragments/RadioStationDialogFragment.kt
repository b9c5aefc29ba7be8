/*
 * Shows the details of one radio station passed in the fragment arguments and lets the user start
 * its stream through the activity-scoped player view model. onViewCreated fills the toolbar, texts
 * and announcer image, then wires the play button and two observers. The button's icon and enabled
 * state follow the player's isPlaying LiveData, while its visibility follows the
 * network-availability LiveData. Both view models are shared with the host activity, so their
 * state outlives this screen.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentRadioStationDialogBinding
import com.brimeren.radioformula.model.RadioStation
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel

class RadioStationDialogFragment : Fragment() {

    private lateinit var mBinding: FragmentRadioStationDialogBinding
    private val modelPlayer: PlayerViewModel by activityViewModels()
    private val modelNetworkAvailable: NetworkAvailableViewModel by activityViewModels()
    /**
     * Null when the host is not a MainActivity, so every use goes through a safe call.
     */
    private var mActivity: MainActivity? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentRadioStationDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity= activity as? MainActivity
        mActivity?.actionBar?.hide()

        // Precondition: the arguments must hold a RadioStation under "radiostation"; if the key is
        // missing, the cast of null to this non-null type throws.
        val radioStation: RadioStation = arguments?.getSerializable("radiostation") as RadioStation
        mBinding.toolbarRadioStation.title= radioStation.nombre_estacion
        mBinding.toolbarRadioStation.setNavigationIcon(R.drawable.ic_arrow_white)
        mBinding.tvProgramName.text= radioStation.programa.name
        mBinding.tvProgramDriver.text= radioStation.programa.name_driver
        // Start and end are joined with " a ", so "10:00" and "12:00" show as "10:00 a 12:00".
        mBinding.tvProgramShedule.text= radioStation.time_start + " a " + radioStation.time_end
        Glide.with(this)
            .load(radioStation.programa.image_announcer)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(mBinding.imgPhoto)


        mBinding.toolbarRadioStation.setNavigationOnClickListener {
            mActivity?.onBackPressed()
        }

        // Checked here so the button already shows a stream that is playing when the screen opens.
        if( modelPlayer.verifyIfAudioIsPlaying(radioStation.audio_app) ){
            mBinding.fabPlayAudio.setIconResource(R.drawable.ic_volume_up_white)
            mBinding.fabPlayAudio.isEnabled = false
        }

        // Sends the station's display data and URL to the shared player, then disables the button
        // until the isPlaying observer re-evaluates it.
        mBinding.fabPlayAudio.setOnClickListener {
            modelPlayer.changeShowPlayer(true)
            modelPlayer.changePlayerData(
                isradiostation = true,
                image = radioStation.programa.image_announcer,
                text1 = radioStation.nombre_estacion,
                text2 = radioStation.programa.name,
                text3= radioStation.programa.name_driver)

            Log.v("Url_radio: ", radioStation.audio_app)
            modelPlayer.changeUrlAudio(radioStation.audio_app)
            mBinding.fabPlayAudio.isEnabled = false
        }

        observeNetworkAvailableViewModel()
        observeModelPlayer( radioStation.audio_app )
    }


    /**
     * Runs on each non-null isPlaying change; the value itself is not read, it only triggers a
     * re-check of whether audioApp is the current stream.
     */
    private fun observeModelPlayer( audioApp: String ){
        modelPlayer.isPlaying.observe(viewLifecycleOwner){
            if( it != null ){
                if( modelPlayer.verifyIfAudioIsPlaying(audioApp) ){
                    mBinding.fabPlayAudio.setIconResource(R.drawable.ic_volume_up_white)
                    mBinding.fabPlayAudio.isEnabled = false
                }else{
                    mBinding.fabPlayAudio.setIconResource(R.drawable.ic_play_arrow)
                    // Enabled only when isBuffering is exactly false, so a null value also keeps
                    // the button disabled.
                    mBinding.fabPlayAudio.isEnabled = (modelPlayer.isBuffering.value == false)
                }
            }
       }
    }


    /**
     * A null value changes nothing; false hides the button while keeping its layout space and
     * shows the no-network container, and true reverses both.
     */
    private fun observeNetworkAvailableViewModel(){
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner){
            if( it != null && !it ){
                mBinding.fabPlayAudio.visibility= View.INVISIBLE
                mBinding.lyNA.tvNAContainer.visibility= View.VISIBLE
            }else if( it != null && it ){
                mBinding.fabPlayAudio.visibility= View.VISIBLE
                mBinding.lyNA.tvNAContainer.visibility= View.INVISIBLE
            }
        }
    }

    /**
     * Shows the action bar again after onViewCreated hid it.
     */
    override fun onDestroy() {
        mActivity?.actionBar?.show()
        super.onDestroy()
    }


}
