/*
 * Shows a collapsible audio bar that plays a podcast or radio stream and mirrors its state,
 * keeping the player instance in the activity-scoped PlayerViewModel so it outlives this view.
 * Setting a non-empty urlAudio in the view model starts playback: its observer releases any
 * earlier player, shows or hides the seek controls by isRadioStation, and initializePlayer builds
 * a SimpleExoPlayer with a DASH, HLS or progressive source and registers this fragment as its
 * listener. Player callbacks then push buffering, loading and play/pause flags back into the view
 * model, whose observers swap the spinner and play button. The bar is shown by giving its
 * container WRAP_CONTENT height and hidden by height 0.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentExoPlayerBinding
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.NetworkAvailableViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import java.util.concurrent.TimeUnit

class ExoPlayerFragment : Fragment(), Player.EventListener {

    /**
     * Set in onViewCreated, and null when the host activity is not a MainActivity.
     */
    private var mActivity: MainActivity? = null
    private lateinit var mBinding: FragmentExoPlayerBinding
    private val modelPlayer: PlayerViewModel by activityViewModels()
    private val modelNetworkAvailable: NetworkAvailableViewModel by activityViewModels()
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it runs the progress polling below.
     */
    private val handler = Handler()
    /**
     * Posted again by updateProgress itself every 500 ms while playing, forming a polling loop
     * that STATE_ENDED removes.
     */
    private val updateProgressAction = Runnable { updateProgress() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment framework.
        mBinding = FragmentExoPlayerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity as? MainActivity
        // Chooses by the player's real state, and updates the view model flag too so its observers
        // agree; onIsPlayingChanged later sets the icon to match.
        mBinding.fbExoPlayPausePlayer.setOnClickListener {
            if (modelPlayer.simpleExoPlayer?.isPlaying!!) {
                modelPlayer.simpleExoPlayer?.pause()
                modelPlayer.pausePlayer()
            } else {
                modelPlayer.simpleExoPlayer?.play()
                modelPlayer.playPlayer()
            }

        }
        // Release, clear and empty URL tear down playback; the urlAudio observer ignores the empty
        // URL, so no new player is built, and height 0 collapses the bar.
        mBinding.fbExoClosePlayer.setOnClickListener {
            modelPlayer.simpleExoPlayer?.release()
            modelPlayer.clearPlayer()
            modelPlayer.changeUrlAudio("")
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            mBinding.containerExoPlayer.layoutParams = layoutParams
        }

        mBinding.seekbarExoPlayer.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // While dragging, the play button gives way to the spinner; onStopTrackingTouch
            // restores it only if a player exists.
            override fun onStartTrackingTouch(seekbar: SeekBar?) {
                Log.d("Inicio de seekbar", "seekbar")
                mBinding.fbExoPlayPausePlayer.visibility = View.INVISIBLE
                mBinding.pbExoLoadingPlayer.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {
                // Seeks while playing or paused. Seekbar progress is in milliseconds because its
                // max is set to the duration in milliseconds.
                if (modelPlayer.simpleExoPlayer != null) {
                    modelPlayer.simpleExoPlayer?.seekTo(seekbar?.progress!!.toLong())
                    mBinding.fbExoPlayPausePlayer.visibility = View.VISIBLE
                    mBinding.pbExoLoadingPlayer.visibility = View.INVISIBLE
                }


            }

            // Intermediate positions are not applied; the seek happens once, when the touch ends.
            override fun onProgressChanged(seekbar: SeekBar?, i: Int, b: Boolean) {
            }
        })
        // Both observers use viewLifecycleOwner, so they stop receiving values once this view is
        // destroyed.
        observeViewModelChangeDataPodcastRadiostation()
        observeNetworkAvailableViewModel()

    }

    private fun observeNetworkAvailableViewModel() {
        // On network loss the bar collapses and playback pauses. When the network returns the bar
        // reappears and playback resumes. Both apply only while an audio URL is set, and playback
        // only when a player was built for it. Null values are ignored.
        modelNetworkAvailable.networkAvailable.observe(viewLifecycleOwner, {
            if (it != null && !it) {
                if (modelPlayer.verifyIfHasUrlAudio()) {
                    val layoutParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                    mBinding.containerExoPlayer.layoutParams = layoutParams
                    // A player that is already paused is left alone, and the icon is set here
                    // because pausing also triggers onIsPlayingChanged.
                    if (modelPlayer.simpleExoPlayer?.isPlaying == true) {
                        mBinding.fbExoPlayPausePlayer.setIconResource(R.drawable.ic_play_arrow_white)
                        modelPlayer.simpleExoPlayer?.pause()
                        modelPlayer.pausePlayer()
                        // The cast needs isRadioStation to hold a value; radio streams keep their
                        // seekbar hidden at all times.
                        if (!(modelPlayer.isRadioStation.value as Boolean)) {
                            mBinding.seekbarExoPlayer.visibility = View.INVISIBLE
                        }
                    }
                }
            } else if (it != null && it) {
                if (modelPlayer.verifyIfHasUrlAudio()) {
                    val layoutParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    mBinding.containerExoPlayer.layoutParams = layoutParams
                    // A null player makes this comparison false, so nothing starts when no player
                    // has been built.
                    if (modelPlayer.simpleExoPlayer?.isPlaying == false) {
                        mBinding.fbExoPlayPausePlayer.setIconResource(R.drawable.ic_pause_white)
                        modelPlayer.simpleExoPlayer?.play()
                        modelPlayer.playPlayer()
                        if (!(modelPlayer.isRadioStation.value as Boolean)) {
                            mBinding.seekbarExoPlayer.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
    }

    /**
     * Radio URLs pick a source by substring: one containing ".mpd" becomes DASH, ".m3u8" becomes
     * HLS, for example a URL ending in "live.m3u8" goes to HLS. A radio URL with neither builds no
     * player, and the safe calls at the end then do nothing. Podcast URLs always use a progressive
     * source. Every branch reads over HTTP with the default data source factory and stores a fresh
     * player in the view model.
     */
    private fun initializePlayer(streamUrl: String) {
        if (modelPlayer.isRadioStation.value as Boolean) {
            if (streamUrl.contains(".mpd")) {
                val mediaDataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory()
                val uri = Uri.parse(streamUrl)
                val dashMediaSource = DashMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
                modelPlayer.simpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
                modelPlayer.simpleExoPlayer?.setMediaSource(dashMediaSource)
            } else if (streamUrl.contains(".m3u8")) {
                val mediaDataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory()
                val uri = Uri.parse(streamUrl)
                val hlsMediaSource = HlsMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
                modelPlayer.simpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
                modelPlayer.simpleExoPlayer?.setMediaSource(hlsMediaSource)
            }
        } else {
            val mediaDataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory()
            val uri = Uri.parse(streamUrl)
            val extractorMediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            modelPlayer.simpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
            modelPlayer.simpleExoPlayer?.setMediaSource(extractorMediaSource);
        }
        // Preparing with playWhenReady true makes playback start on its own once enough is
        // buffered; the listener is added last so this fragment receives the later state
        // callbacks.
        modelPlayer.simpleExoPlayer?.prepare()
        modelPlayer.simpleExoPlayer?.setPlayWhenReady(true)
        modelPlayer.simpleExoPlayer?.addListener(this)
    }

    /**
     * Keeps the icon and view model flag in step with the player's actual state, including pauses
     * that come from network handling or the end of media.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            mBinding.fbExoPlayPausePlayer.setIconResource(R.drawable.ic_pause_white)
            modelPlayer.playPlayer()
        } else {
            mBinding.fbExoPlayPausePlayer.setIconResource(R.drawable.ic_play_arrow_white)
            modelPlayer.pausePlayer()
        }
    }

    /**
     * Calling updateProgress on every state change restarts the 500 ms polling once the player is
     * playing again.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        updateProgress()
        when (playbackState) {

            Player.STATE_BUFFERING -> {
                Log.v("onPlayerStateChanged", "STATE_BUFFERING")
                modelPlayer.changeIsBuffering(true)
            }
            Player.STATE_READY -> {
                Log.v("onPlayerStateChanged", "STATE_READY")
                modelPlayer.isLoading.postValue(false)
                modelPlayer.changeIsBuffering(false)
                // Max is the duration in milliseconds, so seekbar progress and seekTo share units;
                // a 95 s track gives max 95000.
                mBinding.seekbarExoPlayer.max = modelPlayer.simpleExoPlayer?.duration!!.toInt()
                mBinding.seekbarExoPlayer.progress = 0
                mBinding.tvExoDurationTotal.text =
                    getTimeFormat(modelPlayer.simpleExoPlayer?.duration!!.toInt())
            }
            // Same teardown as the close button, plus removing any pending progress tick so the
            // loop stops.
            Player.STATE_ENDED -> {
                modelPlayer.simpleExoPlayer?.release()
                modelPlayer.clearPlayer()
                modelPlayer.changeUrlAudio("")
                val layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                mBinding.containerExoPlayer.layoutParams = layoutParams
                handler.removeCallbacks(updateProgressAction)
            }
            // Clears buffering so the spinner gives way to the play button when the player goes
            // idle.
            Player.STATE_IDLE -> {
                Log.v("onPlayerStateChanged", "STATE_IDLE")
                modelPlayer.changeIsBuffering(false)
            }


        }
    }


    private fun observeViewModelChangeDataPodcastRadiostation() {
        // A new non-empty URL replaces any current playback. A load still in progress or a playing
        // or paused player is released before a fresh one is built. Empty or null URLs are ignored.
        modelPlayer.urlAudio.observe(viewLifecycleOwner, Observer {
            if (it != null && it != "") {
                // Only when the view model reports a load still under way is that player released
                // here, with the loading flag reset first.
                if (modelPlayer.verifyIfAudioIsLoading()) {
                    modelPlayer.isLoading.postValue(false)
                    modelPlayer.simpleExoPlayer?.release()
                    modelPlayer.clearPlayer()
                }
                // postValue delivers later on the main thread, so the isLoading observer runs
                // after this callback returns and its spinner overrides the visibilities set
                // below.
                modelPlayer.isLoading.postValue(true)
                val layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                mBinding.containerExoPlayer.layoutParams = layoutParams
                // Catches a player left from the branch above or one that was playing or paused;
                // clearPlayer then drops the view model's reference before a new one is built.
                if (modelPlayer.simpleExoPlayer != null) {
                    modelPlayer.simpleExoPlayer?.release()
                    modelPlayer.simpleExoPlayer?.removeListener(this)
                }
                modelPlayer.clearPlayer()
                // Podcasts show the seekbar and both time labels; radio streams hide all three.
                if (!(modelPlayer.isRadioStation.value as Boolean)) {
                    mBinding.tvExoDurationTracking.visibility = View.VISIBLE
                    mBinding.tvExoDurationTotal.visibility = View.VISIBLE
                    mBinding.seekbarExoPlayer.visibility = View.VISIBLE
                } else {
                    mBinding.tvExoDurationTracking.visibility = View.INVISIBLE
                    mBinding.tvExoDurationTotal.visibility = View.INVISIBLE
                    mBinding.seekbarExoPlayer.visibility = View.INVISIBLE
                }
                mBinding.pbExoLoadingPlayer.visibility = View.INVISIBLE
                mBinding.fbExoPlayPausePlayer.visibility = View.VISIBLE
                initializePlayer(it)
            }
        })
        // When video starts and the view model reports the audio player is playing, the audio
        // player is released so both do not play at once.
        modelPlayer.isVideoPlaying.observe(viewLifecycleOwner, {
            if (it != null && it) {
                if (modelPlayer.verifyIfPlayerIsPLaying()) {
                    modelPlayer.simpleExoPlayer?.release()
                    modelPlayer.clearPlayer()
                }
            }

        })
        // Loading and buffering drive the same spinner and button pair, so whichever flag changes
        // last decides what is shown.
        modelPlayer.isLoading.observe(viewLifecycleOwner, Observer {
            if (it != null && it) {
                mBinding.pbExoLoadingPlayer.visibility = View.VISIBLE
                mBinding.fbExoPlayPausePlayer.visibility = View.INVISIBLE
            } else if (it != null && !it) {
                mBinding.pbExoLoadingPlayer.visibility = View.INVISIBLE
                mBinding.fbExoPlayPausePlayer.visibility = View.VISIBLE
            }
        })
        modelPlayer.isBuffering.observe(viewLifecycleOwner, {
            if (it != null && it) {
                mBinding.pbExoLoadingPlayer.visibility = View.VISIBLE
                mBinding.fbExoPlayPausePlayer.visibility = View.INVISIBLE
            } else if (it != null && !it) {
                mBinding.pbExoLoadingPlayer.visibility = View.INVISIBLE
                mBinding.fbExoPlayPausePlayer.visibility = View.VISIBLE
            }
        })
        // Releases any loading, playing or paused player when the app reports it is being
        // destroyed.
        modelPlayer.isAppDestroy.observe(viewLifecycleOwner, {
            // Releases in two steps: first a player still loading, then any player the view model
            // still holds, before clearing its reference.
            if (it != null && it) {
                Log.v("onDestroy", "se ejecuta on isAppDestroy")
                if (modelPlayer.verifyIfAudioIsLoading()) {
                    modelPlayer.isLoading.postValue(false)
                    modelPlayer.simpleExoPlayer?.release()
                    modelPlayer.clearPlayer()
                    Log.v("onDestroy", "se ejecuta on isAppDestroy verifyIfAudioIsLoading")
                }
                if (modelPlayer.simpleExoPlayer != null) {
                    modelPlayer.simpleExoPlayer?.release()
                    modelPlayer.simpleExoPlayer?.removeListener(this)
                    Log.v("onDestroy", "se ejecuta on isAppDestroy verifyIfPlayerIsPLaying")
                }
                modelPlayer.clearPlayer()
                Log.v("onDestroy", "se ejecuta on clearPlayer")
            }
        })
        // Glide with this ties the request to the fragment's lifecycle; null or empty values keep
        // the previous image.
        modelPlayer.imagePhoto.observe(viewLifecycleOwner, Observer {
            if (it != null && it != "") {
                Glide
                    .with(this)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(mBinding.imgExoPhoto)
            }

        })
        // Null leaves the text unchanged and empty clears it; all three text observers follow the
        // same rule.
        modelPlayer.text1Player.observe(viewLifecycleOwner, Observer {
            if (it != null && it != "") {
                mBinding.playerExoTxt1.text = it
            } else if (it != null && it == "") {
                mBinding.playerExoTxt1.text = ""
            }

        })
        modelPlayer.text2Player.observe(viewLifecycleOwner, Observer {
            if (it != null && it != "") {
                mBinding.playerExoTxt2.text = it
            } else if (it != null && it == "") {
                mBinding.playerExoTxt2.text = ""
            }

        })
        modelPlayer.text3Player.observe(viewLifecycleOwner, Observer {
            if (it != null && it != "") {
                mBinding.playerExoTxt3.text = it
            } else if (it != null && it == "") {
                mBinding.playerExoTxt3.text = ""
            }

        })

    }

    /**
     * Splits milliseconds into hours, minutes left after whole hours and seconds left after whole
     * minutes, each padded to two digits. Example: 3725000 ms gives 1 h, 62 − 60 = 2 min and 3725
     * − 3720 = 5 s, so "01:02:05". Hours are not capped, so 100 or more hours print with three
     * digits.
     */
    @SuppressLint("DefaultLocale")
    private fun getTimeFormat(durationPlayer: Int): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(durationPlayer.toLong()),
            TimeUnit.MILLISECONDS.toMinutes(durationPlayer.toLong()) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(durationPlayer.toLong())
            ),
            TimeUnit.MILLISECONDS.toSeconds(durationPlayer.toLong()) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(durationPlayer.toLong())
            )
        )
    }

    /**
     * Works only while the player is playing: it reads contentPosition in milliseconds, writes it
     * to the tracking label and the seekbar, and schedules itself again 500 ms later. A tick that
     * finds the player not playing schedules nothing, so the loop ends until the next state change
     * calls this again.
     */
    private fun updateProgress() {
        if (modelPlayer.simpleExoPlayer?.isPlaying!!) {
            Log.v(
                "currentPosition",
                "current = " + modelPlayer.simpleExoPlayer?.contentPosition
            )
            mBinding.tvExoDurationTracking.text =
                getTimeFormat(modelPlayer.simpleExoPlayer?.contentPosition!!.toInt())
            mBinding.seekbarExoPlayer.progress =
                modelPlayer.simpleExoPlayer?.contentPosition!!.toInt()
            handler.postDelayed(updateProgressAction, 500);
        }

    }


}
