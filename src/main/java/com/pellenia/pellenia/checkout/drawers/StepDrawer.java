/*
 * Holds a single edit-mode flag for a checkout step; it is false until setIsEditMode is called.
 */
package com.pellenia.pellenia.checkout.drawers;

public class StepDrawer {

    private boolean isEditMode;

    public void setIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public boolean isEditMode() {
        return this.isEditMode;
    }
}
