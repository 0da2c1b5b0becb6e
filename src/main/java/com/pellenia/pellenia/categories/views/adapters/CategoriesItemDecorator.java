/*
 * Sets RecyclerView item spacing for the category list from each row's view type in
 * CategoriesAdapter. Header and decorated rows get the big margin and plain rows get the small
 * one. The first and last rows get the big margin on their outer edge, and two big-margin rows
 * next to each other share half the big margin each.
 */
package com.pellenia.pellenia.categories.views.adapters;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CategoriesItemDecorator extends RecyclerView.ItemDecoration {

    private final int smallMargin;
    private final int bigMargin;
    private final int halfBigMargin;

    public CategoriesItemDecorator(int smallMargin, int bigMargin) {
        this.smallMargin = smallMargin;
        this.bigMargin = bigMargin;
        // Rounds half of the big margin; for example, a big margin of 15 gives (int)(7.5 + 0.5) =
        // 8, so two adjacent big rows are 16 apart.
        halfBigMargin = (int) (bigMargin / 2f + .5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();

        if (isBigMarginRow(adapter, position)) {
            // Adjacent big-margin rows share the margin, half each
            outRect.top = position > 0 && isBigMarginRow(adapter, position - 1) ? halfBigMargin : bigMargin;
            outRect.bottom = position < (itemCount - 1) && isBigMarginRow(adapter, position + 1) ? halfBigMargin : bigMargin;
        } else {
            // Plain rows use the small margin between rows but the big margin at the list's top
            // and bottom edges.
            outRect.top = position == 0 ? bigMargin : smallMargin;
            outRect.bottom = itemCount == position + 1 ? bigMargin : smallMargin;
        }
    }

    private boolean isBigMarginRow(RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        return type == CategoriesAdapter.TYPE_PARENT || type == CategoriesAdapter.TYPE_DECORATED_CHILDREN;
    }
}
