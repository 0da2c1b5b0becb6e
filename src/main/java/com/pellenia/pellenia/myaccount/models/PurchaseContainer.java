/*
 * Wraps a list of purchases together with an optional identity-validation state that decides
 * whether a validation prompt should be shown. The identity's valid and blocked flags are mutable:
 * validateIdentity and invalidateIdentity always set the two flags together, and the query methods
 * read them. A missing identity makes every query return false or null.
 */
package com.pellenia.pellenia.myaccount.models;

import java.util.List;

public class PurchaseContainer {

    private final List<Purchase> items;
    private final Identity identity;

    public PurchaseContainer(List<Purchase> items, Identity identity) {
        this.items = items;
        this.identity = identity;
    }

    public List<Purchase> getItems() {
        return items;
    }

    /**
     * True when the identity is either not yet validated or blocked; it is false with valid=true
     * and blocked=false, or with no identity.
     */
    public boolean shouldShowValidateIdentity() {
        return isIdentityNotValidated() || isIdentityBlocked();
    }

    public boolean isIdentityNotValidated() {
        // Blocked takes precedence: valid=false with blocked=true counts as blocked, not as
        // not-validated.
        return identity != null && !identity.valid && !identity.blocked;
    }

    public boolean isIdentityBlocked() {
        return identity != null && identity.blocked;
    }

    public String getIdentityValidationTitle() {
        return identity != null ? identity.title : null;
    }

    public String getIdentityValidationSubtitle() {
        return identity != null ? identity.subtitle : null;
    }

    public void validateIdentity() {
        if (identity != null) {
            identity.valid = true;
            identity.blocked = false;
        }
    }

    public void invalidateIdentity() {
        if (identity != null) {
            identity.valid = false;
            identity.blocked = true;
        }
    }

    /**
     * A plain holder whose private fields the enclosing class reads and writes directly.
     */
    public static class Identity {

        private boolean valid;
        private boolean blocked;
        private String title;
        private String subtitle;

        public Identity(boolean valid, boolean blocked, String title, String subtitle) {
            this.valid = valid;
            this.blocked = blocked;
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
