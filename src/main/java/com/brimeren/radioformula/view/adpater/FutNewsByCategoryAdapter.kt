/*
 * An adapter for a fixed list of GetFutPostsQuery edges shown under one category name passed in at
 * construction. Each row shows that name, the node title and a featured image that Glide caches on
 * disk. Tapping a row sends the category and link to NewsShowListener. Binding the last position
 * calls onEndOfListReached, and the adapter itself offers no method to change its list.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.radioformula.GetFutPostsQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemNewsByCategoryBinding

class FutNewsByCategoryAdapter(
    private val categoryName: String,
    private val futNewsByCategory: List<GetFutPostsQuery.Edge>,
    listener: NewsShowListener
) : RecyclerView.Adapter<FutNewsByCategoryAdapter.ViewHolder>() {

    private lateinit var mContext: Context

    private var listener = listener
    /**
     * Optional hook; while it is null, reaching the end is ignored. It runs on every bind of the
     * last row, including rebinds after scrolling back, so it can fire more than once.
     */
    var onEndOfListReached: (() -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FutNewsByCategoryAdapter.ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_news_by_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return futNewsByCategory.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val actualItem = futNewsByCategory[position]

        // If node or link is null, this cast throws during binding.
        holder.setListener(categoryName, actualItem.node?.link as String)
        holder.mBinding.tvNewsCategory.text = categoryName
        holder.mBinding.tvNewsName.text = actualItem.node?.title
        // DiskCacheStrategy.ALL keeps both the source image and the transformed image on disk.
        Glide.with(mContext).load(actualItem.node?.featuredImage?.sourceUrl).diskCacheStrategy(
            DiskCacheStrategy.ALL).centerCrop().into(holder.mBinding.imgPhoto)

        // Check if this is the last item in the list
        if (position == futNewsByCategory.size - 1) {
            // Notify that the end of the list has been reached
            onEndOfListReached?.invoke()
        }
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mBinding = ItemNewsByCategoryBinding.bind(view)

        fun setListener(category: String, newsLink: String) {

            // Set again on each bind, so a recycled row reports its current item's link.
            mBinding.root.setOnClickListener {
                listener.onNewsShowListener(category, newsLink)
            }
        }
    }
}
