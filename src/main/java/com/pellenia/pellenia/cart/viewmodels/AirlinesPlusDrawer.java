/*
 * Turns a CartAirlinesPlus model into display text and flags for the cart. The constructor builds
 * the miles description, the added-miles text, the terms URL and the status message once, from the
 * model's value and state at that moment, so later changes to the model do not update them. Only
 * the code getter and setter, the points getter, the digit limit and the boolean flags read the
 * live model on each call.
 */
package com.pellenia.pellenia.cart.viewmodels;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.CartAirlinesPlus;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;

public class AirlinesPlusDrawer implements AirlinesPlusDrawable {

    /**
     * Held by reference, so setAirlinesPlusCode writes straight into the caller's model.
     */
    private final CartAirlinesPlus plus;
    private final String description;
    private final Spanned addedMilesDescription;
    private final String termsAndConditionsUrl;
    private final Spanned statusCodeMessage;

    public AirlinesPlusDrawer(Context context, CartAirlinesPlus plus) {
        this.plus = plus;
        this.description = createDescription(context, plus.getValue());
        this.termsAndConditionsUrl = AbstractService.DefaultUrls.getAirlinesPlusTermsAndConditionsUrl();
        this.addedMilesDescription = createAddedMilesDescription(context, plus.getValue());
        this.statusCodeMessage = createStatusCodeMessage(context, plus);
    }

    /**
     * Yields null unless the model reports isInvalid, the same test shouldShowStatusCodeMessage
     * uses, so the two agree as long as the model's state has not changed since construction.
     */
    private Spanned createStatusCodeMessage(Context context, CartAirlinesPlus plus) {
        if (plus.isInvalid()) {
            // A server status message takes precedence; if it is empty, the generic invalid-code
            // string resource is used instead.
            String message = StringUtils.isEmpty(plus.getStatusMessage()) ? context.getResources().getString(R.string.cart_airlines_plus_code_status_invalid_message) : plus.getStatusMessage();
            return StringUtils.asSpannedWithBoldPrefix(
                    message,
                    "\u00a1Ups!"
            );
        }
        return null;
    }

    /**
     * A null value selects the no-points text, so a model without miles still yields a readable
     * description; otherwise the value is formatted into the resource.
     */
    private String createDescription(Context context, BigDecimal value) {
        String description;
        if (value != null) {
            description = context.getString(R.string.product_detail_airlines_plus_valid_plus_id_description, StringUtils.formatDecimal(value));
        } else {
            description = context.getString(R.string.cart_airlines_plus_points_description_no_points);
        }
        return description;
    }

    /**
     * Uses the same null rule as createDescription, but the result is parsed as HTML, so markup in
     * the resource becomes styled spans.
     */
    private Spanned createAddedMilesDescription(Context context, BigDecimal value) {
        String description;
        if (value != null) {
            description = context.getString(R.string.product_detail_airlines_plus_added_miles, StringUtils.formatDecimal(value));
        } else {
            description = context.getString(R.string.cart_airlines_plus_points_added_no_points);
        }
        return Html.fromHtml(description);
    }

    @Override
    public String getReadableMilesDescription() {
        return description;
    }

    @Override
    public boolean shouldShowAddPlusIdViews() {
        // The add-ID views show while the model's code is empty as judged by StringUtils.isEmpty,
        // and hide once a code is set.
        return StringUtils.isEmpty(plus.getCode());
    }

    @Override
    public String getAirlinesPlusCode() {
        return plus.getCode();
    }

    @Override
    public BigDecimal getAirlinesPlusPoints() {
        return plus.getValue();
    }

    @Override
    public Spanned getAddedMilesDescription() {
        return addedMilesDescription;
    }

    @Override
    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    @Override
    public void setAirlinesPlusCode(String code) {
        plus.setCode(code);
    }

    @Override
    public boolean shouldTermsAndConditionsActionViews() {
        // Depends on the URL read once in the constructor, so the action views keep their
        // visibility even if the default URLs change afterwards.
        return StringUtils.isNotEmpty(termsAndConditionsUrl);
    }

    @Override
    public boolean shouldShowAddedMilesDescriptionMessage() {
        // Reads the model's isValid flag on every call, unlike the cached message text.
        return plus.isValid();
    }

    @Override
    public boolean shouldShowStatusCodeMessage() {
        return plus.isInvalid();
    }

    @Override
    public Spanned getStatusCodeMessage() {
        return statusCodeMessage;
    }

    @Override
    public int getMaxAerolineasPlusDigits() {
        // Passed through from the model, so the input limit follows whatever the cart data
        // reports.
        return plus.getMaxAerolineasPlusDigits();
    }

}
