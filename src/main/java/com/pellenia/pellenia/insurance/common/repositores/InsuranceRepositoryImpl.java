/*
 * Implements the insurance repository by creating a fresh network service from the injected
 * factory on every call, keeping one field per kind of operation. Each method first passes the
 * previously held service of the same kind to safeStop and only then replaces it, and stop() does
 * the same for all seven fields at once. Results reach callers through AbstractRepository's
 * callback wrappers, except for the contact form, which adapts the response itself.
 */
package com.pellenia.pellenia.insurance.common.repositores;

import com.pellenia.pellenia.insurance.common.network.GetBrandsService;
import com.pellenia.pellenia.insurance.common.network.GetFormMetadatasService;
import com.pellenia.pellenia.insurance.common.network.GetLocalitiesService;
import com.pellenia.pellenia.insurance.common.network.GetModelsService;
import com.pellenia.pellenia.insurance.common.network.GetVersionsService;
import com.pellenia.pellenia.insurance.common.network.InsuranceServicesFactory;
import com.pellenia.pellenia.insurance.common.network.PostContactFormService;
import com.pellenia.pellenia.insurance.common.network.PostQuotationRequestService;
import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.insurance.common.network.models.ContactForm;
import com.pellenia.pellenia.insurance.common.network.models.ContactFormApiResponse;
import com.pellenia.pellenia.insurance.common.network.models.FormMetadatas;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.insurance.common.network.models.QuoteRequest;
import com.pellenia.pellenia.insurance.common.network.models.QuoteResult;
import com.pellenia.pellenia.insurance.common.network.models.VehicleVersion;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public class InsuranceRepositoryImpl extends AbstractRepository implements InsuranceRepository {

  /**
   * Source of every service instance; each call builds a new service instead of reusing an older
   * one.
   */
  private final InsuranceServicesFactory factory;

  /**
   * Hold the latest service of each kind and stay null until that method first runs, so stop() may
   * pass null values to safeStop.
   */
  private GetBrandsService getBrandsService;
  private GetModelsService getModelsService;
  private GetVersionsService getVersionsService;
  private GetFormMetadatasService getFormMetadatasService;
  private GetLocalitiesService getLocalitiesService;
  private PostQuotationRequestService postQuotationRequestService;
  private PostContactFormService postContactFormService;

  public InsuranceRepositoryImpl(final InsuranceServicesFactory factory) {
    this.factory = factory;
  }

  /**
   * Stops every held service without clearing the fields, so a later call passes the same old
   * instance to safeStop again before replacing it.
   */
  @Override public void stop() {
    safeStop(getBrandsService);
    safeStop(getModelsService);
    safeStop(getVersionsService);
    safeStop(getFormMetadatasService);
    safeStop(getLocalitiesService);
    safeStop(postQuotationRequestService);
    safeStop(postContactFormService);
  }

  @Override
  public void getBrands(String vehicleType, RepositoryCallback<List<Item>> callback) {
    // The old brands service must be stopped before the field is overwritten, because after that
    // nothing here refers to it anymore.
    safeStop(getBrandsService);
    getBrandsService = factory.createGetBrandsService();
    getBrandsService.getBrands(vehicleType, wrapItemsContainerRepositoryCallback(callback));
  }

  @Override
  public void getModels(String brandId, RepositoryCallback<List<Item>> callback) {
    safeStop(getModelsService);
    getModelsService = factory.createGetModelsService();
    getModelsService.getModels(brandId, wrapItemsContainerRepositoryCallback(callback));
  }

  @Override
  public void getVersions(String modelId, RepositoryCallback<List<VehicleVersion>> callback) {
    safeStop(getVersionsService);
    getVersionsService = factory.createGetVersionsService();
    // Uses the same wrapItemsContainerRepositoryCallback as the Item lookups, here typed to
    // VehicleVersion.
    getVersionsService.getVersions(modelId, wrapItemsContainerRepositoryCallback(callback));
  }

  @Override
  public void getFormMetadatas(RepositoryCallback<FormMetadatas> callback) {
    safeStop(getFormMetadatasService);
    getFormMetadatasService = factory.createGetFormMetadatasService();
    // Metadata arrives as a single object, so it goes through the plain wrapRepositoryCallback
    // instead of the items-container wrapper.
    getFormMetadatasService.getFormMetadatas(wrapRepositoryCallback(callback));
  }

  @Override public void getLocalities(String provinceId, String searchQuery,
      RepositoryCallback<List<Item>> callback) {
    safeStop(getLocalitiesService);
    getLocalitiesService = factory.createGetLocalitiesService();
    getLocalitiesService.getLocalities(provinceId, searchQuery, wrapItemsContainerRepositoryCallback(callback));
  }

  @Override
  public void postQuotationRequest(QuoteRequest quoteRequest,
      RepositoryCallback<QuoteResult> callback) {
    safeStop(postQuotationRequestService);
    postQuotationRequestService = factory.createPostQuotationRequestService();
    // The service method is named getQuote but receives the QuoteRequest as given, and the
    // QuoteResult reaches the caller through wrapRepositoryCallback.
    postQuotationRequestService.getQuote(quoteRequest, wrapRepositoryCallback(callback));
  }

  @Override
  public void postContactForm(ContactForm contactForm, ServiceWithErrorCallback<String, ApiError> callback) {
    safeStop(postContactFormService);
    postContactFormService = factory.createPostContactFormService();
    // Adapts the service callback to the caller's String callback: success passes on only the
    // response message, and failure forwards the type and ApiError unchanged.
    postContactFormService.postContactForm(contactForm, new ServiceWithErrorCallback<ContactFormApiResponse, ApiError>(){
      @Override public void onSuccess(ContactFormApiResponse result) {
        // Dereferences result directly, so this path expects a non-null response whenever
        // onSuccess is called.
        callback.onSuccess(result.getMessage());
      }

      @Override public void onFailure(ServiceErrorType type, ApiError e) {
        callback.onFailure(type, e);
      }
    });
  }
}
