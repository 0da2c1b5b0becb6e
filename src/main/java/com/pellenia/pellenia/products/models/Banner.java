package com.pellenia.pellenia.products.models;

/**
 * The "banner" object of a product detail answer. The detail screen reads none of its fields.
 */
public class Banner {
}
