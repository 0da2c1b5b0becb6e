/*
 * Declares the checkout summary's state: a payment error and its readable form, the section to
 * scroll to on return, and a flag for restoring the cart.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.text.Spanned;

public interface SummaryDrawable {

    void clearErrors();

    boolean shouldShowReadableError();

    Spanned getReadableError();

    void setPagosError(String pagosError);

    String getPagosError();

    enum ScrollOnReturn {
        NONE,
        PAYMENT,
        OWNER,
        DELIVERY,
        CONTINUE
    }

    void setScrollOnReturnScreen(ScrollOnReturn screen);

    ScrollOnReturn getScrollOnReturnScreen();

    void setRestoringCart(boolean restoringCart);

    boolean isRestoringCart();
}
