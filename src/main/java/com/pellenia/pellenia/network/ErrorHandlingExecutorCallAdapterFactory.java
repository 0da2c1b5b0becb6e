/*
 * Retrofit call-adapter factory that takes over only parameterized Call<T> return types and wraps
 * each call in ExecutorCallbackCall. The wrapper forwards isExecuted, cancel, isCanceled and
 * request to the delegate Retrofit call. For enqueue, it moves both outcomes onto
 * mCallbackExecutor, checks cancellation there, and reports failures as RetrofitException. The
 * synchronous execute converts only non-2xx answers. MainThreadExecutor is an executor suited to
 * this, posting to the Android main looper.
 */
package com.pellenia.pellenia.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapter for {@code Call<T>} service methods. Results are delivered on the given executor
 * (the main thread), an answer with a non-2xx status goes to onFailure, and every failure reaches
 * the callback as a {@link RetrofitException} (HTTP, NETWORK or UNEXPECTED). A call that was
 * cancelled delivers nothing.
 */
public class ErrorHandlingExecutorCallAdapterFactory extends CallAdapter.Factory {

    private final Executor mCallbackExecutor;

    /**
     * Shared by every call this factory adapts. The caller's callbacks run on whatever thread this
     * executor uses.
     */
    public ErrorHandlingExecutorCallAdapterFactory(Executor callbackExecutor) {
        mCallbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines the type, so Retrofit asks its other
        // factories. A raw Call with no type argument is declined too.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For Call<List<Foo>> this is List<Foo>, and for Call<? extends Foo> it is Foo. This is
        // the type Retrofit's converter must produce.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                // Each adapted call gets its own wrapper. The Retrofit instance travels with it so
                // error bodies can be converted later.
                return new ExecutorCallbackCall<>(mCallbackExecutor, call, retrofit);
            }
        };
    }

    /**
     * Runs the callbacks on the Android main thread.
     */
    public static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main looper at construction. post() always queues the
         * runnable, so even when called from the main thread the callback runs later, not inline.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            mHandler.post(runnable);
        }
    }

    static final class ExecutorCallbackCall<T> implements Call<T> {
        private final Executor mCallbackExecutor;
        private final Call<T> mDelegate;
        private final Retrofit mRetrofit;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate, Retrofit retrofit) {
            mCallbackExecutor = callbackExecutor;
            mDelegate = delegate;
            mRetrofit = retrofit;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // Both delegate callbacks hop to mCallbackExecutor before the caller's callback is
            // touched.
            mDelegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(final Call<T> call, final Response<T> response) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked after the hop. A cancel() made between the
                            // network finishing and this runnable running therefore still
                            // suppresses the callback.
                            if (mDelegate.isCanceled()) {
                                return;
                            }
                            // isSuccessful covers codes 200 to 299. For example, a 404 answer
                            // whose reason phrase is "Not Found" becomes an HTTP exception with
                            // the message "404 Not Found".
                            if (response.isSuccessful()) {
                                // The wrapper, not the delegate, is passed to the callback, so the
                                // caller's cancel or clone on that call goes through this class.
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            } else {
                                callback.onFailure(ExecutorCallbackCall.this,
                                        RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit));
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final Call<T> call, final Throwable t) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (mDelegate.isCanceled()) {
                                return;
                            }
                            RetrofitException exception;
                            // An existing RetrofitException passes through unchanged. Any
                            // IOException becomes NETWORK, and every other Throwable becomes
                            // UNEXPECTED.
                            if (t instanceof RetrofitException) {
                                exception = (RetrofitException) t;
                            } else if (t instanceof IOException) {
                                exception = RetrofitException.networkError((IOException) t, mRetrofit);
                            } else {
                                exception = RetrofitException.unexpectedError(t, mRetrofit);
                            }
                            callback.onFailure(ExecutorCallbackCall.this, exception);
                        }
                    });
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return mDelegate.isExecuted();
        }

        @Override
        public Response<T> execute() throws IOException {
            // The synchronous path has no executor hop and no cancellation check. An IOException
            // from the delegate propagates unwrapped, and only a non-2xx answer is turned into a
            // RetrofitException.
            Response<T> response = mDelegate.execute();
            if (!response.isSuccessful()) {
                throw RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit);
            }
            return response;
        }

        @Override
        public void cancel() {
            mDelegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return mDelegate.isCanceled();
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Call<T> clone() {
            // The delegate is cloned, giving a fresh unexecuted call. The copy keeps the same
            // executor and Retrofit instance, so it can be executed or enqueued again.
            return new ExecutorCallbackCall<>(mCallbackExecutor, mDelegate.clone(), mRetrofit);
        }

        @Override
        public Request request() {
            return mDelegate.request();
        }
    }
}
