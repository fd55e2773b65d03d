package com.garvonor.Api;

import android.os.Handler;
import android.os.Looper;

import com.garvonor.AppController;
import com.garvonor.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the web service. The base URLs are the settings api_base_url and
 * api_contact_url; callbacks are delivered on the main thread.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return build(R.string.api_base_url);
    }

    public static Retrofit getClientContact() {
        return build(R.string.api_contact_url);
    }

    static Retrofit build(int baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(AppController.getInstance().getString(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
