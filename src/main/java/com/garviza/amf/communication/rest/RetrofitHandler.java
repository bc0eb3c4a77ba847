/*
 * Runs blocking GET, POST, PUT and DELETE calls through Retrofit over OkHttp and keeps the outcome
 * of the latest call. Each do method obtains a new service from getRequestEndPoint, which builds a
 * new client through getRetrofit and getClientBuilder. It then clears lastResponse and lastError,
 * executes the call synchronously and returns the body text or null. After that, isSuccess,
 * getLastError, getResponseHeaders and getLastResponse all describe whichever call on this
 * instance finished last.
 */
package com.garviza.amf.communication.rest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.amf.communication.rest.cookie.PersistentCookieStore;
import com.garviza.amf.communication.util.LoggerCommunication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitHandler implements HttpHandler {

    protected String TAG = "RFH";

    protected Context context;

    /**
     * Read by isSuccess, logError, getResponseHeaders and writeLastResponse. It is null before the
     * first call and stays null after a call whose execute threw IOException.
     */
    protected Response<ResponseBody> lastResponse = null;

    /**
     * Stored by reference and read by the interceptor at send time, so a later setHeaders call or
     * an edit to the map affects the next requests. A null value adds no headers.
     */
    protected HashMap<String, String> headers = null;

    /**
     * Holds the error body text after a non-2xx reply, a fixed message after an IOException, and
     * null otherwise.
     */
    protected String lastError = null;

    public RetrofitHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns a builder rather than a client, so further settings can be added before build().
     */
    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The interceptor reads the headers field when each request is sent; header() replaces any
        // header of the same name that is already on the request.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers if any
                Request.Builder requestBuilder = original.newBuilder();

                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        LoggerCommunication.getLog().d(TAG, "Header: " + entry.getKey() + ":" + entry.getValue());
                        requestBuilder.header(entry.getKey(), entry.getValue());
                    }
                }

                return chain.proceed(requestBuilder.build());
            }
        });

        // Cookies go to PersistentCookieStore, so they outlive the client and ScpWMFilter can clear them.
        clientBuilder.cookieJar(new JavaNetCookieJar(new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL)));

        // A timeout surfaces as IOException, which the do methods turn into a null or false
        // result.
        clientBuilder.writeTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).connectTimeout(50, TimeUnit.SECONDS);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // HEADERS level logs request and response lines along with their headers.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Because this interceptor is added after the header interceptor, the logged request
        // already carries the injected headers.
        return clientBuilder.addInterceptor(logging);
    }

    /**
     * Each call builds a new OkHttpClient with its own connection pool.
     */
    public Retrofit getRetrofit() {
        OkHttpClient.Builder builder = getClientBuilder();
        OkHttpClient client = builder.build();
        // Placeholder base URL; every call passes its full URL through @Url.
        return new Retrofit.Builder().baseUrl("http://www.vendor-host.example/").client(client).addConverterFactory(new ToStringConverterFactory()).build();
    }

    public RequestEndPoint getRequestEndPoint() {
        Retrofit retrofit = getRetrofit();
        return retrofit.create(RequestEndPoint.class);
    }

    /**
     * Returns the body as text only for a 2xx reply that has a body. A non-2xx reply fills
     * lastError from the error body, and an IOException sets a fixed message; both return null, so
     * callers tell the cases apart through isSuccess and getLastError. body().string() reads the
     * whole body into memory and closes it.
     */
    public String doGet(String url) {
        Call<ResponseBody> call = getRequestEndPoint().getDataFromRest(url);
        lastResponse = null;
        lastError = null;
        LoggerCommunication.getLog().d(TAG, "Do get url: " + url);
        try {
            lastResponse = call.execute();
            if (lastResponse != null) {
                if (lastResponse.isSuccessful() && (lastResponse.body() != null)) {
                    return lastResponse.body().string();
                } else {
                    LoggerCommunication.getLog().d(TAG, "Error Response code:" + lastResponse.code() + " msg: " + lastResponse.message());
                    logError();
                }
            }
        } catch (IOException e) {
            lastError = "IOException doGet ";
            LoggerCommunication.getLog().e(TAG, lastError, e);
        }

        return null;
    }

    /**
     * Works like doGet, but writeLastResponse copies a successful body into outputStream instead
     * of reading it into a String. Returns true only when the whole body was written, and leaves
     * outputStream open for the caller.
     */
    public boolean doGetStreaming(String url, OutputStream outputStream) {
        Call<ResponseBody> call = getRequestEndPoint().getDataFromRest(url);
        lastResponse = null;
        lastError = null;
        LoggerCommunication.getLog().d(TAG, "Do get Streaming url: " + url);
        try {
            lastResponse = call.execute();
            if (lastResponse != null) {
                if (lastResponse.isSuccessful() && (lastResponse.body() != null)) {
                    return writeLastResponse(outputStream);
                } else {
                    LoggerCommunication.getLog().d(TAG, "Error Response code:" + lastResponse.code() + " msg: " + lastResponse.message());
                    logError();
                }
            }
        } catch (IOException e) {
            lastError = "IOException doGet ";
            LoggerCommunication.getLog().e(TAG, lastError, e);
        }
        return false;
    }

    /**
     * MediaType.parse(contentType) types the body; OkHttp encodes jsonBody in the charset that
     * type names, or in UTF-8 when it names none or does not parse. Results and error state follow
     * doGet.
     */
    public String doPost(String url, String jsonBody, String contentType) {
        Call<ResponseBody> call = getRequestEndPoint().postDataToRest(RequestBody.create(MediaType.parse(contentType), jsonBody), url);
        lastResponse = null;
        lastError = null;
        LoggerCommunication.getLog().d(TAG, "DO POST url:" + url);
        LoggerCommunication.getLog().i(TAG, "DO POST PostBody:" + jsonBody);
        LoggerCommunication.getLog().i(TAG, "DO POST mediaType:" + contentType);
        try {
            lastResponse = call.execute();
            if (lastResponse != null) {
                if (lastResponse.isSuccessful() && (lastResponse.body() != null)) {
                    return lastResponse.body().string();
                } else {
                    LoggerCommunication.getLog().d(TAG, "Error Response code:" + lastResponse.code() + " msg: " + lastResponse.message());
                    logError();
                }
            }
        } catch (IOException e) {
            lastError = "IOException DO POST ";
            LoggerCommunication.getLog().e(TAG, lastError, e);
        }

        return null;
    }

    /**
     * Sends no request body; results and error state follow doGet.
     */
    public String doDelete(String url) {
        Call<ResponseBody> call = getRequestEndPoint().deleteDataToRest(url);
        lastResponse = null;
        lastError = null;
        LoggerCommunication.getLog().d(TAG, "DO DELETE url:" + url);
        try {
            lastResponse = call.execute();
            if (lastResponse != null) {
                if (lastResponse.isSuccessful() && (lastResponse.body() != null)) {
                    return lastResponse.body().string();
                } else {
                    LoggerCommunication.getLog().d(TAG, "Error Response code:" + lastResponse.code() + " msg: " + lastResponse.message());
                    logError();
                }
            }
        } catch (IOException e) {
            lastError = "IOException DO DELETE ";
            LoggerCommunication.getLog().e(TAG, lastError, e);
        }

        return null;
    }

    /**
     * Same as doPost except for the HTTP method.
     */
    public String doPut(String url, String jsonBody, String contentType) {
        Call<ResponseBody> call = getRequestEndPoint().putDataToRest(RequestBody.create(MediaType.parse(contentType), jsonBody), url);
        lastResponse = null;
        lastError = null;
        LoggerCommunication.getLog().d(TAG, "DO PUT url:" + url);
        LoggerCommunication.getLog().i(TAG, "DO PUT PostBody:" + jsonBody);
        LoggerCommunication.getLog().i(TAG, "DO PUT mediaType:" + contentType);
        try {
            lastResponse = call.execute();
            if (lastResponse != null) {
                if (lastResponse.isSuccessful() && (lastResponse.body() != null)) {
                    return lastResponse.body().string();
                } else {
                    LoggerCommunication.getLog().d(TAG, "Error Response code:" + lastResponse.code() + " msg: " + lastResponse.message());
                    logError();
                }
            }
        } catch (IOException e) {
            lastError = "IOException DO PUT ";
            LoggerCommunication.getLog().e(TAG, lastError, e);
        }

        return null;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Copies the headers of the last response into a new map, or returns null when no response
     * arrived. A header that was sent more than once keeps only its last value because Headers.get
     * returns the last one; for example, two Set-Cookie lines leave only the second.
     */
    public HashMap<String, String> getResponseHeaders() {
        if (lastResponse != null) {
            HashMap<String, String> localResponseHeaders = new HashMap<String, String>();
            for (String key : lastResponse.headers().names()) {
                String value = lastResponse.headers().get(key);
                LoggerCommunication.getLog().d(TAG, "Header: " + key + ":" + value);
                localResponseHeaders.put(key, value);
            }
            return localResponseHeaders;
        }
        return null;
    }

    /**
     * Returns false both for a non-2xx reply and when no response arrived at all.
     */
    public boolean isSuccess() {
        if (lastResponse != null) {
            return lastResponse.isSuccessful();
        } else {
            return false;
        }
    }

    /**
     * Expects lastResponse to be set; the do methods call it only after receiving a non-2xx
     * response. Lines are rejoined with '\n', so a body "a\r\nb" is stored as "a\nb\n". If reading
     * fails partway, the lines read so far are kept.
     */
    public void logError() {
        if (lastResponse.errorBody() != null) {
            InputStream is = lastResponse.errorBody().byteStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lastError = builder.toString();
            LoggerCommunication.getLog().e(TAG, "errorBody: " + builder.toString());
        }
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * Returns false without writing anything when outputStream, lastResponse or the body is null.
     */
    protected boolean writeLastResponse(OutputStream outputStream) {
        if ((outputStream != null) && (lastResponse != null) && (lastResponse.body() != null)) {
            try {
                ResponseBody responseBody = lastResponse.body();
                byte[] buffer = new byte[4096];
                // contentLength is -1 when the server sent no length, and the progress log then
                // shows "of -1".
                long fileSize = responseBody.contentLength();
                long fileSizeDownloaded = 0;
                InputStream inputStream = responseBody.byteStream();
                // Copies the body in reads of at most 4096 bytes. A 10000-byte body therefore
                // needs at least three reads, with running totals such as 4096, 8192 and 10000.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    fileSizeDownloaded += read;
                    LoggerCommunication.getLog().d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                inputStream.close();
                return true;
            } catch (IOException e) {
                lastError = "IOException doGet ";
                LoggerCommunication.getLog().e(TAG, " IOException writing response");
                // On a failed read or write, the body is closed and false is returned; any bytes
                // already written stay in outputStream.
                lastResponse.body().close();
            }
        }
        return false;
    }

    /**
     * Raw response of the last call, or null; the do method may already have consumed its body.
     */
    public Response<ResponseBody> getLastResponse() {
        return lastResponse;
    }
}
