/*
 * Banner strip component whose items are all flagged as banners when it is built, and whose size
 * is taken from its shortest image.
 */
package com.pellenia.pellenia.offers.models.components;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

import java.util.List;

public class Banners extends Offer {

    private final List<BaseElement> items;

    public Banners(List<BaseElement> items) {
        this.items = items;
        // Flags every item at construction, so the list must be non-null.
        for (BaseElement item : items) {
            item.setBanner(true);
        }
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.COMPONENT_BANNER;
    }

    public int getBannerHeight() {
        // Starts at Integer.MAX_VALUE, which is also the result for an empty list.
        int banner = Integer.MAX_VALUE;
        for (BaseElement element : items) {
            banner = Math.min(banner, element.getImageHeight());
        }
        return banner;
    }

    public int getBannerWidth() {
        int bannerHeight = getBannerHeight();
        // Width comes from the first item with the minimum height: heights 300, 200, 200 with
        // widths 600, 400, 500 give 400, and an empty list gives 0.
        for (BaseElement element : items) {
            if (element.getImageHeight() == bannerHeight) {
                return element.getImageWidth();
            }
        }
        return 0;
    }

    public List<BaseElement> getBanners() {
        return items;
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

}
