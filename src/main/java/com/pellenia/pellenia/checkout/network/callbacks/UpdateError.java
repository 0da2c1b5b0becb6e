package com.pellenia.pellenia.checkout.network.callbacks;

/**
 * Contains the HTTP 400 error that was returned by the API if the flag is set to true. This object can
 * be marshalled from the error body. Otherwise, it is just an empty error, containing just the
 * message.
 */
public class UpdateError extends ApiError {
    /**
     * False for errors built from a message. UpdateCallback sets it only for error bodies parsed
     * from a 400 reply.
     */
    private boolean isUpdateError;

    public UpdateError(String errorMessage) {
        super(errorMessage);
    }

    public void setUpdateError() {
        isUpdateError = true;
    }

    public boolean isUpdateError() {
        return isUpdateError;
    }
}
