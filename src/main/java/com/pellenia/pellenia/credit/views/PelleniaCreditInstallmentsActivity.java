/*
 * Lists every installment passed in through the intent. onCreate reads the parceled items and
 * builds a ViewHolder whose uncapped adapter renders them. On Lollipop and later it also adds a
 * scroll listener that raises the title bar. Row taps come back through the adapter's Listener and
 * are drawn into the inherited dialog, which onDestroy dismisses whenever a holder was built.
 */
package com.pellenia.pellenia.credit.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.credit.network.models.InstallmentItem;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the full installment list. Tapping a row opens the shared detail dialog inherited from
 * PelleniaCreditViewHolder.
 */
public class PelleniaCreditInstallmentsActivity extends ChildActivity implements InstallmentItemsAdapter.Listener
{
    private static final String LOG_TAG = PelleniaCreditInstallmentsActivity.class.getSimpleName();
    /**
     * Key for the parceled list; an empty or null list is never stored under it.
     */
    private static final String EXTRA_ITEMS = "EXTRA_ITEMS";
    private ViewHolder mViewHolder;
    private InstallmentItemsAdapter mItemsAdapter;

    public static Intent newIntent(Context context, List<InstallmentItem> items)
    {
        Intent intent = new Intent(context, PelleniaCreditInstallmentsActivity.class);
        // Empty or null lists are left out, so the activity then finds no extra and logs an error
        // instead of building its views.
        if (CollectionUtils.isNotEmpty(items))
        {
            intent.putParcelableArrayListExtra(EXTRA_ITEMS, CollectionUtils.asArrayList(items));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pellenia_credit_installments);
        // Null when the extra is absent; mViewHolder then stays null, which is why onDestroy and
        // onShowItemDetail both check it.
        ArrayList<InstallmentItem> items = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);
        if (items != null)
        {
            // This flag chooses both the translationZ animation and the plain top-offset
            // decoration; older versions get LinearItemDecorator plus a top margin instead.
            boolean stableIdsSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            mViewHolder = new ViewHolder(this, stableIdsSupported);
            mViewHolder.adapter.setItems(items);
            // Needed because setItems only swaps the list and recomputes the count, without
            // notifying the view.
            mViewHolder.adapter.notifyDataSetChanged();
            if (stableIdsSupported)
            {
                addElevationAnimations(mViewHolder);
            }
        }
        else
        {
            Logger.e(LOG_TAG, PelleniaCreditInstallmentsActivity.class.toString() + " started without items");
        }
    }

    private void addElevationAnimations(ViewHolder viewHolder)
    {
        final View titles = viewHolder.titles;
        // The lift for the title bar, in pixels, taken from ScreenUtils.getPixels for 4.
        final int elevation = ScreenUtils.getPixels(this, 4);
        viewHolder.itemsView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // A drag that starts at offset 0 lifts the titles, and any other state change at
                // offset 0 lowers them again. Away from the top nothing changes, so the titles
                // stay lifted while the list is scrolled.
                boolean isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                boolean isAtTop = recyclerView.computeVerticalScrollOffset() == 0;
                if (isDragging && isAtTop)
                {
                    ViewCompat.animate(titles)
                            .translationZ(elevation)
                            .start();
                }
                else if (isAtTop)
                {
                    ViewCompat.animate(titles)
                            .translationZ(0)
                            .start();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        if (mViewHolder != null)
        {
            // Dismissed before super, so the dialog's window does not outlive the activity.
            mViewHolder.detailDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public String getTrackingScreenName()
    {
        return "PelleniaCreditInstallments";
    }

    @Override
    public void onShowAllItems(List<InstallmentItem> items)
    {
        // If you land in this screen, that's already the case. Not needed.
    }

    @Override
    public void onShowItemDetail(InstallmentItem item)
    {
        // Null only when the activity started without items.
        if (mViewHolder != null)
        {
            PelleniaCreditInstallmentDetailDrawer.draw(mViewHolder, item);
        }
    }

    /**
     * Adds the list views to the dialog fields it inherits; building it also registers the
     * activity as the adapter's listener.
     */
    private static class ViewHolder extends PelleniaCreditViewHolder
    {
        final View titles;
        final RecyclerView itemsView;
        final InstallmentItemsAdapter adapter;

        private ViewHolder(PelleniaCreditInstallmentsActivity activity, boolean withElevationSupport)
        {
            super(activity);
            titles = activity.findViewById(R.id.creditInstallmentItemsTitle);
            itemsView = (RecyclerView) activity.findViewById(R.id.items);
            itemsView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            addItemDecorator(activity, withElevationSupport);
            // SHOW_ALL removes the cap, so this adapter never shows an action row and never calls
            // onShowAllItems.
            adapter = new InstallmentItemsAdapter(InstallmentItemsAdapter.SHOW_ALL, activity);
            itemsView.setAdapter(adapter);
        }

        private void addItemDecorator(PelleniaCreditInstallmentsActivity activity, boolean withElevationSupport)
        {
            final int space = ScreenUtils.getPixels(activity, 2);
            if (withElevationSupport)
            {
                itemsView.addItemDecoration(new RecyclerView.ItemDecoration()
                {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
                    {
                        // Every item, the first included, gets this gap above it; nothing is added
                        // below.
                        outRect.top = space;
                    }
                });
            }
            else
            {
                // The cast that follows requires the RecyclerView's layout params to be
                // LinearLayout.LayoutParams, or it throws ClassCastException.
                itemsView.addItemDecoration(new LinearItemDecorator(space, LinearLayoutManager.VERTICAL));
                ((LinearLayout.LayoutParams)itemsView.getLayoutParams()).setMargins(0, space, 0, 0);
            }
        }
    }
}
