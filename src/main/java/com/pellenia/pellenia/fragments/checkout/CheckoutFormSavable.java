/*
 * Contract for saving checkout form inputs and updating them again.
 */
package com.pellenia.pellenia.fragments.checkout;

public interface CheckoutFormSavable {
    void saveInputs();
    void updateFormInputs();
}
