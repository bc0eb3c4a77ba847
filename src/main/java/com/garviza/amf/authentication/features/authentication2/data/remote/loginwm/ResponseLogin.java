/*
 * Holds the token that Gson reads from the "Token" key of the login response. The nested builder
 * works like RequestLogin's: it fills one shared instance and returns it from build.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import com.google.gson.annotations.SerializedName;

public class ResponseLogin {

  @SerializedName( "Token" )
  private String token;

  public ResponseLogin() {

  }

  public String getToken() {

    return token;
  }

  @Override
  public String toString() {

    // Prints "null" when no token was set.
    return " session " + this.getToken();
  }

  public static class AutenticacionResultBuilder {

    private ResponseLogin toBuild;

    public AutenticacionResultBuilder() {

      this.toBuild = new ResponseLogin();
    }

    public ResponseLogin build() {

      return this.toBuild;
    }

    public AutenticacionResultBuilder token( final String token ) {

      this.toBuild.token = token;
      return this;
    }
  }
}
