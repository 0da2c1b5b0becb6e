package com.pellenia.pellenia.offers.network.converters;

import com.pellenia.pellenia.offers.models.Offers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory for the offers service: the home body is read by OffersServiceParser, which
 * builds each component by its "type" instead of mapping the JSON straight onto Offers.
 */
public class OffersServiceConverter extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != Offers.class) {
            return null;
        }
        return new Converter<ResponseBody, Offers>() {
            @Override
            public Offers convert(ResponseBody value) throws IOException {
                try {
                    return OffersServiceParser.parse(value);
                } finally {
                    value.close();
                }
            }
        };
    }
}
