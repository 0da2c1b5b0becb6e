/*
 * Uploads a photo file as a multipart POST to the gift-list upload endpoint and returns the parsed
 * UploadPhotoResponse. The file is wrapped into a single form-data part named "file" that carries
 * its original name. The request is enqueued inside a GiftListCallback, whose failures arrive as
 * GiftListError. The anonymous subclass forwards the result or the error to the caller. Every HTTP
 * failure is logged.
 */
package com.pellenia.pellenia.giftlist.network;

import android.content.Context;

import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.giftlist.network.models.UploadPhotoResponse;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class PostGiftListUploadPhotoServiceImpl extends AbstractService implements PostGiftListUploadPhotoService {

    private static final String LOG_TAG = PostGiftListUploadPhotoServiceImpl.class.getSimpleName();

    /**
     * Retrofit proxy built once from the configurator and reused for every upload.
     */
    private PostGiftListUploadPhotoServiceApi serviceApi;

    /**
     * Given to GiftListCallback so it can load the network error string.
     */
    private final Context context;

    public PostGiftListUploadPhotoServiceImpl(Context context, ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostGiftListUploadPhotoServiceApi.class, serviceConfigurator);
        this.context = context;
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    @Override
    public void postGiftListUploadPhoto(String presentID, String token, File mediaFile,
                                        final ServiceWithErrorCallback<UploadPhotoResponse, GiftListError> serviceCallback) {
        // The body streams the file's bytes when the request is written, so the file must still
        // exist and be readable until the upload is sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mediaFile);
        // The part name "file" is the form field the server reads, and the filename comes from
        // mediaFile, so mediaFile must be non-null.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", mediaFile.getName(), requestBody);
        // presentID fills the path id, and the token goes verbatim into Authorization; any earlier
        // call is replaced.
        call = serviceApi.postGiftListUploadPhoto(presentID, photo, token);
        call.enqueue(createCallback(new GiftListCallback<UploadPhotoResponse>(context) {
            @Override
            public void onResponse(Call<UploadPhotoResponse> call, Response<UploadPhotoResponse> response) {
                // The upload result is forwarded as Retrofit delivered it.
                serviceCallback.onSuccess(response.body());
            }

            @Override
            public void failure(GiftListError giftListError, Response response) {
                // Failures reach the caller with the type and message already resolved by
                // GiftListCallback.
                serviceCallback.onFailure(giftListError.getServiceErrorType(), giftListError);
            }
        }));
    }

    private interface PostGiftListUploadPhotoServiceApi {
        @Multipart
        @POST("gifts/gift-lists/{id}/upload-photo")
        Call<UploadPhotoResponse> postGiftListUploadPhoto(@Path("id") String presentID, @Part MultipartBody.Part file,
                                                          @Header("Authorization") String authorization);
    }

}
