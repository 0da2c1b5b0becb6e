/*
 * Declares a repository that loads poll questions and posts answers, reporting results through a
 * RepositoryCallback; as a Repository it can also be stopped.
 */
package com.pellenia.pellenia.poll.repositories;

import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.network.models.PostPollResponse;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface PollRepository extends Repository {

    void getPoll(RepositoryCallback<List<PollQuestion>> repositoryCallback);

    void postPoll(List<PollQuestion> questionList, RepositoryCallback<PostPollResponse> repositoryCallback);
}
