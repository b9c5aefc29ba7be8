/*
 * Named category of podcast programs. Serializing it succeeds only if each ProgramaPodcast is
 * Serializable.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class Categoria(var nombre : String,
                     var programas: List<ProgramaPodcast>): Serializable {
}
