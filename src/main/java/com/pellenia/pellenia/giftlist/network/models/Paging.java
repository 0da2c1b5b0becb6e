/*
 * Holds only the total item count of a paged answer; the count is null when the JSON omits it.
 */
package com.pellenia.pellenia.giftlist.network.models;

public class Paging {

    private Integer total;

    public Integer getTotal() {
        return total;
    }
}
