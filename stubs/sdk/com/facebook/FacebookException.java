/* Stand-in for the Facebook SDK's FacebookException (see AccessToken.java: the real sign-in needs Facebook's app or servers). */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
