/*
 * Item decoration that spaces the cells of a staggered product grid and can leave a leading banner
 * with no spacing. setShowsBanner turns the banner on, and getItemOffsets then shifts every
 * position down by one.
 */
package com.pellenia.pellenia.products.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredProductListItemDecoration extends RecyclerView.ItemDecoration {
	private final int columns;
	private int space;
    private boolean showsBanner;

	public StaggeredProductListItemDecoration(int space, int columns) {
        this.space = space;
		this.columns = columns;
        showsBanner = false;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
		int position = parent.getChildAdapterPosition(view);
        // The banner takes the first position and gets no offsets
        if (showsBanner) {
            if (position == 0) {
                return;
            }
            // Shifting by one makes the first product after the banner count as position 0 for the
            // top-row check.
            position -= 1;
        }
		int spanIndex = layoutParams.getSpanIndex();

		outRect.bottom = space;
        // Only the first `columns` positions get a top offset, so with columns 2 positions 0 and 1
        // get top = space and later rows rely on the bottom offset above them.
        if (position < columns) {
            outRect.top = space;
        }
        // With space 16 and columns 2, span 0 gets left 16 and right 8, and span 1 gets left 8 and
        // right 16, so the gap between the two columns is also 16.
        if (spanIndex % columns == 0) {
			outRect.right = outRect.left = space;
			outRect.right /= 2;
		} else if (spanIndex % columns == columns - 1) {
			outRect.left = space / 2;
			outRect.right = space;
		} else {
			outRect.left = space / 2;
			outRect.right = space / 2;
		}
	}

    public void setShowsBanner(boolean showsBanner) {
        this.showsBanner = showsBanner;
    }
}
