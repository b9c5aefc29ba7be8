/*
 * Shows GetIndexProgramsQuery programs as RecyclerView rows, each with a title and an image, and
 * passes a row click on to ProgramPodcastsListener. updateData replaces the backing list and
 * redraws every row. onCreateViewHolder stores the parent context, and onBindViewHolder later
 * gives it to Glide, so binding depends on a holder having been created first.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.podcasts.GetIndexProgramsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemProgrampodcastsBinding

class ProgramPodcastsAdapter(private var listener: ProgramPodcastsListener) : RecyclerView.Adapter<ProgramPodcastsAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    var programspodcasts : ArrayList<GetIndexProgramsQuery.Programa> = arrayListOf()

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){

        val mBinding = ItemProgrampodcastsBinding.bind(view)

        // Each bind replaces the click listener, so a recycled row reports the program it
        // currently shows.
        fun setListener(programpodcasts: GetIndexProgramsQuery.Programa){
            mBinding.root.setOnClickListener {
                listener.onProgramPodcastsClicked(programpodcasts)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_programpodcasts,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return programspodcasts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val programpodcasts = programspodcasts[position]
        holder.setListener(programpodcasts)
        holder.mBinding.tvProgram.text = programpodcasts.titulo
        // DiskCacheStrategy.ALL caches both the source image and the transformed image on disk;
        // centerCrop fills the view.
        Glide.with(mContext)
            .load(programpodcasts.imagen)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(holder.mBinding.imgPhoto)

    }

    fun updateData(data : List<GetIndexProgramsQuery.Programa>){

        // Clearing before adding stops earlier data from piling up, and an empty list leaves no
        // rows.
        programspodcasts.clear()
        programspodcasts.addAll(data)
        notifyDataSetChanged()

    }

}
