/*
 * Ties the GraphQL ID scalar to Apollo, named "ID" in the schema and kotlin.String in generated
 * code.
 */
package com.brimeren.podcasts.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType: ScalarType {
    ID;

    override fun typeName(): String {
        return when (this) {
            ID -> "ID"
        }
    }

    override fun className(): String {
        return when (this) {
            ID -> "kotlin.String"
        }
    }
}
