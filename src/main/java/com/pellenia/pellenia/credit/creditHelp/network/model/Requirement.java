/*
 * Gson model of one requirement line, read from the key "description".
 */
package com.pellenia.pellenia.credit.creditHelp.network.model;

public class Requirement {

    private String description;


    /**
     * Get description
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

}
