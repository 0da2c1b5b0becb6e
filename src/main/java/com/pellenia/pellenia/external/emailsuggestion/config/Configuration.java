/*
 * Gives MailCheck its candidate domains and top-level domains, its distance algorithm and the
 * largest distance accepted as a match.
 */
package com.pellenia.pellenia.external.emailsuggestion.config;

import com.pellenia.pellenia.external.emailsuggestion.stringdistance.DistanceAlgorithm;

import java.util.Collection;

public interface Configuration {

    Collection<String> getDomains();

    Collection<String> getTopLevelDomains();

    DistanceAlgorithm getDistanceAlgorithm();

    int getThreshold();
}
