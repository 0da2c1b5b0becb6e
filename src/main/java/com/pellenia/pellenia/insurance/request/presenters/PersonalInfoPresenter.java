/*
 * Drives the personal-info step of the insurance request form, keeping every choice in the
 * PersonalInfo object passed in, which is the same object later handed to showNextStep. The select
 * methods write the user's input into that model and log it, and some also echo it back to the
 * view. Province and zip code together feed the asynchronous locality lookup: changing either
 * clears the shown locality and disables its selection until the repository answers. loadStep
 * pushes a previously filled model back into the view, and next moves on only when both the view's
 * own checks and the model's completeness pass.
 */
package com.pellenia.pellenia.insurance.request.presenters;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.request.views.models.PersonalInfo;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PersonalInfoPresenter {

    public interface PersonalInfoView {
        void showSelectedBirthday(int year, int month, int day);
        void showSelectedGenderFemale();
        void showSelectedGenderMale();
        void showSelectedMaritalStatus(String maritalStatusDescription);
        void showSelectedProvince(String provinceDescription);
        void showSelectedZipCode(String zipCode);
        void showSelectedLocality(String locality);
        void showSendMail();
        void showLocalities(List<Item> localities);
        void showLocalitiesLoadingView();
        void showLocalitiesErrorView();
        void showLocalitiesEmpty();
        void enableLocalitySelection(boolean enabled);
        void showSelectedFirstName(String firstName);
        void showSelectedLastName(String lastName);
        void showSelectedPhoneArea(String phoneArea);
        void showSelectedPhoneNumber(String phoneNumber);
        void showSelectedEmail(String email);
        void showSelectedDocumentType(String documentType);
        void showSelectedDocumentNumber(String documentNumber);

        boolean validate();
        void showFirstError();
        void showNextStep(PersonalInfo personalInfo);
    }

    private static final String LOG_TAG = PersonalInfoPresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep a destroyed screen alive. Every use re-reads it
     * and skips UI updates when it is gone.
     */
    private final WeakReference<PersonalInfoView> view;
    private final InsuranceRepository repository;
    /**
     * Mutated in place by every select method and by the locality callbacks; this presenter never
     * replaces it.
     */
    private final PersonalInfo personalInfo;

    public PersonalInfoPresenter(PersonalInfoView view, InsuranceRepository repository, PersonalInfo personalInfo) {
        this.view = new WeakReference<PersonalInfoView>(view);
        this.repository = repository;
        this.personalInfo = personalInfo;
    }

    public void selectFirstName(String firstName) {
        personalInfo.setSelectedFirstName(firstName);
        Logger.d(LOG_TAG, "Selected first name: " + firstName);
    }

    public void selectLastName(String lastName) {
        personalInfo.setSelectedLastName(lastName);
        Logger.d(LOG_TAG, "Selected last name: " + lastName);
    }

    public void selectPhoneArea(String phoneArea) {
        personalInfo.setSelectedPhoneArea(phoneArea);
        Logger.d(LOG_TAG, "Selected phone area: " + phoneArea);
    }

    public void selectPhoneNumber(String phoneNumber) {
        personalInfo.setSelectedPhoneNumber(phoneNumber);
        Logger.d(LOG_TAG, "Selected phone number: " + phoneNumber);
    }

    public void selectEmail(String email) {
        personalInfo.setSelectedEmail(email);
        Logger.d(LOG_TAG, "Selected email: " + email);
    }

    /**
     * Values are stored and shown as given, with no month conversion. The log uses day/month/year,
     * so (1990, 4, 12) logs "12/4/1990".
     */
    public void selectBirthday(int year, int monthOfYear, int dayOfMonth) {
        personalInfo.setSelectedBirthday(year, monthOfYear, dayOfMonth);
        Logger.d(LOG_TAG, "Selected birthday: " + dayOfMonth + "/" + monthOfYear + "/" + year);

        PersonalInfoView view = this.view.get();
        if (view != null) {
            view.showSelectedBirthday(year, monthOfYear, dayOfMonth);
        }
    }

    /**
     * The first option maps to female and the second to male. If both are true female wins, and if
     * neither is checked the stored gender is left as it was.
     */
    public void setGender(boolean firstOptionChecked, boolean secondOptionChecked) {
        if (firstOptionChecked) {
            personalInfo.setFemale();
        } else if (secondOptionChecked) {
            personalInfo.setMale();
        }
    }

    /**
     * position indexes the marital-status list held by the model, so it must match the order in
     * which the view shows that list.
     */
    public void selectMaritalStatus(int position) {
        Item maritalStatus = personalInfo.getMaritalStatuses().get(position);
        personalInfo.setSelectedMaritalStatus(maritalStatus);
        Logger.d(LOG_TAG, "Selected marital status: " + maritalStatus.getDescription());

        PersonalInfoView view = this.view.get();
        if (view != null) {
            view.showSelectedMaritalStatus(maritalStatus.getDescription());
        }
    }

    public void selectProvince(int position) {
        Item province = personalInfo.getProvinces().get(position);
        personalInfo.setSelectedProvince(province);
        Logger.d(LOG_TAG, "Selected province: " + province.getDescription());

        // The shown locality is blanked and its picker disabled at once, because localities depend
        // on the province. The model's selected locality is only cleared when the lookup answers.
        PersonalInfoView view = this.view.get();
        if (view != null) {
            view.showSelectedProvince(province.getDescription());
            view.showSelectedLocality(null);
            view.enableLocalitySelection(false);
        }
        // Starts a lookup only if a zip code is already stored as well.
        loadLocalities();
    }

    public void selectZipCode(String zipCode) {
        // Reacts only to a non-null value that differs from the stored one, so repeated events
        // with the same text trigger no new lookup; e.g. stored "1234" and input "1234" do
        // nothing.
        if (zipCode != null && !zipCode.equals(personalInfo.getSelectedZipCode())) {
            PersonalInfoView view = this.view.get();
            if (view != null) {
                view.showSelectedLocality(null);
                view.enableLocalitySelection(false);
            }

            // Only a four-character code is kept and triggers a lookup. Any other length, such as
            // "123", clears the stored code, so a later "1234" again differs from null and passes
            // the check above.
            if (zipCode.length() == 4) {
                personalInfo.setSelectedZipCode(zipCode);
                Logger.d(LOG_TAG, "Selected zip code: " + zipCode);
                loadLocalities();
            } else {
                personalInfo.setSelectedZipCode(null);
            }
        }
    }

    public void selectDocumentType(String documentType) {
        personalInfo.setSelectedDocumentType(documentType);
        Logger.d(LOG_TAG, "Selected document type: " + documentType);
    }

    public void selectDocumentNumber(String documentNumber) {
        personalInfo.setSelectedDocumentNumber(documentNumber);
        Logger.d(LOG_TAG, "Selected document number: " + documentNumber);
    }

    /**
     * position indexes the list from the last successful lookup, which the onSuccess callback
     * below stores.
     */
    public void selectLocality(int position) {
        Item locality = personalInfo.getLocalities().get(position);
        personalInfo.setSelectedLocality(locality);
        Logger.d(LOG_TAG, "Selected locality: " + locality.getDescription());

        PersonalInfoView view = this.view.get();
        if (view != null) {
            view.showSelectedLocality(locality.getDescription());
        }
    }

    /**
     * Needs both a stored zip code and a stored province, and silently returns otherwise. A
     * province with a null id is reported through Logger.exception and no request is made.
     */
    public void loadLocalities() {
        String zipCode = personalInfo.getSelectedZipCode();
        if (zipCode != null && personalInfo.getSelectedProvince() != null) {
            String provinceId = personalInfo.getSelectedProvince().getId();
            if (provinceId != null) {
                doLoadLocalities(zipCode, provinceId);
            } else {
                RuntimeException exception = new RuntimeException("Cannot load localities for selected zipCode/provinceId, id is null: " + personalInfo);
                Logger.exception(LOG_TAG, exception);
            }
        }
    }

    /**
     * The loading view appears before the request. The result is written into the model even if
     * the view is gone by then, so loadStep can show it later.
     */
    private void doLoadLocalities(String zipCode, String provinceId) {
        final PersonalInfoView view = this.view.get();
        if (view != null) {
            view.showLocalitiesLoadingView();
        }

        repository.getLocalities(zipCode, provinceId, new RepositoryCallback<List<Item>>() {
            @Override
            public void onSuccess(List<Item> localities) {
                // The earlier selection is cleared because it may not be in the new list.
                personalInfo.setSelectedLocality(null);
                personalInfo.setLocalities(localities);

                PersonalInfoView view = PersonalInfoPresenter.this.view.get();
                if (view != null) {
                    view.showSelectedLocality(null);
                    // Selection is enabled only for a non-empty list; an empty or null list shows
                    // the empty state.
                    showLocalities(view, localities);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                // On failure the list and the selection are both cleared, so the model keeps
                // nothing from the previous zip code or province.
                personalInfo.setSelectedLocality(null);
                personalInfo.setLocalities(null);

                PersonalInfoView view = PersonalInfoPresenter.this.view.get();
                if (view != null) {
                    view.enableLocalitySelection(false);
                    view.showLocalitiesErrorView();
                }
            }
        });
    }

    private void showLocalities(PersonalInfoView view, List<Item> localities) {
        if (CollectionUtils.isNotEmpty(localities)) {
            view.showLocalities(localities);
            view.enableLocalitySelection(true);
        } else {
            view.showLocalitiesEmpty();
            view.enableLocalitySelection(false);
        }
    }

    public void selectSendEmail(boolean sendMail) {
        personalInfo.setSendMail(sendMail);
    }

    /**
     * The view's validate runs first, and isAllSelected is checked only when it passes; failing
     * either shows the first error. With no view, nothing happens.
     */
    public void next() {
        PersonalInfoView view = this.view.get();
        if (view != null) {
            if (view.validate() && personalInfo.isAllSelected()) {
                view.showNextStep(personalInfo);
            } else {
                view.showFirstError();
            }
        }
    }

    /**
     * Pushes a previously filled model into the view. Text fields are pushed only when non-empty,
     * and other values only when set.
     */
    public void loadStep() {
        PersonalInfoView view = this.view.get();
        if (view != null) {
            if (StringUtils.isNotEmpty(personalInfo.getSelectedFirstName())) {
                view.showSelectedFirstName(personalInfo.getSelectedFirstName());
            }
            if (StringUtils.isNotEmpty(personalInfo.getSelectedLastName())) {
                view.showSelectedLastName(personalInfo.getSelectedLastName());
            }
            if (StringUtils.isNotEmpty(personalInfo.getSelectedPhoneArea())) {
                view.showSelectedPhoneArea(personalInfo.getSelectedPhoneArea());
            }
            if (StringUtils.isNotEmpty(personalInfo.getSelectedPhoneNumber())) {
                view.showSelectedPhoneNumber(personalInfo.getSelectedPhoneNumber());
            }
            if (StringUtils.isNotEmpty(personalInfo.getSelectedEmail())) {
                view.showSelectedEmail(personalInfo.getSelectedEmail());
            }

            if (personalInfo.hasSelectedBirthday()) {
                view.showSelectedBirthday(personalInfo.getSelectedBirthdayYear(), personalInfo.getSelectedBirthdayMonth(), personalInfo.getSelectedBirthdayDay());
            }
            if (StringUtils.isNotEmpty(personalInfo.getSelectedDocumentType())) {
                view.showSelectedDocumentType(personalInfo.getSelectedDocumentType());
            }
            if (StringUtils.isNotEmpty(personalInfo.getSelectedDocumentNumber())) {
                view.showSelectedDocumentNumber(personalInfo.getSelectedDocumentNumber());
            }

            if (personalInfo.getSelectedMaritalStatus() != null) {
                view.showSelectedMaritalStatus(personalInfo.getSelectedMaritalStatus().getDescription());
            }
            // A non-empty gender string that is neither female nor male leaves both options
            // untouched.
            if (StringUtils.isNotEmpty(personalInfo.getSelectedGender())) {
                if (personalInfo.isFemale()) {
                    view.showSelectedGenderFemale();
                } else if (personalInfo.isMale()) {
                    view.showSelectedGenderMale();
                }
            }
            if (personalInfo.getSelectedProvince() != null) {
                view.showSelectedProvince(personalInfo.getSelectedProvince().getDescription());
            }
            if (personalInfo.getSelectedZipCode() != null) {
                view.showSelectedZipCode(personalInfo.getSelectedZipCode());
            }
            // With no stored locality a lookup is started, which runs only when zip code and
            // province are both stored.
            if (personalInfo.getSelectedLocality() != null) {
                view.showSelectedLocality(personalInfo.getSelectedLocality().getDescription());
            } else {
                loadLocalities();
            }
            // This shows the list stored now, which may be null or empty. A lookup started just
            // above answers later through its own callback.
            view.showLocalities(personalInfo.getLocalities());
            view.enableLocalitySelection(CollectionUtils.isNotEmpty(personalInfo.getLocalities()));
            // A false flag is not pushed, so the view keeps its default.
            if (personalInfo.isSendMail()) {
                view.showSendMail();
            }
        }
    }

}
