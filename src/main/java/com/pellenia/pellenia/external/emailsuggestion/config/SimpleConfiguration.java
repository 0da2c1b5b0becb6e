package com.pellenia.pellenia.external.emailsuggestion.config;

import com.pellenia.pellenia.external.emailsuggestion.stringdistance.DistanceAlgorithm;

import java.util.Collection;

/**
 * A configuration given by its values: the known domains and top-level domains (in order of
 * preference), the distance algorithm and the largest distance still suggested.
 */
public class SimpleConfiguration implements Configuration {

    private final int threshold;
    private final Collection<String> domains;
    private final Collection<String> topLevelDomains;
    private final DistanceAlgorithm distanceAlgorithm;

    public SimpleConfiguration(int threshold, Collection<String> domains, Collection<String> topLevelDomains,
                               DistanceAlgorithm distanceAlgorithm) {
        this.threshold = threshold;
        this.domains = domains;
        this.topLevelDomains = topLevelDomains;
        this.distanceAlgorithm = distanceAlgorithm;
    }

    @Override
    public Collection<String> getDomains() {
        return domains;
    }

    @Override
    public Collection<String> getTopLevelDomains() {
        return topLevelDomains;
    }

    @Override
    public DistanceAlgorithm getDistanceAlgorithm() {
        return distanceAlgorithm;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }
}
