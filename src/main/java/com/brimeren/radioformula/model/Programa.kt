/*
 * Serializable program record made only of non-null properties. Every field except id is a String,
 * including the timestamps, so absent values need a placeholder.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class Programa(
    var id: Int,
    var name: String,
    var name_driver: String,
    var image_announcer: String,
    var image_thumbnail: String,
    var image_full: String,
    var video: String,
    var link_slider: String,
    var image_description: String,
    var description: String,
    var created_at: String,
    var updated_at: String,
    var deleted_at: String
): Serializable
