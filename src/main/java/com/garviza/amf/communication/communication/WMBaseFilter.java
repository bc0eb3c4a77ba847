/*
 * Extends BaseFilter for a token-authenticated REST API reached through a RetrofitHandler, adding
 * auth and paging headers to each request. operateEntity repeats query until the last-page header
 * ends the set, reading paging headers after each received page, then checks the processor's total
 * against the count header from page one; currentPage and expectedCountTotal are reset at its
 * start. requestData, initCustomHeaders and logError share currentToken and error: a server reply
 * flagged as an invalid token drops the token so the next retry asks tokenHandler for a new one.
 */
package com.garviza.amf.communication.communication;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.garviza.amf.communication.config.BaseConfiguration;
import com.garviza.amf.communication.model.BaseProcessor;
import com.garviza.amf.communication.rest.HttpHandler;
import com.garviza.amf.communication.rest.RetrofitHandler;
import com.garviza.amf.communication.util.DateUtil;
import com.garviza.amf.communication.util.LoggerCommunication;
import com.garviza.amf.log.ContractException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class WMBaseFilter extends BaseFilter {
    protected BaseConfiguration configuration;
    protected RetrofitHandler retrofitHandler;
    protected String contentType = "application/json";
    public TokenHandler tokenHandler;
    protected String currentToken;
    protected Date date;
    protected String version;
    /**
     * Hides BaseFilter's tries; the requestData override below counts with this field.
     */
    public int tries = 0;
    protected String lastMessage = "";
    /**
     * Only when true is the page number sent as the pagina header; currentPage still advances per
     * page either way.
     */
    protected boolean paginate = false;
    protected int currentPage = 1;
    protected boolean hasNextPage = false;
    protected Integer expectedCountTotal =  null;
    public static final String TAG = "WMBaseFilter";
    public static final String INVALID_TOKEN = "1001";
    public static final String COUNT_TOTAL = "total-registros";
    public static final String LAST_PAGE = "ultima-pagina";

    public WMBaseFilter(Context context,@NonNull HttpHandler httpHandler) {
        super(context, httpHandler);
        // tokenHandler has not been assigned at this point, so this check throws on every call of
        // this constructor.
        if(this.tokenHandler == null) throw new ContractException("No token handler provided");
    }

    public WMBaseFilter(Context context, @NonNull TokenHandler tokenHandler, @NonNull HttpHandler httpHandler) {
        super(context, httpHandler);
        this.configuration = new BaseConfiguration(context, "resthandler", 1);
        this.tokenHandler = tokenHandler;
        // processResponseHeaders reads the last response through retrofitHandler, so any other
        // HttpHandler is refused.
        if(httpHandler instanceof RetrofitHandler) {
            this.retrofitHandler = (RetrofitHandler) httpHandler;
        } else {
            throw new ContractException("Implementation works only with RetrofitHandler Only");
        }
    }

    @Override
    public void operateEntity(BaseProcessor processor, String url, String root, BaseProcessor.OperationType operationType) {
        if(processor != null) {
            try {
                this.error = null;

                // Restarts at page 1. currentPage advances only after a page parses; a page that
                // still fails after its retries ends the loop.
                this.currentPage = 1;
                this.expectedCountTotal = null;
                do {
                    //fuerzo a append para garantizar iterar muchas paginas
                    if(currentPage != 1) operationType = BaseProcessor.OperationType.APPEND;
                    JsonParser parser = query(url, root);
                    if (parser != null) {
                        // Only a page that was received is read for its paging headers.
                        processResponseHeaders();
                        try {
                            processor.operateEntity(parser, operationType);
                        } finally {
                            parser.close();
                        }
                        currentPage++;
                    } else if (this.error != ErrorType.INVALID_TOKEN) {
                        // A token that could not be had or was refused stays reported as such.
                        this.error = ErrorType.SYNC_INTERNAL_ERROR;
                    }
                    // A failed page stops the loop even if an earlier page reported more to come.
                    if (parser == null) hasNextPage = false;
                } while (hasNextPage);
            } catch (IOException e) {
                e.printStackTrace();
                this.error = ErrorType.INPUT_OUTPUT;
            } catch (SyncException e) {
                e.printStackTrace();
                this.error = ErrorType.SYNC_INTERNAL_ERROR;
            }

            // Runs after the loop and after any caught exception, so a count mismatch replaces
            // whatever error was recorded; with no count header it is skipped.
            if (this.expectedCountTotal != null && processor.getTotal() != this.expectedCountTotal)
                this.error = ErrorType.COUNT_NOT_MATCH;
        }
    }

    public void processResponseHeaders() {
        Response<ResponseBody> lastResponse = this.retrofitHandler.getLastResponse();
        // Without a response (the server could not be reached) there is no next page to ask for.
        if (lastResponse == null) hasNextPage = false;
        Headers headers = lastResponse != null ? lastResponse.headers() : Headers.of();
        // Only the text "true", case ignored, marks the last page; e.g. "false" sets hasNextPage
        // to true and the loop asks for another page. With the header absent hasNextPage keeps its
        // earlier value.
        if(headers.get(LAST_PAGE) != null) hasNextPage = !Boolean.valueOf(headers.get(LAST_PAGE));
        // The expected total is taken from page one only; later pages cannot change it. A
        // non-numeric value makes Integer.valueOf throw NumberFormatException, which operateEntity
        // does not catch.
        if(currentPage == 1) {
            if (headers.get(COUNT_TOTAL) != null) {
                this.expectedCountTotal = Integer.valueOf(headers.get(COUNT_TOTAL));
            } else {
                this.expectedCountTotal = null;
            }
        }
    }

    @Override
    public JsonParser requestData(String url, String resource) {
        // Giving up here leaves error as the last attempt set it.
        if(tries > MAX_TRY) {
            tries = 0;
            return null;
        }

        try {
            HashMap<String, String> customHeaders = initCustomHeaders();
            // No token could be had; initCustomHeaders already set INVALID_TOKEN, and this returns
            // at once without spending retries.
            if (customHeaders == null) {
                tries = 0;
                return null;
            }
            // Headers are rebuilt on every attempt, so a retry sends the current page and any
            // token renewed since the last try.
            this.httpHandler.setHeaders(customHeaders);
            Boolean success;
            try (FileOutputStream output = getFileOutput(resource)) {
                success = this.httpHandler.doGetStreaming(url, output);
            }
            if (success) {
                JsonFactory factory = new JsonFactory();
                JsonParser parser = factory.createParser(getFileInput(resource));
                try {
                    parser.nextToken();
                } catch (IOException e) {
                    parser.close();
                    throw e;
                }
                // The attempts this one recovered from leave no error behind.
                this.error = null;
                tries = 0;
                return parser;
            } else {
                // The server answered without success; logError classifies the failure before the
                // retry.
                logError();
            }
        } catch (Exception e) {
            this.error = ErrorType.SYNC_INTERNAL_ERROR;
            LoggerCommunication.getLog().e(TAG, "Error post parser", e);
        }

        tries++;

        return requestData(url, resource);
    }

    public void logError() {
        String msg = this.httpHandler.getLastError();
        if(msg != null) {
            LoggerCommunication.getLog().e(TAG,"Logerror communication");
            // Example: a first attempt whose error text contains 1001 drops currentToken; the next
            // attempt's initCustomHeaders then calls renewToken before sending.
            if(msg.contains(INVALID_TOKEN)) {
                currentToken = null;
                configuration.setToken("");
                this.error = ErrorType.INVALID_TOKEN;
                LoggerCommunication.getLog().e(TAG,"Error token invalido.");
            } else {
                this.error = ErrorType.UNKNOW_SERVER_RESPONSE;
            }
        } else {
            this.error = ErrorType.INTERNAL_EXCEPTION;
            this.error.setMessage("Fallo desconocido.");
            LoggerCommunication.getLog().e(TAG,"Fallo desconocido.");
        }
    }

    public HashMap<String, String> initCustomHeaders() {
        // A token is fetched only when none is held; whatever renewToken returns is saved to
        // configuration, null or empty included.
        if(currentToken == null || currentToken.isEmpty()) {
            currentToken = tokenHandler.renewToken();
            configuration.setToken(currentToken);
        };

        if(currentToken != null && !currentToken.isEmpty()) {
            HashMap<String, String> headers = new HashMap<>();
            if (currentToken != null) headers.put("AccessToken", currentToken);
            if (contentType != null) headers.put("Content-Type", contentType);
            if (date != null) headers.put("tiempo", DateUtil.traerFechaFormateadaRest(date));
            if (paginate) headers.put("pagina", String.valueOf(currentPage));
            if (version != null) headers.put("version", version);

            return headers;
        } else {
            // logError records the handler's last error, then INVALID_TOKEN overrides it so the
            // caller sees the token failure.
            logError();
            this.error = ErrorType.INVALID_TOKEN;
            error.setMessage("No se pudo obtener token o servidor no soporta el protocolo");
            return null;
        }
    }
}
