/*
 * Holds the logout request body, which Gson serializes under the capitalized keys given by
 * @SerializedName. Fields are written only through the nested builder and read through the
 * getters. The builder fills one instance in place, so the setters can be called in any order.
 */
package com.garviza.amf.authentication.features.logout.data.remote;

import com.google.gson.annotations.SerializedName;

public class RequestLogout {
    @SerializedName("GpsLatitud")
    private Double gpsLatitud;
    @SerializedName("GpsLongitud")
    private Double gpsLongitud;
    @SerializedName("GpsAltitud")
    private Double gpsAltitud;
    @SerializedName("GpsExactitud")
    private Double gpsExactitud;
    @SerializedName("GpsProveedor")
    private String gpsProveedor;
    @SerializedName("Fecha")
    private String fecha;


    public Double getGpsLatitud() {
        return gpsLatitud;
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


    public String getGpsProveedor() {
        return gpsProveedor;
    }


    public String getFecha() {
        return fecha;
    }

    /**
     * Only the timestamp is printed, so logging a request leaves out the location values.
     */
    @Override
    public String toString() {
        return "Fecha = "+this.fecha ;
    }

    /**
     * Each builder owns one instance, and build returns that same object each time. A setter
     * called after build therefore changes the request already returned. Fields left unset stay
     * null, and Gson leaves null fields out of the JSON by default.
     */
    public static  class PostLogoutRequestBuilder {
        private RequestLogout toBuild = new RequestLogout();
        public PostLogoutRequestBuilder() {
        }

        public RequestLogout build() {
            return toBuild;
        }

        public PostLogoutRequestBuilder appGpsLatitud(Double latitud) {
            toBuild.gpsLatitud = latitud;
            return this;
        }
        public PostLogoutRequestBuilder appGpsLongitud(Double longitud) {
            toBuild.gpsLongitud = longitud;
            return this;
        }
        public PostLogoutRequestBuilder appGpsAltitud(Double altitud) {
            toBuild.gpsAltitud = altitud;
            return this;
        }
        public PostLogoutRequestBuilder appGpsExactitud(Double exactitud) {
            toBuild.gpsExactitud = exactitud;
            return this;
        }
        public PostLogoutRequestBuilder appGpsProveedor(String proveedor) {
            toBuild.gpsProveedor = proveedor;
            return this;
        }
        public PostLogoutRequestBuilder appFecha(String fecha) {
            toBuild.fecha = fecha;
            return this;
        }

    }
}
