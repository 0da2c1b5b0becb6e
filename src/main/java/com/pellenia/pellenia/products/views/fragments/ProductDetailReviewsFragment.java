/*
 * Renders the review summary and one row per rating user: the average rating as text and stars,
 * the total count, then each user's stars, name, date and optional comment. Comment texts longer
 * than REVIEW_TEXT_MAX_CHARS are cut with a read-more toggle. Tapping the actionable view hands
 * the whole Reviews object to the host listener, which onAttach requires. showReviews does nothing
 * until onCreateView has built the ViewHolder.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.RatingUser;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

public class ProductDetailReviewsFragment extends Fragment {
    /**
     * Serves as both threshold and cut length. A 451-character text shows its first 450 characters
     * through product_reviews_description plus the toggle. A text of exactly 450 is shown whole
     * with the toggle hidden.
     */
    private static final int REVIEW_TEXT_MAX_CHARS = 450;

    private OnProductDetailReviewsListener mListener;

    private ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_reviews, container, false);

        mViewHolder = new ViewHolder(view);
        return view;
    }

    /**
     * reviews must be non-null. The rows are removed before rebuilding, so a second call replaces
     * the list instead of appending to it. The actionable listener is re-bound to this call's
     * Reviews.
     */
    public void showReviews(final Reviews reviews) {
        if (mViewHolder != null) {
            // The same float drives both the numeric text and the summary bar.
            mViewHolder.averageRating.setText(String.valueOf(reviews.getAverageOverallRating()));
            mViewHolder.ratingBar.setRating(reviews.getAverageOverallRating());
            mViewHolder.totalReviews.setText(getString(R.string.product_detail_average_ratings,
                    reviews.getTotalReviewCount()));

            mViewHolder.reviews.removeAllViews();
            for (final RatingUser ratingUser : reviews.getRatingUsers()) {
                // Each row gets its own ReviewsViewHolder, so the expand state of one row never
                // affects another.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_review_item, mViewHolder.reviews, false);
                final ReviewsViewHolder holder = new ReviewsViewHolder(view);
                holder.ratingBar.setRating(ratingUser.getRatingValue());
                holder.name.setText(TextViewUtils.getText(getActivity(), R.string.product_detail_reviews_user, ratingUser.getName()));
                holder.date.setText(ratingUser.getDate());

                // The comment block shows if either the title or the text is non-empty.
                // TextViewUtils hides the title view alone when the title is empty.
                if (StringUtils.isNotEmpty(ratingUser.getReviewTitle())
                        || StringUtils.isNotEmpty(ratingUser.getReviewText())) {
                    holder.commentContainer.setVisibility(View.VISIBLE);

                    TextViewUtils.setTextOrVisibilityGoneIfEmpty(holder.commentTitle, ratingUser.getReviewTitle());

                    if (StringUtils.isNotEmpty(ratingUser.getReviewText())) {
                        // Only texts longer than the limit reach contractDescription, which keeps
                        // its substring index within range.
                        if (ratingUser.getReviewText().length() > REVIEW_TEXT_MAX_CHARS) {
                            holder.commentSeeMoreContainer.setVisibility(View.VISIBLE);

                            // Long texts start collapsed.
                            contractDescription(holder, ratingUser.getReviewText());
                            holder.commentSeeMoreContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A GONE up arrow means the row is collapsed, so the tap
                                    // expands it; otherwise it collapses.
                                    if (holder.arrowUp.getVisibility() == View.GONE) {
                                        expandDescription(holder, ratingUser.getReviewText());
                                    } else {
                                        contractDescription(holder, ratingUser.getReviewText());
                                    }
                                }
                            });
                        } else {
                            holder.commentDescription.setText(ratingUser.getReviewText());
                            holder.commentSeeMoreContainer.setVisibility(View.GONE);
                        }
                    } else {
                        // The title exists but the text is empty, so only the description view is
                        // hidden.
                        holder.commentDescription.setVisibility(View.GONE);
                    }
                } else {
                    holder.commentContainer.setVisibility(View.GONE);
                }

                mViewHolder.reviews.addView(view);
            }

            mViewHolder.actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.showProductReviews(reviews);
                    }
                }
            });

        }
    }

    /**
     * Shows the full text, swaps the arrows and relabels the toggle to read less.
     */
    private void expandDescription(ReviewsViewHolder holder, String text) {
        holder.arrowUp.setVisibility(View.VISIBLE);
        holder.arrowDown.setVisibility(View.GONE);

        holder.commentDescription.setText(text);
        holder.commentSeeMoreText.setText(R.string.product_reviews_read_less);
    }

    /**
     * Cuts the text to its first REVIEW_TEXT_MAX_CHARS characters and formats them with
     * product_reviews_description. Callers pass only longer texts, so substring never runs past
     * the end.
     */
    private void contractDescription(ReviewsViewHolder holder, String text) {
        holder.arrowUp.setVisibility(View.GONE);
        holder.arrowDown.setVisibility(View.VISIBLE);

        holder.commentDescription.setText(getString(R.string.product_reviews_description, text.substring(0, REVIEW_TEXT_MAX_CHARS)));
        holder.commentSeeMoreText.setText(R.string.product_reviews_read_more);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProductDetailReviewsListener) {
            mListener = (OnProductDetailReviewsListener) context;
        } else {
            // A host that does not implement the interface fails at attach time, not at the first
            // tap.
            throw new RuntimeException(context.toString() + " must implement " + OnProductDetailReviewsListener.class.toString());
        }
    }

    /**
     * Implemented by the host activity, which receives the full Reviews when the section is
     * tapped.
     */
    public interface OnProductDetailReviewsListener {
        void showProductReviews(final Reviews reviews);
    }

    private class ViewHolder {
        private final TextView averageRating;
        private final RatingBar ratingBar;
        private final TextView totalReviews;
        private final ViewGroup reviews;
        private final View actionable;

        public ViewHolder(View view) {
            averageRating = (TextView) view.findViewById(R.id.averageRating);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            totalReviews = (TextView) view.findViewById(R.id.totalReviews);
            reviews = (ViewGroup) view.findViewById(R.id.reviews);
            actionable = view.findViewById(R.id.actionable);
        }
    }

    private class ReviewsViewHolder {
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

        public ReviewsViewHolder(View view) {
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);
            commentContainer = view.findViewById(R.id.commentContainer);
            commentTitle = (TextView) view.findViewById(R.id.commentTitle);
            commentDescription = (TextView) view.findViewById(R.id.commentDescription);
            commentSeeMoreContainer = view.findViewById(R.id.commentSeeMoreContainer);
            commentSeeMoreText = (TextView) view.findViewById(R.id.commentSeeMoreText);
            arrowUp = (ImageView) view.findViewById(R.id.ivArrowUp);
            arrowDown = (ImageView) view.findViewById(R.id.ivArrowDown);
        }
    }
}
