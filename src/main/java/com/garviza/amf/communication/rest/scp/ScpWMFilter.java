/*
 * Extends the base filter with an application connection on an OData server. connect reuses the
 * connection id cached in AppPreferences when a GET on it succeeds. Otherwise it clears cookies,
 * POSTs a new Connection entry, and caches the ApplicationConnectionId parsed from the XML reply.
 * clearAppId DELETEs the cached connection and forgets it. initCustomHeaders calls connect when
 * there is no current token, and logError reconnects when the error text says the connection is
 * unknown.
 */
package com.garviza.amf.communication.rest.scp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.amf.communication.communication.TokenHandler;
import com.garviza.amf.communication.communication.WMBaseFilter;
import com.garviza.amf.communication.rest.HttpHandler;
import com.garviza.amf.communication.rest.cookie.PersistentCookieStore;
import com.garviza.amf.communication.util.LoggerCommunication;

import java.util.HashMap;

import net.grandcentrix.tray.AppPreferences;


public class ScpWMFilter extends WMBaseFilter {
    private AppPreferences preferences;

    /**
     * Preference key for the cached connection id; logError clears it through its own
     * AppPreferences instance.
     */
    public static String APPID_KEY = "AppId";
    private String baseUrl;
    private String appName;
    public static final String TAG = "SCPH";


    private static String XML = "application/xml; charset=utf-8";


    public ScpWMFilter(Context context, @NonNull HttpHandler http) {
        super(context,http);
    }

    /**
     * Sets preferences, baseUrl and appName, which connect and clearAppId read; the two-argument
     * constructor sets none of them.
     */
    public ScpWMFilter(Context context, @NonNull TokenHandler tokenHandler, @NonNull HttpHandler httpHandler, String baseUrl, String appName) {
        super(context,tokenHandler,httpHandler);
        preferences =  new AppPreferences(context);
        this.appName = appName;
        this.baseUrl = baseUrl;
    }



    public String connect(){
        String connectionId = preferences.getString(APPID_KEY, null);
        if(connectionId != null ) {
            String url =this.baseUrl + "/odata/applications/v4/" + this.appName + "/Connections('" + connectionId + "')";
            httpHandler.doGet(url);
            // When the check fails, the cached id is cleared and control falls through to register
            // a new connection.
            if(httpHandler.isSuccess()) {
                preferences.put(APPID_KEY,connectionId);
                return connectionId;
            }else
                preferences.put(APPID_KEY,null);

        }

        //Borrado de cookies por defecto.
        PersistentCookieStore cookieStore=new PersistentCookieStore(context);
        cookieStore.removeAll();

        //Registro de una nueva conexión
        String url = this.baseUrl + "/odata/applications/v4/" + this.appName + "/Connections";
        // The Atom entry carries only DeviceType Android and is sent with the application/xml
        // content type.
        String xml =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<entry xmlns=\"http://www.w3.org/2005/Atom\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\" xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">" +
                "<category term=\"applications.Connection\"" +
                " scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>" +
                "<content type=\"application/xml\"><m:properties><d:DeviceType>Android</d:DeviceType></m:properties></content>" +
                "</entry>";

        String id = httpHandler.doPost(url,xml,XML);

        if(id != null && !id.isEmpty() && id.contains("<d:ApplicationConnectionId>") && id.contains("</d:ApplicationConnectionId>")) {
            // Takes the text between the first opening tag and the first closing tag, so
            // "<d:ApplicationConnectionId>42</d:ApplicationConnectionId>" yields "42".
            connectionId =  id.substring(id.indexOf("<d:ApplicationConnectionId>") + "<d:ApplicationConnectionId>".length(), id.indexOf("</d:ApplicationConnectionId>"));
            preferences.put(APPID_KEY,connectionId);
            return connectionId;
        }
        else
            connectionId = null;
        // Reached with null when the POST reply is empty or lacks either tag; nothing is cached
        // then.
        return connectionId;
    }


    public boolean clearAppId(){
        String appId = preferences.getString(APPID_KEY, null);
        if(appId != null ){
            String url = this.baseUrl + "/odata/applications/v4/" + this.appName + "/Connections('" + appId + "')";
            String result = httpHandler.doDelete(url);
            preferences.put(APPID_KEY,null);
            // The cached id is dropped whatever the DELETE returned; true means only that the
            // reply body was non-empty.
            return result != null && !result.isEmpty();
        }
        // With no cached id, no request is sent.
        return false;
    }

    @Override
    public void logError(){
        // Prefers the HTTP handler's last error. If that is null, it reads the body of the
        // retrofit handler's last response, and any exception there leaves errorBody null, which
        // leads to the base logError.
        String errorBody = httpHandler.getLastError();
        if(errorBody == null) {
            try {
                errorBody = retrofitHandler.getLastResponse().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }if(errorBody != null && (errorBody.contains("Application connection is not found") || errorBody.contains("Neither Application connection id"))) {
            AppPreferences preferences = new AppPreferences(this.context);
            preferences.put(ScpWMFilter.APPID_KEY, null);
            LoggerCommunication.getLog().e(TAG, "Se perdio la conección con scp re-intentando.");
            this.connect();
        }else{
            super.logError();
        }
    }

    @Override
    public HashMap<String,String> initCustomHeaders() {
        // A null or empty token makes connect run before the base headers are built.
        if(this.currentToken == null || this.currentToken.isEmpty()){
            this.connect();
        }
        return super.initCustomHeaders();

    }
}
