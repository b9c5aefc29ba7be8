/*
 * Callback receiving one post from the latest-news query result.
 */
package com.brimeren.radioformula.view.adpater

import com.brimeren.radioformula.GetLastNewsQuery

interface NewsNewsListener{
    fun onNewsNewsListener(newsnews: GetLastNewsQuery.Node)
}
