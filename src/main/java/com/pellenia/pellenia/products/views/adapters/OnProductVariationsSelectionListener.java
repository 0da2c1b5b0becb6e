/*
 * Receives the feature variant value of a clicked product variation item.
 */
package com.pellenia.pellenia.products.views.adapters;

import com.pellenia.pellenia.products.network.models.FeatureVariantValue;

public interface OnProductVariationsSelectionListener {

	public void onItemClick(FeatureVariantValue value);

}
