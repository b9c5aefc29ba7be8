/*
 * Serializable audio item, so it can travel in Intent or Bundle extras.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class  Audio(
    var id: Int,
    var hash:String,
    var titulo:String,
    var streaming:String,
    var source:String
): Serializable
