/*
 * Wraps the whole category list so it travels as one Serializable object.
 */
package com.brimeren.radioformula.model

import java.io.Serializable

data class Categorias(var categorias : List<Categoria>): Serializable {
}
