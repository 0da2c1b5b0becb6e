/*
 * Base for the app's Retrofit clients. It builds a Retrofit instance for each service, with an
 * OkHttp client, timeouts, interceptors and a Gson converter. Subclasses store their in-flight
 * request in call and pass their consumer to createCallback before enqueueing. The returned
 * wrapper forwards results to that consumer until stop cancels the call and clears it. Failures of
 * the HTTP kind are logged with status, headers and error body, then reported through the
 * subclass's logHttpFailure.
 */
package com.pellenia.pellenia.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.models.checkout.form.Phone;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.network.deserializer.BirthDateDeserializer;
import com.pellenia.pellenia.network.deserializer.BirthDateSerializer;
import com.pellenia.pellenia.network.deserializer.DateDeserializer;
import com.pellenia.pellenia.network.deserializer.DateSerializer;
import com.pellenia.pellenia.network.deserializer.PhoneDeserializer;
import com.pellenia.pellenia.network.interceptor.AddChannelInterceptor;
import com.pellenia.pellenia.network.interceptor.HeadersInterceptor;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbstractService implements Stoppable {
    private static final String LOG_TAG = AbstractService.class.getSimpleName();

    /**
     * Last request started by a subclass; stop cancels only this one, so a call replaced before it
     * finishes can no longer be cancelled here.
     */
    protected Call call;
    /**
     * Set after the first executeRequest that completes and never reset, so each instance runs
     * executeRequest once.
     */
    private boolean previouslyExecuted = false;
    /**
     * The wrapper reads this when a result arrives, not when it is created. So the most recent
     * createCallback on this instance receives results of any pending call, and null means
     * stopped.
     */
    private Callback mCallback;

    public static class DefaultUrls {

        public static String getWarrantiesTermsAndConditionsUrl() {
            return getStaticsBaseUrl() + "/mobile/TyC_Garantias.html";
        }

        public static String getAirlinesPlusTermsAndConditionsUrl() {
            return getStaticsBaseUrl() + "/mobile/airline-plus/aerolineasPlusTyD.html";
        }

        public static String getInsuranceFaqUrl() {
            return getStaticsBaseUrl() + "/mobile/insurance/FAQ.html";
        }

        public static String getServicePath() {
            return "/services/";
        }

        public static String getWebUrlSuffix() {
            return "?" + getUtmExtraParameters();
        }

        public static String getBaseUrl() {
            return "https://www.store.example";
        }

        public static String getBaseServiceUrl() {
            return getBaseUrl() + getServicePath();
        }

        public static String getLegalsUrlSuffix() {
            return "/statics/legals?device_type=MOBILE_APP_ANDROID";
        }

        public static String getCartUrlSuffix(String channel) {
            return "/carrito" + "?" + "producto=" + channel + "&" + getUtmExtraParameters();
        }

        public static String getMapiBaseUrl() {
            return "https://mapi.store.example";
        }

        public static String getGamificationTermsUrlSuffix() {
            return "/statics/terms?device_type=MOBILE_APP_ANDROID";
        }

        public static String getTermsAndConditionsUrlSuffix() {
            return "/htmlcontent/terminos";
        }

        private static String getStaticsBaseUrl() {
            return "http://statics.store.example";
        }

        private static String getUtmExtraParameters() {
          return "utm_campaign=androidmobile&utm_medium=androidmobile&utm_source=androidmobile";
        }

        public static String getGiftListBaseSiteUrl() {
            return "https://listas.store.example";
        }

        public static String getGiftListBaseUrl() {
            return "https://public-api.store.example";
        }
    }

    @Override
    public void stop() {
        // Cleared before cancelling, so any result the wrapper still receives is only logged and
        // not forwarded.
        mCallback = null;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Gson used when no converter factory is given. The date adapters get three accepted patterns
     * for reading (date only, with seconds, with milliseconds) and one pattern for writing. Birth
     * dates and phones get their own adapters.
     */
    private static Gson createGsonWithDateSerializerAndDeserializer() {
        GsonBuilder builder = new GsonBuilder();
        String[] dateFormat = new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
        builder.registerTypeAdapter(Date.class, new DateDeserializer(dateFormat));
        builder.registerTypeAdapter(Date.class, new DateSerializer("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        builder.registerTypeAdapter(BirthDate.class, new BirthDateDeserializer());
        builder.registerTypeAdapter(BirthDate.class, new BirthDateSerializer());
        builder.registerTypeAdapter(Phone.class, new PhoneDeserializer());
        return builder.create();
    }

    protected <T> Callback<T> createCallback(Callback<T> callback) {
        this.mCallback = callback;
        return wrapCallback();
    }

    /**
     * Routes through DefaultCallbackWrapper, so the consumer gets the decoded body on success, or
     * a ServiceErrorType and message on failure.
     */
    protected <T> Callback<T> createCallback(ServiceCallback<T> serviceCallback) {
        this.mCallback = new DefaultCallbackWrapper<>(serviceCallback);
        return wrapCallback();
    }

    /**
     * The wrapper holds no consumer of its own; each event looks up mCallback at that moment,
     * which is what lets stop detach it.
     */
    private <T> Callback<T> wrapCallback() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (mCallback != null) {
                    mCallback.onResponse(call, response);
                } else {
                    Logger.d(LOG_TAG, "The request was cancelled");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Every failure is cast to RetrofitException, so the call adapter has to deliver
                // failures in that type.
                RetrofitException error = (RetrofitException) t;
                if (RetrofitException.Kind.HTTP.equals(error.getKind())) {
                    // Dumping the response is best effort: any exception here is swallowed, so the
                    // failure still reaches logHttpFailure and the consumer.
                    try {
                        final Response r = error.getResponse();
                        if (((RetrofitException) t).getResponse() != null) {
                            String responseResult = responseAsString(r);
                            Logger.e(LOG_TAG, "Response for " + ((RetrofitException) t).getUrl() + "\n" + responseResult);
                        }
                    } catch (Exception e) {
                        //Do Nothing
                    }
                    // A status of 0 stands for an HTTP-kind failure that carries no response.
                    logHttpFailure(error.getUrl(), t.getMessage(), error.getResponse() != null ? error.getResponse().code() : 0);
                }
                // HTTP failures were logged above even when the request was stopped; only
                // forwarding depends on mCallback.
                if (mCallback != null) {
                    mCallback.onFailure(call, t);
                } else {
                    Logger.d(LOG_TAG, "The request was cancelled");
                }
            }
        };
    }

    /**
     * Produces lines such as "Status: 500", then "Headers: ..." and "Body: ...", with the body
     * omitted when absent or unreadable.
     */
    private String responseAsString(Response r) {
        String body;
        body = "Status: " + r.code() + "\n";
        Headers headers = r.headers();
        if (null != headers) {
            body += "Headers: " + headers.toString() + "\n";
        }
        try {
            if (null != r.errorBody()) {
                // Reads a clone of the bytes the source has already buffered, so the error body
                // itself is not consumed; bytes not yet buffered are left out.
                body += "Body: " + r.errorBody().source().buffer().clone().readString(Charset.forName("UTF-8"));
            }
        } catch (Exception e) {
            // The error body is optional in the log output
        }
        return body;
    }

    /**
     * Each service decides how an HTTP failure is reported; statusCode is 0 when no response was
     * received.
     */
    protected abstract void logHttpFailure(String urlEndPoint, String message, int statusCode);

    protected String formatErrorMessage(String urlEndpoint, String message) {
        return "Error executing " + urlEndpoint + " - " + message;
    }

    /**
     * These helpers do nothing for a null callback, so callers may pass an optional consumer.
     */
    protected <T> void safeOnSuccessServiceCallback(T result, ServiceCallback<T> serviceCallback) {
        if (serviceCallback != null) {
            serviceCallback.onSuccess(result);
        }
    }

    protected <T> void safeOnFailureServiceCallback(ServiceErrorType serviceErrorType, String msgError, ServiceCallback<T> serviceCallback) {
        if (serviceCallback != null) {
            serviceCallback.onFailure(serviceErrorType, msgError);
        }
    }

    private void assertExecution() {
        if (previouslyExecuted) {
            throw new AssertionError(getClass() + " was previously executed.");
        }
    }

    private void setExecuted() {
        previouslyExecuted = true;
    }

    /**
     * Checks, runs, then marks as executed. If func.apply throws, the flag stays false and the
     * request may be tried again; a second run after success throws AssertionError naming the
     * class.
     */
    protected void executeRequest(Func func) {
        assertExecution();
        func.apply();
        setExecuted();
    }

    public interface Func {
        void apply();
    }

    /**
     * Standard clients use a 20 second connect and read timeout; the insurance variants below
     * differ only in using 60 seconds.
     */
    protected <T> T createService(Class<T> apiService, ServiceConfigurator serviceConfigurator) {
        Retrofit retrofit = initRetrofit(serviceConfigurator, null, 20);
        return retrofit.create(apiService);
    }

    protected <T> T createService(Class<T> apiService, ServiceConfigurator serviceConfigurator, Converter.Factory factory) {
        Retrofit retrofit = initRetrofit(serviceConfigurator, factory, 20);
        return retrofit.create(apiService);
    }

    protected <T> T createServiceInsurance(Class<T> apiService, ServiceConfigurator serviceConfigurator) {
        Retrofit retrofit = initRetrofit(serviceConfigurator, null, 60);
        return retrofit.create(apiService);
    }

    protected <T> T createServiceInsurance(Class<T> apiService, ServiceConfigurator serviceConfigurator, Converter.Factory factory) {
        Retrofit retrofit = initRetrofit(serviceConfigurator, factory, 60);
        return retrofit.create(apiService);
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call, so services created here do not share
     * a connection pool.
     */
    private static Retrofit initRetrofit(ServiceConfigurator serviceConfigurator, Converter.Factory converterFactory, int timeout) {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(new AddChannelInterceptor());
        // Bodies are logged outside release builds. Application interceptors run in the order
        // added, so the logged request does not show changes the headers interceptor added below
        // makes.
        if (!BuildTypeUtils.isRelease()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.interceptors().add(loggingInterceptor);
        }
        // A caller-supplied factory replaces Gson entirely, since only one converter is
        // registered.
        if (converterFactory != null) {
            builder.addConverterFactory(converterFactory);
        } else {
            builder.addConverterFactory(GsonConverterFactory.create(createGsonWithDateSerializerAndDeserializer()));
        }
        if (serviceConfigurator.getServiceHeaders() != null) {
            HeadersInterceptor headersInterceptor = new HeadersInterceptor(serviceConfigurator.getServiceHeaders());
            clientBuilder.addInterceptor(headersInterceptor);
        }
        // Retrofit rejects a base URL whose path does not end in a slash, so the configurator's
        // value must end in one.
        builder.baseUrl(serviceConfigurator.getServiceBaseUrl());
        builder.addCallAdapterFactory(new ErrorHandlingExecutorCallAdapterFactory(new ErrorHandlingExecutorCallAdapterFactory.MainThreadExecutor()));
        return builder.client(clientBuilder.build()).build();
    }

}
