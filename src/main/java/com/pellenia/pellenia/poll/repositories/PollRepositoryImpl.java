/*
 * Runs each poll request through a service the factory creates for that call, keeping a reference
 * only to the latest service of each kind. Each request stops the previous service of its kind
 * before replacing it, so a newer request supersedes an older one, and stop ends both.
 */
package com.pellenia.pellenia.poll.repositories;

import com.pellenia.pellenia.poll.network.GetPollService;
import com.pellenia.pellenia.poll.network.PollServicesFactory;
import com.pellenia.pellenia.poll.network.PostPollService;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.network.models.PostPollResponse;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

/**
 * implementation of {@link PollRepository}
 **/
public class PollRepositoryImpl extends AbstractRepository implements PollRepository {

    private GetPollService getPollService;

    private PostPollService postPollService;

    private final PollServicesFactory factory;


    public PollRepositoryImpl(PollServicesFactory factory) {
        this.factory = factory;
    }


    @Override
    public void getPoll(RepositoryCallback<List<PollQuestion>> repositoryCallback) {
        safeStop(getPollService);

        getPollService = factory.createGetPollService();
        // The service callback is adapted by the inherited wrapRepositoryCallback, so callers only
        // see repository-level types.
        getPollService.getPoll(wrapRepositoryCallback(repositoryCallback));
    }

    @Override
    public void postPoll(List<PollQuestion> questionList, RepositoryCallback<PostPollResponse> repositoryCallback) {
        safeStop(postPollService);

        postPollService = factory.createPostPollService();
        postPollService.postPoll(questionList, wrapRepositoryCallback(repositoryCallback));
    }

    @Override
    public void stop() {
        safeStop(getPollService);
        safeStop(postPollService);
    }
}
