/*
 * Shows a list of feature variant values in a RecyclerView and picks one of two row layouts for
 * each item: rows with an image URL get an image, a price and an unavailable message, and the rest
 * get plain text. updateVariantValues replaces the whole list and rebinds every row.
 * updateProductVariant only stores the product variant, whose price description image rows read
 * the next time they are bound. Every click reports the fixed feature index from the constructor
 * together with the clicked row's position to the Listener.
 */
package com.pellenia.pellenia.products.views.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.pellenia.pellenia.R
import com.pellenia.pellenia.network.ImageRequest
import com.pellenia.pellenia.products.network.models.FeatureVariantValue
import com.pellenia.pellenia.products.network.models.ProductVariant
import com.pellenia.pellenia.utils.inflate
import com.pellenia.pellenia.utils.notEmpty

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.variant_bottom_sheet_item.view.itemContainer as itemContainer0
import kotlinx.android.synthetic.main.variant_bottom_sheet_item.view.variantValue as variantValue0
import kotlinx.android.synthetic.main.variant_bottom_sheet_item_with_image.view.background as variantBackground
import kotlinx.android.synthetic.main.variant_bottom_sheet_item_with_image.view.itemContainer as itemContainer1
import kotlinx.android.synthetic.main.variant_bottom_sheet_item_with_image.view.productPrice
import kotlinx.android.synthetic.main.variant_bottom_sheet_item_with_image.view.unavailableVariantMessage
import kotlinx.android.synthetic.main.variant_bottom_sheet_item_with_image.view.variantImage
import kotlinx.android.synthetic.main.variant_bottom_sheet_item_with_image.view.variantValue as variantValue1

/**
 * ftVariantIndex is passed unchanged as the first argument of every selection callback, so the
 * listener can tell which feature this list belongs to.
 */
class ProductVariantsAdapter(private val ftVariantIndex: Int, private val lm: RecyclerView.LayoutManager,
                             private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        /**
         * ftVarPos is the adapter's ftVariantIndex. ftVarValpos is the row's adapterPosition, read
         * when the click happens, so it follows later inserts and moves.
         */
        fun onVariantSelected(ftVarPos: Int, ftVarValpos: Int)
    }

    /**
     * Any view type other than ITEM_WITH_IMAGE falls to the plain layout in onCreateViewHolder.
     */
    private val ITEM_WITH_IMAGE = 1
    private val ITEM_WITHOUT_IMAGE = 2

    /**
     * The adapter owns this list, and updateVariantValues copies the caller's items into it. Later
     * adds or removals on the caller's list therefore do not change the rows.
     */
    private val variantValues: MutableList<FeatureVariantValue> = mutableListOf()
    /**
     * Stays null until updateProductVariant is called. While it is null, image rows skip setting
     * the price.
     */
    private var productVariant: ProductVariant? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_WITH_IMAGE -> ViewHolderWithImage(parent.inflate(R.layout.variant_bottom_sheet_item_with_image))
        else ->ViewHolder(parent.inflate(R.layout.variant_bottom_sheet_item))
    }

    override fun getItemCount() = variantValues.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The two holder classes are unrelated types with the same bind signature, so each one
        // needs its own type check to dispatch.
        if (viewHolder is ViewHolder) {
            viewHolder.bind(variantValues[position], listener)
        } else if (viewHolder is ViewHolderWithImage) {
            viewHolder.bind(variantValues[position], listener)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Only a null url picks the plain layout. An empty string still gets the image row.
        return if (variantValues[position].url != null) ITEM_WITH_IMAGE else ITEM_WITHOUT_IMAGE
    }

    fun updateVariantValues(variantValues: List<FeatureVariantValue>){
        this.variantValues.clear()
        this.variantValues.addAll(variantValues)
        // A full refresh, because the new list may differ from the old one in size and in order.
        notifyDataSetChanged()
    }

    fun updateProductVariant(productVariant: ProductVariant){
        // Does not notify the adapter, so rows that are already bound keep their old price until
        // they are rebound.
        this.productVariant = productVariant;
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * The availability style is applied before the selection style so that a selected row's
         * blue border replaces the grey one. For example, an unavailable selected value keeps
         * alpha 0.6 but shows the blue border instead of the dashed one. Both availability
         * branches reset the alpha and the background, so a recycled row does not keep an earlier
         * selection.
         */
        fun bind(featureVariantValue: FeatureVariantValue, listener: Listener) = with(containerView) {
            variantValue0.text = featureVariantValue.value
            itemContainer0.setOnClickListener { listener.onVariantSelected(ftVariantIndex, adapterPosition) }

            if(featureVariantValue.isAvailable) {
                showVariantAsAvailable()
            } else {
                showVariantAsUnavailable()
            }

            if(featureVariantValue.isSelected) {
                itemContainer0.setBackgroundResource(R.drawable.bg_white_border_blue00_rounded)
            }

        }

        fun showVariantAsUnavailable() = with(containerView) {
            variantValue0.alpha = 0.6F
            itemContainer0.setBackgroundResource(R.drawable.bg_white_border_grey40_dashed_rounded)
        }

        fun showVariantAsAvailable() = with(containerView) {
            variantValue0.alpha = 1F
            itemContainer0.setBackgroundResource(R.drawable.bg_white_border_grey40_rounded)
        }
    }


    inner class ViewHolderWithImage(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(featureVariantValue: FeatureVariantValue, listener: Listener) = with(containerView) {
            variantValue1.text = featureVariantValue.value
            // Clears any image left from a recycled row before a new request may load one.
            variantImage.setImageDrawable(null)
            featureVariantValue.url.notEmpty {
                ImageRequest(context, it, variantImage)
                        .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                        .showBrokenImageDarkBackgroundOnError().execute()
            }

            itemContainer1.setOnClickListener { listener.onVariantSelected(ftVariantIndex, adapterPosition) }

            if(featureVariantValue.isAvailable) {
                showVariantAsAvailable()
            } else {
                showVariantAsUnavailable()
            }

            if(featureVariantValue.isSelected) {
                variantBackground.setBackgroundResource(R.drawable.bg_white_border_blue00_rounded)
            }

            // showPrice leaves the text unchanged when priceDescription is null, so a recycled row
            // can keep the price it showed before.
            productVariant?.let{
                showPrice(it.priceDescription)
            }
        }

        fun showVariantAsUnavailable() = with(containerView) {
            // INVISIBLE rather than GONE keeps the row's layout size the same in both states.
            productPrice.visibility = View.INVISIBLE
            unavailableVariantMessage.visibility = View.VISIBLE
            itemContainer1.alpha = 0.6F
            variantBackground.setBackgroundResource(R.drawable.bg_white_border_grey40_dashed_rounded)
        }

        fun showVariantAsAvailable() = with(containerView) {
            productPrice.visibility = View.VISIBLE
            unavailableVariantMessage.visibility = View.INVISIBLE
            itemContainer1.alpha = 1F
            variantBackground.setBackgroundResource(R.drawable.bg_white_border_grey40_rounded)
        }

        fun showPrice(price: String?) = with(containerView) {
            productPrice.text = price ?: return@with
        }
    }
}
