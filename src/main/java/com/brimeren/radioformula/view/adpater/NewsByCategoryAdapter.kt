/*
 * A RecyclerView adapter for the posts of one category. The category name and the list of edges
 * are fixed at construction, and the adapter offers no way to replace them. Each card shows the
 * category name, the node's title and its featured image. A tap sends the category name and the
 * node's link to the NewsShowListener. Binding the final row fires the optional onEndOfListReached
 * callback, so a caller can react when the user scrolls to the end.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brimeren.radioformula.GetPostsByCategoryQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemNewsByCategoryBinding

class NewsByCategoryAdapter(private var categoryName: String, private var newsByCategory: List<GetPostsByCategoryQuery.Edge>,private var listener: NewsShowListener) : RecyclerView.Adapter<NewsByCategoryAdapter.ViewHolder>(){
    private lateinit var mContext: Context
    /**
     * Stays null unless a caller assigns it, in which case reaching the end does nothing. It fires
     * on every bind of the last row, so it can fire again when that row is recycled and bound once
     * more.
     */
    var onEndOfListReached: (()->Unit)? = null

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val mBinding: ItemNewsByCategoryBinding = ItemNewsByCategoryBinding.bind(view)

        fun setListener(category: String,newsLink: String){
            mBinding.root.setOnClickListener {
                listener.onNewsShowListener(category,newsLink)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsByCategoryAdapter.ViewHolder {
        mContext = parent.context
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_by_category,parent,false))
    }

    override fun getItemCount() = newsByCategory.size


    override fun onBindViewHolder(holder: NewsByCategoryAdapter.ViewHolder, position: Int) {

        // Inside apply, the edge is the receiver, so node refers to this edge's node.
        newsByCategory[position].apply {

            // The `!!` throws a NullPointerException when either the node or its link is null.
            holder.setListener(categoryName,node?.link!!)

            holder.mBinding.tvNewsCategory.text = categoryName
            holder.mBinding.tvNewsName.text = node?.title

            Glide.with(mContext)
                .load(node?.featuredImage?.sourceUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(holder.mBinding.imgPhoto)

            // Check if the current item is the last item in the list
            if (position == newsByCategory.size - 1) {
                // For example, with 10 edges, binding position 9 triggers the callback.
                onEndOfListReached?.invoke()
            }

        }

    }

}
