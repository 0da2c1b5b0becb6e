package com.pellenia.pellenia.insurance.common.repositores;

import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.insurance.common.network.models.ContactForm;
import com.pellenia.pellenia.insurance.common.network.models.FormMetadatas;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.insurance.common.network.models.QuoteRequest;
import com.pellenia.pellenia.insurance.common.network.models.QuoteResult;
import com.pellenia.pellenia.insurance.common.network.models.VehicleVersion;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

/**
 * Declares the data operations of the insurance flow: catalogue lookups where models are keyed by
 * a brand id and versions by a model id, plus form metadata, locality search within a province,
 * posting a quote request and sending a contact form. Every method delivers its result through a
 * callback and returns nothing. The contact form alone uses a ServiceWithErrorCallback that can
 * carry an ApiError with its failure type.
 */
public interface InsuranceRepository extends Repository {

  void getBrands(String vehicleType, RepositoryCallback<List<Item>> callback);

  void getModels(String brandId, RepositoryCallback<List<Item>> callback);

  void getVersions(String modelId, RepositoryCallback<List<VehicleVersion>> callback);

  void getFormMetadatas(RepositoryCallback<FormMetadatas> callback);

  void getLocalities(String provinceId, String searchQuery, RepositoryCallback<List<Item>> callback);

  void postQuotationRequest(QuoteRequest quoteRequest,
      RepositoryCallback<QuoteResult> callback);

  void postContactForm(ContactForm contactForm, ServiceWithErrorCallback<String, ApiError> callback);
}
