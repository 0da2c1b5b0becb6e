/*
 * Keeps the checkout summary's payment error text, the section to scroll to when the screen
 * returns, and a cart-restoring flag, and renders the error as HTML.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.StringUtils;

public class SummaryDrawer implements SummaryDrawable {

    private String pagosError;
    /**
     * Starts at NONE and stays there until a section is set.
     */
    private ScrollOnReturn scrollOnReturnScreen = ScrollOnReturn.NONE;
    private boolean restoringCart = false;

    private final Context context;

    public SummaryDrawer(Context context) {
        this.context = context;
    }

    @Override
    public void clearErrors() {
        // Clears only the payment error; the scroll target and the restoring flag keep their
        // values.
        pagosError = null;
    }

    @Override
    public boolean shouldShowReadableError() {
        return StringUtils.isNotEmpty(pagosError);
    }

    @Override
    public Spanned getReadableError() {
        // Always returns text: the stored error parsed as HTML, or the generic checkout error when
        // it is empty, even while shouldShowReadableError is false.
        if (StringUtils.isNotEmpty(pagosError)) {
            return Html.fromHtml(pagosError);
        }
        return Html.fromHtml(context.getString(R.string.checkout_generic_error));
    }

    @Override
    public void setPagosError(String pagosError) {
        this.pagosError = pagosError;
    }

    @Override
    public String getPagosError() {
        return pagosError;
    }

    @Override
    public void setScrollOnReturnScreen(ScrollOnReturn screen) {
        scrollOnReturnScreen = screen;
    }

    @Override
    public ScrollOnReturn getScrollOnReturnScreen() {
        return scrollOnReturnScreen;
    }

    @Override
    public void setRestoringCart(boolean restoringCart) {
        this.restoringCart = restoringCart;
    }

    @Override
    public boolean isRestoringCart() {
        return restoringCart;
    }

}
