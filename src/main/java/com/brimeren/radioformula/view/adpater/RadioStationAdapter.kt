/*
 * Shows radio stations as rows with the station name, the program name and an image. A row click
 * is reported to RadioStationListener together with the row's position. Data comes in through
 * updateData, which replaces the list and redraws all rows. Glide reuses the context kept from
 * onCreateViewHolder during binding.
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
import com.brimeren.radioformula.databinding.ItemHomeRadiostationBinding
import com.brimeren.radioformula.model.RadioStation

class RadioStationAdapter(private var listener: RadioStationListener) : RecyclerView.Adapter<RadioStationAdapter.ViewHolder>() {

    private lateinit var mContext: Context
    var radiostations : ArrayList<RadioStation> = arrayListOf()

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){

        val mBinding = ItemHomeRadiostationBinding.bind(view)

        // The position is the one passed at bind time. updateData makes every row bind again, so
        // after each replacement the position matches the new list.
        fun setListener(radiostation: RadioStation, position: Int){
            mBinding.root.setOnClickListener {
                listener.onRadioStationClicked(radiostation,position)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_home_radiostation,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return radiostations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val radiostation = radiostations[position]
        holder.setListener(radiostation, position)
        holder.mBinding.tvName.text = radiostation.nombre_estacion
        holder.mBinding.tvProgram.text = radiostation.programa.name
        // The image comes from the station's program and not from the station itself. It is cached
        // on disk in every form and center-cropped.
        Glide.with(mContext)
            .load(radiostation.programa.image_announcer)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(holder.mBinding.imgPhoto)

    }

    fun updateData(data : List<RadioStation>){

        // Clearing first means the list holds exactly the given data, with nothing left from the
        // previous call.
        radiostations.clear()
        radiostations.addAll(data)
        notifyDataSetChanged()

    }

}
