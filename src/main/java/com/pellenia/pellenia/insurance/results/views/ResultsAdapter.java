/*
 * Shows the fetched quotes as a list with one extra footer row at the end. Each quote row shows
 * its title and description and, on every bind, builds one sub-row per coverage. A sub-row holds
 * the company, the price, an optional struck-through list price and saving, and a logo. Taps on a
 * sub-row or its contract button, and on the footer's re-quote and contact buttons, are passed to
 * the OnItemClickListener. The footer's position is always the list size, so a null or empty list
 * still yields a single footer row.
 */
package com.pellenia.pellenia.insurance.results.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.common.InsuranceImageDrawer;
import com.pellenia.pellenia.insurance.common.network.models.ContactCenter;
import com.pellenia.pellenia.insurance.common.network.models.Quote;
import com.pellenia.pellenia.insurance.common.network.models.QuoteCoverage;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: the quote rows and the single footer returned by getItemViewType.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private final InsuranceImageDrawer insuranceImageDrawer;

    /**
     * Used both to inflate rows and to read the string resources for prices.
     */
    private Context context;
    private List<Quote> results;
    private ContactCenter contact;
    /**
     * May be null; every click handler checks it before calling.
     */
    private OnItemClickListener listener;

    public ResultsAdapter(Context context) {
        this.context = context;
        this.insuranceImageDrawer = new InsuranceImageDrawer();
    }

    public void setResults(List<Quote> results) {
        this.results = results;
    }

    public void setContact(ContactCenter contact) {
        this.contact = contact;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // With 3 quotes, positions 0 to 2 are quotes and 3 is the footer. With a null list
        // safeSize gives 0, so position 0 is the footer.
        return position == CollectionUtils.safeSize(results);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.available_insurance_item, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.available_insurance_item_footer, parent, false);
            return new FooterViewHolder(view);
        }

        // getItemViewType returns only the two types above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isPositionFooter(position)) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // Listeners are set on each bind, replacing those of the previous bind of a recycled
            // holder.
            viewHolder.quoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReQuoteButtonClick();
                    }
                }
            });
            viewHolder.quoteContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Contact taps do nothing until a contact center has been set.
                    if (listener != null && contact != null) {
                        listener.onContactUsButtonClick(contact);
                    }
                }
            });
        } else if (CollectionUtils.isNotEmpty(results)) {
            // Non-footer positions are below the list size, so get(position) stays in range.
            ViewHolder viewHolder = (ViewHolder) holder;
            final Quote result = results.get(position);

            viewHolder.title.setText(result.getTitle());
            viewHolder.description.setText(result.getDescription());

            // Holders are recycled, so earlier coverage rows are removed before the current ones
            // are added, and a quote without coverages shows none.
            viewHolder.coverageList.removeAllViews();
            if (CollectionUtils.isNotEmpty(result.getCoverages())) {
                for (final QuoteCoverage coverage : result.getCoverages()) {
                    // Sub-rows are inflated fresh on each bind and are never recycled.
                    View subitemView = LayoutInflater.from(context).inflate(R.layout.available_insurance_subitem, viewHolder.coverageList, false);
                    CoverageViewHolder child = new CoverageViewHolder(subitemView);

                    child.companyName.setText(coverage.getCompanyName());
                    setProductPrice(coverage, child.price);
                    setProductListPrice(coverage, child.listPrice);
                    setProductSaving(coverage, child.saving);
                    updateSavingVisibility(coverage, child.saving);
                    insuranceImageDrawer.showImage(coverage.getImage(), coverage.getCompanyName(), child.logo, child.readableLogo);

                    // Both listeners capture this coverage and its quote's title, which the
                    // activity receives as the category.
                    child.actionable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onItemClick(coverage, result.getTitle());
                            }
                        }
                    });
                    child.contract.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onContractClick(coverage, result.getTitle());
                            }
                        }
                    });

                    viewHolder.coverageList.addView(subitemView);
                }
            }
        }
    }

    public void setProductPrice(QuoteCoverage coverage, TextView priceTextView) {
        // The price description is placed into the monthly price string resource.
        String description = context.getString(R.string.insurance_result_monthly_price, coverage.getPriceDescription());
        priceTextView.setText(description);
    }

    public void setProductListPrice(QuoteCoverage coverage, TextView listPriceTextView) {
        String discount = coverage.getDiscountDescription();

        // The list price appears only together with a discount. The strike-through flag is OR-ed
        // in so the other paint flags stay set.
        if (StringUtils.isNotEmpty(discount)) {
            listPriceTextView.setVisibility(View.VISIBLE);
            listPriceTextView.setText(coverage.getListPriceDescription());
            listPriceTextView.setPaintFlags(listPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            listPriceTextView.setVisibility(View.GONE);
        }
    }

    public void setProductSaving(QuoteCoverage coverage, TextView savingTextView) {
        // Set even when empty; updateSavingVisibility hides the view in that case.
        savingTextView.setText(coverage.getDiscountDescription());
    }

    public void updateSavingVisibility(QuoteCoverage coverage, View savingView) {
        String discount = coverage.getDiscountDescription();

        // Same condition as setProductListPrice, so the saving and the list price are shown or
        // hidden together.
        if (StringUtils.isNotEmpty(discount)) {
            savingView.setVisibility(View.VISIBLE);
        } else {
            savingView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the footer.
        return CollectionUtils.safeSize(results) + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(QuoteCoverage coverage, String category);

        void onContractClick(QuoteCoverage coverage, String category);

        void onReQuoteButtonClick();

        void onContactUsButtonClick(ContactCenter contactCenter);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView description;
        final ViewGroup coverageList;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            coverageList = (ViewGroup) itemView.findViewById(R.id.coverageList);
        }
    }

    /**
     * A plain holder for an inflated coverage sub-row, not a RecyclerView holder, created once per
     * coverage on each bind.
     */
    private class CoverageViewHolder {
        final View actionable;
        final TextView readableLogo;
        final TextView companyName;
        final TextView price;
        final TextView listPrice;
        final TextView saving;
        final ImageView logo;
        final View contract;

        private CoverageViewHolder(View itemView) {
            actionable = itemView.findViewById(R.id.actionable);
            readableLogo = (TextView) itemView.findViewById(R.id.readableLogo);
            companyName = (TextView) itemView.findViewById(R.id.companyName);
            // This id is read from the com.pellenia R class, unlike the other ids here.
            price = (TextView) itemView.findViewById(com.pellenia.R.id.price);
            listPrice = (TextView) itemView.findViewById(R.id.listPrice);
            saving = (TextView) itemView.findViewById(R.id.saving);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            contract = itemView.findViewById(R.id.contract);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        final Button quoteButton;
        final TextView quoteContact;

        public FooterViewHolder(View itemView) {
            super(itemView);
            quoteButton = (Button) itemView.findViewById(R.id.quoteButton);
            quoteContact = (TextView) itemView.findViewById(R.id.quoteContact);
        }
    }
}
