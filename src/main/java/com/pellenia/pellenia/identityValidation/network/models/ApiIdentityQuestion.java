package com.pellenia.pellenia.identityValidation.network.models;

import java.util.List;

/**
 * An identity validation question as the API sends it, read by Gson.
 */
public class ApiIdentityQuestion {

    private String id;
    private String question;
    private List<Option> options;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Option> getOptions() {
        return options;
    }

    public static class Option {

        private String id;
        private String option;

        public String getId() {
            return id;
        }

        public String getOption() {
            return option;
        }
    }
}
