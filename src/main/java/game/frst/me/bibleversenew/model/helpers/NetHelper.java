package game.frst.me.bibleversenew.model.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.interfaces.model.NetWorkInterface;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Помощник для работы с сетью: проверка подключения и загрузка текста по url
 */

public class NetHelper implements NetWorkInterface {

    /**
     * Filled by the app component in the constructor, like NotificationHelper, because the module
     * hands out instances that nothing else injects.
     */
    @Inject
    Context context;
    @Inject
    OkHttpClient okHttpClient;

    public NetHelper() {
        // The injected fields stay null until this call returns, so the app component must be
        // built before any NetHelper.
        WidgetApp.getAppComponent().inject(this);
    }

    @Override
    public boolean isOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A response other than 2xx is a failure too, so an error page is never taken for data.
     */
    @Override
    public String getStringFromUrl(String urlString) throws IOException {
        // A malformed URL throws IllegalArgumentException here, not IOException.
        Request request = new Request.Builder().url(urlString).build();
        // execute() blocks, so this must run off the main thread; try-with-resources closes the
        // response on every path.
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + urlString);
            }
            // The whole body is read into memory as one string.
            return response.body().string();
        }
    }
}
