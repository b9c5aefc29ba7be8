/*
 * Callback for a tapped post, given its category name and link.
 */
package com.brimeren.radioformula.view.adpater

interface NewsShowListener{
    fun onNewsShowListener(newsCategory:String, newsLink:String)
}
