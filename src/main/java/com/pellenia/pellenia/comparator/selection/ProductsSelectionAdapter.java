/*
 * Renders each ProductSelection as a list row or grid card with a check mark and a background that
 * show whether it is selected, and reports taps on the row cover to a listener. The presentation
 * is fixed at construction: every position has the same view type, which chooses both the inflated
 * layout and the image width passed to the image helper. Selection state is read at bind time, so
 * code that toggles a ProductSelection must notify the adapter to redraw it. The adapter itself
 * never changes a selection.
 */
package com.pellenia.pellenia.comparator.selection;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.products.views.adapters.ProductListAdapterHelper;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ProductsSelectionAdapter extends RecyclerView.Adapter<ProductsSelectionAdapter.ViewHolder> {

    /**
     * Source-only marker that limits the constructor's viewType argument to TYPE_LINEAR or
     * TYPE_GRID.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_LINEAR, TYPE_GRID})
    public @interface ViewTypeDef {
    }

    public static final int TYPE_LINEAR = 0;
    public static final int TYPE_GRID = 1;

    private Context context;
    private List<ProductSelection> products;
    /**
     * Pixel width for product images, resolved once from the dimension resource of the chosen view
     * type.
     */
    private Integer imageWidth;

    private OnItemClickListener itemClickListener;

    private int viewType;

    public ProductsSelectionAdapter(Context context, List<ProductSelection> products,
                                    @ViewTypeDef int viewType) {
        this.context = context;
        this.products = products;
        this.viewType = viewType;

        updateImageWidth();
    }

    /**
     * Any value other than TYPE_LINEAR falls back to the grid image size, just as getResource
     * falls back to the grid layout.
     */
    private void updateImageWidth() {
        if (viewType == TYPE_LINEAR) {
            imageWidth = context.getResources().getDimensionPixelSize(R.dimen.list_image_size);
        } else {
            imageWidth = context.getResources().getDimensionPixelSize(R.dimen.grid_image_size);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so one list never mixes the two layouts.
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument comes from getItemViewType, so the inflated layout always follows
        // the adapter's fixed type.
        int resource = getResource(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ProductSelection productSelection = products.get(position);
        showSelection(productSelection, viewHolder);
    }

    private void showSelection(ProductSelection productSelection, ViewHolder viewHolder) {
        ProductListItem product = productSelection.getProduct();

        // Selection visuals are applied first. Each product field is then delegated to
        // ProductListAdapterHelper using the views cached in the holder.
        showSelectionView(productSelection, viewHolder);

        //set image
        ProductListAdapterHelper.showProductImage(context, product, viewHolder.productImage, imageWidth);

        //set description
        ProductListAdapterHelper.showProductDescription(product, viewHolder.description);

        // set rating bar
        ProductListAdapterHelper.showRatingBar(product, viewHolder.ratingBar);

        ProductListAdapterHelper.setProductSaving(product, viewHolder.productSaving);
        ProductListAdapterHelper.setProductPrice(product, viewHolder.price);
        ProductListAdapterHelper.setProductListPrice(product, viewHolder.listPrice);
        ProductListAdapterHelper.updateSavingVisibility(product, viewHolder.productSaving);

        ProductListAdapterHelper.showFreeShipping(product, viewHolder.freeShipping);
        ProductListAdapterHelper.showExtraDescription(product, viewHolder.extraDescription);

        ProductListAdapterHelper.showAssets(context, product, viewHolder.assetsContainer);

        ProductListAdapterHelper.showProductTag(context, product, viewHolder.tagContainer,
                viewHolder.tagImage);

        ProductListAdapterHelper.showVariationsDescription(product, viewHolder.variationsDescription);
    } // showSelection

    private void showSelectionView(ProductSelection productSelection, ViewHolder viewHolder) {
        // Selected grid cards use a bordered background while selected rows do not. Unselected
        // items share one background in both layouts.
        if (productSelection.isSelected()) {
            viewHolder.selectionView.setImageResource(R.drawable.ic_check);
            if (viewType == TYPE_LINEAR) {
                viewHolder.actionableCover.setBackgroundResource(R.drawable.bg_transparent_selected_actionable);
            } else {
                viewHolder.actionableCover.setBackgroundResource(R.drawable.bg_transparent_bordered_selected_actionable);
            }
        } else {
            viewHolder.selectionView.setImageResource(R.drawable.ic_uncheck);
            viewHolder.actionableCover.setBackgroundResource(R.drawable.bg_transparent_actionable);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.safeSize(products);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private int getResource(int i) {
        return i == TYPE_LINEAR ? R.layout.productselection_list_item : R.layout.productselection_grid_item;
    }

    /**
     * Looks up the child views of one inflated row or card once, so later binds reuse them instead
     * of searching the hierarchy again.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        private final View actionableCover;
        private final ImageView productImage;
        private final TextView description;
        private final RatingBar ratingBar;
        private final TextView productSaving;
        private final TextView price;
        private final TextView listPrice;
        private final TextView freeShipping;
        private final TextView extraDescription;
        private final ImageView selectionView;
        private final FlowLayout assetsContainer;
        private final ViewGroup tagContainer;
        private final ImageView tagImage;
        private final TextView variationsDescription;

        public ViewHolder(View itemView) {
            super(itemView);

            actionableCover = itemView.findViewById(R.id.actionableCover);
            productImage = (ImageView) itemView.findViewById(R.id.ivProductImage);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            listPrice = (TextView) itemView.findViewById(R.id.tvListPrice);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            productSaving = (TextView) itemView.findViewById(R.id.tvProductSaving);
            freeShipping = (TextView) itemView.findViewById(R.id.freeShipping);
            extraDescription = (TextView) itemView.findViewById(R.id.extraDescription);

            // The listener is registered once per holder and looks up the item when the click
            // happens, so a recycled holder reports whichever product it currently shows.
            actionableCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setOnItemClickListener is ignored. A tap is also skipped when
                    // the adapter position is NO_POSITION, as it can be while a data change is
                    // still waiting for layout.
                    if (itemClickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(products.get(adapterPosition),
                                    adapterPosition);
                        }
                    }
                }
            });

            selectionView = (ImageView) itemView.findViewById(R.id.selectionView);
            assetsContainer = (FlowLayout) itemView.findViewById(R.id.assetsContainer);
            tagContainer = (ViewGroup) itemView.findViewById(R.id.tagContainer);
            tagImage = (ImageView) itemView.findViewById(R.id.tagImage);
            variationsDescription = (TextView) itemView.findViewById(R.id.variationsDescription);
        }
    }

    /**
     * Receives the tapped selection and its adapter position; the activity uses the position to
     * redraw only that row.
     */
    public interface OnItemClickListener {
        void onItemClick(ProductSelection product, int position);
    }
}
