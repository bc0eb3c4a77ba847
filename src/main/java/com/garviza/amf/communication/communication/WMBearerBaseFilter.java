/*
 * Same token and paging flow as WMBaseFilter, differing only in how the token is sent: as an
 * Authorization header with the Bearer scheme instead of AccessToken. The two-argument constructor
 * goes through WMBaseFilter's, with the same token handler check.
 */
package com.garviza.amf.communication.communication;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.amf.communication.rest.HttpHandler;
import com.garviza.amf.communication.util.DateUtil;

import java.util.HashMap;

public class WMBearerBaseFilter extends WMBaseFilter {

    public WMBearerBaseFilter(Context context,@NonNull HttpHandler httpHandler) {
        super(context, httpHandler);
    }

    public WMBearerBaseFilter(Context context, @NonNull TokenHandler tokenHandler, @NonNull HttpHandler httpHandler) {
        super(context, tokenHandler, httpHandler);
    }

    @Override
    public HashMap<String, String> initCustomHeaders() {
        // Renewal follows the base rule: a token is fetched only when none is held and is saved
        // whatever it is.
        if(currentToken == null || currentToken.isEmpty()) {
            currentToken = tokenHandler.renewToken();
            configuration.setToken(currentToken);
        };

        if(currentToken != null && !currentToken.isEmpty()) {
            HashMap<String, String> headers = new HashMap<>();
            // Example: token abc123 goes out as "Authorization: Bearer abc123"; every other header
            // matches WMBaseFilter.
            if (currentToken != null) headers.put("Authorization", "Bearer " + currentToken);
            if (contentType != null) headers.put("Content-Type", contentType);
            if (date != null) headers.put("tiempo", DateUtil.traerFechaFormateadaRest(date));
            if (paginate) headers.put("pagina", String.valueOf(currentPage));
            if (version != null) headers.put("version", version);

            return headers;
        } else {
            logError();
            this.error = ErrorType.INVALID_TOKEN;
            error.setMessage("No se pudo obtener token o servidor no soporta el protocolo");
            return null;
        }
    }

}
