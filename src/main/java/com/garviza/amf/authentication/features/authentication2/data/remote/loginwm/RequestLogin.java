/*
 * Carries the login or token-renewal body that Gson serializes, with each field written under the
 * JSON key named in its SerializedName annotation. Values are set only through the nested
 * PostAutenticacionRequestBuilder, which writes the private fields directly because it is a nested
 * class. Other code reads them through the getters. The class has no setters, so after building, a
 * field can change only through code that still holds the builder.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import com.google.gson.annotations.SerializedName;

public class RequestLogin {

  /**
   * The annotation value, not the Java field name, is the key on the wire; renaming a field is
   * harmless, but editing an annotation changes the request format.
   */
  @SerializedName( "Usuario" )
  private String usuario;

  /**
   * When built by PostHelper this holds an encrypted value, as do the user, device id and version
   * fields.
   */
  @SerializedName( "Contrasena" )
  private String contrasena;

  @SerializedName( "IdentificadorDispositivo" )
  private String identificadorDispositivo;

  /**
   * PostHelper never calls appAplicacion, so on that path this field stays null.
   */
  @SerializedName( "Aplicacion" )
  private String aplicacion;

  @SerializedName( "TipoAplicacion" )
  private Integer tipoAplicacion;

  @SerializedName( "EsRenovacion" )
  private Boolean esRenovacion;

  @SerializedName( "VersionAplicacion" )
  private String versionAplicacion;

  @SerializedName( "GpsLatitud" )
  private Double gpsLatitud;

  @SerializedName( "GpsLongitud" )
  private Double gpsLongitud;

  @SerializedName( "GpsAltitud" )
  private Double gpsAltitud;

  @SerializedName( "GpsExactitud" )
  private Double gpsExactitud;

  @SerializedName( "GpsProveedor" )
  private String gpsProveedor;

  @SerializedName( "DuracionToken" )
  private Integer duracionToken;

  /**
   * The no-argument constructor lets Gson instantiate the class and lets the builder start from
   * all-null fields.
   */
  public RequestLogin() {

  }

  public String getContrasena() {

    return contrasena;
  }

  public Integer getDuracionToken() {

    return duracionToken;
  }

  public Double getGpsLatitud() {

    return gpsLatitud;
  }

  public Integer getTipoAplicacion() {

    return tipoAplicacion;
  }

  public String getVersionAplicacion() {

    return versionAplicacion;
  }

  public Double getGpsLongitud() {

    return gpsLongitud;
  }

  public Double getGpsAltitud() {

    return gpsAltitud;
  }

  public Double getGpsExactitud() {

    return gpsExactitud;
  }

  public String getIdentificadorDispositivo() {

    return identificadorDispositivo;
  }

  public String getAplicacion() {

    return aplicacion;
  }

  public Boolean getEsRenovacion() {

    return esRenovacion;
  }

  public String getGpsProveedor() {

    return gpsProveedor;
  }

  public String getUsuario() {

    return usuario;
  }

  /**
   * Joins labels and values with no separators. Password, version, token duration and GPS values
   * are left out, so the body that TokenManager logs through this method shows no password.
   */
  @Override
  public String toString() {

    return "Usuario = " + getUsuario() +
            "identificadorDispositivo = " + getIdentificadorDispositivo()
            + "Aplicacion " + getAplicacion()
            + "EsRenovacion" + getEsRenovacion();
  }

  /**
   * Fluent builder: each app method writes one field of a single RequestLogin created in the
   * constructor and returns the builder for chaining.
   */
  public static class PostAutenticacionRequestBuilder {

    private RequestLogin toBuild;

    public PostAutenticacionRequestBuilder() {

      this.toBuild = new RequestLogin();
    }

    /**
     * Returns the same instance every time rather than a copy, so builder calls made after build
     * still change the returned object, and two build calls give the same object.
     */
    public RequestLogin build() {

      return this.toBuild;
    }

    /**
     * Setters accept null, which leaves the field null.
     */
    public PostAutenticacionRequestBuilder appUsuario( final String value ) {

      this.toBuild.usuario = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appContrasena( final String value ) {

      this.toBuild.contrasena = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appIdentificadorDispositivo( final String value ) {

      this.toBuild.identificadorDispositivo = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appAplicacion( final String value ) {

      this.toBuild.aplicacion = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appEsRenovacion( final Boolean value ) {

      this.toBuild.esRenovacion = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appVersionAplicacion( final String value ) {

      this.toBuild.versionAplicacion = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appGpsLatitud( final Double value ) {

      this.toBuild.gpsLatitud = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appGpsLongitud( final Double value ) {

      this.toBuild.gpsLongitud = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appDuracionToken( final Integer value ) {

      this.toBuild.duracionToken = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appGpsAltitud( final Double value ) {

      this.toBuild.gpsAltitud = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appGpsExactitud( final Double value ) {

      this.toBuild.gpsExactitud = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appGpsProveedor( final String value ) {

      this.toBuild.gpsProveedor = value;
      return this;
    }

    public PostAutenticacionRequestBuilder appTipoAplicacion( final Integer value ) {

      this.toBuild.tipoAplicacion = value;
      return this;
    }
  }
}
