/*
 * Shows a fixed list of posts from one category as cards, each with the category label, the post
 * title and a featured image loaded by Glide. The list and category are set at construction and
 * never change. Tapping a card sends the category and the post's link to listener.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brimeren.radioformula.GetPostCategoryQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemNewsNewsBinding

class NewsNewsAdapter(
    private val category: String,
    private val newsNews: List<GetPostCategoryQuery.Node1>,
    private var listener: NewsShowListener,
) :
    RecyclerView.Adapter<NewsNewsAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder before any bind, then used as Glide's context.
     */
    private lateinit var mContext: Context

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mBinding = ItemNewsNewsBinding.bind(view)

        fun setListener(category: String, newsLink : String) {
            mBinding.root.setOnClickListener {
                listener.onNewsShowListener(category, newsLink)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_news_news, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = newsNews.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val newsnews: GetPostCategoryQuery.Node1 = newsNews[position]
        // The cast expects every post to have a link; the click listener is reset on each bind so
        // recycled cards report the post they now show.
        holder.setListener(category, newsnews.link as String)
        with(holder.mBinding) {
            tvNewsCategory.text = category
            tvNewsName.text = newsnews.title
            // featuredImage can be absent, so Glide may receive a null URL.
            Glide.with(mContext)
                .load(newsnews.featuredImage?.sourceUrl)
                .centerCrop().into(imgPhoto)
        }
    }
}
