/*
 * A RecyclerView adapter that lists sports news nodes from GetFutNewsQuery. Each row shows the
 * fixed category "Deportes", the node title and a featured image loaded with Glide. updateData
 * replaces the whole list. Tapping a row passes the category and the node's link to the
 * NewsShowListener given at construction.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView
import com.brimeren.radioformula.GetFutNewsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemHomeLastNewsBinding

class FutNewsAdapter(listener: NewsShowListener) : RecyclerView.Adapter<FutNewsAdapter.ViewHolder>() {

    private lateinit var mContext: Context

    var futNews: ArrayList<GetFutNewsQuery.Node> = ArrayList()

    private var listener = listener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FutNewsAdapter.ViewHolder {
        // This context is kept for Glide in onBindViewHolder, which RecyclerView only calls after
        // at least one holder has been created.
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_fut_news, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return futNews.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val actualItem = futNews[position]
        // This unchecked cast needs a non-null String link; anything else throws while binding.
        val newsLink = actualItem.link as String

        holder.setListener("Deportes", newsLink)
        holder.mBinding.tvNewsCategory.text = "Deportes"
        holder.mBinding.tvNewsName.text = actualItem.title
        Glide.with(mContext).load(actualItem.featuredImage?.sourceUrl).centerCrop().into(holder.mBinding.imgPhoto)
    }

    /**
     * Clears the list, refills it in place and redraws every row, because no per-item diff is
     * computed.
     */
    fun updateData(data: List<GetFutNewsQuery.Node>) {
        futNews.clear()
        futNews.addAll(data)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mBinding = ItemHomeLastNewsBinding.bind(view)

        fun setListener(category: String, newsLink: String) {

            // Set again on each bind, so a recycled row reports the link of the item it currently
            // shows.
            mBinding.root.setOnClickListener {
                listener.onNewsShowListener(category, newsLink)
            }
        }
    }
}
