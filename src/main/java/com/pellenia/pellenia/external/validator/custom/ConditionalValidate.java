/*
 * Runs the inherited field check only when the supplied condition asks for it, and otherwise
 * treats the field as valid.
 */
package com.pellenia.pellenia.external.validator.custom;

import android.content.Context;
import android.widget.EditText;

import com.pellenia.pellenia.external.validator.Validate;

public class ConditionalValidate extends Validate {

    public interface Conditional {
        boolean shouldValidate();
    }

    private final Conditional conditionalCheck;

    public ConditionalValidate(Context context, Conditional conditionalCheck, EditText text, String message) {
        super(context, text, message);
        this.conditionalCheck = conditionalCheck;
    }

    @Override
    public boolean isValid() {
        // The OR short-circuits, so when shouldValidate returns false, super.isValid is never
        // called and its validators do not run for this pass.
        return !conditionalCheck.shouldValidate() || super.isValid();
    }
}
