/*
 * Plain holder for the summary values, filled once in the constructor and read field by field
 * during binding. The totals list is stored by reference, not copied.
 */
package com.pellenia.pellenia.creditcard.views.adapters.groups;

import java.util.List;

class SummaryModel {
    List<String> totals;
    String minPayment;
    String dueDate;
    String nextDeadlineDate;
    String nextDueDate;

    SummaryModel(List<String> totals, String minPayment,
                 String dueDate, String nextDeadlineDate, String nextDueDate) {
        this.totals = totals;
        this.minPayment = minPayment;
        this.dueDate = dueDate;
        this.nextDeadlineDate = nextDeadlineDate;
        this.nextDueDate = nextDueDate;
    }
}
