/*
 * Shows one row per feature of a VariantsContainer in a bottom sheet, and each row holds a
 * horizontal RecyclerView driven by a nested ProductVariantsAdapter. The first bind of a row
 * creates that inner list and caches its RecyclerView by adapter position. Later binds reuse the
 * cached inner adapter and only push fresh values. index holds the matched product variant, and
 * every bind forwards it to the inner adapter. scrollToPosition walks the same cache to bring each
 * selected value into view.
 */
package com.pellenia.pellenia.products.views.adapters

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pellenia.pellenia.R
import com.pellenia.pellenia.products.models.VariantsContainer
import com.pellenia.pellenia.products.network.models.FeatureVariant
import com.pellenia.pellenia.utils.inflate

import kotlinx.android.extensions.LayoutContainer

class BottomSheetProductVariantsAdapter(var variantsContainer: VariantsContainer,
                                        val listener: ProductVariantsAdapter.Listener) :
        RecyclerView.Adapter<BottomSheetProductVariantsAdapter.ViewHolder>() {
    /**
     * Position in variantsContainer.productVariants of the matched variant; while it is null,
     * binds skip updateProductVariant.
     */
    private var index: Int? = null
    /**
     * Keyed by adapter position; scrollToPosition reads it with keys 0 up to size - 1 and uses
     * each key as a feature position too.
     */
    private var recyclerViews: MutableMap<Int, RecyclerView> = LinkedHashMap()

    /**
     * Read fresh from the container on each access, so updateXid does not change it.
     */
    val productVariantSelectIndex: Int?
        get() = variantsContainer.getProductVariantIndex()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent.inflate(R.layout.variants_bottom_sheet_holder))

    override fun getItemCount(): Int = variantsContainer.featureVariants.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val variant = variantsContainer.featureVariants[position]
        viewHolder.bind(variant)
    }

    fun scrollToPosition() {
        // With an empty cache the range 0..-1 is empty and nothing scrolls.
        for (i in 0..(recyclerViews.size - 1)) {
            val recyclerView = recyclerViews[i]
            val layoutManager: LinearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val feature = variantsContainer.featureVariants[i]
            feature.selectedValue?.let {
                val valueIndex = feature.values.indexOf(it)
                // Scrolls only when the selected value is not completely visible. With items 0 to
                // 3 fully shown, value index 5 scrolls to 5, while index 2 does not scroll.
                if (valueIndex < layoutManager.findFirstCompletelyVisibleItemPosition()
                        || valueIndex > layoutManager.findLastCompletelyVisibleItemPosition()) {
                    recyclerViews[i]?.smoothScrollToPosition(valueIndex)
                }
            }
        }
    }

    fun updateXid(xid: String) {
        // Only records the index; nothing is rebound here, so rows use it at their next bind, and
        // updateVariationContainer overwrites it.
        index = variantsContainer.getProductVariantIndexByXid(xid)
    }

    fun updateVariationContainer(ftVarPos: Int, ftVarValpos: Int) {
        // Availability is updated first so that the index recomputed next reflects it; then every
        // row is rebound.
        variantsContainer.updateAvailability(ftVarPos, ftVarValpos)
        index = variantsContainer.getProductVariantIndex()
        notifyDataSetChanged()
    }

    inner class ViewHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(variant: FeatureVariant) {
            // While the cache holds fewer entries than there are features, each bind builds its
            // row's inner list and caches it. Once every position is cached, binds only refresh
            // the selected name and the inner values.
            if (recyclerViews.size < variantsContainer.featureVariants.size) {
                recyclerViews[adapterPosition] = containerView.findViewById(R.id.variantValuesList)
                containerView.findViewById<TextView>(R.id.variantName).text =
                        containerView.context.getString(R.string.variants_title, variant.name)
                containerView.findViewById<TextView>(R.id.variantSelectedName).text = variant.selectedValue?.value

                val lManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
                val variantsAdapter = ProductVariantsAdapter(adapterPosition, lManager, listener)
                with(containerView.findViewById<RecyclerView>(R.id.variantValuesList)) {
                    layoutManager = lManager
                    adapter = variantsAdapter
                }

                variantsAdapter.updateVariantValues(variant.values)
                if (index != null) {
                    variantsAdapter.updateProductVariant(variantsContainer.productVariants[index!!])
                }
            } else {
                containerView.findViewById<TextView>(R.id.variantSelectedName).text = variant.selectedValue?.value
                val recyclerView = recyclerViews[adapterPosition]
                // A missing cache entry or adapter yields null, and the refresh below is then
                // skipped.
                val productVariantsAdapter = recyclerView?.adapter as ProductVariantsAdapter?

                productVariantsAdapter?.let {
                    it.updateVariantValues(variant.values)
                    if (index != null) {
                        it.updateProductVariant(variantsContainer.productVariants[index!!])
                    }
                }

            }
        }
    }
}
