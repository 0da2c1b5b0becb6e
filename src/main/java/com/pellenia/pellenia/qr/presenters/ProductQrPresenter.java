/*
 * Drives a QR scan screen: it shows loading, asks the repository to resolve the scanned text, then
 * reports the QrData or an error carrying that text. The view is held weakly and re-checked in
 * each callback, so a collected view is skipped.
 */
package com.pellenia.pellenia.qr.presenters;

import com.pellenia.pellenia.qr.network.models.QrData;
import com.pellenia.pellenia.qr.repositories.QrRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

public class ProductQrPresenter {

    private final WeakReference<View> weakView;
    private final QrRepository repository;

    public ProductQrPresenter(View view, QrRepository repository) {
        weakView = new WeakReference<>(view);

        this.repository = repository;
    }

    public void loadScannedData(final String data) {
        // When the view is already gone, no loading is shown and no request is made.
        final View view = weakView.get();
        if (view != null) {
            view.showLoading();
            loadScannedDataUsingRepository(data);
        }
    }

    private void loadScannedDataUsingRepository(final String data) {
        repository.getUrl(data, new RepositoryCallback<QrData>() {
            @Override
            public void onSuccess(QrData resp) {
                final View view = weakView.get();
                if (view != null) {
                    // A successful but null response is reported like a failure, with the scanned
                    // text passed back.
                    if (resp != null) {
                        view.showSuccessScan(resp);
                    } else {
                        view.showUnsuccessScanErrorWithData(data);
                    }
                }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String message) {
                final View view = weakView.get();
                if (view != null) {
                    view.showUnsuccessScanErrorWithData(data);
                }
            }
        });
    }

    public interface View {
        void showLoading();

        void showSuccessScan(QrData qrData);
        void showUnsuccessScanErrorWithData(String data);
    }
}
