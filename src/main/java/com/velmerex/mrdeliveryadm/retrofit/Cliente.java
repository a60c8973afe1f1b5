package com.velmerex.mrdeliveryadm.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the admin API client with Gson on BaseUrl.baseUrlJS as it stands at the call, so a
 * setting that points BaseUrl elsewhere before the first request takes effect.
 */
public class Cliente {

    public static MrDeliveryService getClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseUrlJS)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(MrDeliveryService.class);
    }
}
