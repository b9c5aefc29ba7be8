/*
 * Shows podcast categories from the index-programs query as rows, each titled with the category's
 * nombre and holding a horizontal list of its programas built by PodcastsProgramAdapter.
 * updateData replaces the whole list. Program taps go straight through to listener, since the rows
 * themselves take no clicks.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimeren.podcasts.GetIndexProgramsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemPodcastsCategoryBinding

class PodcastsCategoryAdapter(

    private val listener: ProgramPodcastsListener,
) :
    RecyclerView.Adapter<PodcastsCategoryAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder, which always runs before a holder is bound.
     */
    private lateinit var mContext: Context
    var podcastsCategories: ArrayList<GetIndexProgramsQuery.Categoria> = ArrayList()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mBinding = ItemPodcastsCategoryBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_podcasts_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = podcastsCategories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category: GetIndexProgramsQuery.Categoria = podcastsCategories[position]
        with(holder.mBinding) {
            tvNameCategory.text = category.nombre
            // The cast expects programas to be present; building a new adapter on each bind stops
            // recycled rows from keeping old programs.
            val program =
                PodcastsProgramAdapter(category.programas as List<GetIndexProgramsQuery.Programa>, listener)
            val layoutManager = LinearLayoutManager(mContext).also {
                it.orientation = LinearLayoutManager.HORIZONTAL
            }
            rvPrograms.layoutManager = layoutManager
            rvPrograms.adapter = program
        }
    }

    /**
     * Clears then adds, and redraws every row because changes are not tracked per item.
     */
    fun updateData(data: List<GetIndexProgramsQuery.Categoria>) {
        podcastsCategories.clear()
        podcastsCategories.addAll(data)
        notifyDataSetChanged()
    }
}
