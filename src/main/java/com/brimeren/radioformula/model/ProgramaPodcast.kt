/*
 * Five mutable string fields for one podcast program, marked Serializable for Java serialization.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class ProgramaPodcast(
    var id: String,
    var titulo: String,
    var conductor: String,
    var imagen: String,
    var urlInterior:String
):Serializable
