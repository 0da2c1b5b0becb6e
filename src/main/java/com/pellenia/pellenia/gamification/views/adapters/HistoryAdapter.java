/*
 * Builds the score history list as a series of groups for GroupsRecyclerViewAdapter: a score
 * header first, then a month header and that month's items for each history entry, in the order
 * given. The first month header and the last items group get flags set to true. When the history
 * has no items, the adapter holds only the score header and an exception is logged, not thrown.
 */
package com.pellenia.pellenia.gamification.views.adapters;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.gamification.network.models.history.GamificatioHistory;
import com.pellenia.pellenia.gamification.network.models.history.HistoryContainerItem;
import com.pellenia.pellenia.gamification.views.adapters.groups.HistoryHeaderGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.HistoryItemsGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.MonthHeaderGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class HistoryAdapter extends GroupsRecyclerViewAdapter {

    private static final String LOG_TAG = HistoryAdapter.class.getSimpleName();

    private static final int HEADER_TYPE = 0;
    private static final int MONTH_ITEM_TYPE = 1;
    private static final int HISTORY_ITEM_TYPE = 2;

    public HistoryAdapter(@NonNull GamificatioHistory historyContainer) {
        addGroup(new HistoryHeaderGroup(HEADER_TYPE, historyContainer.getScore(), historyContainer.getScoreDescription()));

        final List<HistoryContainerItem> items = historyContainer.getItems();

        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                final HistoryContainerItem containerItem = items.get(i);

                // The flag is true only for index 0 and the items flag below only for the last
                // index; with one entry both are true.
                addGroup(new MonthHeaderGroup(MONTH_ITEM_TYPE, containerItem.getTitle(), i == 0));
                addGroup(new HistoryItemsGroup(HISTORY_ITEM_TYPE, containerItem.getItems(), i == items.size() - 1));
            }
        } else {
            // The adapter is still built with its header, so the screen shows the score even with
            // no history.
            Logger.exception(LOG_TAG, new RuntimeException("Missing history items"));
        }
    }
}
