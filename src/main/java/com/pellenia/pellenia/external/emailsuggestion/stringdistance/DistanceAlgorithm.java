package com.pellenia.pellenia.external.emailsuggestion.stringdistance;

/**
 * How different two strings are: 0 for equal strings, larger for more different ones.
 */
public interface DistanceAlgorithm {

    float getDistance(String s1, String s2);
}
