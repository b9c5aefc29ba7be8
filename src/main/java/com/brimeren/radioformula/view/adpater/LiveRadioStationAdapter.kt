/*
 * A RecyclerView adapter that lists radio stations. Each row shows the station name, the current
 * program's name and the announcer image, which Glide loads with full disk caching. A tap on a row
 * hands the station and its adapter position to the RadioStationListener. updateData replaces the
 * list contents and refreshes the whole list.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemLiveRadiostationBinding
import com.brimeren.radioformula.model.RadioStation

class LiveRadioStationAdapter(private var listener: RadioStationListener) : RecyclerView.Adapter<LiveRadioStationAdapter.ViewHolder>(){
    var radiostations = arrayListOf<RadioStation>()
    /**
     * Taken from the parent in onCreateViewHolder and reused by onBindViewHolder as the Glide
     * context. It relies on RecyclerView always creating a holder before binding it.
     */
    private lateinit var mContext: Context

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val mBinding: ItemLiveRadiostationBinding = ItemLiveRadiostationBinding.bind(view)

        /**
         * The position is captured at bind time. If items move without a rebind, the listener
         * receives the position from that bind.
         */
        fun setListener(radiostation: RadioStation,position: Int){
            mBinding.root.setOnClickListener {
                listener.onRadioStationClicked(radiostation,position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRadioStationAdapter.ViewHolder {
        mContext = parent.context
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_radiostation,parent,false))
    }

    override fun getItemCount() = radiostations.size


    override fun onBindViewHolder(holder: LiveRadioStationAdapter.ViewHolder, position: Int) {

        val item = radiostations[position]

        holder.setListener(item,position)

        holder.mBinding.tvName.text = item.nombre_estacion
        holder.mBinding.tvProgram.text = item.programa.name

        // DiskCacheStrategy.ALL stores both the downloaded image and its center-cropped result on
        // disk, so rebinding the same announcer image avoids another download.
        Glide.with(mContext)
            .load(item.programa.image_announcer)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(holder.mBinding.imgPhoto)

    }

    /**
     * Clears and refills the existing list rather than assigning a new one, then calls
     * notifyDataSetChanged so every visible row is rebound.
     */
    fun updateData(data:List<RadioStation>){
        radiostations.clear()
        radiostations.addAll(data)
        notifyDataSetChanged()
    }

}
