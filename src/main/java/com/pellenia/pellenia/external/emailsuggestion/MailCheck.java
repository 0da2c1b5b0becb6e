/*
 * Suggests a corrected email address: the input is parsed into an EmailAddress and its domain is
 * matched against the configured domains. Only when no domain is close enough is its top-level
 * domain matched against the configured TLDs. findClosestString does the nearest-match search for
 * both steps with the configured distance algorithm and threshold.
 */
package com.pellenia.pellenia.external.emailsuggestion;

import com.pellenia.pellenia.external.emailsuggestion.config.Configuration;
import com.pellenia.pellenia.external.emailsuggestion.stringdistance.DistanceAlgorithm;

import java.util.Collection;

public class MailCheck {

    private Configuration configuration;

    public MailCheck(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Returns null for an invalid address, for one already on a known domain or TLD, and when no
     * candidate is within the threshold.
     */
    public EmailAddress suggest(String originalMailAddress) {
        EmailAddress emailAddress = new EmailAddress(originalMailAddress);

        if (!emailAddress.isValid()) {
            return null;
        }

        // Try to find similar domains
        String domain = findClosestString(
            emailAddress.getDomain(),
            configuration.getDomains(),
            configuration.getDistanceAlgorithm(),
            configuration.getThreshold());
        if (domain != null) {
            if (!emailAddress.hasDomain(domain)) {
                return emailAddress.emailAddressWithDifferentDomain(domain);
            }
        } else {
            // Check whether the top-level domain is mistyped
            String tld = findClosestString(
                emailAddress.getTLD(),
                configuration.getTopLevelDomains(),
                configuration.getDistanceAlgorithm(),
                configuration.getThreshold());
            if (emailAddress.getDomain() == null || tld == null || tld.equals(emailAddress.getTLD())) {
                return null;
            }
            String domainWithoutTLD = emailAddress.getDomain();
            // With domain "example.cmo", TLD "cmo" and closest TLD "com", lastIndexOf gives 8,
            // which keeps "example." and yields "example.com".
            domainWithoutTLD = domainWithoutTLD.substring(0, emailAddress.getDomain().lastIndexOf(emailAddress.getTLD()));
            return emailAddress.emailAddressWithDifferentDomain(domainWithoutTLD + tld);
        }

        return null;
    }

    protected String findClosestString(String originalString, Collection<String> checkString, DistanceAlgorithm distAlgo, int maxDistance) {
        if (originalString == null || originalString.length() == 0 || checkString == null || checkString.isEmpty()) {
            return null;
        }

        String closestString = null;
        // A distance of 99 or more can never be picked, and on a tie the earlier candidate stays
        // because the comparison is strict.
        float minDistance = 99;
        for (String temp : checkString) {
            // Compares against the best match so far, so an exact match returns on the iteration
            // after it is found.
            if (originalString.equals(closestString)) {
                return originalString;
            }
            float distance = distAlgo.getDistance(originalString, temp);
            if (distance < minDistance) {
                closestString = temp;
                minDistance = distance;
            }
        }
        if (minDistance > maxDistance || closestString == null) {
            closestString = null;
        }
        return closestString;
    }
}
