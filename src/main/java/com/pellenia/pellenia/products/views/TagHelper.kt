/*
 * Builds the small tag badges shown on product views. The two text variants each inflate a fresh
 * tag_item layout, set its text and text color, and give its container a rounded background from
 * getRoundDrawable. They then append the badge to the given ViewGroup and make that container
 * visible. The installments variant also loads a credit-card image with Glide when the tag has a
 * url, and widens that image to keep its aspect ratio. A separate standalone tag image is loaded
 * through ImageRequest, and its view is hidden again if the load fails.
 */
package com.pellenia.pellenia.products.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.pellenia.pellenia.R
import com.pellenia.pellenia.network.ImageRequest
import com.pellenia.pellenia.products.network.models.Tag
import com.pellenia.pellenia.utils.ScreenUtils
import com.pellenia.pellenia.utils.StringUtils

object TagHelper {
    /**
     * Muestra en la vista la etiqueta con las cuotas.
     */
    fun showTagTextOrInstallments(context: Context?, tagContainer: ViewGroup, tag: Tag) {
        // When context is null nothing happens: the container keeps its current visibility and no
        // tag is added.
        context?.let { activityContext ->
            tagContainer.visibility = View.VISIBLE
            // Inflated with attachToRoot false so the container's layout params are used, and the
            // view is attached explicitly once filled in.
            val tagLayout = LayoutInflater.from(activityContext).inflate(R.layout.tag_item, tagContainer, false)
            with(tagLayout) {
                findViewById<TextView>(R.id.tagDescription).text = tag.text
                findViewById<TextView>(R.id.tagDescription)
                        .setTextColor(StringUtils.parseColor(tag.textColor))

                // The test passes only for a url that is neither null nor blank, which is why the
                // non-null assertion on the next line holds.
                if (tag.url.isNullOrBlank().not()) {
                    findViewById<ImageView>(R.id.tagCreditCard).visibility = View.VISIBLE
                    loadCreditCardImage(activityContext, tag.url!!, findViewById(R.id.tagCreditCard))
                } else {
                    // GONE rather than INVISIBLE, so a tag without a card image takes no space for
                    // it.
                    findViewById<ImageView>(R.id.tagCreditCard).visibility = View.GONE
                }
                ViewCompat.setBackground(findViewById(R.id.tagItemContainer),
                        getRoundDrawable(activityContext, StringUtils.parseColor(tag.backgroundColor)))
            }

            // Each call appends another tag and never removes earlier ones, so repeated calls on
            // the same container stack tags.
            tagContainer.addView(tagLayout)
        }
    }

    private fun loadCreditCardImage(context: Context, imageUrl: String, tagCreditCard: ImageView) {
        Glide.with(context).load(imageUrl)
                .asBitmap()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        val width = resource?.width
                        val height = resource?.height
                        if (width != null && height != null) {
                            // The width keeps the bitmap's aspect ratio against the pixel value
                            // ScreenUtils.getPixels returns for 22. For example, a 120×40 bitmap
                            // gives 3 times that value, so if it returns 66 the image becomes 198
                            // px wide.
                            val targetWidth = width.toFloat() / height * ScreenUtils.getPixels(context, 22)
                            tagCreditCard.layoutParams.width = targetWidth.toInt()
                            tagCreditCard.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        // Runs even when resource is null, which leaves the image view empty.
                        tagCreditCard.setImageBitmap(resource)
                    }
                })
    }

    /**
     * Inicializa la etiqueta con imagen.
     */
    fun showTagImage(context: Context, url: String, tagImage: ImageView) {
        // Made visible before the request so onError can hide it again; on success it stays
        // visible.
        tagImage.visibility = View.VISIBLE
        ImageRequest(context, url, tagImage)
                .doNotShowPlaceholderWhileRequesting()
                .doNotShowBrokenImage()
                .execute(object : ImageRequest.ImageRequestCallback {
                    override fun onError() {
                        tagImage.visibility = View.GONE
                    }

                    override fun onSuccess() {
                        // do nothing
                    }
                })
    }


    /**
     * Muestra en la vista la etiqueta con texto.
     */
    fun showTagText(context: Context,
                    tagContainer: ViewGroup,
                    tag: Tag) {
        tagContainer.visibility = View.VISIBLE
        val tagLayout = LayoutInflater.from(context).inflate(R.layout.tag_item, tagContainer, false)
        with(tagLayout) {
            findViewById<TextView>(R.id.tagDescription).text = tag.text
            findViewById<TextView>(R.id.tagDescription)
                    .setTextColor(StringUtils.parseColor(tag.textColor))
            // Unlike the installments variant, this one always hides the credit-card image,
            // whatever the tag holds.
            findViewById<ImageView>(R.id.tagCreditCard).visibility = View.GONE
            ViewCompat.setBackground(findViewById(R.id.tagItemContainer),
                    getRoundDrawable(context, StringUtils.parseColor(tag.backgroundColor)))
        }

        tagContainer.addView(tagLayout)

    }

    /**
     * Returns a new GradientDrawable on every call, so each tag owns its own background.
     */
    private fun getRoundDrawable(context: Context, backgroundColor: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // The corner radius is whatever ScreenUtils.getPixels returns for 2, used as pixels.
        shape.setCornerRadius(ScreenUtils.getPixels(context, 2).toFloat())
        shape.setColor(backgroundColor)
        return shape
    }

}
