/*
 * Creates new poll services for reading the poll and for submitting answers.
 */
package com.pellenia.pellenia.poll.network;

public interface PollServicesFactory {

    GetPollService createGetPollService();

    PostPollService createPostPollService();

}
