/*
 * Converts network identity questions into IdentityQuestion models, keeping only entries that
 * carry the required fields. parseQuestions builds two mapping functions: the question mapper
 * hands each question's options to the option mapper, and the outer list is then mapped with the
 * question mapper. Each mapper signals a rejected input by returning null instead of throwing.
 */
package com.pellenia.pellenia.identityValidation.network.models;

import com.pellenia.pellenia.identityValidation.models.IdentityQuestion;
import com.pellenia.pellenia.identityValidation.models.IdentityQuestionOption;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class ApiIdentityQuestionsParser {

    /**
     * Throws even when reached through reflection, so the class is only used through its static
     * method.
     */
    private ApiIdentityQuestionsParser() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static List<IdentityQuestion> parseQuestions(final List<ApiIdentityQuestion> questions) {

        // Builds an option only when the input is non-null and both its id and its text pass
        // StringUtils.isNotEmpty; any other input maps to null.
        final CollectionUtils.Function<ApiIdentityQuestion.Option, IdentityQuestionOption> collectorOption =
            new CollectionUtils.Function<ApiIdentityQuestion.Option, IdentityQuestionOption>() {
                @Override
                public IdentityQuestionOption apply(ApiIdentityQuestion.Option input) {
                    return input != null &&
                            StringUtils.isNotEmpty(input.getId()) &&
                            StringUtils.isNotEmpty(input.getOption())
                            ? new IdentityQuestionOption(
                            input.getId(),
                            input.getOption()
                    ) : null;
                }
            };

        CollectionUtils.Function<ApiIdentityQuestion, IdentityQuestion> collectorQuestion =
            new CollectionUtils.Function<ApiIdentityQuestion, IdentityQuestion>() {
                @Override
                public IdentityQuestion apply(ApiIdentityQuestion input) {
                    // Rejects a null question, an empty id or question text (the negated
                    // isNotEmpty checks), or a null options list before any option is mapped.
                    if (input == null ||
                        !StringUtils.isNotEmpty(input.getId()) ||
                        !StringUtils.isNotEmpty(input.getQuestion()) ||
                        input.getOptions() == null)
                        return null;

                    List<IdentityQuestionOption> filteredOptions = CollectionUtils.mapToList(
                        input.getOptions(),
                        false,
                        collectorOption
                    );

                    // A question whose mapped option list fails CollectionUtils.isNotEmpty becomes
                    // null, so a returned IdentityQuestion never has an empty option list.
                    if (!CollectionUtils.isNotEmpty(filteredOptions))
                        return null;

                    return new IdentityQuestion(
                        input.getId(),
                        input.getQuestion(),
                        filteredOptions
                    );
                }
            };

        // The input passes through CollectionUtils.safeList before mapping, with the same false
        // flag used for the options.
        return CollectionUtils.mapToList(
            CollectionUtils.safeList(questions),
            false,
            collectorQuestion
        );
    }
}
