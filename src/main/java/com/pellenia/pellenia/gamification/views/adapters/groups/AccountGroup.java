/*
 * Renders the single account header row of a grouped RecyclerView. The row shows the account's
 * score, its description and a history button. Unless a campaign is ongoing, it also shows a
 * section of redeemable coupons: one full-width card, then two-column rows. The group wraps one
 * Account. onCreateViewHolder inflates the header layout and onBindViewHolder fills it from that
 * item. The coupon section is rebuilt on every bind: setupWhatToRedeem clears the container,
 * inflateWhatToRedeem picks the arrangement by coupon count, and inflateSingleItem and
 * inflateDoubleItem fill each card through the shared CouponsHelperAdapter. All taps go to the
 * Listener given at construction.
 */
package com.pellenia.pellenia.gamification.views.adapters.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.gamification.views.adapters.CouponsHelperAdapter;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;
import java.util.List;

public class AccountGroup extends GroupsRecyclerViewAdapter.Group<Account, AccountGroup.ViewHolder> {

    /**
     * Upper bound on how many coupons after the first go into two-column rows. This allows at most
     * three double rows and at most seven coupons in the section (see getCappedSize).
     */
    private static final int MAX_DOUBLE_ITEMS = 6;

    private final Listener mListener;
    private final CouponsHelperAdapter mCouponsHelperAdapter;
    /**
     * Fixed at construction; when true, onBindViewHolder never builds the coupon section.
     */
    private boolean isCampaignOngoing;

    public AccountGroup(int type, Account item, boolean isCampaignOngoing, Listener listener, CouponsHelperAdapter couponsHelperAdapter) {
        super(type, Collections.singletonList(item));
        this.isCampaignOngoing = isCampaignOngoing;
        mListener = listener;
        mCouponsHelperAdapter = couponsHelperAdapter;
    }

    /**
     * Fills the header on each bind. A null score is shown as "0" instead of passing null to
     * setText. The history click listener is set again on every bind, so a reused holder always
     * reports to this group's listener.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Account item = getItem(position);
        String score = item.getScore();
        if (score == null) {
            score = "0";
        }
        holder.score.setText(score);
        holder.scoreDescription.setText(item.getScoreDescription());
        holder.historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onHistoryClick();
            }
        });
        holder.historyButton.setText(item.getShowHistoryTitle());
        // While a campaign is ongoing the redeem section is skipped, so the container is neither
        // cleared nor filled here.
        if (!isCampaignOngoing) {
            setupWhatToRedeem(holder.whatToRedeemContainer, item.getCoupons());
        }
    }

    /**
     * Clears the container first because the holder is reused, and each bind would otherwise stack
     * another copy of the section. Null or empty coupons leave the container empty.
     */
    private void setupWhatToRedeem(ViewGroup container, List<Account.Coupon> coupons) {
        container.removeAllViews();
        if (!CollectionUtils.isNullOrEmpty(coupons)) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            inflateWhatToRedeem(inflater, container, coupons);
        }
    }

    /**
     * Picks the layout by coupon count. One coupon gives one full-width card and two give one
     * two-column row. Three or more give a full-width card for the first coupon, then pairs from
     * the rest.
     */
    private void inflateWhatToRedeem(LayoutInflater inflater, ViewGroup parent, final List<Account.Coupon> coupons) {
        View whatToRedeem = inflater.inflate(R.layout.gamification_what_to_redeem, parent, false);
        ViewGroup couponsContainer = (ViewGroup) whatToRedeem.findViewById(R.id.couponsContainer);

        if (coupons.size() == 1) {
            inflateSingleItem(inflater, couponsContainer, coupons.get(0));
        } else if (coupons.size() == 2) {
            inflateDoubleItem(inflater, couponsContainer, coupons.get(0), coupons.get(1));
        } else {
            inflateSingleItem(inflater, couponsContainer, coupons.get(0));
            // Pairs run from index 1 up to the capped even count. With 5 coupons, min(4, 6) = 4,
            // so i = 1 and 3 draw coupons 1-2 and 3-4. With 4 coupons, min(3, 6) = 3 rounds down
            // to 2, so only coupons 1-2 are paired and coupon 3 is not drawn. With 10 coupons, the
            // cap of 6 draws coupons 1-6.
            int maxSize = getCappedSize(coupons.size() - 1, MAX_DOUBLE_ITEMS);
            // maxSize is even and i is odd, so i + 1 never exceeds maxSize. Since maxSize is at
            // most size - 1, coupons.get(i + 1) stays in range.
            for (int i = 1; i < maxSize; i += 2) {
                inflateDoubleItem(inflater, couponsContainer, coupons.get(i), coupons.get(i + 1));
            }
        }

        // The section is attached only after all cards are in it. The see-more button is then
        // looked up on the same inflated view.
        parent.addView(whatToRedeem);

        View buttonSeeMore = whatToRedeem.findViewById(R.id.bSeeMore);
        buttonSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSeeMoreCouponsClick();
            }
        });
    }

    /**
     * Returns min(size, maxSize) rounded down to an even number, so every double row gets two
     * coupons. For example, (7, 6) gives 6, (3, 6) gives 2 and (0, 6) gives 0.
     */
    private int getCappedSize(int size, int maxSize) {
        int n = Math.min(size, maxSize);
        return n - (n % 2);
    }

    /**
     * Inflates one full-width coupon card without attaching it, lets CouponsHelperAdapter fill its
     * image and four text fields, and routes taps on its container to onCouponClick with this
     * coupon.
     */
    private void inflateSingleItem(LayoutInflater inflater, ViewGroup couponsContainer, final Account.Coupon coupon) {
        View view = inflater.inflate(R.layout.gamification_exchange_single_item, couponsContainer, false);
        View container = view.findViewById(R.id.container);
        ImageView image = (ImageView) view.findViewById(R.id.imageView);
        TextView firstTitle = (TextView) view.findViewById(R.id.tvFirstTitle);
        TextView firstSubtitle = (TextView) view.findViewById(R.id.tvFirstSubTitle);
        TextView secondTitle = (TextView) view.findViewById(R.id.tvSecondTitle);
        TextView secondSubtitle = (TextView) view.findViewById(R.id.tvSecondSubTitle);
        mCouponsHelperAdapter.setupItem(coupon, container, image, firstTitle, firstSubtitle, secondTitle, secondSubtitle);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCouponClick(coupon);
            }
        });
        couponsContainer.addView(view);
    }

    /**
     * Works like inflateSingleItem but builds a two-column row. Each column is filled and made
     * clickable on its own, and reports its own coupon.
     */
    private void inflateDoubleItem(LayoutInflater inflater, ViewGroup couponsContainer, final Account.Coupon firstItem, final Account.Coupon secondItem) {
        View view = inflater.inflate(R.layout.gamification_exchange_double_item, couponsContainer, false);

        View firstColumnContainer = view.findViewById(R.id.firstColumnContainer);
        ImageView firstColumnImage = (ImageView) view.findViewById(R.id.ivFirstColumn);
        TextView firstColumnFirstTitle = (TextView) view.findViewById(R.id.tvFirstColumnFirstTitle);
        TextView firstColumnFirstSubtitle = (TextView) view.findViewById(R.id.tvFirstColumnFirstSubTitle);
        TextView firstColumnSecondTitle = (TextView) view.findViewById(R.id.tvFirstColumnSecondTitle);
        TextView firstColumnSecondSubtitle = (TextView) view.findViewById(R.id.tvFirstColumnSecondSubTitle);
        mCouponsHelperAdapter.setupItem(firstItem, firstColumnContainer, firstColumnImage, firstColumnFirstTitle, firstColumnFirstSubtitle, firstColumnSecondTitle, firstColumnSecondSubtitle);

        View secondColumnContainer = view.findViewById(R.id.secondColumnContainer);
        ImageView secondColumnImage = (ImageView) view.findViewById(R.id.ivSecondColumn);
        TextView secondColumnFirstTitle = (TextView) view.findViewById(R.id.tvSecondColumnFirstTitle);
        TextView secondColumnFirstSubtitle = (TextView) view.findViewById(R.id.tvSecondColumnFirstSubTitle);
        TextView secondColumnSecondTitle = (TextView) view.findViewById(R.id.tvSecondColumnSecondTitle);
        TextView secondColumnSecondSubtitle = (TextView) view.findViewById(R.id.tvSecondColumnSecondSubTitle);
        mCouponsHelperAdapter.setupItem(secondItem, secondColumnContainer, secondColumnImage, secondColumnFirstTitle, secondColumnFirstSubtitle, secondColumnSecondTitle, secondColumnSecondSubtitle);

        firstColumnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCouponClick(firstItem);
            }
        });

        secondColumnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCouponClick(secondItem);
            }
        });

        couponsContainer.addView(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamification_logged_header, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Callbacks for the three tap targets: a coupon card, the see-more button and the history
     * button.
     */
    public interface Listener {
        void onCouponClick(Account.Coupon coupon);

        void onSeeMoreCouponsClick();

        void onHistoryClick();
    }

    /**
     * Looks up the header's views once per inflated row so that binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView historyButton;
        private final TextView score;
        private final TextView scoreDescription;
        private final ViewGroup whatToRedeemContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            historyButton = (TextView) itemView.findViewById(R.id.tvHistory);
            score = (TextView) itemView.findViewById(R.id.tvScore);
            scoreDescription = (TextView) itemView.findViewById(R.id.tvScoreDescription);
            whatToRedeemContainer = (ViewGroup) itemView.findViewById(R.id.whatToRedeemContainer);
        }
    }
}
