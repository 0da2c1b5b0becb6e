/*
 * Flattens features into ordered adapter groups: one title group per feature, then one group per
 * item.
 */
package com.pellenia.pellenia.qr.adapters;

import com.pellenia.pellenia.products.features.models.Feature;
import com.pellenia.pellenia.products.network.models.Item;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class FeaturesAdapter extends GroupsRecyclerViewAdapter {
    private static final int TITLE_TYPE = 0;
    private static final int ITEM_TYPE  = 1;

    public FeaturesAdapter(List<Feature> features) {
        super();

        // For features A (two items) and B (one item), the groups are title A, item, item, title
        // B, item.
        for (Feature feature : features) {
            addGroup(new FeaturesHeaderGroup(TITLE_TYPE, feature.getName()));

            for (Item item : feature.getItems()) {
                addGroup(new FeaturesItemGroup(ITEM_TYPE, item));
            }
        }
    }
}
