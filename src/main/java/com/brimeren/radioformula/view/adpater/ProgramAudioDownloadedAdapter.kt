/*
 * Shows a program's downloaded audios as rows with a play button, a delete button and a progress
 * indicator, filled through updateData rather than the constructor. Each bind asks the player view
 * model whether the row's audio is playing and checks the activity's external downloads folder for
 * the audio's file to show or hide delete. Clicks route through the ViewHolder to the
 * ProgramAudioListener with the row's audio and the adapter's program.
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
import com.brimeren.radioformula.databinding.ItemProgramAudioDownloadedBinding
import com.brimeren.radioformula.model.ProgramaPodcast
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.PlayerViewModel
import java.io.File

class ProgramAudioDownloadedAdapter(
    private var listener: ProgramAudioListener,
    private val programPodcast: ProgramaPodcast,
    private val modelPlayer: PlayerViewModel,
    private val mActivity: MainActivity?
) : RecyclerView.Adapter<ProgramAudioDownloadedAdapter.ViewHolder>() {

    private lateinit var mContext: Context
    /**
     * Starts empty, so no rows show until updateData is called.
     */
    var programAudios: ArrayList<GetAllPodcastsFromProgramQuery.Audio> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view: View =
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_program_audio_downloaded, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = programAudios.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //Datos del audio del programa a mostrar
        val audio = programAudios[position]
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


        // The last "/"-separated segment of the streaming URL, e.g. "ep12.mp3", is the file name
        // looked up in the external downloads folder.
        val audioSplit = audio.streaming.split("/")

        if (File(
                "${mActivity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}${audioSplit[audioSplit.size - 1]}"
            ).exists()
        ) {
            // Delete is offered only when the file exists; the progress indicator stays hidden in
            // both branches because this adapter reads no download state.
            holder.mBinding.fabDeleteDownloadAudio.visibility = View.VISIBLE
            holder.mBinding.progressDownload.visibility = View.INVISIBLE
        } else {
            holder.mBinding.fabDeleteDownloadAudio.visibility = View.INVISIBLE
            holder.mBinding.progressDownload.visibility = View.INVISIBLE
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to data do not appear,
     * then rebinds every row; an empty list clears the view.
     */
    fun updateData(data: List<GetAllPodcastsFromProgramQuery.Audio>) {
        programAudios.clear()
        programAudios.addAll(data)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mBinding = ItemProgramAudioDownloadedBinding.bind(view)

        fun setListener(
            audio: GetAllPodcastsFromProgramQuery.Audio,
            programPodcast: ProgramaPodcast
        ) {
            mBinding.fabPlayAudio.setOnClickListener {
                listener.onProgramAudioClicked(audio, programPodcast)
            }
            mBinding.fabDeleteDownloadAudio.setOnClickListener {
                listener.onProgramAudioDeleteDownloadClicked(audio, programPodcast)
            }
        }
    }

}
