/*
 * Declares a single back-press hook that implementers answer with a Boolean.
 */
package com.brimeren.radioformula.utils

interface IOBackPressed {
    fun onBackPressed(): Boolean
}
