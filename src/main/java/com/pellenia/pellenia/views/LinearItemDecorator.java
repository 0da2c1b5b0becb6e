/*
 * RecyclerView decoration that puts a fixed gap between the items of a linear list: above each
 * item for VERTICAL, or to its left for HORIZONTAL. The two setters turn on extra margins before
 * the first item and after the last.
 */
package com.pellenia.pellenia.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearItemDecorator extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    private int space;
    private int orientation;
    private boolean addStartMargin, addEndMargin;

    public LinearItemDecorator(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
        addStartMargin = addEndMargin = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean isFirstPosition = (position == 0);

        // The gap goes before every item except the first, so it is never doubled. With space 8
        // and three vertical items, the top offsets are 0, 8, 8. addStartMargin gives item 0 the 8
        // as well.
        if (!isFirstPosition || addStartMargin) {
            if (orientation == VERTICAL) {
                outRect.top = space;
            }

            if (orientation == HORIZONTAL) {
                outRect.left = space;
            }
        }

        // The end margin applies only to the last adapter position. With addEndMargin on and three
        // items, position 2 also gets a bottom offset of 8.
        if (addEndMargin && parent.getAdapter().getItemCount() - 1 == position) {
            if (orientation == VERTICAL) {
                outRect.bottom = space;
            }

            if (orientation == HORIZONTAL) {
                outRect.right = space;
            }
        }
    }

    public void addEndMargin(boolean addEndMargin) {
        this.addEndMargin = addEndMargin;
    }

    public void addStartMargin(boolean addStartMargin) {
        this.addStartMargin = addStartMargin;
    }

}
