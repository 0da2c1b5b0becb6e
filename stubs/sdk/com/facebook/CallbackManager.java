/*
 * Stand-in for the Facebook SDK's CallbackManager (see AccessToken.java: the real sign-in needs
 * Facebook's app or servers). The stand-in login starts no activity, so no activity result is
 * ever Facebook's.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
