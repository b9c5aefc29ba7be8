/*
 * Turns the category query results into rows, each with a title, a show-more button and its own
 * horizontal post list built from NewsNewsAdapter. updateData replaces the whole list and redraws
 * every row. A row's button sends its category name and id to categoryShowListener, while post
 * taps reach listener through the inner adapter.
 */
package com.brimeren.radioformula.view.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimeren.radioformula.GetPostCategoryQuery
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.ItemNewsCategoryBinding

/**
 * Vertical list of news categories, each row holding its own horizontal list of posts. listener
 * goes to the inner post adapter; categoryShowListener handles the row's show-more button.
 */
class NewsCategoryAdapter(
    private val listener: NewsShowListener,
    private var categoryShowListener: NewsCategoryShowListener
) :
    RecyclerView.Adapter<NewsCategoryAdapter.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView runs before any bind, so
     * binding can use it to build layout managers.
     */
    private lateinit var mContext: Context
    var newsCategories: ArrayList<GetPostCategoryQuery.Node> = ArrayList()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mBinding = ItemNewsCategoryBinding.bind(view)

        // Set again on every bind, so a recycled row reports the category it now shows; the
        // numeric id is passed on as a string.
        fun setListener(newsCategoryName: String, newsCategoryId: Int) {
            mBinding.btnShowMoreNews.setOnClickListener {
                categoryShowListener.onNewsCategoryShowListener(newsCategoryName, newsCategoryId.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_news_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = newsCategories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val newsCategory: GetPostCategoryQuery.Node = newsCategories[position]
        holder.setListener(newsCategory.name as String, newsCategory.categoryId as Int)

        with(holder.mBinding) {
            tvNameCategory.text = newsCategory.name
            // A new inner adapter and layout manager are built on each bind, so a recycled row
            // never keeps another category's posts.
            val newsnews = NewsNewsAdapter(
                newsCategory.name as String,
                newsCategory.posts?.nodes as List<GetPostCategoryQuery.Node1>,
                listener
            )
            val layoutManager = LinearLayoutManager(mContext).also {
                it.orientation = LinearLayoutManager.HORIZONTAL
            }
            rvNews.layoutManager = layoutManager
            rvNews.adapter = newsnews
        }
    }

    /**
     * Empties the list before adding, then redraws everything because no per-item change is
     * tracked.
     */
    fun updateData(data: List<GetPostCategoryQuery.Node>) {
        newsCategories.clear()
        newsCategories.addAll(data)
        notifyDataSetChanged()
    }
}
