package com.pellenia.pellenia.models;

/**
 * An action kept to be run later, for example once the user has signed in.
 */
public interface ActionCommand {

    void execute();
}
