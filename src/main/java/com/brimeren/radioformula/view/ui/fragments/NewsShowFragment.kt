/*
 * Shows a news article inside a WebView, reading a category, a link and a flag from the fragment
 * arguments. When the view is created, it hides the host activity's action bar, titles the toolbar
 * with the category and loads the link with "amp" appended. The inner client keeps navigation
 * inside the WebView and hides a base layout once a page finishes. On destroy, the action bar is
 * shown again unless the flag was set.
 */
package com.brimeren.radioformula.view.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.brimeren.radioformula.R
import com.brimeren.radioformula.databinding.FragmentNewsShowBinding
import com.brimeren.radioformula.view.ui.activities.MainActivity

class NewsShowFragment : Fragment() {

    private lateinit var mBinding: FragmentNewsShowBinding
    private var mActivity: MainActivity? = null
    private var fromCategoryShow: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentNewsShowBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity as? MainActivity
        mActivity?.actionBar?.hide()
        // A null arguments bundle, or a missing category or link, makes the !! operator throw
        // here.
        val category = arguments?.getString("category")!!
        val url = arguments?.getString("link")!!
        fromCategoryShow = arguments?.getBoolean("fromCategoryShow")!!
        mBinding.toolbarNewsShow.title = category
        mBinding.toolbarNewsShow.setNavigationIcon(R.drawable.ic_arrow_white)
        mBinding.wvNews.settings.javaScriptEnabled = true
        mBinding.wvNews.webViewClient = MyWebViewClient()
        mBinding.wvNews.loadUrl(url + "amp")

        mBinding.toolbarNewsShow.setNavigationOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                mActivity?.onBackPressed()
            }
        })

    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Loading the requested URL and returning true keeps tapped links inside this WebView
            // instead of passing them to another app.
            view?.loadUrl(request?.url.toString())
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mBinding.rlBaseNewsShow.visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        if(!fromCategoryShow){
            mActivity?.actionBar?.show()
        }
        super.onDestroy()
    }
}
