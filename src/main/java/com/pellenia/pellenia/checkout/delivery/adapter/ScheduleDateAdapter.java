/*
 * Builds the delivery-date list as a series of groups for GroupsRecyclerViewAdapter, one block per
 * Delivery. Each block is an optional title, then the delivery's options as an ItemGroup wired to
 * the listener, then a divider. All groups are added in the constructor, so their order of adding
 * sets their order on screen.
 */
package com.pellenia.pellenia.checkout.delivery.adapter;

import com.pellenia.pellenia.checkout.delivery.views.ScheduleDateListener;
import com.pellenia.pellenia.checkout.models.Delivery;
import com.pellenia.pellenia.checkout.pickup.groups.DividerGroup;
import com.pellenia.pellenia.checkout.pickup.groups.ItemGroup;
import com.pellenia.pellenia.checkout.pickup.groups.TitleGroup;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class ScheduleDateAdapter extends GroupsRecyclerViewAdapter {

    private final static int TITLE_TYPE = 0;
    private final static int ITEM_TYPE = 1;
    private final static int DIVIDER_TYPE = 2;


    public ScheduleDateAdapter(List<Delivery> list, ScheduleDateListener listener) {
        for (Delivery delivery : list) {
            // A title group is added only for a non-empty title; for example, two deliveries where
            // only one has a title give five groups.
            if (StringUtils.isNotEmpty(delivery.getTitle())) {
                addGroup(new TitleGroup(TITLE_TYPE, delivery.getTitle()));
            }
            addGroup(new ItemGroup(ITEM_TYPE, delivery.getOptionList(), listener));
            // Every delivery block ends with a divider, including the last one.
            addGroup(new DividerGroup(DIVIDER_TYPE, ""));
        }
    }
}
