/*
 * Adds vertical spacing around offer rows in a RecyclerView that uses OffersAdapter. The adapter
 * decides per position whether a row gets margins. Rows with margins get the dimension margin
 * below. They also get it above, except for a banner-type row in the first position, which sits
 * flush with the top.
 */
package com.pellenia.pellenia.offers.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.views.adapters.OffersAdapter;
import com.pellenia.pellenia.offers.views.adapters.strategies.OfferViewType;

public class OffersDecorator extends RecyclerView.ItemDecoration {
  private final int margin;

  public OffersDecorator(Context context) {
    margin = context.getResources().getDimensionPixelSize(R.dimen.offer_component_margin);
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // The cast requires this decoration to be attached only to lists backed by OffersAdapter.
    OffersAdapter adapter = (OffersAdapter) parent.getAdapter();
    if(adapter.shouldShowMarginsForOffer(position)) {
      outRect.top = topMargin(position, adapter);
      outRect.bottom = margin;
    }
    else {
      outRect.top = 0;
      outRect.bottom = 0;
    }
  }

  private int topMargin(int childPosition, OffersAdapter adapter) {
    int viewType = adapter.getItemViewType(childPosition);
    // For example, a BANNER at position 0 gets top 0, while the same type at position 2 gets the
    // full margin.
    if(childPosition == 0 &&
        (
        viewType == OfferViewType.BANNER_PLACEHOLDER.getValue() ||
            viewType == OfferViewType.BANNER.getValue() ||
              viewType ==  OfferViewType.COUNTING_BANNER.getValue())
        ) {
      return 0;
    }

    return margin;
  }
}
