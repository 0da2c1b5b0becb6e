/*
 * Inflates a layout using this ViewGroup for layout params, without attaching the view to it.
 */
package com.pellenia.pellenia.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}
