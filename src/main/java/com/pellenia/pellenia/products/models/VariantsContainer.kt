/*
 * Holds a product's variants and its feature dimensions, and keeps each feature value's selected
 * and available flags in step with the user's choices. Each feature value lists the indexes into
 * productVariants of the products that have it, so choices are matched by intersecting those index
 * lists. updateVariationsByXid selects one product's values and then calls updateAvailability, and
 * getProductVariantIndex reads the selected values back to find the matching product.
 */
package com.pellenia.pellenia.products.models

import android.os.Parcel
import android.os.Parcelable

import com.pellenia.pellenia.products.network.models.FeatureVariant
import com.pellenia.pellenia.products.network.models.FeatureVariantValue
import com.pellenia.pellenia.products.network.models.ProductVariant

import java.util.ArrayList
import java.util.Collections

class VariantsContainer(
        val productVariants: List<ProductVariant>,
        val featureVariants: List<FeatureVariant>
) : Parcelable {

    init {
        // Runs on every construction, including after unparceling, so value positions are fixed
        // before updateAvailability uses them.
        this.sortFeatureVariantValues()
    }

    private fun sortFeatureVariantValues() {
        for (i in 0 until featureVariants.size) {
            featureVariants.get(i).values.sort();
        }
    }


    private fun getProductByXid(xid: String): ProductVariant? {
        return this.productVariants.firstOrNull { variant -> variant.xid.equals(xid) }
    }

    fun getProductVariantIndexByXid(xid: String): Int? {
        return this.productVariants.withIndex()
                .firstOrNull { (_, variant) -> variant.xid.equals(xid) }?.index
    }

    fun updateVariationsByXid(xidSelected: String) {
        this.getProductByXid(xidSelected)?.let {
            val hashProductIndex = this.productVariants.indexOf(it)
            // A value is marked selected exactly when the chosen product is among its products, so
            // each feature gets the value that product has.
            featureVariants.forEachIndexed { _, featureVariant ->
                featureVariant.values.forEachIndexed { _, ftVarval ->
                    ftVarval.isSelected = ftVarval.productIndexes.contains(hashProductIndex)
                }
            }
            if (hashProductIndex != -1) {
                // The first feature's selected value serves as the starting click for recomputing
                // availability, so featureVariants must not be empty here.
                val productFeaturevariantIndex = featureVariants[0].values.indexOf(featureVariants[0].selectedValue)
                this.updateAvailability(0, productFeaturevariantIndex)
            }
        }
    }

    fun getProductVariantIndex(): Int? {
        // Flattens the product indexes of every selected value; for example, selections [0, 2] and
        // [2, 3] give [0, 2, 2, 3], where 2 occurs twice, which equals two features, so 2 is
        // returned.
        val resultIndex = featureVariants.mapNotNull { it.selectedValue }.flatMap { it.productIndexes }
        var product: Int? = null
        // If several indexes reach the full count, the last one wins; null means none reached it.
        resultIndex.forEach { product = if (Collections.frequency(resultIndex, it) == this.featureVariants.size) it else product }
        return product
    }

    fun updateAvailability(ftVarPos: Int, ftVarValPos: Int) {
        // With more than two features, each selected value narrows the candidate products in turn;
        // with two or fewer, the candidates stay as the clicked value's products.
        val productHasMoreThanTwoVariants = featureVariants.size > 2
        // always highlight the one just clicked.
        val selectedFeatureVariantValue: FeatureVariantValue = featureVariants[ftVarPos].values[ftVarValPos].apply {
            isAvailable = true
            isSelected = true
        }
        // start checking the products arred with the selected feature variant
        val productIndexesToSearch: MutableList<Int> = arrayListOf<Int>().apply { this@apply.addAll(selectedFeatureVariantValue.productIndexes) }
        // run across all select values
        featureVariants.forEachIndexed { featureVariantPosition, featureVariant ->
            featureVariant.selectedValue?.let { evaluateProductIndexes(it, productIndexesToSearch, productHasMoreThanTwoVariants) }
            // as you are not the current on, and there are not more than two variations for the product, mark as enabled.
            featureVariant.values.forEachIndexed { featureVariantValuePosition, featureVariantValue ->
                if (featureVariantPosition == ftVarPos && featureVariantValuePosition != ftVarValPos && !productHasMoreThanTwoVariants) {
                    featureVariantValue.apply {
                        isAvailable = true
                        isSelected = false
                    }
                } else {
                    // With nothing selected in this feature, every value is evaluated, so each
                    // value sharing a candidate becomes selected.
                    when (featureVariant.selectedValue == null) {
                        true -> evaluateProductIndexes(featureVariantValue, productIndexesToSearch, productHasMoreThanTwoVariants)
                        else -> when (Collections.disjoint(featureVariantValue.productIndexes, productIndexesToSearch)) {
                            true -> featureVariantValue.apply {
                                isAvailable = false
                                isSelected = false
                            }
                            else -> featureVariantValue.isAvailable = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the value available and selected when it shares a product with indexes, and neither
     * otherwise; above two features it also shrinks indexes to that shared set, which affects each
     * later check.
     */
    private fun evaluateProductIndexes(ftVarVal: FeatureVariantValue, indexes: MutableList<Int>, productHasMoreThanTwoVariants: Boolean) {
        if (Collections.disjoint(ftVarVal.productIndexes, indexes)) {
            ftVarVal.apply {
                isAvailable = false
                isSelected = false
            }
        } else {
            ftVarVal.apply {
                isAvailable = true
                isSelected = true
            }
            if (productHasMoreThanTwoVariants) {
                indexes.retainAll(ftVarVal.productIndexes)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantsContainer> = object : Parcelable.Creator<VariantsContainer> {
            override fun createFromParcel(source: Parcel): VariantsContainer {
                val productVariantsCount = source.readInt()
                val productVariants = ArrayList<ProductVariant>(productVariantsCount).apply {
                    repeat(productVariantsCount) {
                        this.add(source.readParcelable(VariantsContainer::class.java.classLoader))
                    }
                }
                val featureVariantsCount = source.readInt()
                val featureVariants = ArrayList<FeatureVariant>(featureVariantsCount).apply {
                    repeat(featureVariantsCount) {
                        this.add(source.readParcelable(VariantsContainer::class.java.classLoader))
                    }
                }
                return VariantsContainer(productVariants, featureVariants)
            }

            override fun newArray(size: Int): Array<VariantsContainer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each list is preceded by its size so createFromParcel knows how many elements to read,
        // and the two lists must keep this order.
        writeInt(productVariants.size)
        this@VariantsContainer.productVariants.forEach {
            writeParcelable(it, flags)
        }
        writeInt(featureVariants.size)
        this@VariantsContainer.featureVariants.forEach {
            writeParcelable(it, flags)
        }
    }
}
