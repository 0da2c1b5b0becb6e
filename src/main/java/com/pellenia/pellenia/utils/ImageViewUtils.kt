/*
 * Adds an ImageView extension that replaces its color filter with a saturation matrix.
 */
package com.pellenia.pellenia.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

fun ImageView.saturateImage(saturation: Float) {
    val saturationMatrix = ColorMatrix()
    // 0 gives grayscale, 1 leaves colors unchanged, and values above 1 oversaturate.
    saturationMatrix.setSaturation(saturation)
    colorFilter = ColorMatrixColorFilter(saturationMatrix)
}
