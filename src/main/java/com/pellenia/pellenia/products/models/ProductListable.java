/*
 * Read-only view of the pricing, description, rating, tag and asset data that a product list entry
 * exposes, so different product types can be listed the same way.
 */
package com.pellenia.pellenia.products.models;

import com.pellenia.pellenia.products.network.models.Asset;
import com.pellenia.pellenia.products.network.models.Tag;

import java.math.BigDecimal;
import java.util.List;

public interface ProductListable {
	String getDescription();
	String getImageUrl();
	String getDiscountDescription();
	String getCouponDescription();
	BigDecimal getListPrice();
	BigDecimal getPrice(); //Current price
	BigDecimal getDiscount();
	String getPolcomDescription();
	String getListPriceDescription();
	String getPriceDescription();
	String getFreeShipping();
	float getAverageOverallRating();
	List<Tag> getTags();
	List<Asset> getAssets();
	String getVariationsDescription();
}
