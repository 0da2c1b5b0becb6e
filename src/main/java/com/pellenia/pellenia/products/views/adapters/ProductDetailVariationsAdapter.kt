/*
 * Lists a product's features, with one row for each feature. Each row shows the feature's title,
 * its selected value's name and, when that value has an image url, the value's image. Tapping a
 * row reports that feature to the Listener. loadVariations replaces the whole list and rebinds
 * every row.
 */
package com.pellenia.pellenia.products.views.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.pellenia.pellenia.R
import com.pellenia.pellenia.network.ImageRequest
import com.pellenia.pellenia.products.network.models.FeatureVariant
import com.pellenia.pellenia.utils.inflate
import com.pellenia.pellenia.utils.notEmpty

import kotlinx.android.extensions.LayoutContainer

class ProductDetailVariationsAdapter(private val listener: Listener) :
        RecyclerView.Adapter<ProductDetailVariationsAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows before loadVariations is called.
     */
    private var variations: List<FeatureVariant> = mutableListOf()

    fun loadVariations(variations: List<FeatureVariant>) {
        // Stores the caller's list as given, and notifyDataSetChanged then redraws all rows from
        // it.
        this.variations = variations
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent.inflate(R.layout.product_detail_variation_item))

    override fun getItemCount(): Int = variations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(variations[position], listener)
    }


    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(variation: FeatureVariant, listener: Listener) {
            with(containerView) {
                findViewById<TextView>(R.id.variationTitle).text =
                        context.getString(R.string.variants_title, variation.name)
                findViewById<TextView>(R.id.variationValue).text = variation.selectedValue?.value
                // Cleared first because holders are reused; otherwise a recycled row whose value
                // has no url would keep the previous row's image.
                findViewById<ImageView>(R.id.variantImage).setImageDrawable(null)
                variation.selectedValue?.url.notEmpty {
                    ImageRequest(context, it, findViewById(R.id.variantImage))
                            .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                            .showBrokenImageDarkBackgroundOnError()
                            .execute()
                }

                // Set again on every bind, replacing the old listener, so a recycled row reports
                // the variation it currently shows.
                setOnClickListener {
                    listener.onVariationSelected(variation)
                }
            }
        }
    }

    /**
     * Receives the FeatureVariant of the row that was tapped.
     */
    interface Listener {
        fun onVariationSelected(featureVariant: FeatureVariant)
    }
}
