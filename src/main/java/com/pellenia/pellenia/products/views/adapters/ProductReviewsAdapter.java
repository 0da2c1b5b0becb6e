/*
 * Shows a product's reviews in a RecyclerView as one header row with the rating summary, one row
 * per RatingUser, and a footer row holding a loading spinner. Positions are fixed as 0 for the
 * header, 1 to n for the users and n + 1 for the footer, so getItemCount, isPositionFooter and the
 * position - 1 offset in onBindViewHolder must change together. updateReviews and hideLoading
 * clear the loading flag and then go through doUpdateReviews, which holds back the refresh until a
 * header bar animation has ended; that animation's end callback calls doUpdateReviews again, so a
 * held-back refresh happens then. The expanded or collapsed state of long review texts is one
 * adapter-wide flag shared by every item row.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.RatingDistribution;
import com.pellenia.pellenia.products.network.models.RatingUser;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.List;

public class ProductReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = ProductReviewsAdapter.class.getSimpleName();

    /**
     * Review texts longer than this get a read-more toggle, and the collapsed form shows only the
     * first 450 characters; a text of exactly 450 characters is shown whole with no toggle.
     */
    private static final int REVIEW_TEXT_MAX_CHARS = 450;

    /**
     * Distinct view type ids returned by getItemViewType and matched again in onCreateViewHolder;
     * their values carry no other meaning.
     */
    private static final int TYPE_ITEM = 11;
    private static final int TYPE_FOOTER = 22;
    private static final int TYPE_HEADER = 33;
    private static final int TYPE_HEADER_QR = 44;

    private Context mContext;
    /**
     * Holds the list returned by the first Reviews' getRatingUsers; updateReviews refills this
     * same object in place rather than swapping it, unless it was null.
     */
    private List<RatingUser> mRatingUsers;
    private Reviews mReviews;
    /**
     * Stays false until a distribution bar animation ends; from then on, header rebinds set bar
     * progress directly instead of animating again.
     */
    private boolean mAnimationEnd;
    private boolean mShowLoading;
    /**
     * One flag for all rows: expanding or collapsing any one review decides whether every long
     * review bound after that starts expanded or collapsed.
     */
    private boolean mContractDescription;
    private boolean mShowQrHeader;

    public ProductReviewsAdapter(Context context, Reviews reviews, boolean showQrHeader, boolean showLoading) {
        mContext = context;
        mReviews = reviews;
        // The constructor dereferences reviews, so passing null throws a NullPointerException
        // here.
        mRatingUsers = reviews.getRatingUsers();
        mShowLoading = showLoading;
        mAnimationEnd = false;
        mContractDescription = true;
        mShowQrHeader = showQrHeader;
    }

    /**
     * This clears and refills the list taken in the constructor instead of replacing it. If that
     * list was null, the new list is held instead.
     */
    public void updateReviews(Reviews reviews) {
        mReviews = reviews;
        if (mRatingUsers != null) {
            mRatingUsers.clear();
            mRatingUsers.addAll(CollectionUtils.safeList(reviews.getRatingUsers()));
        } else {
            mRatingUsers = reviews.getRatingUsers();
        }
        // Clearing the flag makes the next footer bind hide the spinner.
        mShowLoading = false;
        // The refresh may not happen yet; with the plain header and no finished bar animation, it
        // is issued later from onAnimationEnd.
        doUpdateReviews();
    }

    public void hideLoading() {
        mShowLoading = false;
        doUpdateReviews();
    }

    /**
     * Refreshes only after loading is hidden and a distribution bar animation has ended, or at once
     * with the QR header, which has no bars. A rebind of the plain header while mAnimationEnd is
     * false would animate the header bars again.
     */
    private void doUpdateReviews() {
        // Example: updateReviews called while the plain header's bars are still animating gives
        // mShowLoading false, mAnimationEnd false and mShowQrHeader false, so nothing is notified;
        // when a bar's animation ends, mAnimationEnd turns true and this check passes.
        if(!mShowLoading && (mAnimationEnd || mShowQrHeader)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 users: position 0 is the header, positions 1 to 3 are items and position
        // 4 is the footer.
        if (isPositionHeader(position)) {
            if (mShowQrHeader) {
                return TYPE_HEADER_QR;
            }
            return TYPE_HEADER;
        }
        else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // With 3 users the footer is at position 4; with an empty list it is at position 1, right
        // after the header.
        return position == CollectionUtils.safeSize(mRatingUsers) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.product_detail_review_item, parent, false);
            return new ViewHolder(view);
        }
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.review_rating_user_footer, parent, false);
            return new FooterViewHolder(view);
        }
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.review_rating_user_header, parent, false);
            return new HeaderViewHolder(view);
        }
        if (viewType == TYPE_HEADER_QR) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.review_rating_user_header_qr, parent, false);
            return new HeaderQrViewHolder(view);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isPositionFooter(position)) {
            // The casts in this method hold only because getItemViewType classifies positions with
            // the same header and footer tests.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (mShowLoading) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
        else if (isPositionHeader(position)) {
            if(mShowQrHeader) {
                HeaderQrViewHolder headerQrViewHolder = (HeaderQrViewHolder) holder;
                if (mReviews != null) {
                    headerQrViewHolder.averageRatingQr.setText(String.valueOf(mReviews.getAverageOverallRating()));
                    headerQrViewHolder.ratingBarQr.setRating(mReviews.getAverageOverallRating());
                    // The total review count is the format argument of the
                    // product_detail_average_ratings string.
                    headerQrViewHolder.totalReviewsQr.setText(mContext.getString(R.string.product_detail_average_ratings, mReviews.getTotalReviewCount()));
                }
            }else{
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                if (mReviews != null) {
                    headerViewHolder.averageRating.setText(String.valueOf(mReviews.getAverageOverallRating()));
                    headerViewHolder.ratingBar.setRating(mReviews.getAverageOverallRating());
                    headerViewHolder.totalReviews.setText(mContext.getString(R.string.product_detail_average_ratings, mReviews.getTotalReviewCount()));
                    // Only the plain header has distribution bars, so only this branch starts the
                    // bar animations.
                    showRatingDistribution(headerViewHolder, mReviews.getRatingDistribution(), mReviews.getTotalReviewCount());
                }
            }
        }
        else {
            // With an empty list, getItemCount is 2, covering just the header and footer, so no
            // position reaches this branch.
            if (CollectionUtils.isNotEmpty(mRatingUsers)) {
                // Position 0 is the header, so items are shifted by one
                final RatingUser ratingUser = mRatingUsers.get(position - 1);
                final ProductReviewsAdapter.ViewHolder viewHolder = (ProductReviewsAdapter.ViewHolder) holder;
                viewHolder.ratingBar.setRating(ratingUser.getRatingValue());
                viewHolder.name.setText(TextViewUtils.getText(mContext, R.string.product_detail_reviews_user, ratingUser.getName()));
                viewHolder.date.setText(ratingUser.getDate());
                // The comment area is shown when the title, the text or both are non-empty, and
                // hidden when both are empty.
                if(StringUtils.isNotEmpty(ratingUser.getReviewTitle()) || StringUtils.isNotEmpty(ratingUser.getReviewText())) {
                    viewHolder.commentContainer.setVisibility(View.VISIBLE);
                    TextViewUtils.setTextOrVisibilityGoneIfEmpty(viewHolder.commentTitle, ratingUser.getReviewTitle());
                    if(StringUtils.isNotEmpty(ratingUser.getReviewText())) {
                        viewHolder.commentDescription.setVisibility(View.VISIBLE);
                        // Texts over 450 characters get the toggle, while shorter ones are set
                        // whole and the toggle is hidden so a recycled row does not keep it.
                        if(ratingUser.getReviewText().length() > REVIEW_TEXT_MAX_CHARS) {
                            viewHolder.commentSeeMoreContainer.setVisibility(View.VISIBLE);
                            // The starting state comes from the shared adapter flag, not from
                            // anything stored for this row.
                            if(mContractDescription) {
                                contractDescription(viewHolder, ratingUser.getReviewText());
                            }else{
                                expandDescription(viewHolder, ratingUser.getReviewText());
                            }
                            // The listener is set again on every bind so it captures this row's
                            // RatingUser. It reads the row's own state from arrowUp, which
                            // expandDescription makes visible and contractDescription hides.
                            viewHolder.commentSeeMoreContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(viewHolder.arrowUp.getVisibility() == View.GONE) {
                                        expandDescription(viewHolder, ratingUser.getReviewText());
                                    } else {
                                        contractDescription(viewHolder, ratingUser.getReviewText());
                                    }
                                }
                            });
                        } else {
                            viewHolder.commentDescription.setText(ratingUser.getReviewText());
                            viewHolder.commentSeeMoreContainer.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.commentDescription.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.commentContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the full text and a read-less label, then clears the shared flag so rows bound later
     * also start expanded.
     */
    private void expandDescription(ViewHolder viewHolder, String reviewText) {
        viewHolder.arrowUp.setVisibility(View.VISIBLE);
        viewHolder.arrowDown.setVisibility(View.GONE);
        viewHolder.commentDescription.setText(reviewText);
        viewHolder.commentSeeMoreText.setText(R.string.product_reviews_read_less);
        mContractDescription = false;
    }
    private void contractDescription(ViewHolder viewHolder, String reviewText) {
        viewHolder.arrowUp.setVisibility(View.GONE);
        viewHolder.arrowDown.setVisibility(View.VISIBLE);
        // Only reached for texts longer than 450 characters, so the substring end is always within
        // the string; the cut text is wrapped in the product_reviews_description format.
        viewHolder.commentDescription.setText(mContext.getString(R.string.product_reviews_description, reviewText.substring(0, REVIEW_TEXT_MAX_CHARS)));
        viewHolder.commentSeeMoreText.setText(R.string.product_reviews_read_more);
        mContractDescription = true;
    }

    private void showRatingDistribution(HeaderViewHolder holder, List<RatingDistribution> ratingDistributionList, int totalReviewCount) {
        // With zero reviews no bars are built, which also keeps the percentage step below from
        // dividing by zero.
        if(totalReviewCount > 0) {
            // Old bars are removed first so that a rebind of a recycled header does not append a
            // second set.
            holder.ratingDistribution.removeAllViews();
            for (RatingDistribution ratingDistribution : CollectionUtils.safeIterable(ratingDistributionList)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.review_rating_distribution_item, holder.ratingDistribution, false);
                TextView ratingValue = (TextView) view.findViewById(R.id.ratingValue);
                TextView count = (TextView) view.findViewById(R.id.count);
                ProgressBar ratingProgress = (ProgressBar) view.findViewById(R.id.ratingProgress);
                ratingValue.setText(String.valueOf(ratingDistribution.getRatingValue()));
                count.setText(mContext.getResources().getQuantityString(R.plurals.product_reviews_total, ratingDistribution.getCount(), ratingDistribution.getCount()));
                // Integer arithmetic truncates before Math.round sees the value. Example: 3 of 7
                // reviews gives 300 / 7 = 42, so the bar shows 42.
                int value = Math.round((ratingDistribution.getCount() * 100) / totalReviewCount);
                // Bars animate only until the first animation has ended; later binds jump straight
                // to the value.
                if(!mAnimationEnd) {
                    animateTrackingProgress(ratingProgress, value);
                }else{
                    ratingProgress.setProgress(value);
                }
                holder.ratingDistribution.addView(view);
            }
        }
    }

    private void animateTrackingProgress(final ProgressBar ratingProgress, int value) {
        // Animates the bar's progress property from its current value to the target percentage
        // over 800 ms, slowing down at the end.
        ObjectAnimator animation = ObjectAnimator.ofInt(ratingProgress, "progress", value);
        animation.setDuration(800);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is set before doUpdateReviews, so the refresh it triggers sets the bars
                // directly instead of starting the animations again. Each bar's animator runs this
                // callback when it ends.
                mAnimationEnd = true;
                doUpdateReviews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and the footer; the footer is always present and only its
        // spinner is toggled.
        return CollectionUtils.safeSize(mRatingUsers) + 2;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holds the views of one review row, looked up once so that rebinding a recycled row avoids
     * repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RatingBar ratingBar;
        private final TextView name;
        private final TextView date;
        private final View commentContainer;
        private final TextView commentTitle;
        private final TextView commentDescription;
        private final View commentSeeMoreContainer;
        private final TextView commentSeeMoreText;
        private final ImageView arrowUp;
        private final ImageView arrowDown;

        public ViewHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            commentContainer = itemView.findViewById(R.id.commentContainer);
            commentTitle = (TextView) itemView.findViewById(R.id.commentTitle);
            commentDescription = (TextView) itemView.findViewById(R.id.commentDescription);
            commentSeeMoreContainer = itemView.findViewById(R.id.commentSeeMoreContainer);
            commentSeeMoreText = (TextView) itemView.findViewById(R.id.commentSeeMoreText);
            arrowUp = (ImageView) itemView.findViewById(R.id.ivArrowUp);
            arrowDown = (ImageView) itemView.findViewById(R.id.ivArrowDown);

        }
    }
    /**
     * Holds the footer row, whose progress bar visibility follows mShowLoading on each bind.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View progressBarContent;
        private final ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBarContent = itemView.findViewById(R.id.progressBarContent);
            progressBar = (ProgressBar) itemView.findViewById(com.pellenia.R.id.progressBar);
        }
    }
    /**
     * Holds the plain header; ratingDistribution is the container that showRatingDistribution
     * refills with one inflated bar per rating value.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView averageRating;
        private final RatingBar ratingBar;
        private final TextView totalReviews;
        private final ViewGroup ratingDistribution;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            averageRating = (TextView) itemView.findViewById(R.id.averageRating);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            totalReviews = (TextView) itemView.findViewById(R.id.totalReviews);
            ratingDistribution = (ViewGroup) itemView.findViewById(R.id.ratingDistribution);
        }
    }

    /**
     * Holds the QR header, which has no distribution bars, so doUpdateReviews does not wait for an
     * animation when it is used.
     */
    public class HeaderQrViewHolder extends RecyclerView.ViewHolder {

        private final TextView averageRatingQr;
        private final RatingBar ratingBarQr;
        private final TextView totalReviewsQr;

        public HeaderQrViewHolder(View itemView) {
            super(itemView);
            averageRatingQr = (TextView) itemView.findViewById(R.id.averageRatingQr);
            ratingBarQr = (RatingBar) itemView.findViewById(R.id.ratingBarQr);
            totalReviewsQr = (TextView) itemView.findViewById(R.id.totalReviewsQr);
        }
    }
}
