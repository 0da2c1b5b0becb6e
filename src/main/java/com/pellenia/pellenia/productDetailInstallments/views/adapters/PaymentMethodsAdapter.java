/*
 * Lists payment methods under a header row that always sits at position 0, showing a title, a
 * subtitle and any credit card promotion lines. Item rows map position n to payment method n - 1
 * and show the card image through CardImageMapper, the card name and an optional colored message.
 * A tap on an item row is passed to the listener set through setOnItemClickListener. Because
 * getItemCount always adds one, the header is shown even with no payment methods.
 */
package com.pellenia.pellenia.productDetailInstallments.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.productDetailInstallments.network.models.InstallmentsContainer;
import com.pellenia.pellenia.productDetailInstallments.network.models.ItemCreditCardsPromotion;
import com.pellenia.pellenia.productDetailInstallments.network.models.PaymentMethod;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.List;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = PaymentMethodsAdapter.class.getSimpleName();

    private static final int TYPE_HEADER = 10;
    private static final int TYPE_ITEM = 11;

    /**
     * Called with the tapped row's PaymentMethod; the header row never calls it.
     */
    public interface OnItemClickListener {
        void onItemClick(PaymentMethod paymentMethod);
    }

    private List<PaymentMethod> mPaymentMethods;
    private OnItemClickListener mListener;
    private String mHeaderTitle;
    private String mHeaderSubTitle;

    private CardImageMapper mCardImageMapper;

    private List<ItemCreditCardsPromotion> mItemCreditCardsPromotions;

    /**
     * The promotion list is only filled when the container has a credit card promotion; otherwise
     * the field stays null.
     */
    public PaymentMethodsAdapter(InstallmentsContainer installmentsContainer, CardImageMapper cardImageMapper) {
        mPaymentMethods = installmentsContainer.getPaymentMethods();
        mHeaderTitle = installmentsContainer.getTitle();
        mHeaderSubTitle = installmentsContainer.getSubtitle();
        mCardImageMapper = cardImageMapper;
        if(installmentsContainer.getCreditCardPromotion() != null){
            mItemCreditCardsPromotions = CollectionUtils.safeList(installmentsContainer.getCreditCardPromotion().getItemList());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isPositionHeader(position)) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_methods_item, parent, false);
            return new ViewHolder(inflate);
        } else if (viewType == TYPE_HEADER) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_methods_header, parent, false);
            return new HeaderViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(isPositionHeader(position)){
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

            TextViewUtils.setTextOrVisibilityGoneIfEmpty(viewHolder.headerTitle, mHeaderTitle);
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(viewHolder.headerSubTitle, mHeaderSubTitle);

            // Old promotion lines are removed before adding the current ones so a rebind of the
            // header does not repeat them; the null check covers a header layout without the
            // promotion container.
            if(CollectionUtils.isNotEmpty(mItemCreditCardsPromotions) && viewHolder.headerLinearPromotion != null){
                viewHolder.headerLinearPromotion.removeAllViews();
                for (ItemCreditCardsPromotion promotion : mItemCreditCardsPromotions) {
                    addPromotions(promotion, viewHolder.headerLinearPromotion.getContext(), viewHolder.headerLinearPromotion);
                }
            }
        } else if(CollectionUtils.isNotEmpty(mPaymentMethods) && mCardImageMapper != null) {

            // Subtracting one skips the header: position 1 shows payment method 0, position 3
            // shows method 2.
            final PaymentMethod paymentMethod = mPaymentMethods.get(position - 1);

            ViewHolder viewHolder = (ViewHolder) holder;

            // The mapper gets the card name, its image URL and ic_cc_default as the default
            // drawable, and sets the image on the card view.
            mCardImageMapper.setImageResource(paymentMethod.getCardName(),
                    paymentMethod.getCardImageUrl(),
                    R.drawable.ic_cc_default,
                    viewHolder.cardImage);

            viewHolder.name.setText(paymentMethod.getCardName());
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(viewHolder.description, paymentMethod.getMessage());
            // A message color of -1 skips setTextColor, so the description keeps whatever color
            // the view already has.
            if(paymentMethod.getMessageColor() != -1){
                viewHolder.description.setTextColor(paymentMethod.getMessageColor());
            }

            // The listener field is read at click time, so a listener set after binding still gets
            // taps; each bind installs a new click handler capturing that row's payment method.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onItemClick(paymentMethod);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Example: four payment methods give 5 rows, the header plus one per method.
        return CollectionUtils.safeSize(mPaymentMethods) + 1;
    }

    /**
     * Replaces any earlier listener; null stops taps from being reported.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cardImage;
        private final TextView name;
        private final TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.ivCard);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout headerLinearPromotion;
        private final TextView headerTitle;
        private final TextView headerSubTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerLinearPromotion = itemView.findViewById(R.id.headerLinearPromotion);
            headerTitle = itemView.findViewById(R.id.headerTitle);
            headerSubTitle = itemView.findViewById(R.id.headerSubTitle);
        }
    }

    /**
     * Inflates one promotion line with its plain text, then, when both the text and its color text
     * are non-empty, replaces it with the spanned text that StringUtils builds from the green120
     * color, the text and the color text.
     */
    private void addPromotions(ItemCreditCardsPromotion promotions, Context context, LinearLayout headerLinearPromotion) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.payment_methods_header_promotions, headerLinearPromotion, false);
        TextView text = inflate.findViewById(R.id.headerPromotions);
        text.setText(promotions.getText());
        if(StringUtils.isNotEmpty(promotions.getText()) && StringUtils.isNotEmpty(promotions.getColorText())){
            int processColor = ContextCompat.getColor(context, R.color.green120);
            text.setText(StringUtils.asSpannedWithTextToColor(processColor, promotions.getText(), promotions.getColorText()), TextView.BufferType.SPANNABLE);
        }
        headerLinearPromotion.addView(inflate);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
