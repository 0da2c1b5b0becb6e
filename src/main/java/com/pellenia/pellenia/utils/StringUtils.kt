/*
 * Runs the lambda only when the string is neither null nor empty.
 */
package com.pellenia.pellenia.utils

fun String?.notEmpty (f: (String) -> (Unit)){
    if (this != null && this.length > 0){
        f(this)
    }
}
