/*
 * Renders a product's installment section: once the view exists, the host calls
 * showProductDetailInstallments, which either hides the whole container or fills up to four card
 * logos, the description text, the credit-card promotion rows and the two government-financing
 * badges. It also wires a tap that calls back into the host. The host must implement
 * OnProductDetailInstallmentsListener, which onAttach checks, and be a PelleniaActivity so
 * onCreate can inject the card image mapper. The ViewHolder built in onCreateView is the shared
 * state, and calls made before it exists are skipped.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.productDetailInstallments.network.models.CreditCardPromotion;
import com.pellenia.pellenia.productDetailInstallments.network.models.ItemCreditCardsPromotion;
import com.pellenia.pellenia.products.network.models.GovernmentFinancing;
import com.pellenia.pellenia.products.network.models.PaymentMethod;
import com.pellenia.pellenia.products.network.models.PaymentMethodsContainer;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ProductDetailInstallmentsFragment extends Fragment {
    /**
     * Set by Dagger in onCreate. It is left package-visible so the generated injector can assign
     * it. showPaymentMethods uses it to load each card logo.
     */
    @Inject
    @Named("Checkout")
    CardImageMapper mCardImageMapper;

    /**
     * Caps the logos drawn. With 6 payment methods only the first 4 in list order appear; with 2,
     * both appear.
     */
    private static final int MAX_CREDIT_CARDS = 4;

    /**
     * Set in onAttach and cleared in onDetach. The click handler checks it for null, so a tap
     * after detach does nothing.
     */
    private OnProductDetailInstallmentsListener mListener;

    /**
     * Null until onCreateView runs; showProductDetailInstallments uses that null to ignore calls
     * made before the layout is inflated.
     */
    private ViewHolder mViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a PelleniaActivity; any other activity fails this cast. Injecting
        // in onCreate sets mCardImageMapper before showPaymentMethods can use it.
        PelleniaActivity activity = (PelleniaActivity) getActivity();
        activity.getApplicationComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_installments, container, false);

        mViewHolder = new ViewHolder(view);
        return view;
    }

    /**
     * A null paymentMethods hides the container and returns without touching promotions or
     * financing. Otherwise every part is refilled, and the click listener is replaced. The child
     * lists are cleared first, so repeated calls do not stack rows.
     */
    public void showProductDetailInstallments(PaymentMethodsContainer paymentMethods, GovernmentFinancing governmentFinancing) {
        if (mViewHolder != null) {
            if (paymentMethods != null) {
                mViewHolder.container.setVisibility(View.VISIBLE);
                // showPaymentMethods calls size() on this list, so getItems() is expected to
                // return a list rather than null.
                showPaymentMethods(mViewHolder, paymentMethods.getItems());
                mViewHolder.installmentsDescription.setText(paymentMethods.getPaymentMethodsDescription());
                mViewHolder.actionable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.showInstallments();
                        }
                    }
                });
                showCreditCardPromotions(mViewHolder, paymentMethods.getCreditCardPromotion());
                showGovernmentFinancing(mViewHolder, governmentFinancing);
            } else {
                mViewHolder.container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both badges are reset to GONE first so that a later call with less financing hides badges
     * shown earlier. Each flag is then applied on its own, so both badges can be visible together.
     */
    private void showGovernmentFinancing(ViewHolder viewHolder, GovernmentFinancing governmentFinancing) {
        viewHolder.ahora12View.setVisibility(View.GONE);
        viewHolder.ahora18View.setVisibility(View.GONE);
        if (governmentFinancing != null) {
            if (governmentFinancing.hasAhora12()) {
                viewHolder.ahora12View.setVisibility(View.VISIBLE);
            }
            if (governmentFinancing.hasAhora18()) {
                viewHolder.ahora18View.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops the previous logos, then inflates one item per method up to MAX_CREDIT_CARDS.
     * Inflating with the list as parent but attachToRoot false gives the item the list's layout
     * params before addView attaches it.
     */
    private void showPaymentMethods(ViewHolder viewHolder, List<PaymentMethod> mPaymentMethods) {
        viewHolder.paymentMethodsListView.removeAllViews();

        int methodsQuantity = Math.min(MAX_CREDIT_CARDS, mPaymentMethods.size());
        for (int indexView = 0; indexView < methodsQuantity; indexView++) {
            PaymentMethod paymentMethod = mPaymentMethods.get(indexView);
            View view = LayoutInflater.from(viewHolder.paymentMethodsListView.getContext()).inflate(R.layout.product_detail_payment_method, viewHolder.paymentMethodsListView, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivCard);
            // The mapper receives the card name, the image URL and ic_cc_default as the fallback
            // drawable for the ImageView.
            mCardImageMapper.setImageResource(paymentMethod.getCardName(), paymentMethod.getCardImageUrl(), R.drawable.ic_cc_default, imageView);
            viewHolder.paymentMethodsListView.addView(view);
        }
    }

    /**
     * Hides the container when there is no promotion object or its list is empty. Otherwise it
     * adds one row per item and shows the container. The rows are removed first so each call
     * starts from an empty container.
     */
    private void showCreditCardPromotions(ViewHolder holder, CreditCardPromotion promotionsContainer) {
        holder.creditCardPromotionsContainerView.removeAllViews();

        if (promotionsContainer == null || !CollectionUtils.isNotEmpty(promotionsContainer.getItemList())) {
            holder.creditCardPromotionsContainerView.setVisibility(View.GONE);
        } else {
            for (ItemCreditCardsPromotion promotion : CollectionUtils.safeIterable(promotionsContainer.getItemList())) {
                showCreditCardPromotion(holder.creditCardPromotionsContainerView.getContext(), holder.creditCardPromotionsContainerView, promotion);
            }

            holder.creditCardPromotionsContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plain text is set first. Only when both the text and the colorText are non-empty is it
     * replaced with a spanned version that colors that part green120. When colorText is empty the
     * plain text stays.
     */
    private void showCreditCardPromotion(
            Context context,
            ViewGroup viewGroup,
            ItemCreditCardsPromotion itemCreditCardsPromotion) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_methods_header_promotions, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.headerPromotions);
        textView.setText(itemCreditCardsPromotion.getText());

        if (StringUtils.isNotEmpty(itemCreditCardsPromotion.getText()) && StringUtils.isNotEmpty(itemCreditCardsPromotion.getColorText())) {
            Spanned textWithTextToColor = StringUtils.asSpannedWithTextToColor(ContextCompat.getColor(context, R.color.green120), itemCreditCardsPromotion.getText(), itemCreditCardsPromotion.getColorText());
            textView.setText(textWithTextToColor, TextView.BufferType.SPANNABLE);
        }
        viewGroup.addView(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked at attach time, so a host missing the interface fails immediately
        // rather than on the first tap.
        if (context instanceof OnProductDetailInstallmentsListener) {
            mListener = (OnProductDetailInstallmentsListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnProductDetailInstallmentsListener.class.toString());
        }
    }

    /**
     * Implemented by the host activity; showInstallments fires when the actionable view is tapped.
     */
    public interface OnProductDetailInstallmentsListener {
        void showInstallments();
    }

    /**
     * Looks up every view of the inflated layout once, so the show methods can reuse these
     * references on each call.
     */
    private class ViewHolder {
        private final View container;
        private final View actionable;
        private final TextView installmentsDescription;
        private final ViewGroup paymentMethodsListView;
        private final ViewGroup creditCardPromotionsContainerView;
        private final View ahora12View;
        private final View ahora18View;

        public ViewHolder(View view) {
            container = view.findViewById(R.id.container);
            actionable = view.findViewById(R.id.actionable);
            installmentsDescription = (TextView) view.findViewById(R.id.installmentsDescription);
            paymentMethodsListView = (ViewGroup) view.findViewById(R.id.paymentMethods);
            creditCardPromotionsContainerView = (ViewGroup) view.findViewById(R.id.paymentMethodsCreditCardPromotionsContainer);
            ahora12View = view.findViewById(R.id.ahora12);
            ahora18View = view.findViewById(R.id.ahora18);
        }
    }
}
