/*
 * Scores two strings in one forward pass with a shared cursor, shifting one side ahead when a
 * nearby match is found.
 */
package com.pellenia.pellenia.external.emailsuggestion.stringdistance;

/**
 * Sift3 string distance: the mean length of both strings minus their common characters, found by
 * looking ahead at most maxOffset characters on either side after a mismatch.
 */
public class Sift3 implements DistanceAlgorithm {

    private final int maxOffset;

    public Sift3(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    @Override
    public float getDistance(String s1, String s2) {
        // When one side is null or empty, the result is the other side's length, so two empty
        // strings score 0.
        if (s1 == null || s1.isEmpty()) {
            return s2 == null ? 0 : s2.length();
        }
        if (s2 == null || s2.isEmpty()) {
            return s1.length();
        }

        int c = 0;
        int offset1 = 0;
        int offset2 = 0;
        int lcs = 0;
        while (c + offset1 < s1.length() && c + offset2 < s2.length()) {
            if (s1.charAt(c + offset1) == s2.charAt(c + offset2)) {
                lcs++;
            } else {
                // Looks up to maxOffset places ahead, checking s1 before s2 at each step, and
                // keeps the first hit. For "abc" against "xabc" this finds offset2 = 1, then b and
                // c match, giving 3.5 - 2 = 1.5.
                offset1 = 0;
                offset2 = 0;
                for (int i = 0; i < maxOffset; i++) {
                    if (c + i < s1.length() && s1.charAt(c + i) == s2.charAt(c)) {
                        offset1 = i;
                        break;
                    }
                    if (c + i < s2.length() && s1.charAt(c) == s2.charAt(c + i)) {
                        offset2 = i;
                        break;
                    }
                }
            }
            c++;
        }
        return (s1.length() + s2.length()) / 2f - lcs;
    }
}
