/*
 * Runs the vehicle-details step as a cascade of pickers: year, then brand, then model, then
 * version. Each selection clears the choices below it in the shared VehicleInfo, disables the
 * later pickers and asks InsuranceRepository for the next list. Repository callbacks store each
 * fetched list in VehicleInfo and then update the screen through a weak reference. If the screen
 * is gone, the state still changes and only the UI calls are skipped. loadStep rebuilds the screen
 * from whatever VehicleInfo already holds, and next hands VehicleInfo to the following step only
 * when the screen's checks and isAllSelected both pass.
 */
package com.pellenia.pellenia.insurance.request.presenters;

import com.pellenia.pellenia.insurance.common.network.models.Coverage;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.insurance.common.network.models.VehicleVersion;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.request.views.models.VehicleInfo;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class VehicleInfoPresenter {

    /**
     * Contract the screen implements. The presenter pushes selections, lists, loading, error and
     * empty states, and enable flags through it, and validate is the only value it reads back.
     */
    public interface VehicleInfoView {

        void showSelectedYear(String year);

        void enableBrandSelection(boolean enable);

        void showBrands(List<Item> brands);

        void showSelectedBrand(String brand);

        void enableModelSelection(boolean enable);

        void showModels(List<Item> models);

        void showSelectedModel(String model);

        void enableVersionSelection(boolean enable);

        void showVersions(List<VehicleVersion> versions);

        void showSelectedVersion(String version);

        void showNextStep(VehicleInfo vehicleInfo);

        void showSelectedCoverageDate(int year, int monthOfYear, int dayOfMonth);

        void showBrandsLoadingView();

        void showModelsLoadingView();

        void showVersionsLoadingView();

        void showBrandsErrorView();

        void showModelsErrorView();

        void showVersionsErrorView();

        void showBrandsEmpty();

        void showModelsEmpty();

        void showVersionsEmpty();

        void enableYearSelection(boolean enable);

        void showFirstError();

        void showCoverageNote(String newFrom, Long from, Long to);

        void hideCoverageNote();

        /**
         * Returns whether the screen's own field checks pass. next requires this and
         * VehicleInfo.isAllSelected to be true before it moves on.
         */
        boolean validate();
    }

    private static final String LOG_TAG = VehicleInfoPresenter.class.getSimpleName();

    /**
     * Held weakly so a pending repository callback does not keep the screen alive. Every use calls
     * get() and skips the UI work when it returns null.
     */
    private final WeakReference<VehicleInfoView> view;
    private final InsuranceRepository repository;
    /**
     * Mutable state for the whole step. The presenter writes selections and fetched lists here,
     * and loadStep reads them back to restore the screen.
     */
    private final VehicleInfo vehicleInfo;

    public VehicleInfoPresenter(
            VehicleInfoView view,
            InsuranceRepository repository,
            VehicleInfo vehicleInfo) {

        this.view = new WeakReference<>(view);
        this.repository = repository;
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Changing the zero-km answer discards year, brand, model and version, and leaves only the
     * year picker enabled. The stored brand and model lists are not cleared here; only the version
     * list is.
     */
    public void selectZeroKm(boolean zeroKm) {

        vehicleInfo.setSelectedZeroKm(zeroKm);

        vehicleInfo.setSelectedYear(null);
        vehicleInfo.setSelectedBrand(null);
        vehicleInfo.setSelectedModel(null);
        vehicleInfo.setSelectedVersion(null);
        vehicleInfo.setVersions(null);

        VehicleInfoView view = this.view.get();
        if (view != null) {
            view.showSelectedYear(null);
            view.showSelectedBrand(null);
            view.showSelectedModel(null);
            view.showSelectedVersion(null);

            view.enableYearSelection(true);
            view.enableBrandSelection(false);
            view.enableModelSelection(false);
            view.enableVersionSelection(false);
        }
    }


    /**
     * position must be a valid index into getAvailableYears(), the list the dialog shows. A null
     * or empty list makes this a no-op, including no brand fetch.
     */
    public void selectYear(int position) {

        if (CollectionUtils.isNotEmpty(vehicleInfo.getAvailableYears())) {

            Item year = vehicleInfo.getAvailableYears().get(position);
            vehicleInfo.setSelectedYear(year);
            Logger.d(LOG_TAG, "Selected year: " + year.getDescription());

            // The brand list is dropped as well as the brand choice, so selectBrand does nothing
            // until the fetch for the new year delivers a fresh list. The stored model list is
            // kept.
            vehicleInfo.setSelectedBrand(null);
            vehicleInfo.setBrands(null);
            vehicleInfo.setSelectedModel(null);
            vehicleInfo.setSelectedVersion(null);
            vehicleInfo.setVersions(null);

            VehicleInfoView view = this.view.get();
            if (view != null) {

                view.showSelectedYear(year.getDescription());

                view.showSelectedBrand(null);
                view.showSelectedModel(null);
                view.showSelectedVersion(null);

                // Brand, model and version stay disabled until their own lists load further down
                // the cascade.
                view.enableBrandSelection(false);
                view.enableModelSelection(false);
                view.enableVersionSelection(false);
            }

            // Fetches using the id of the year just stored. If that id is null, the failure is
            // only logged and the brand picker stays disabled.
            loadBrands();
        }
    }

    /**
     * Unlike selectYear, this enables the model picker straight away, before its list loads. Until
     * the loadModels callback replaces it, the stored model list is whatever an earlier brand
     * left.
     */
    public void selectBrand(int position) {

        if (CollectionUtils.isNotEmpty(vehicleInfo.getBrands())) {

            Item brand = vehicleInfo.getBrands().get(position);
            vehicleInfo.setSelectedBrand(brand);
            Logger.d(LOG_TAG, "Selected vehicle brand: " + brand.getDescription());

            vehicleInfo.setSelectedModel(null);
            vehicleInfo.setSelectedVersion(null);
            vehicleInfo.setVersions(null);

            VehicleInfoView view = this.view.get();
            if (view != null) {
                view.showSelectedBrand(brand.getDescription());
                view.showSelectedModel(null);
                view.showSelectedVersion(null);

                view.enableModelSelection(true);
                view.enableVersionSelection(false);
            }

            loadModels();
        }
    }

    /**
     * Clears everything below the brand while keeping the brand itself and the stored model list.
     * If no brand is selected, nothing happens at all.
     */
    public void removeBrandIfSelected() {

        if (vehicleInfo.getSelectedBrand() != null) {
            vehicleInfo.setSelectedModel(null);
            vehicleInfo.setSelectedVersion(null);
            vehicleInfo.setVersions(null);

            VehicleInfoView view = this.view.get();
            if (view != null) {
                view.showSelectedModel(null);
                view.showSelectedVersion(null);

                view.enableModelSelection(false);
                view.enableVersionSelection(false);
            }
        }
    }

    /**
     * The version list is cleared along with the version choice, so selectVersion does nothing and
     * the version picker stays disabled until loadVersions delivers the new model's versions.
     */
    public void selectModel(int position) {

        if (CollectionUtils.isNotEmpty(vehicleInfo.getModels())) {

            Item model = vehicleInfo.getModels().get(position);
            vehicleInfo.setSelectedModel(model);
            Logger.d(LOG_TAG, "Selected model: " + model.getDescription());

            vehicleInfo.setSelectedVersion(null);
            vehicleInfo.setVersions(null);

            VehicleInfoView view = this.view.get();
            if (view != null) {
                view.showSelectedModel(model.getDescription());
                view.showSelectedVersion(null);

                view.enableVersionSelection(false);
            }

            loadVersions();
        }
    }

    /**
     * Last level of the cascade: it stores and shows the version, and changes and loads nothing
     * else.
     */
    public void selectVersion(int position) {

        if (CollectionUtils.isNotEmpty(vehicleInfo.getVersions())) {
            VehicleVersion version = vehicleInfo.getVersions().get(position);
            vehicleInfo.setSelectedVersion(version);
            Logger.d(LOG_TAG, "Selected version: " + version.getDescription());

            VehicleInfoView view = this.view.get();
            if (view != null) {
                view.showSelectedVersion(version.getDescription());
            }
        }
    }

    /**
     * The three numbers pass through unchanged to VehicleInfo and the view, so both must use the
     * same month convention. The log prints them in day/month/year order.
     */
    public void selectCoverageDate(int year, int monthOfYear, int dayOfMonth) {

        vehicleInfo.setSelectedCoverageDate(year, monthOfYear, dayOfMonth);
        Logger.d(LOG_TAG, "Selected coverage date: " + dayOfMonth + "/" + monthOfYear + "/" + year);

        VehicleInfoView view = this.view.get();
        if (view != null) {
            view.showSelectedCoverageDate(year, monthOfYear, dayOfMonth);
        }
    }

    /**
     * Only records the flag; the screen is not updated.
     */
    public void selectHasGnc(boolean hasGnc) {
        vehicleInfo.setSelectedHasGnc(hasGnc);
    }

    /**
     * Does nothing when no year is selected. A selected year whose id is null is reported through
     * Logger.exception instead of being thrown, and the stored brands stay as they were.
     */
    public void loadBrands() {

        if (vehicleInfo.getSelectedYear() != null) {

            String yearId = vehicleInfo.getSelectedYear().getId();

            if (yearId != null) {
                doLoadBrands(yearId);

            } else {
                Logger.exception(LOG_TAG, new RuntimeException("Cannot load brands for selected year, " +
                        "id is null: " + vehicleInfo));
            }
        }
    }

    /**
     * Shows the loading state first, then waits for the repository's callback. On success it
     * replaces the brand choice and list; on failure it clears both and disables the picker. The
     * error type and message are not used.
     */
    @SuppressWarnings("Convert2Lambda")
    private void doLoadBrands(String yearId) {

        VehicleInfoView view = this.view.get();
        if (view != null) {
            view.showBrandsLoadingView();
        }

        repository.getBrands(yearId, new RepositoryCallback<List<Item>>() {

            @Override
            public void onSuccess(List<Item> items) {

                // Any previous brand choice is cleared because it belonged to the list being
                // replaced. The model and version fields are left as they are here.
                vehicleInfo.setSelectedBrand(null);
                vehicleInfo.setBrands(items);

                VehicleInfoView view = VehicleInfoPresenter.this.view.get();
                if (view != null) {
                    view.showSelectedBrand(null);
                    showBrands(view, items);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {

                vehicleInfo.setSelectedBrand(null);
                vehicleInfo.setBrands(null);

                VehicleInfoView view = VehicleInfoPresenter.this.view.get();
                if (view != null) {
                    view.showBrandsErrorView();
                    view.enableBrandSelection(false);
                }
            }
        });
    }

    /**
     * Chooses between the list and the empty state. A null or empty list shows the empty view and
     * keeps the picker disabled; for example, zero brands leads to showBrandsEmpty and
     * enableBrandSelection(false).
     */
    private void showBrands(VehicleInfoView view, List<Item> items) {

        if (CollectionUtils.isNotEmpty(items)) {
            view.showBrands(items);
            view.enableBrandSelection(true);

        } else {
            view.showBrandsEmpty();
            view.enableBrandSelection(false);
        }
    }

    /**
     * Same guard as loadBrands, keyed on the selected brand's id. It is a no-op without a brand,
     * which lets loadStep call it unconditionally.
     */
    public void loadModels() {

        if (vehicleInfo.getSelectedBrand() != null) {

            String brandId = vehicleInfo.getSelectedBrand().getId();

            if (brandId != null) {
                doLoadModels(brandId);

            } else {
                Logger.exception(LOG_TAG, new RuntimeException("Cannot load models for selected brand, " +
                        "id is null: " + vehicleInfo));
            }
        }
    }

    /**
     * Mirrors doLoadBrands for models. The request carries only the brand id, not the year.
     */
    @SuppressWarnings("Convert2Lambda")
    private void doLoadModels(String brandId) {

        VehicleInfoView view = this.view.get();
        if (view != null) {
            view.showModelsLoadingView();
        }

        repository.getModels(brandId, new RepositoryCallback<List<Item>>() {

            @Override
            public void onSuccess(List<Item> items) {

                vehicleInfo.setSelectedModel(null);
                vehicleInfo.setModels(items);

                VehicleInfoView view = VehicleInfoPresenter.this.view.get();
                if (view != null) {
                    view.showSelectedModel(null);
                    showModels(view, items);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {

                vehicleInfo.setSelectedModel(null);
                vehicleInfo.setModels(null);

                VehicleInfoView view = VehicleInfoPresenter.this.view.get();
                if (view != null) {
                    view.showModelsErrorView();
                    view.enableModelSelection(false);
                }
            }
        });
    }

    /**
     * Same list-or-empty decision as showBrands, applied to the model picker.
     */
    private void showModels(VehicleInfoView view, List<Item> items) {

        if (CollectionUtils.isNotEmpty(items)) {
            view.showModels(items);
            view.enableModelSelection(true);

        } else {
            view.showModelsEmpty();
            view.enableModelSelection(false);
        }
    }

    /**
     * Same guard as loadBrands, keyed on the selected model's id.
     */
    public void loadVersions() {

        if (vehicleInfo.getSelectedModel() != null) {

            String modelId = vehicleInfo.getSelectedModel().getId();

            if (modelId != null) {
                doLoadVersions(modelId);

            } else {
                Logger.exception(LOG_TAG, new RuntimeException("Cannot load versions for selected brand/model/year, " +
                        "id is null: " + vehicleInfo));
            }
        }
    }

    /**
     * Mirrors doLoadBrands for versions. The request carries only the model id, so the year and
     * brand reach the repository only through that id.
     */
    @SuppressWarnings("Convert2Lambda")
    private void doLoadVersions(String modelId) {

        VehicleInfoView view = this.view.get();
        if (view != null) {
            view.showVersionsLoadingView();
        }

        repository.getVersions(modelId, new RepositoryCallback<List<VehicleVersion>>() {

            @Override
            public void onSuccess(List<VehicleVersion> items) {

                vehicleInfo.setSelectedVersion(null);
                vehicleInfo.setVersions(items);

                VehicleInfoView view = VehicleInfoPresenter.this.view.get();
                if (view != null) {
                    view.showSelectedVersion(null);
                    showVersions(view, items);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {

                vehicleInfo.setSelectedVersion(null);
                vehicleInfo.setVersions(null);

                VehicleInfoView view = VehicleInfoPresenter.this.view.get();
                if (view != null) {
                    view.showVersionsErrorView();
                    view.enableVersionSelection(false);
                }
            }
        });
    }

    /**
     * Same list-or-empty decision as showBrands, with VehicleVersion items.
     */
    private void showVersions(VehicleInfoView view, List<VehicleVersion> items) {

        if (CollectionUtils.isNotEmpty(items)) {
            view.showVersions(items);
            view.enableVersionSelection(true);

        } else {
            view.showVersionsEmpty();
            view.enableVersionSelection(false);
        }
    }

    /**
     * Because of short-circuiting, isAllSelected is evaluated only after validate returns true.
     * Either check failing leads to showFirstError, and nothing happens when the screen is gone.
     */
    public void next() {

        VehicleInfoView view = this.view.get();
        if (view != null) {
            if (view.validate() && vehicleInfo.isAllSelected()) {
                view.showNextStep(vehicleInfo);

            } else {
                view.showFirstError();
            }
        }
    }

    /**
     * Repaints the step from VehicleInfo. For each level it shows the stored choice, or otherwise
     * starts a fetch that is a no-op when the level above has no choice. It then pushes the stored
     * list, which may be null, and enables the picker only if that list is non-empty. Fetches are
     * asynchronous, so the stored list shows first. For example, with a year set and no brand, the
     * screen first receives the current stored brands (null after selectYear). When the callback
     * arrives, it replaces them and enables the picker.
     */
    public void loadStep() {

        VehicleInfoView view = this.view.get();
        if (view != null) {

            if (vehicleInfo.getSelectedYear() != null) {
                view.showSelectedYear(vehicleInfo.getSelectedYear().getDescription());
            }
            // Year selection stays disabled until the zero-km question is answered either way.
            view.enableYearSelection(vehicleInfo.getSelectedZeroKm() != null);

            if (vehicleInfo.getSelectedBrand() != null) {
                view.showSelectedBrand(vehicleInfo.getSelectedBrand().getDescription());
            } else {
                loadBrands();
            }
            view.showBrands(vehicleInfo.getBrands());
            view.enableBrandSelection(CollectionUtils.isNotEmpty(vehicleInfo.getBrands()));

            if (vehicleInfo.getSelectedModel() != null) {
                view.showSelectedModel(vehicleInfo.getSelectedModel().getDescription());
            } else {
                loadModels();
            }
            view.showModels(vehicleInfo.getModels());
            view.enableModelSelection(CollectionUtils.isNotEmpty(vehicleInfo.getModels()));

            if (vehicleInfo.getSelectedVersion() != null) {
                view.showSelectedVersion(vehicleInfo.getSelectedVersion().getDescription());
            } else {
                loadVersions();
            }
            view.showVersions(vehicleInfo.getVersions());
            view.enableVersionSelection(CollectionUtils.isNotEmpty(vehicleInfo.getVersions()));

            // The null checks come before hasSelectedCoverageDate and before the values are
            // unboxed into the int parameters of showSelectedCoverageDate. A missing part would
            // otherwise throw NullPointerException.
            if (vehicleInfo.getSelectedCoverageDateYear() != null &&
                    vehicleInfo.getSelectedCoverageDateMonth() != null &&
                    vehicleInfo.getSelectedCoverageDateDay() != null &&
                    vehicleInfo.hasSelectedCoverageDate()) {

                view.showSelectedCoverageDate(vehicleInfo.getSelectedCoverageDateYear(),
                        vehicleInfo.getSelectedCoverageDateMonth(),
                        vehicleInfo.getSelectedCoverageDateDay());
            }

            // The note is shown only when a coverage exists and its note is non-empty. from and to
            // are passed as Long, possibly null, and the view handles that case; every other case
            // hides the note.
            Coverage coverage = vehicleInfo.getCoverage();
            if (coverage != null && StringUtils.isNotEmpty(coverage.getNote())) {

                Long from = coverage.getFrom();
                Long to = coverage.getTo();

                view.showCoverageNote(coverage.getNote(), from, to);

            } else {
                view.hideCoverageNote();
            }
        }
    }
}
