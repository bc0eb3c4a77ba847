/*
 * Sends the logout request to the server and turns the reply into one LogoutCallback call. The
 * constructor gets the Retrofit service from the LogoutPost singleton and keeps the base URL.
 * Logout builds the body from the location, posts it with the stored bearer token, and sorts the
 * reply by HTTP status and server code. A success code first goes through deleteUser, which
 * removes the current user locally before reporting.
 */
package com.garviza.amf.authentication.features.logout.data;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.garviza.amf.authentication.core.db.User;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.local.query.UserQuery;
import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;
import com.garviza.amf.authentication.features.logout.data.remote.LogoutPost;
import com.garviza.amf.authentication.features.logout.data.remote.PostLogoutHelper;
import com.garviza.amf.authentication.features.logout.data.remote.RequestLogout;
import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.logout.ui.helper.LogoutHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutRepository implements LogoutDataSource {
  protected Context context;
  LoginSettings settings;
  ConsultPost consultPost;
  String baseUrl;

  PostLogoutHelper postHelper;

  /**
   * The service and base URL are fixed here, so this instance does not see later changes to the
   * stored base URL.
   */
  public LogoutRepository(Context context){
    this.context=context;
    LogoutPost logoutPost =LogoutPost.getInstance(context);
    settings=LoginSettings.InstanceLoginSettings(context);
    consultPost= logoutPost.servicePost();
    baseUrl =settings.getBaseUrl();
    postHelper =new PostLogoutHelper(context);
  }

  @Override
  public void Logout(Location location, LogoutCallback logoutCallback) {
    RequestLogout requestLogout = null;
    // Without a location the request still goes out, with all four numbers set to 0.0 and the
    // provider set to "GPS".
    if (location == null) {
      requestLogout = postHelper.postLgoutRequest(""
          , 0.0
          , 0.0
          , 0.0
          , 0.0
          , "GPS");
    } else {
      requestLogout = postHelper.postLgoutRequest(""
          , location.getLatitude()
          , location.getLongitude()
          , location.getAltitude()
          , (double) location.getAccuracy()
          , location.getProvider());
    }
    // The token is read from settings on every call, while the base URL is the one cached in the
    // constructor.
    consultPost.postLogout(baseUrl + settings.getLogout(), requestLogout
        , "Bearer "+settings.getToken()).enqueue(new Callback<ResponseGeneric>() {
      @Override
      public void onResponse(Call<ResponseGeneric> call, Response<ResponseGeneric> response) {
        if (response.isSuccessful()) {
          LogoutHelper logoutHelper = LogoutHelper.getInstance();
          // LogoutHelper maps the body's Codigo to a ResponseCode; any code other than
          // RESPONSE_SUCCESS goes to the error branch.
          ResponseCode responseCode = logoutHelper.getResponseCodeByServerResponse(response.body().getCodigo());
          if (responseCode == ResponseCode.RESPONSE_SUCCESS) {
            // The signed-in user is deleted from the local store before success is reported.
            String idUser = settings.getCurrentUser();
            deleteUser(idUser, logoutCallback, response);
          } else {

            // A non-empty Mensaje is reported together with its source: Fuente "API" and Mensaje
            // "Denied" give "*API : Denied". A null or empty Mensaje falls back to the mapped
            // code.
            if (response.body().getMensaje() != null) {
              if (response.body().getMensaje().isEmpty()) {
                logoutCallback.onError(responseCode);
              } else {
                logoutCallback.msnError("*" + response.body().getFuente() + " : " + response.body().getMensaje());
              }
            } else {
              logoutCallback.onError(responseCode);
            }
          }
        } else if (response.code() == 513 || response.code() == 401 || response.code() == 500) {
          Gson gson = new GsonBuilder().create();
          ResponseGeneric errorMsn = null;
          try {
            if (response.errorBody() != null) {
              // Reading the body can throw IOException and malformed JSON throws
              // JsonParseException; both are caught below and sent as msnError.
              errorMsn = gson.fromJson(response.errorBody().string(), ResponseGeneric.class);
              // Gson gives null for an empty body, so the status code is reported instead.
              if (errorMsn == null) {
                logoutCallback.onHttpError(response.code());
              } else if (errorMsn.getMensaje() != null) {
                if (errorMsn.getMensaje().isEmpty()) {
                  ResponseCode responseCode = LogoutHelper.getInstance().getResponseCodeByServerResponse(errorMsn.getCodigo());
                  logoutCallback.onError(responseCode);
                } else {
                  logoutCallback.msnError("*" + errorMsn.getFuente() + " : " + errorMsn.getMensaje());
                }
              } else {
                ResponseCode responseCode = LogoutHelper.getInstance().getResponseCodeByServerResponse(errorMsn.getCodigo());
                logoutCallback.onError(responseCode);
              }
            } else {
              logoutCallback.msnError("Error null errorBody");
            }
          } catch (IOException | JsonParseException e) {
            logoutCallback.msnError("Error null errorBody " + e.getMessage());
          }
        } else {
          logoutCallback.onHttpError(response.code());
        }
      }

      @Override
      public void onFailure(Call<ResponseGeneric> call, Throwable t) {
        // Network failures and failures while building the request or converting the reply arrive
        // here, and all are reported as NETWORK_FAILURE.
        logoutCallback.onError(ResponseCode.NETWORK_FAILURE);
      }
    });
  }
  /**
   * A user who is missing locally still counts as logged out and gets the success message. Only a
   * failed delete reports msnError, with an empty message.
   */
  public void deleteUser(String idUsuario, LogoutCallback logoutCallback, Response<ResponseGeneric> response) {
    UserQuery userQuery = new UserQuery(context);
    User user = userQuery.getUser(idUsuario);
    if (user != null) {
      if (userQuery.deleteUserDb(user)) {
        logoutCallback.onSuccess("*" + response.body().getFuente() + " : " + response.body().getMensaje());
      } else {
        logoutCallback.msnError("");
      }
    } else {
      logoutCallback.onSuccess("*" + response.body().getFuente() + " : " + response.body().getMensaje());
    }
  }
}
