/*
 * Builds and displays a sectioned product comparison list: fixed actions and reviews header rows
 * first, then one header per comparison section followed by its attribute rows. `update` rebuilds
 * every section from the comparison data, the reviews summary and the distinct-only flag, then
 * refreshes the whole list. Header rows are bound by matching their title against the two fixed
 * header strings. Attribute rows are drawn with `ItemViewHolder`, which highlights values that
 * differ between products. User actions are forwarded to one optional `OnActionsClickListener`,
 * whose calls are all null-checked.
 */
package com.pellenia.pellenia.comparator.comparison;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.comparator.comparison.network.model.ProductComparisonAttribute;
import com.pellenia.pellenia.comparator.comparison.network.model.ProductComparisonAttributeValue;
import com.pellenia.pellenia.comparator.comparison.network.model.ProductComparisonSection;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.SimpleSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductsComparatorAdapter
        extends SimpleSectionedRecyclerViewAdapter<String, ProductFeatureItemView, RecyclerView.ViewHolder> {

    /**
     * Header titles double as keys: `onBindHeaderViewHolder` compares each title with these
     * strings to choose how a header is bound.
     */
    private final static String ACTIONS_HEADER = "Acciones";
    private final static int ACTIONS_VIEW_TYPE = 2;

    private final static String REVIEWS_HEADER = "Reviews";
    private final static int REVIEWS_VIEW_TYPE = 3;
    /**
     * Ordinary comparison section headers and their attribute rows use types 0 and 1;
     * `onCreateViewHolder` throws for any other type.
     */
    private final static int HEADER_VIEW_TYPE = 0;
    private final static int ITEM_VIEW_TYPE = 1;

    private final Context mContext;
    private Reviews mReviews;
    private OnActionsClickListener mActionsClickListener;
    /**
     * Remembered so the switch in the actions header can be set to the same state the rows were
     * filtered with.
     */
    private boolean mShowOnlyDistinct;
    /**
     * While true, every attribute value bound by `ItemViewHolder.setFeature` plays a fade-in
     * animation.
     */
    private boolean mFeatureValuesShouldFadeIn;

    public ProductsComparatorAdapter(Context context) {
        mContext = context;
        setHasStableIds(true);
    }

    /**
     * The actions and reviews sections are added with empty item lists, so each is a single header
     * row. Each comparison section then keeps only those attributes that have a non-empty id and a
     * non-empty name, and that are not equal across products when `showOnlyDistinct` is set. A
     * section left with no rows is not added at all.
     */
    public void update(List<ProductComparisonSection> comparisonSections,
                       List<ProductComparisonAttributeValue> comparisonAttributeValues,
                       Reviews reviews,
                       boolean showOnlyDistinct) {
        // Drops the previous sections, so repeated calls replace the list rather than append to
        // it.
        clearSections();

        addSection(ACTIONS_VIEW_TYPE, ACTIONS_HEADER, Collections.<ProductFeatureItemView>emptyList());

        // Stored before the reviews header is bound; `onBindReviewsViewHolder` reads this field
        // rather than a per-section item.
        mReviews = reviews;
        addSection(REVIEWS_VIEW_TYPE, REVIEWS_HEADER, Collections.<ProductFeatureItemView>emptyList());

        for (ProductComparisonSection section : comparisonSections) {
            List<ProductFeatureItemView> productFeatureItemViews = new ArrayList<>();
            for (ProductComparisonAttribute productComparisonAttribute : section.getAttributes()) {
                if (StringUtils.isNotEmpty(productComparisonAttribute.getId())) {
                    // Looks up this attribute's displayed value by id in the flat value list.
                    String value = ProductComparisonAttributeValue.getAttributeValue(productComparisonAttribute.getId(),
                            comparisonAttributeValues
                    );
                    // Rows equal across products are skipped only in distinct-only mode; otherwise
                    // they stay and are drawn with a transparent background.
                    if (showOnlyDistinct && productComparisonAttribute.isEquals()) {
                        continue;
                    }
                    if (StringUtils.isNotEmpty(productComparisonAttribute.getName())) {
                        productFeatureItemViews.add(new ProductFeatureItemView(productComparisonAttribute.getName(),
                                value, productComparisonAttribute.isEquals()));
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(productFeatureItemViews)) {
                addSection(HEADER_VIEW_TYPE, StringUtils.safeString(section.getSection()), productFeatureItemViews);
            }
        }

        // Each rebuild re-enables the fade; callers can turn it off later with
        // `setFeatureValuesShouldFadeIn(false)`.
        mFeatureValuesShouldFadeIn = true;
        mShowOnlyDistinct = showOnlyDistinct;

        notifyDataSetChanged();
    }

    public void setFeatureValuesShouldFadeIn(boolean featureValuesShouldFadeIn) {
        mFeatureValuesShouldFadeIn = featureValuesShouldFadeIn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comparator_feature_item, parent,
                    false);
            return new ItemViewHolder(view);
        } else if (viewType == HEADER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comparator_feature_header, parent,
                    false);
            return new HeaderViewHolder(view);
        } else if (viewType == ACTIONS_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comparator_actions, parent,
                    false);
            return new ActionsViewHolder(view);
        } else if (viewType == REVIEWS_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comparator_reviews, parent, false);
            return new ReviewsViewHolder(view);
        } else {
            throw new RuntimeException(getClass().toString()
                    + " could not create view for view type "
                    + viewType);
        }
    }

    /**
     * The fixed headers are recognised by title rather than by view type, so the holder cast must
     * match the type `onCreateViewHolder` built for that section.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, String headerTitle) {
        // `setChecked` on a `CompoundButton` calls its checked-change listener when the state
        // actually changes. In that case binding also reaches
        // `onShowOnlyDistinctProductFeaturesClick`.
        if (ACTIONS_HEADER.equals(headerTitle)) {
            ((ActionsViewHolder)holder).setShowOnlyDistinct(mShowOnlyDistinct);
        } else if (REVIEWS_HEADER.equals(headerTitle)) {
            onBindReviewsViewHolder((ReviewsViewHolder) holder);
        } else {
            ((HeaderViewHolder)holder).setFeatureSection(headerTitle);
        }
    }

    /**
     * With no `Reviews` object, or a total count of 0, only the empty-state view is shown.
     * Otherwise the average appears both as text and on the rating bar.
     */
    private void onBindReviewsViewHolder(ReviewsViewHolder holder) {
        if (mReviews != null && mReviews.getTotalReviewCount() > 0) {
            holder.emptyReviews.setVisibility(View.GONE);
            holder.reviewsContainer.setVisibility(View.VISIBLE);
            holder.averageRating.setText(String.valueOf(mReviews.getAverageOverallRating()));
            holder.ratingBar.setRating(mReviews.getAverageOverallRating());
            int totalReviewCount = mReviews.getTotalReviewCount();
            // The count is passed twice: once to pick the plural form, and once as the format
            // argument for the text.
            String reviewsText
                    = mContext.getResources().getQuantityString(R.plurals.product_detail_total_review_count,
                    totalReviewCount,
                    totalReviewCount
            );
            holder.totalReviews.setText(reviewsText);
            // The listener is replaced on every bind. It reads `mReviews` when clicked, so it
            // reports whatever reviews the last `update` stored.
            holder.totalReviews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActionsClickListener != null)
                        mActionsClickListener.onProductReviewsClick(mReviews);
                }
            });
        } else {
            holder.emptyReviews.setVisibility(View.VISIBLE);
            holder.reviewsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindSectionElementViewHolder(RecyclerView.ViewHolder holder, int sectionPosition,
                                                  int locationInSection, ProductFeatureItemView featureItemView) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.setFeature(featureItemView.getName(), featureItemView.getValue());
        // Rows marked not equal get the translucent yellow highlight. Equal rows are explicitly
        // reset to transparent, because holders are recycled between rows.
        itemHolder.setBackgroundColor(featureItemView.isEqual() ? android.R.color.transparent : R.color.yellow00alpha20);
    }

    @Override
    public int getSectionItemViewType(int sectionIndex, int positionInSection) {
        // Every row inside a section, in any section, uses the same attribute-row layout.
        return ITEM_VIEW_TYPE;
    }

    @Override
    public long getItemId(int sectionIndex, int position, ProductFeatureItemView dataItem) {
        // Ids come from the section index and the attribute name, so the same attribute keeps its id
        // when the distinct filter adds or removes rows around it.
        return ((long) sectionIndex << 32) | (dataItem.getName().hashCode() & 0xffffffffL);
    }

    /**
     * Header ids depend only on the title text, so a header keeps its id across `update` calls as
     * long as its title is unchanged.
     */
    @Override
    public long getItemId(int sectionIndex, String header) {
        return header.hashCode();
    }

    public void setOnActionsClickListener(OnActionsClickListener listener) {
        mActionsClickListener = listener;
    }

    /**
     * Holds the product-detail button and the distinct-only switch. Both are wired once at
     * creation and report to whatever listener is set at click time.
     */
    class ActionsViewHolder extends RecyclerView.ViewHolder {
        View vProductDetailContainer;
        SwitchCompat sProductDifferences;

        public ActionsViewHolder(View itemView) {
            super(itemView);
            vProductDetailContainer = itemView.findViewById(R.id.rlProductDetailContainer);
            vProductDetailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActionsClickListener != null) {
                        mActionsClickListener.onProductDetailClick();
                    }
                }
            });
            sProductDifferences = (SwitchCompat) itemView.findViewById(R.id.sProductDifferences);
            // Reports every checked change, including changes made from code through
            // `setShowOnlyDistinct`.
            sProductDifferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (mActionsClickListener != null) {
                        mActionsClickListener.onShowOnlyDistinctProductFeaturesClick(b);
                    }
                }
            });
        }

        public void setShowOnlyDistinct(boolean showOnlyDistinct) {
            sProductDifferences.setChecked(showOnlyDistinct);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View vContainer;
        TextView tvFeature;
        TextView tvFeatureValue;

        public ItemViewHolder(View itemView) {
            super(itemView);
            vContainer = itemView.findViewById(R.id.vContainer);
            tvFeature = (TextView) itemView.findViewById(R.id.tvFeature);
            tvFeatureValue = (TextView) itemView.findViewById(R.id.tvFeatureValue);
        }

        /**
         * Takes a color resource id, not a color value; it is resolved against the row's own
         * context.
         */
        public void setBackgroundColor(int backgroundColorId) {
            vContainer.setBackgroundColor(ContextCompat.getColor(vContainer.getContext(), backgroundColorId));
        }

        /**
         * A feature counts as the price row when its name matches the localized price label,
         * ignoring case. For example, a name of "PRECIO" would match a label of "Precio".
         */
        public void setFeature(String feature, String value) {
            tvFeature.setText(feature);
            tvFeatureValue.setText(value);

            if (mContext.getString(R.string.comparator_price).equalsIgnoreCase(feature)) {
                // Both branches set a color, because a recycled holder may still carry the price
                // color from an earlier row.
                tvFeatureValue.setTextColor(ContextCompat.getColor(mContext, R.color.price));
            } else {
                tvFeatureValue.setTextColor(ContextCompat.getColor(mContext, R.color.grey100));
            }

            if (mFeatureValuesShouldFadeIn) {
                Animation fadeIn = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
                tvFeatureValue.startAnimation(fadeIn);
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeatureSection;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvFeatureSection = (TextView) itemView.findViewById(R.id.tvFeatureSection);
        }

        public void setFeatureSection(String featureSection) {
            tvFeatureSection.setText(featureSection);
        }
    }

    /**
     * Views are looked up once here; `onBindReviewsViewHolder` toggles between the empty message
     * and the summary container.
     */
    class ReviewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView emptyReviews;
        private final View reviewsContainer;
        private final TextView averageRating;
        private final RatingBar ratingBar;
        private final TextView totalReviews;

        public ReviewsViewHolder(View itemView) {
            super(itemView);
            emptyReviews = (TextView) itemView.findViewById(R.id.emptyReviews);
            reviewsContainer = itemView.findViewById(R.id.reviewsContainer);
            averageRating = (TextView) itemView.findViewById(R.id.averageRating);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            totalReviews = (TextView) itemView.findViewById(R.id.totalReviews);
        }
    }

    /**
     * All three callbacks are optional in practice: the adapter skips them when no listener has
     * been set.
     */
    public interface OnActionsClickListener {
        void onProductDetailClick();

        void onShowOnlyDistinctProductFeaturesClick(boolean isChecked);

        void onProductReviewsClick(Reviews reviews);
    }
}
