/*
 * Contract for uploading a photo file for one present and receiving the upload result or a typed
 * GiftListError asynchronously.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.giftlist.network.models.UploadPhotoResponse;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

import java.io.File;

public interface PostGiftListUploadPhotoService extends Stoppable {
    /**
     * presentID selects the target, mediaFile is the photo to send, and token authorizes the
     * upload.
     */
    void postGiftListUploadPhoto(final String presentID, final String token, final File mediaFile, final ServiceWithErrorCallback<UploadPhotoResponse, GiftListError> serviceCallback);
}
