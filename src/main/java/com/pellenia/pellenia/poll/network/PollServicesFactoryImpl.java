/*
 * Builds each poll service from the one configurator given at construction, so get and post
 * requests share a single configuration. Every create call returns a new instance.
 */
package com.pellenia.pellenia.poll.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class PollServicesFactoryImpl implements PollServicesFactory {

    private final ServiceConfigurator mapiConfigurator;

    public PollServicesFactoryImpl(ServiceConfigurator mapiConfigurator) {

        this.mapiConfigurator = mapiConfigurator;
    }

    @Override
    public GetPollService createGetPollService() {
        return new GetPollServiceImpl(mapiConfigurator);
    }

    @Override
    public PostPollService createPostPollService() {
        return new PostPollServiceImpl(mapiConfigurator);
    }
}
