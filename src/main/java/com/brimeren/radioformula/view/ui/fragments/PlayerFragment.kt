/*
 * Shows a collapsible audio player panel whose state lives in an activity-scoped player view
 * model, so the panel reflects playback started elsewhere in the activity. Taps and seekbar drags
 * call into the view model, and LiveData observers on it update icons, visibility, texts, artwork
 * and the panel height. While playback runs, a java.util.Timer task copies the media player's
 * position in milliseconds into the view model and the seekbar once a second, and the position
 * observer formats it as text. A second activity-scoped model reports connectivity: losing it
 * collapses and pauses the panel, and regaining it expands and resumes it.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentPlayerBinding
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModelCopy
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class PlayerFragment : Fragment() {

    private lateinit var mBinding: FragmentPlayerBinding
    /**
     * Activity-scoped, so this fragment shares the player and its LiveData with every other
     * fragment of the same activity.
     */
    private val modelPlayer by activityViewModels<PlayerViewModelCopy>()
    private val modelNetworkAvailable by activityViewModels<NetworkAvailableViewModel>()
    /**
     * Reassigned rather than reused, because a cancelled java.util.Timer rejects any further
     * schedule call.
     */
    private var timer = Timer()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentPlayerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the panel, then posts an empty URL. That runs the urlAudio observer, which cancels
        // the progress timer and shows the loading state.
        mBinding.fbClosePlayer.setOnClickListener {
            modelPlayer.changeShowPlayer(false)
            modelPlayer.changeUrlAudio("")
        }

        mBinding.seekbarPlayer.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekbar: SeekBar?) {
                Log.d("Inicio de seekbar","seekbar")
                // While the thumb is dragged, the spinner replaces the play button;
                // onStopTrackingTouch restores it.
                mBinding.fbPlayPausePlayer.visibility = View.INVISIBLE
                mBinding.pbLoadingPlayer.visibility = View.VISIBLE
            }

            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromTouch: Boolean) {
                // Progress is in milliseconds, since the max is the track duration. ceil makes any
                // value from 1 to 1000 count as one second, so only an exact 0 reaches the reset
                // below; a value such as 999 does not.
                val progressSeconds = ceil(progress / 1000F).toInt()
                if(progressSeconds == 0) {
                    // The reset at zero happens only when playback is stopped or paused; a playing
                    // track at position 0 is left alone.
                    if(modelPlayer.mediaPlayer != null){
                        if(!modelPlayer.mediaPlayer!!.isPlaying){
                            modelPlayer.clearPlayer()
                            mBinding.seekbarPlayer.progress = 0
                        }
                    }
                }
            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {
                if(modelPlayer.mediaPlayer != null) {
                    if(modelPlayer.mediaPlayer!!.isPlaying){
                        // The seek target is the seekbar progress in milliseconds. When nothing is
                        // playing, the spinner shown at drag start stays until the isPlaying
                        // observer next reports true.
                        modelPlayer.mediaPlayer!!.seekTo(seekbar!!.progress)
                        mBinding.fbPlayPausePlayer.visibility = View.VISIBLE
                        mBinding.pbLoadingPlayer.visibility = View.INVISIBLE
                    }
                }
            }
        })

        mBinding.fbPlayPausePlayer.setOnClickListener {
            // isPlaying and isRadioStation are dereferenced with !!, so both must hold a value
            // before the button can be tapped.
            if (modelPlayer.isPlaying.value!!) {
                mBinding.fbPlayPausePlayer.setIconResource(R.drawable.ic_play_arrow_white)
                modelPlayer.pausePlayer()
                // The seekbar is shown here only for non-radio audio, so only that case hides it
                // on pause and shows it again on play.
                if(!modelPlayer.isRadioStation.value!!){
                    mBinding.seekbarPlayer.visibility = View.INVISIBLE
                }
            } else{
                if(!modelPlayer.isPlaying.value!!){
                    mBinding.fbPlayPausePlayer.setIconResource(R.drawable.ic_pause_white)
                    modelPlayer.playPlayer()
                    if(!modelPlayer.isRadioStation.value!!){
                        mBinding.seekbarPlayer.visibility = View.VISIBLE
                    }
                }
            }
        }

        observeViewModelChangeDataPodcastRadiostation()
        observeNetworkAvailableViewModel()
    }

    private fun observeNetworkAvailableViewModel() {
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner) { networkAvailable ->
            if(networkAvailable != null && !networkAvailable){
                if(modelPlayer.showPlayer.value != null){
                    if(modelPlayer.showPlayer.value == true){
                        // A height of 0 collapses the panel without changing showPlayer, so the
                        // regained-connection branch can still find it shown and expand it again.
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            0
                        )
                        mBinding.containerPlayer.layoutParams = layoutParams
                        if(modelPlayer.isPlaying.value != null){
                            if(modelPlayer.isPlaying.value == true){
                                mBinding.fbPlayPausePlayer.setIconResource(R.drawable.ic_play_arrow_white)
                                modelPlayer.pausePlayer()
                                if(!modelPlayer.isRadioStation.value!!){
                                    mBinding.seekbarPlayer.visibility = View.INVISIBLE
                                }
                            }
                        }

                    }
                }
            }
            else if(networkAvailable != null && networkAvailable){
                if(modelPlayer.showPlayer.value != null){
                    if(modelPlayer.showPlayer.value == true){
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        mBinding.containerPlayer.layoutParams = layoutParams
                        if(modelPlayer.isPlaying.value != null){
                            // Resumes whenever playback is not reported as playing, which includes
                            // a track the user paused before connectivity dropped.
                            if(modelPlayer.isPlaying.value != true){
                                mBinding.fbPlayPausePlayer.setIconResource(R.drawable.ic_pause_white)
                                modelPlayer.playPlayer()
                                if(!modelPlayer.isRadioStation.value!!){
                                    mBinding.seekbarPlayer.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Runs on the timer's background thread every second while playing. Each run pushes the
     * position to durationTracking, whose observer updates the elapsed-time text. It also sets the
     * seekbar progress, which calls onProgressChanged with fromTouch false.
     */
    inner class ProgressUpdate : TimerTask() {
        override fun run() {
            modelPlayer.mediaPlayer?.currentPosition?.let {
                modelPlayer.changeDurationTracking(it)
                mBinding.seekbarPlayer.progress = it
            }
        }
    }

    private fun observeViewModelChangeDataPodcastRadiostation() {
        modelPlayer.isPlaying.observe(viewLifecycleOwner) { isPlayingListener ->
            if (isPlayingListener != null && isPlayingListener) {
                // Requires mediaPlayer to be set whenever isPlaying turns true; the !! here throws
                // otherwise.
                Log.d("Duration", modelPlayer.mediaPlayer?.duration!!.toString())
                mBinding.seekbarPlayer.max = modelPlayer.mediaPlayer?.duration!!
                mBinding.seekbarPlayer.progress = 0
                if(modelPlayer.mediaPlayer != null){
                    mBinding.tvDurationTotal.text = getTimeFormat(modelPlayer.mediaPlayer?.duration!!)
                }
                // The first run is immediate, then every 1000 ms, matching the one-second
                // granularity of the elapsed-time text.
                timer.schedule(ProgressUpdate(), 0, 1000)
                mBinding.fbPlayPausePlayer.visibility = View.VISIBLE
                mBinding.pbLoadingPlayer.visibility = View.INVISIBLE
                if(!modelPlayer.isRadioStation.value!!){
                    mBinding.tvDurationTracking.visibility = View.VISIBLE
                    mBinding.tvDurationTotal.visibility = View.VISIBLE
                    mBinding.seekbarPlayer.visibility = View.VISIBLE
                }
            } else if (isPlayingListener != null && !isPlayingListener) {
                // Pausing stops the position updates, and the fresh Timer lets the next true value
                // schedule again.
                timer.cancel()
                timer = Timer()
            }
        }

        modelPlayer.urlAudio.observe(viewLifecycleOwner) { urlAudio ->
            timer.cancel()
            timer = Timer()
            // Every URL change, including the empty one from the close button, returns to the
            // loading state. The time texts and seekbar stay hidden until the isPlaying observer
            // reveals them.
            mBinding.fbPlayPausePlayer.visibility = View.INVISIBLE
            mBinding.pbLoadingPlayer.visibility = View.VISIBLE
            mBinding.tvDurationTracking.visibility = View.INVISIBLE
            mBinding.tvDurationTotal.visibility = View.INVISIBLE
            mBinding.seekbarPlayer.visibility = View.INVISIBLE
        }

        modelPlayer.showPlayer.observe(viewLifecycleOwner) { showPlayer ->
            if (showPlayer != null && showPlayer == true) {
                // WRAP_CONTENT sizes the panel to its contents, while the 0 height in the other
                // branch collapses it but keeps it in the layout.
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                mBinding.containerPlayer.layoutParams = layoutParams
                mBinding.fbPlayPausePlayer.setIconResource(R.drawable.ic_pause_white)
            } else if (showPlayer != null && showPlayer == false) {
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    0
                )
                mBinding.containerPlayer.layoutParams = layoutParams
                mBinding.fbPlayPausePlayer.setIconResource(R.drawable.ic_play_arrow_white)
            }
        }

        modelPlayer.imagePhoto.observe(viewLifecycleOwner) { imageUrl ->
            if (imageUrl != null) {
                // An empty or null image URL leaves the previous artwork in place, whereas the
                // text observers below do apply an empty string and clear their line.
                if (imageUrl != "") {
                    Glide.with(this).load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(mBinding.imgPhoto)
                }
            }
        }

        modelPlayer.text1Player.observe(viewLifecycleOwner) { text1 ->
            if (text1 != null) {
                if (text1 != "") {
                    mBinding.playerTxt1.text = text1
                } else if (text1 == "") {
                    mBinding.playerTxt1.text = text1
                }
            }
        }

        modelPlayer.text2Player.observe(viewLifecycleOwner) { text2 ->
            if (text2 != null) {
                if (text2 != "") {
                    mBinding.playerTxt2.text = text2
                } else if (text2 == "") {
                    mBinding.playerTxt2.text = text2
                }
            }
        }

        modelPlayer.text3Player.observe(viewLifecycleOwner) { text3 ->
            if (text3 != null) {
                if (text3 != "") {
                    mBinding.playerTxt3.text = text3
                } else if (text3 == "") {
                    mBinding.playerTxt3.text = text3
                }
            }
        }

        modelPlayer.durationTracking.observe(viewLifecycleOwner) { duration ->
            if (duration != null) {
                // durationTracking is fed by ProgressUpdate, so this text advances once a second
                // during playback.
                mBinding.tvDurationTracking.text = getTimeFormat(duration)
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute. For
     * example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, so
     * "01:02:05". Hours are not wrapped at 24.
     */
    private fun getTimeFormat(durationPlayer : Int) : String{
        val duration = durationPlayer.toLong()
        val hms = String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(duration),TimeUnit.MILLISECONDS.toMinutes(duration)- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
            TimeUnit.MILLISECONDS.toSeconds(duration)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        )
        return hms
    }

    override fun onDestroyView() {
        // The progress timer updates this view, so it stops with it; a new view schedules anew.
        timer.cancel()
        timer = Timer()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs when the fragment itself is destroyed, not just its view, so the shared player is
        // cleared even though the activity-scoped view model outlives this fragment.
        modelPlayer.clearPlayer()
        super.onDestroy()
    }
}
