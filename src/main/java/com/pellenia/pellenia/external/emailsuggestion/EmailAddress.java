package com.pellenia.pellenia.external.emailsuggestion;

/**
 * An e-mail address split for suggestions: "ana@hotmial.com.ar" has the domain "hotmial.com.ar"
 * and the top-level domain "com.ar" (everything after the domain's first dot). It is valid when it
 * has one "@" with text on both sides and no empty domain part.
 */
public class EmailAddress {

    private final String address;
    private final String localPart;
    private final String domain;
    private final String topLevelDomain;
    private final boolean valid;

    public EmailAddress(String address) {
        this.address = address != null ? address.trim() : "";

        String local = null;
        String domainPart = null;
        String tld = null;
        boolean isValid = false;

        int at = this.address.lastIndexOf('@');
        if (at > 0 && at < this.address.length() - 1 && this.address.indexOf('@') == at) {
            local = this.address.substring(0, at);
            domainPart = this.address.substring(at + 1);
            String[] domainParts = domainPart.split("\\.", -1);
            isValid = true;
            for (String part : domainParts) {
                if (part.isEmpty()) {
                    isValid = false;
                }
            }
            int firstDot = domainPart.indexOf('.');
            tld = firstDot < 0 ? domainPart : domainPart.substring(firstDot + 1);
        }

        this.localPart = local;
        this.domain = domainPart;
        this.topLevelDomain = tld;
        this.valid = isValid;
    }

    public boolean isValid() {
        return valid;
    }

    public String getDomain() {
        return domain;
    }

    public String getTLD() {
        return topLevelDomain;
    }

    public boolean hasDomain(String otherDomain) {
        return domain != null && domain.equalsIgnoreCase(otherDomain);
    }

    /**
     * The same address with another domain, e.g. "ana@hotmail.com.ar".
     */
    public EmailAddress emailAddressWithDifferentDomain(String newDomain) {
        return new EmailAddress(localPart + "@" + newDomain);
    }

    @Override
    public String toString() {
        return address;
    }
}
