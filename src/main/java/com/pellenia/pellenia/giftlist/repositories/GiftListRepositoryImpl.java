/*
 * Adapts the gift-list network services to repository callbacks and keeps the list id, owner
 * email, tokens and a welcome flag in a private SharedPreferences file. Validating the id stores
 * the id and email, and validating the code or refreshing stores the token type, access token and
 * refresh token. The reports, update and photo calls read these back as the list id and
 * authorization value, so they depend on earlier validation having stored them. Every operation
 * hands the previous service of its kind to safeStop before creating a new one, and stop() does
 * the same for all six. Only the reports fetch refreshes the token and retries on an OAuth error.
 */
package com.pellenia.pellenia.giftlist.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.giftlist.network.GetGiftListReportsByIdService;
import com.pellenia.pellenia.giftlist.network.GiftListRefreshTokenService;
import com.pellenia.pellenia.giftlist.network.GiftListServicesFactory;
import com.pellenia.pellenia.giftlist.network.PatchGiftListUpdateService;
import com.pellenia.pellenia.giftlist.network.PostGiftListUploadPhotoService;
import com.pellenia.pellenia.giftlist.network.PostGiftListValidateCodeService;
import com.pellenia.pellenia.giftlist.network.PostGiftListValidateIdService;
import com.pellenia.pellenia.giftlist.network.models.AccessToken;
import com.pellenia.pellenia.giftlist.network.models.GiftListEdit;
import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.giftlist.network.models.Report;
import com.pellenia.pellenia.giftlist.network.models.UploadPhotoResponse;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.io.File;

public class GiftListRepositoryImpl extends AbstractRepository implements GiftListRepository {
    private static final String LOG_TAG = GiftListRepositoryImpl.class.getSimpleName();

    /**
     * Name of the private preferences file; each key below holds one stored string, except the
     * welcome key, which holds a boolean.
     */
    private static final String PREFS_NAME = "GiftListRepository";
    private static final String PREFS_IDEA_FIX_ID = "PREFS_IDEA_FIX_ID";
    private static final String PREFS_OWNER_EMAIL = "PREFS_OWNER_EMAIL";
    private static final String PREFS_GIFT_LIST_TOKEN_TYPE = "PREFS_GIFT_LIST_TOKEN_TYPE";
    private static final String PREFS_GIFT_LIST_ACCESS_TOKEN = "PREFS_GIFT_LIST_ACCESS_TOKEN";
    private static final String PREFS_GIFT_LIST_REFRESH_TOKEN = "PREFS_GIFT_LIST_REFRESH_TOKEN";
    private static final String PREFS_GIFT_LIST_WELCOME = "PREFS_GIFT_LIST_WELCOME";

    private final GiftListServicesFactory factory;
    private final SharedPreferences sharedPreferences;
    private final Context context;

    /**
     * Latest instance of each service, null until its operation first runs; kept so that a repeat
     * call or stop() can hand it to safeStop.
     */
    private GetGiftListReportsByIdService getGiftListReportsByIdService;
    private PostGiftListValidateIdService postGiftListValidateIdService;
    private PostGiftListValidateCodeService postGiftListValidateCodeService;
    private GiftListRefreshTokenService giftListRefreshTokenService;
    private PatchGiftListUpdateService patchGiftListUpdateService;
    private PostGiftListUploadPhotoService postGiftListUploadPhotoService;

    /**
     * Keeps the context because most factory methods take it; the validate-code and refresh
     * services are created without it.
     */
    public GiftListRepositoryImpl(Context context, GiftListServicesFactory factory) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void getGiftListReportsById(RepositoryCallback<Report> callback) {
        // Starts with three retries: on repeated OAuth errors the count goes 3, 2, 1, 0, so there
        // are at most three token refreshes and four requests before an OAuth error reaches the
        // caller.
        getGiftListReportsById(callback, 3);
    }

    private void getGiftListReportsById(final RepositoryCallback<Report> callback, final int retriesLeft) {
        // The previous reports service goes to safeStop first, so the field only ever holds the
        // service of the newest attempt.
        safeStop(getGiftListReportsByIdService);
        getGiftListReportsByIdService = factory.createGetGiftListReportsByIdService(context);
        // Reads the id and authorization value from preferences again on each attempt, so a retry
        // after a refresh sends the newly saved access token.
        getGiftListReportsByIdService.getGiftListReportsById(getIdeaFixId(), getAuthorizationToken(), new ServiceWithErrorCallback<Report, GiftListError>() {
            @Override
            public void onSuccess(Report report) {
                callback.onSuccess(report);
            }

            @Override
            public void onFailure(ServiceErrorType type, GiftListError error) {
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(type);
                // Only an OAuth error with retries left triggers a refresh; any other error, or an
                // OAuth error once retriesLeft is 0, is reported with the server's reason.
                if (error.isOauthError() && retriesLeft > 0) {
                    giftListRefreshToken(new RepositoryCallback<AccessToken>() {
                        @Override
                        public void onSuccess(AccessToken response) {
                            getGiftListReportsById(callback, retriesLeft - 1);
                        }

                        @Override
                        public void onFailure(RepositoryErrorType type, String message) {
                            // A failed refresh wipes every stored value, including the id and
                            // welcome flag, and passes the refresh failure's type and message on
                            // instead of the original error.
                            clearPreferences();
                            callback.onFailure(type, message);
                        }
                    });
                } else {
                    callback.onFailure(repositoryErrorType, error.getReason());
                }
            }
        });
    }

    @Override
    public void postGiftListValidateId(GiftListValidate params, final RepositoryCallback<GiftListValidate> callback) {
        safeStop(postGiftListValidateIdService);
        postGiftListValidateIdService = factory.createPostGiftListValidateIdService(context);
        postGiftListValidateIdService.postGiftListValidateId(params, new ServiceWithErrorCallback<GiftListValidate, GiftListError>() {
            @Override
            public void onSuccess(GiftListValidate giftListValidate) {
                // Stores the id and owner email before notifying, so the caller's success handler
                // and later authenticated calls can read them; apply() updates the in-memory
                // values at once and writes to disk in the background.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(PREFS_IDEA_FIX_ID, giftListValidate.getIdeafixId());
                editor.putString(PREFS_OWNER_EMAIL, giftListValidate.getOwnerEmail());
                editor.apply();
                callback.onSuccess(giftListValidate);
            }

            @Override
            public void onFailure(ServiceErrorType type, GiftListError error) {
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(type);
                // Validation failures store nothing and carry only the server's reason.
                callback.onFailure(repositoryErrorType, error.getReason());
            }
        });
    }

    @Override
    public void postGiftListValidateCode(GiftListValidate params, final RepositoryCallback<AccessToken> callback) {
        safeStop(postGiftListValidateCodeService);
        postGiftListValidateCodeService = factory.createPostGiftListValidateCodeService();
        // Unlike the other calls, the validate-code and refresh services report failures with a
        // plain message instead of a GiftListError.
        postGiftListValidateCodeService.postGiftListValidateCode(params, new ServiceCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {
                saveAccessToken(response, callback);
            }

            @Override
            public void onFailure(ServiceErrorType type, String message) {
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(type);
                callback.onFailure(repositoryErrorType, message);
            }
        });
    }

    @Override
    public void giftListRefreshToken(final RepositoryCallback<AccessToken> callback) {
        safeStop(giftListRefreshTokenService);
        giftListRefreshTokenService = factory.createGiftListRefreshTokenService();
        // Sends the stored refresh token; on success the new tokens replace the old ones through
        // saveAccessToken before the callback runs.
        giftListRefreshTokenService.giftListRefreshToken(getRefreshToken(), new ServiceCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken response) {
                saveAccessToken(response, callback);
            }

            @Override
            public void onFailure(ServiceErrorType type, String message) {
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(type);
                callback.onFailure(repositoryErrorType, message);
            }
        });
    }

    @Override
    public void patchGiftListUpdate(GiftListEdit params, final RepositoryCallback<GiftListEdit> callback) {
        safeStop(patchGiftListUpdateService);
        patchGiftListUpdateService = factory.createPatchGiftListUpdateService(context);
        // No refresh or retry here: an OAuth error is passed to the caller like any other failure.
        patchGiftListUpdateService.patchGiftListUpdate(getIdeaFixId(), getAuthorizationToken(), params, new ServiceWithErrorCallback<GiftListEdit, GiftListError>() {
            @Override
            public void onSuccess(GiftListEdit giftListEdit) {
                callback.onSuccess(giftListEdit);
            }

            @Override
            public void onFailure(ServiceErrorType type, GiftListError error) {
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(type);
                callback.onFailure(repositoryErrorType, error.getReason());
            }
        });
    }

    @Override
    public void postGiftListUploadPhoto(File imageFile, RepositoryCallback<UploadPhotoResponse> callback) {
        safeStop(postGiftListUploadPhotoService);
        postGiftListUploadPhotoService = factory.createPostGiftListUploadPhotoService(context);
        // Sends the file with the stored id and authorization value; as with the update, OAuth
        // errors are not retried.
        postGiftListUploadPhotoService.postGiftListUploadPhoto(getIdeaFixId(), getAuthorizationToken(), imageFile, new ServiceWithErrorCallback<UploadPhotoResponse, GiftListError>() {
            @Override
            public void onSuccess(UploadPhotoResponse uploadPhotoResponse) {
                callback.onSuccess(uploadPhotoResponse);
            }

            @Override
            public void onFailure(ServiceErrorType type, GiftListError error) {
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(type);
                callback.onFailure(repositoryErrorType, error.getReason());
            }
        });
    }

    /**
     * A null token body counts as a failure: the caller gets UNKNOWN with a fixed user-facing
     * message and the null is logged, while the stored tokens stay unchanged.
     */
    private void saveAccessToken(AccessToken response, final RepositoryCallback<AccessToken> callback) {
        if (response != null) {
            doSaveAccessToken(response, callback);
        } else {
            callback.onFailure(RepositoryErrorType.UNKNOWN, "Ocurrió un error al iniciar sesión");
            Logger.exception(LOG_TAG, new RuntimeException("Token is null"));
        }
    }

    /**
     * Overwrites all three token values in one edit, then reports success, so
     * getAuthorizationToken already returns the new value inside the callback.
     */
    private void doSaveAccessToken(AccessToken response, final RepositoryCallback<AccessToken> callback) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFS_GIFT_LIST_TOKEN_TYPE, response.getTokenType());
        editor.putString(PREFS_GIFT_LIST_ACCESS_TOKEN, response.getAccessToken());
        editor.putString(PREFS_GIFT_LIST_REFRESH_TOKEN, response.getRefreshToken());
        editor.apply();
        callback.onSuccess(response);
    }

    @Override
    public String getIdeaFixId() {
        // Each getter returns an empty string when its key was never written or has been cleared.
        return sharedPreferences.getString(PREFS_IDEA_FIX_ID, "");
    }

    @Override
    public String getSecretEmail() {
        return sharedPreferences.getString(PREFS_OWNER_EMAIL, "");
    }

    @Override
    public String getTokenType() {
        return sharedPreferences.getString(PREFS_GIFT_LIST_TOKEN_TYPE, "");
    }

    @Override
    public String getAccessToken() {
        return sharedPreferences.getString(PREFS_GIFT_LIST_ACCESS_TOKEN, "");
    }

    @Override
    public String getRefreshToken() {
        return sharedPreferences.getString(PREFS_GIFT_LIST_REFRESH_TOKEN, "");
    }

    @Override
    public String getAuthorizationToken() {
        // Joins the type and the access token with a space, for example type "Bearer" and token
        // "abc123" give "Bearer abc123".
        return getTokenType() + " " + getAccessToken();
    }

    @Override
    public void setWelcomeMessageShown() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag defaults to true, so the message shows until this writes false.
        editor.putBoolean(PREFS_GIFT_LIST_WELCOME, false);
        editor.apply();
    }

    @Override
    public boolean shouldShowWelcomeMessage() {
        // Returns true when the key is absent, which covers a fresh install and the state after
        // clearPreferences.
        return sharedPreferences.getBoolean(PREFS_GIFT_LIST_WELCOME, true);
    }

    @Override
    public void clearPreferences() {
        // Removes every key in the file, not only the tokens, so the list must be validated again
        // and the welcome message comes back.
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public void stop() {
        // Hands every service field to safeStop, including fields that are still null because
        // their operation never ran.
        safeStop(getGiftListReportsByIdService);
        safeStop(postGiftListValidateIdService);
        safeStop(postGiftListValidateCodeService);
        safeStop(giftListRefreshTokenService);
        safeStop(patchGiftListUpdateService);
        safeStop(postGiftListUploadPhotoService);
    }

}
