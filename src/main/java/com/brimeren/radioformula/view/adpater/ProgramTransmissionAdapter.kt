/*
 * Lists a program's transmissions, and each row shows its title and a nested vertical list of its
 * audios. Every bind builds a fresh ProgramAudioAdapter for that row. It passes in the shared
 * audio listener, the program, the player and download view models, and the optional activity held
 * here. updateData swaps the whole transmission list. The context captured in onCreateViewHolder
 * also builds the nested layout manager.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brimeren.podcasts.GetAllPodcastsFromProgramQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemProgramTransmissionBinding
import com.brimeren.radioformula.model.ProgramaPodcast
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.brimeren.radioformula.viewmodel.DownloadPodcastViewModel
import com.brimeren.radioformula.viewmodel.PlayerViewModel

class ProgramTransmissionAdapter(
    private var listener: ProgramAudioListener,
    private var programPodcast: ProgramaPodcast,
    private var modelPlayer : PlayerViewModel,
    private var modeloDownloadPodcast : DownloadPodcastViewModel,
    private var mActivity : MainActivity?
    ): RecyclerView.Adapter<ProgramTransmissionAdapter.ViewHolder>() {

    private lateinit var mContext: Context
    var programTransmissions : ArrayList<GetAllPodcastsFromProgramQuery.Transmisione> = arrayListOf()

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){

        val mBinding = ItemProgramTransmissionBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_program_transmission,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return programTransmissions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // This local shadows the constructor's programPodcast, so this.programPodcast below means
        // the field and not this transmission.
        val programPodcast = programTransmissions[position]
        holder.mBinding.tvDateTransmition.text = programPodcast.titulo
        // A new adapter and layout manager on each bind mean a recycled row never keeps the audios
        // of the transmission it showed before.
        val programAudiosAdapter = ProgramAudioAdapter(
            programPodcast.audios as List<GetAllPodcastsFromProgramQuery.Audio>,
            listener,
            this.programPodcast,
            modelPlayer,
            modeloDownloadPodcast,
            mActivity
        )
        holder.mBinding.rvAudios.apply {
            this.layoutManager = LinearLayoutManager(mContext)
            this.adapter = programAudiosAdapter
        }
    }

    /**
     * Replaces the contents in place while the list reference stays the same. The nested audio
     * adapters are rebuilt as the rows bind again.
     */
    fun updateData(data: List<GetAllPodcastsFromProgramQuery.Transmisione>){
        programTransmissions.clear()
        programTransmissions.addAll(data)
        notifyDataSetChanged()
    }
}
