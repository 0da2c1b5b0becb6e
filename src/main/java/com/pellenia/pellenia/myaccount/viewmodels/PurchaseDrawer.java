/*
 * Turns one Purchase, with a Context for resources, into display strings, colors, drawables and
 * visibility flags for a purchase view. The constructor picks at most one FulfillmentDrawer from
 * the fulfillment's flags. The fulfillment getters delegate to that drawer and return fallbacks
 * when none was picked. Most section flags require the purchase state to be COMPLETED, while the
 * state description shows only for INCOMPLETED. Tracking text and progress are produced only when
 * the current step lies within the step count.
 */
package com.pellenia.pellenia.myaccount.viewmodels;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.models.PurchaseCarrier;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillment;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentPickup;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentShipping;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentToGo;
import com.pellenia.pellenia.myaccount.models.PurchaseTracking;
import com.pellenia.pellenia.myaccount.models.PurchasedProduct;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDrawer  {

   private Purchase purchase;
   private Context context;
   private FulfillmentDrawer fulfillmentDrawer;

   /**
    * One strategy per fulfillment kind; each anonymous implementation below captures its
    * fulfillment model and the outer context.
    */
   private abstract class FulfillmentDrawer {
      public abstract String getFulfillmentTitle();
      public abstract String getFulfillmentAddress();
      public abstract String getFulfillmentMessage();
      public abstract int getFulfillmentImage();
   }

   public PurchaseDrawer(Context context, Purchase purchase) {
      this.context = context;
      this.purchase = purchase;

      // Checks run in the order pickup, shipping, store, and each match overwrites the previous
      // one. If several flags hold, the store drawer wins over shipping, and shipping wins over
      // pickup. With no fulfillment or no match, fulfillmentDrawer stays null.
      PurchaseFulfillment fulfillment = purchase.getFulfillment();
      if (fulfillment != null) {
         PurchaseFulfillmentPickup pickup = fulfillment.getPickup();
         PurchaseFulfillmentShipping shipping = fulfillment.getShipping();
         PurchaseFulfillmentToGo toGo = fulfillment.getToGo();
         if (fulfillment.isPickup() && pickup != null) {
            fulfillmentDrawer = createFulfillmentPickupDrawer(pickup);
         }

         if (fulfillment.isShipping() && shipping != null) {
            fulfillmentDrawer = createFulfillmentShippingDrawer(shipping);
         }

         if (fulfillment.isPurchasedAtStore() && toGo != null) {
            fulfillmentDrawer = createFulfillmentToGoDrawer(toGo);
         }
      }
   }

   public Purchase getPurchase() {
      return purchase;
   }

   /**
    * Reads the cart directly, so getCart() must return a cart here; the same holds for the short
    * message and the product list.
    */
   public String getVirtualMessage() {
      return purchase.getCart().getVirtualLongMessage();
   }

   public String getShortVirtualMessage() { return purchase.getCart().getVirtualShortMessage(); }

   /**
    * Null without a summary, the same condition under which shouldShowSummary returns false.
    */
   public String getTotalAmount() {
      Summary.Data summary = purchase.getSummary();
      if (summary != null) {
         return summary.getTotalPrice();
      }
      return null;
   }

   public String getItemsQuantity() {
      Summary.Data summary = purchase.getSummary();
      if (summary != null ) {
         return summary.getProductsCount();
      }
      return null;
   }

   public String getPurchaseId() {
      return purchase.getId();
   }

   public String getPurchaseIdDescription() {
      return context.getString(R.string.my_account_purchases_id_prefix, purchase.getId());
   }

   public String getPurchaseDate() {
      return purchase.getPurchaseDateDescription();
   }

   public String getPaymentTitle() {
      return purchase.getPaymentTotalAmountDescription();
   }

   public String getPaymentDescription() {
      return purchase.getPaymentDescription();
   }

   public List<PurchasedProduct> getPurchasedProducts() {
      return purchase.getCart().getProducts();
   }

   /**
    * With an invoice, uses the numbered title when the invoice number is non-empty and the generic
    * title otherwise. Without an invoice, returns null.
    */
   public String getInvoiceTitle() {
      if ( purchase.getInvoice() != null ) {
         if (StringUtils.isNotEmpty(purchase.getInvoice().getInvoiceNumber())) {
            return context.getString(R.string.my_account_purchases_invoice_title, purchase.getInvoice().getInvoiceNumber());
         } else {
            return context.getString(R.string.my_account_purchases_invoice_title_without_invoice_number);
         }
      }
      return null;
   }

   /**
    * The description is built from the purchase id, not the invoice number.
    */
   public String getInvoiceDescription() {
      if ( purchase.getInvoice() != null ) {
         return context.getString(R.string.my_account_purchases_invoice_description, purchase.getId());
      }
      return null;
   }

   public String getInvoiceUrl() {
      if (purchase.getInvoice() != null) {
         return purchase.getInvoice().getUrl();
      }
      return null;
   }

   public PurchaseTracking getPurchaseTracking() {
      return  purchase.getTracking();
   }

   public String getTrackingTitle() {
      if (purchase.getTracking() != null) {
         return purchase.getTracking().getTitle();
      }
      return null;
   }

   public String getTrackingSubtitle() {
      if (purchase.getTracking() != null) {
         return purchase.getTracking().getSubtitle();
      }
      return null;
   }

   /**
    * Text is produced only when step is between 1 and steps inclusive. For example, step 0, or
    * step 5 of 4, returns null.
    */
   public String getTrackingSteps() {
      if (getPurchaseTracking() != null && isValidStep()) {
         return context.getString(R.string.my_account_purchases_tracking_steps, getPurchaseTracking().getStep(), getPurchaseTracking().getSteps());
      } else {
         return null;
      }
   }

   /**
    * Since step must be at least 1 and at most steps, a passing check also means steps is at least
    * 1. This is what keeps getTrackingProgress from dividing by zero.
    */
   private boolean isValidStep() {
      return getPurchaseTracking() != null
              && getPurchaseTracking().getStep() > 0
              && getPurchaseTracking().getStep() <= getPurchaseTracking().getSteps();
   }

   public int getTrackingProgress() {
      if (getPurchaseTracking() != null && isValidStep()) {
         // Multiplying before the integer division keeps the result precise. For example, step 1
         // of 3 gives 100/3 = 33, and 3 of 3 gives 100.
         return getPurchaseTracking().getStep() * 100 / getPurchaseTracking().getSteps();
      }
      return 0;
   }

   /**
    * Success is checked before error, so green wins if both are set. With no tracking, or neither
    * flag set, the color is yellow.
    */
   public int getTrackingTitleColor() {
      if (getPurchaseTracking() != null ) {
         if (getPurchaseTracking().isSuccess())
            return R.color.green00;

         if (getPurchaseTracking().isError())
            return R.color.red00;
      }

      return R.color.yellow100;
   }

   /**
    * Uses the same precedence as getTrackingTitleColor, so the icon always matches the title
    * color.
    */
   public int getTrackingIcon() {
      if (getPurchaseTracking() != null ) {
         if (getPurchaseTracking().isSuccess())
            return R.drawable.ic_tracking_ok;

         if (getPurchaseTracking().isError())
            return R.drawable.ic_tracking_error;
      }

      return R.drawable.ic_tracking_warning;
   }

   /**
    * Needs both a chosen drawer and a COMPLETED purchase.
    */
   public boolean shouldShowFulfillmentSection () {
      return  fulfillmentDrawer != null
              && isCompleted();
   }

   /**
    * Falls back to "-", whereas the other fulfillment getters fall back to null or 0.
    */
   public String getFulfillmentTitle () {
      if (fulfillmentDrawer != null) {
         return fulfillmentDrawer.getFulfillmentTitle();
      }
      return "-";
   }

   public String getFulfillmentAddress () {
      if (fulfillmentDrawer != null) {
         return fulfillmentDrawer.getFulfillmentAddress();
      }
      return null;
   }

   public String getFulfillmentMessage() {
      if (fulfillmentDrawer != null) {
         return fulfillmentDrawer.getFulfillmentMessage();
      }
      return null;
   }

   /**
    * 0 means no drawable resource when no drawer was chosen.
    */
   public int getFulfillmentImage() {
      if (fulfillmentDrawer != null) {
         return fulfillmentDrawer.getFulfillmentImage();
      }
      return 0;
   }

   private boolean isIncompleted() {
      return Purchase.State.INCOMPLETED == purchase.getStateType();
   }

   private boolean isCompleted() {
      return Purchase.State.COMPLETED == purchase.getStateType();
   }

   /**
    * Shipping: a fixed title from resources, with the address and date taken from the shipping
    * model.
    */
   private FulfillmentDrawer createFulfillmentShippingDrawer(final PurchaseFulfillmentShipping shipping) {
      return new FulfillmentDrawer() {
         @Override
         public String getFulfillmentTitle() {
            return context.getString(R.string.my_account_purchases_fulfillment_shipping_title);
         }

         @Override
         public String getFulfillmentAddress() {
            return shipping.getFormattedAddress();
         }

         @Override
         public String getFulfillmentMessage() {
            return shipping.getFormattedDate();
         }

         @Override
         public int getFulfillmentImage() {
            return R.drawable.ic_shipping_grey40_24px;
         }
      };
   }

   /**
    * Store purchase: title and description come straight from the model, the message is always
    * null, and the icon is the same store icon the pickup drawer uses.
    */
   private FulfillmentDrawer createFulfillmentToGoDrawer(final PurchaseFulfillmentToGo toGo) {
      return new FulfillmentDrawer() {
         @Override
         public String getFulfillmentTitle() {
            return toGo.getTitle();
         }

         @Override
         public String getFulfillmentAddress() {
            return toGo.getDescription();
         }

         @Override
         public int getFulfillmentImage() {
            return R.drawable.ic_store_grey40_24px;
         }

         @Override
         public String getFulfillmentMessage() {
            return null;
         }
      };
   }

   /**
    * Pickup: the store name is formatted into the title resource, and the address and date come
    * from the pickup model.
    */
   private FulfillmentDrawer createFulfillmentPickupDrawer(final PurchaseFulfillmentPickup pickup) {
      return new FulfillmentDrawer() {
         @Override
         public String getFulfillmentTitle() {
            return context.getString(R.string.my_account_purchases_fulfillment_pickup_store_name, pickup.getStoreName());
         }

         @Override
         public String getFulfillmentAddress() {
            return pickup.getFormattedAddress();
         }

         @Override
         public String getFulfillmentMessage() {
            return pickup.getFormattedDate();
         }

         @Override
         public int getFulfillmentImage() {
            return R.drawable.ic_store_grey40_24px;
         }
      };
   }

   public String getStateDescription() {
      return purchase.getStateDescription();
   }

   /**
    * Shown only for INCOMPLETED purchases that have a non-empty description.
    */
   public boolean shouldShowStateDescription() {
      return isIncompleted() &&
              StringUtils.isNotEmpty(getStateDescription());
   }

   public boolean shouldShowPurchaseDetail() {
      return isCompleted();
   }

   /**
    * Requires payments, a COMPLETED state, and at least one non-empty value among the payment
    * title and description.
    */
   public boolean shouldShowPaymentSection() {
      return purchase.getPayments() != null
          && isCompleted()
          && (StringUtils.isNotEmpty(purchase.getPayments().getTitle())
              || StringUtils.isNotEmpty(purchase.getPayments().getDescription()));
   }

   /**
    * getShortVirtualMessage runs before the state check, so the cart is read even for purchases
    * that are not completed.
    */
   public boolean shouldShowVirtualSection() {
      return StringUtils.isNotEmpty(getShortVirtualMessage()) && isCompleted();
   }

   public boolean shouldShowSummary() {
      return purchase.getSummary() != null;
   }

   public PurchaseCarrier getPurchaseCarrier() {
      PurchaseTracking tracking = purchase.getTracking();
      if (tracking != null) {
         return tracking.getCarrier();
      }
      return null;
   }

   /**
    * Uses the taller summary height when the installment description is non-empty, otherwise the
    * small one; both are pixel sizes read from dimension resources.
    */
   public int getSummaryHeight() {
      if (hasTfcEaprDescription()) {
        return context.getResources().getDimensionPixelSize(R.dimen.cart_summary_visible_view_height);
      } else {
        return context.getResources().getDimensionPixelSize(R.dimen.cart_summary_visible_view_height_small);
      }
   }

   private boolean hasTfcEaprDescription() {
      return StringUtils.isNotEmpty(getInstallmentsAndTfcEaprDescription());
   }

   /**
    * Returns an empty list instead of null without a summary, so callers can iterate over it
    * without a check.
    */
   public List<Summary.Data.Item> getSummaryItems() {
      Summary.Data summary = purchase.getSummary();
      if ( summary != null ) {
         return summary.getItems();
      }

      return new ArrayList<>();
   }

   /**
    * Null when the summary is missing, which makes hasTfcEaprDescription false and selects the
    * small summary height.
    */
   public String getInstallmentsAndTfcEaprDescription() {
      Summary.Data summary = purchase.getSummary();
      if ( summary != null ) {
         return summary.getInstallmentSurchargeDescription();
      }

      return null;
   }
}
