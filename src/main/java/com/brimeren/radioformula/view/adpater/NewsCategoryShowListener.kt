/*
 * Callback for a category's show-more button, given its name and id.
 */
package com.brimeren.radioformula.view.adpater

interface NewsCategoryShowListener{
    fun onNewsCategoryShowListener(newsCategoryName:String, newsCategoryId:String)
}
