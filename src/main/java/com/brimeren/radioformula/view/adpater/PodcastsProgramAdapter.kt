/*
 * Shows a fixed list of podcast programs as cards, each with a title and a centre-cropped image
 * loaded by Glide. A tap on a card hands the whole program object to listener, so the receiver
 * gets every field rather than just an id.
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
import com.brimeren.radioformula.databinding.ItemPodcastsProgramBinding

class PodcastsProgramAdapter(
    private val podcastsPrograms: List<GetIndexProgramsQuery.Programa>,
    private var listener: ProgramPodcastsListener,
) :
    RecyclerView.Adapter<PodcastsProgramAdapter.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder before any bind, then passed to Glide.
     */
    private lateinit var mContext: Context

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mBinding = ItemPodcastsProgramBinding.bind(view)

        /**
         * Called on each bind, so a recycled card reports the program it currently shows.
         */
        fun setListener(programpodcast: GetIndexProgramsQuery.Programa) {
            mBinding.root.setOnClickListener {
                listener.onProgramPodcastsClicked(programpodcast)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_podcasts_program, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = podcastsPrograms.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val programpodcast = podcastsPrograms[position]
        holder.setListener(programpodcast)
        with(holder.mBinding) {
            tvProgram.text = programpodcast.titulo
            // DiskCacheStrategy.ALL keeps both the downloaded image and its cropped result on
            // disk, so scrolling back reuses them.
            Glide.with(mContext)
                .load(programpodcast.imagen)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().into(imgPhoto)
        }
    }
}
