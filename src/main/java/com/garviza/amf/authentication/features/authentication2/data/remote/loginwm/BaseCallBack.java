/*
 * Abstract pair of handlers for a login call: onSuccess receives the ResponseLogin response, and
 * onFailure receives a ResponseGeneric error response.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;

import retrofit2.Response;

public abstract class BaseCallBack<T> {

    public abstract void onSuccess(Response<ResponseLogin> logInResponseResponse);

    public abstract void onFailure(Response<ResponseGeneric> errorNetwork);
}
