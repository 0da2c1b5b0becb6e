/*
 * Shows feature variant values in a dialog list, with one holder class that binds either of two
 * layouts, chosen by whether url is null. loadVariants swaps in the given list and rebinds all
 * rows. A click reports the clicked value's index in the current list.
 */
package com.pellenia.pellenia.products.views.adapters

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.pellenia.pellenia.R
import com.pellenia.pellenia.network.ImageRequest
import com.pellenia.pellenia.products.network.models.FeatureVariantValue
import com.pellenia.pellenia.utils.inflate
import com.pellenia.pellenia.utils.notEmpty

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.variant_dialog_item_with_image.view.*

class VariantsDialogAdapter(private val listener: Listener) : RecyclerView.Adapter<VariantsDialogAdapter.ViewHolder>() {

    interface Listener {
        fun onVariantSelected(featureVarValPos: Int)
    }

    private val ITEM_WITH_IMAGE = 1
    private val ITEM_WITHOUT_IMAGE = 2

    // Holds the caller's list itself, not a copy.
    private var ftVarValues: List<FeatureVariantValue> = emptyList()

    fun loadVariants(variants: List<FeatureVariantValue>) {
        ftVarValues = variants
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        // The same holder binds both layouts through the ids of the image layout, so the plain
        // layout is read with those same ids.
        ITEM_WITH_IMAGE -> ViewHolder(parent.inflate(R.layout.variant_dialog_item_with_image))
        else -> ViewHolder(parent.inflate(R.layout.variant_dialog_item))
    }

    override fun getItemCount() = ftVarValues.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) = viewHolder.bind(ftVarValues[position], listener)

    override fun getItemViewType(position: Int): Int {
        return if (ftVarValues[position].url != null) ITEM_WITH_IMAGE else ITEM_WITHOUT_IMAGE
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(ftVarVal: FeatureVariantValue, listener: Listener) = with(containerView) {
            variantDescription.text = ftVarVal.value
            // Only an empty url clears the previous image here. Null-url items use the plain
            // layout.
            if (ftVarVal.url?.isEmpty() == true) variantImage.setImageDrawable(null)
            ftVarVal.url.notEmpty {
                ImageRequest(context, it, variantImage)
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .showBrokenImageDarkBackgroundOnError().execute()
            }

            setItemBackground(ftVarVal.isSelected)
            // indexOf returns the first equal element. If two values compare equal, clicking the
            // later one reports the earlier one's index.
            this.setOnClickListener { listener.onVariantSelected(ftVarValues.indexOf(ftVarVal)) }
        }

        private fun setItemBackground(isSelected: Boolean) = with(containerView) {
            // Both branches set a colour, so a recycled row never keeps the grey selected
            // background.
            if (isSelected) {
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.grey10))
            } else {
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.white00))
            }
        }
    }
}
