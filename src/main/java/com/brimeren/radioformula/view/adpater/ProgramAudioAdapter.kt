/*
 * Binds a program's podcast audios into rows, each with a play button, a download button, a delete
 * button and a download progress indicator. Each bind reads the player view model, a file in the
 * activity's external downloads folder and the download view model, in that order, to decide which
 * controls show. Clicks go through the ViewHolder to the ProgramAudioListener with the row's audio
 * and the adapter's program.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemProgramAudioBinding
import com.brimeren.radioformula.model.ProgramaPodcast
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.DownloadPodcastViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import java.io.File

class ProgramAudioAdapter(
    private val programAudios: List<GetAllPodcastsFromProgramQuery.Audio>,
    private var listener: ProgramAudioListener,
    private val programPodcast: ProgramaPodcast,
    private val modelPlayer: PlayerViewModel,
    private val modeloDownloadPodcast: DownloadPodcastViewModel,
    private val mActivity: MainActivity?
) : RecyclerView.Adapter<ProgramAudioAdapter.ViewHolder>() {

    /**
     * Set from the parent in each onCreateViewHolder and used there for the inflater; reading it
     * before any holder exists throws.
     */
    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_program_audio, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = programAudios.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //Datos del audio del programa a mostrar
        val audio = programAudios[position]
        // Listeners are rebound on every bind, so a recycled holder reports the audio now at this
        // position.
        holder.setListener(audio, this.programPodcast)

        //Verificamos el estado de los audios
        if (modelPlayer.verifyIfAudioIsPlaying(audio.streaming)) {
            holder.mBinding.fabPlayAudio.setIconResource(R.drawable.ic_volume_up_white)
            holder.mBinding.fabPlayAudio.isEnabled = false
        } else {
            holder.mBinding.fabPlayAudio.setIconResource(R.drawable.ic_play_arrow_white)
            holder.mBinding.fabPlayAudio.isEnabled = true
        }
        //Nombre del audio a mostrar
        holder.mBinding.tvAudioName.text = audio.titulo


        // The expected local file name is the last segment of the streaming URL, e.g.
        // ".../shows/ep12.mp3" gives "ep12.mp3"; split always returns at least one element, so a
        // URL with no slash is used whole.
        val audioSplit = audio.streaming.split("/")

        // A file with that name in the external downloads folder counts as downloaded; this sets
        // the default that the download-state check below may override.
        if (File(
                "${mActivity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}${audioSplit[audioSplit.size - 1]}"
            ).exists()
        ) {
            //Show delete button and hide download button because audio is already download
            holder.mBinding.fabDownloadAudio.visibility = View.INVISIBLE
            holder.mBinding.fabDeleteDownloadAudio.visibility = View.VISIBLE
            holder.mBinding.progressDownload.visibility = View.INVISIBLE

        } else {
            //Show download button and hide delete button because audio is not downloaded
            holder.mBinding.fabDownloadAudio.visibility = View.VISIBLE
            holder.mBinding.fabDeleteDownloadAudio.visibility = View.INVISIBLE
            holder.mBinding.progressDownload.visibility = View.INVISIBLE
        }

        // While a download runs, its own row shows only the progress indicator and every other row
        // hides all three controls, so no second download can be started from this list; when
        // isDownloadingPodcast is null or false the file check stands.
        if (modeloDownloadPodcast.urlDownloadingPodcast == audio.streaming && modeloDownloadPodcast.isDownloadingPodcast.value != null && modeloDownloadPodcast.isDownloadingPodcast.value == true) {
            holder.mBinding.fabDownloadAudio.visibility = View.INVISIBLE
            holder.mBinding.fabDeleteDownloadAudio.visibility = View.INVISIBLE
            holder.mBinding.progressDownload.visibility = View.VISIBLE

        } else if (modeloDownloadPodcast.urlDownloadingPodcast != audio.streaming && modeloDownloadPodcast.isDownloadingPodcast.value != null && modeloDownloadPodcast.isDownloadingPodcast.value == true) {
            holder.mBinding.fabDownloadAudio.visibility = View.INVISIBLE
            holder.mBinding.fabDeleteDownloadAudio.visibility = View.INVISIBLE
            holder.mBinding.progressDownload.visibility = View.INVISIBLE
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mBinding = ItemProgramAudioBinding.bind(view)

        fun setListener(
            audio: GetAllPodcastsFromProgramQuery.Audio,
            programPodcast: ProgramaPodcast
        ) {
            mBinding.fabPlayAudio.setOnClickListener {
                listener.onProgramAudioClicked(audio, programPodcast)
            }

            mBinding.fabDownloadAudio.setOnClickListener {
                listener.onProgramAudioDownloadClicked(audio, programPodcast)
            }

            mBinding.fabDeleteDownloadAudio.setOnClickListener {
                listener.onProgramAudioDeleteDownloadClicked(audio, programPodcast)
            }
        }
    }

}
