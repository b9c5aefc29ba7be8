/*
 * A RecyclerView adapter for the latest news. Each card shows the fixed category label
 * "Titulares", the node's title and its featured image, which Glide loads. A tap on a card passes
 * that label and the node's link to the NewsShowListener. updateData swaps the list contents and
 * redraws every row.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brimeren.radioformula.GetLastNewsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemHomeLastNewsBinding

class HomeLastNewsAdapter(private var listener: NewsShowListener) : RecyclerView.Adapter<HomeLastNewsAdapter.ViewHolder>(){
    var lastNews = arrayListOf<GetLastNewsQuery.Node>()
    /**
     * Set in onCreateViewHolder from the parent. onBindViewHolder uses it for Glide, which works
     * because RecyclerView creates a holder before binding it.
     */
    private lateinit var mContext: Context

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val mBinding: ItemHomeLastNewsBinding = ItemHomeLastNewsBinding.bind(view)

        /**
         * Called on every bind and replaces the previous click listener, so a recycled view
         * reports the item it currently shows.
         */
        fun setListener(category: String,newsLink: String){
            mBinding.root.setOnClickListener {
                listener.onNewsShowListener(category,newsLink)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeLastNewsAdapter.ViewHolder {
        mContext = parent.context
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_last_news,parent,false))
    }

    override fun getItemCount() = lastNews.size


    override fun onBindViewHolder(holder: HomeLastNewsAdapter.ViewHolder, position: Int) {

        val item = lastNews[position]

        // The `!!` throws a NullPointerException when a node has no link.
        holder.setListener("Titulares",item.link!!)

        holder.mBinding.tvNewsCategory.text = "Titulares"
        holder.mBinding.tvNewsName.text = item.title

        Glide.with(mContext)
            .load(item.featuredImage?.sourceUrl)
            .centerCrop()
            .into(holder.mBinding.imgPhoto)

    }

    /**
     * Empties and refills the same list instance, then rebinds all rows. For example, replacing 3
     * nodes with 5 makes getItemCount return 5.
     */
    fun updateData(data:List<GetLastNewsQuery.Node>){
        lastNews.clear()
        lastNews.addAll(data)
        notifyDataSetChanged()
    }

}
