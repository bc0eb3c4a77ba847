/*
 * Downloads a JSON resource over an HttpHandler into a private cache file, opens a streaming
 * Jackson parser on that file and hands it to a BaseProcessor. operateEntity drives the flow
 * through query and requestData, which retries failed downloads. Failures are recorded in the
 * error field rather than thrown, so callers read getError after each call. The tries counter is
 * instance state that requestData resets on success or when it gives up.
 */
package com.garviza.amf.communication.communication;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.garviza.amf.communication.model.BaseProcessor;
import com.garviza.amf.communication.rest.HttpHandler;
import com.garviza.amf.communication.util.LoggerCommunication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseFilter {
    public static final String TAG = "BaseFilter";
    /**
     * Cleared at the start of each operateEntity and set by whichever step fails.
     */
    protected ErrorType error = null;
    protected HttpHandler httpHandler = null;
    protected final Context context;
    protected static final int MAX_TRY = 3;
    protected int tries;

    public BaseFilter(Context context, @NonNull HttpHandler httpHandler){
        this.context = context;
        this.httpHandler = httpHandler;
    }

    public HttpHandler getHttpHandler() {
        return this.httpHandler;
    }

    public   ErrorType getError(){
        return this.error;
    }

    /**
     * Does nothing when processor is null, leaving the previous error in place. The parser is
     * closed in finally, so it is released even if the processor throws.
     */
    public void operateEntity(BaseProcessor processor, String url, String root, BaseProcessor.OperationType operationType) {
        if(processor != null) {
            try {
                this.error = null;
                JsonParser parser = query(url, root);
                if (parser != null) {
                    try {
                        processor.operateEntity(parser, operationType);
                    } finally {
                        parser.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.error = ErrorType.INPUT_OUTPUT;
            } catch (SyncException e) {
                e.printStackTrace();
                this.error = ErrorType.SYNC_INTERNAL_ERROR;
            }
        }
    }

    public JsonParser query(String url, String resource)  {
        // A null url or resource returns null without touching error.
        if((url == null) || (resource == null)) return null;
        return requestData(url, resource);
    }

    public JsonParser requestData(String url, String resource) {
        // Each failed attempt recurses with tries incremented. Attempts run at tries 0 to 3, so
        // four requests, then the next call resets tries, records the failure and returns null.
        if(tries > MAX_TRY) {
            tries = 0;
            this.error = ErrorType.SYNC_INTERNAL_ERROR;
            return null;
        }

        try {
            Boolean success;
            try (FileOutputStream output = getFileOutput(resource)) {
                success = this.httpHandler.doGetStreaming(url, output);
            }
            // A false result from doGetStreaming falls through to the retry below without setting
            // error itself.
            if (success) {
                JsonFactory factory = new JsonFactory();
                JsonParser parser = factory.createParser(getFileInput(resource));
                try {
                    // Reading the first token here makes a malformed or empty cache file fail
                    // inside this attempt, which closes the parser and lets the catch below retry.
                    parser.nextToken();
                } catch (IOException e) {
                    parser.close();
                    throw e;
                }
                tries = 0;
                this.error = null;
                // The caller owns the returned parser and must close it.
                return parser;
            }
        } catch (Exception e) {
            this.error = ErrorType.SYNC_INTERNAL_ERROR;
            LoggerCommunication.getLog().e(TAG, "Error post parser", e);
        }

        tries++;

        return requestData(url, resource);
    }

    protected FileOutputStream getFileOutput(String resource){
        try {
            // The cache file is overwritten on each download.
            return this.context.openFileOutput(resource + ".cache", Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            this.error = ErrorType.INPUT_OUTPUT;
            e.printStackTrace();
            return null;
        }
    }

    protected FileInputStream getFileInput(String resource) {
        try {
            return this.context.openFileInput(resource + ".cache");
        } catch (FileNotFoundException e) {
            this.error = ErrorType.INPUT_OUTPUT;
            e.printStackTrace();
            return null;
        }
    }
}
