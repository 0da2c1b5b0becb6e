package com.pellenia.pellenia.comparator.comparison;

/**
 * One feature row of the comparator: the attribute's name, the shown product's value and whether
 * the value is the same for every compared product.
 */
public class ProductFeatureItemView {

    private final String mName;
    private final String mValue;
    private final boolean mIsEqual;

    public ProductFeatureItemView(String name, String value, boolean isEqual) {
        mName = name;
        mValue = value;
        mIsEqual = isEqual;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isEqual() {
        return mIsEqual;
    }

}
