/*
 * Turns an integer status code into a message string, taking the value from one of this class's
 * protected String fields when it is non-null and otherwise from the Android string resource of
 * the same name. Both lookups, getCustomResponse and getNoConnectionResponse, read the shared
 * fields and the stored Context but never write to them. Instance fields start as null, so every
 * message comes from resources until code with access to the protected fields assigns a value. The
 * class is abstract, so a subclass must be created before any lookup can run.
 */
package com.garviza.amf.configuration.data.connection.data.test;

import android.content.Context;

import com.garviza.amf.R;

/**
 * No abstract methods are declared here; being abstract only forces use through a subclass, which,
 * like any class in this package, can assign the protected message fields.
 */
public abstract class TestResponseHelper {
    /**
     * Used only to resolve string resources. It must be non-null whenever a lookup reaches a null
     * field, because the fallback calls getString on it and would otherwise throw
     * NullPointerException. It is protected and not final, so a subclass can replace it after
     * construction.
     */
    protected Context context;

    /**
     * Stores the Context without checking it, so a null context fails only later, at the first
     * lookup whose field is still null.
     */
    public TestResponseHelper(Context context) {
        this.context = context;
    }

    /**
     * Each case checks its own field first. A non-null value, even an empty string, is returned
     * unchanged, and only null triggers context.getString with the matching R.string id. The
     * resource result is not stored back into the field, so later calls resolve it again. For
     * example, getCustomResponse(404) with NOT_FOUND unset returns the NOT_FOUND resource text;
     * once NOT_FOUND is assigned, the same call returns that field instead.
     */
    public String getCustomResponse(int code) {
        // Only the listed codes have their own entry. Gaps such as 306, 425 or 509, and any zero,
        // negative or very large code, go to the default branch. Every case returns, so no case
        // falls through into the next.
        switch (code) {
            case 100:
                // With CONTINUE null, this returns context.getString(R.string.CONTINUE). The same
                // ternary repeats in every case below, changing only the field and the resource
                // id.
                return CONTINUE == null ? context.getString(R.string.CONTINUE) : CONTINUE;
            case 101:
                return SWITCHING_PROTOCOLS == null ? context.getString(R.string.SWITCHING_PROTOCOLS) : SWITCHING_PROTOCOLS;
            case 102:
                return PROCESSING == null ? context.getString(R.string.PROCESSING) : PROCESSING;
            case 103:
                return EARLY_HINTS == null ? context.getString(R.string.EARLY_HINTS) : EARLY_HINTS;
            case 200:
                return OK == null ? context.getString(R.string.OK) : OK;
            case 201:
                return CREATED == null ? context.getString(R.string.CREATED) : CREATED;
            case 202:
                return ACCEPTED == null ? context.getString(R.string.ACCEPTED) : ACCEPTED;
            case 203:
                return NON_AUTHORITATIVE_INFORMATION == null ? context.getString(R.string.NON_AUTHORITATIVE_INFORMATION) : NON_AUTHORITATIVE_INFORMATION;
            case 204:
                return NO_CONTENT == null ? context.getString(R.string.NO_CONTENT) : NO_CONTENT;
            case 205:
                return RESET_CONTENT == null ? context.getString(R.string.RESET_CONTENT) : RESET_CONTENT;
            case 206:
                return PARTIAL_CONTENT == null ? context.getString(R.string.PARTIAL_CONTENT) : PARTIAL_CONTENT;
            case 207:
                return MULTI_STATUS == null ? context.getString(R.string.MULTI_STATUS) : MULTI_STATUS;
            case 208:
                return ALREADY_REPORTED == null ? context.getString(R.string.ALREADY_REPORTED) : ALREADY_REPORTED;
            // The 2xx run jumps from 208 to 226, so codes 209 through 225 resolve to
            // UNKNOWN_ERROR.
            case 226:
                return IM_USED == null ? context.getString(R.string.IM_USED) : IM_USED;
            case 300:
                return MULTIPLE_CHOICES == null ? context.getString(R.string.MULTIPLE_CHOICES) : MULTIPLE_CHOICES;
            case 301:
                return MOVED_PERMANENTLY == null ? context.getString(R.string.MOVED_PERMANENTLY) : MOVED_PERMANENTLY;
            case 302:
                return FOUND == null ? context.getString(R.string.FOUND) : FOUND;
            case 303:
                return SEE_OTHER == null ? context.getString(R.string.SEE_OTHER) : SEE_OTHER;
            case 304:
                return NOT_MODIFIED == null ? context.getString(R.string.NOT_MODIFIED) : NOT_MODIFIED;
            case 305:
                return USE_PROXY == null ? context.getString(R.string.USE_PROXY) : USE_PROXY;
            case 307:
                return TEMPORARY_REDIRECT == null ? context.getString(R.string.TEMPORARY_REDIRECT) : TEMPORARY_REDIRECT;
            case 308:
                return PERMANENT_REDIRECT == null ? context.getString(R.string.PERMANENT_REDIRECT) : PERMANENT_REDIRECT;
            case 400:
                return BAD_REQUEST == null ? context.getString(R.string.BAD_REQUEST) : BAD_REQUEST;
            case 401:
                return UNAUTHORIZED == null ? context.getString(R.string.UNAUTHORIZED) : UNAUTHORIZED;
            case 402:
                return PAYMENT_REQUIRED == null ? context.getString(R.string.PAYMENT_REQUIRED) : PAYMENT_REQUIRED;
            case 403:
                return FORBIDDEN == null ? context.getString(R.string.FORBIDDEN) : FORBIDDEN;
            case 404:
                return NOT_FOUND == null ? context.getString(R.string.NOT_FOUND) : NOT_FOUND;
            case 405:
                return METHOD_NOT_ALLOWED == null ? context.getString(R.string.METHOD_NOT_ALLOWED) : METHOD_NOT_ALLOWED;
            case 406:
                return NOT_ACCEPTABLE == null ? context.getString(R.string.NOT_ACCEPTABLE) : NOT_ACCEPTABLE;
            case 407:
                return PROXY_AUTHENTICATION_REQUIRED == null ? context.getString(R.string.PROXY_AUTHENTICATION_REQUIRED) : PROXY_AUTHENTICATION_REQUIRED;
            case 408:
                return REQUEST_TIMEOUT == null ? context.getString(R.string.REQUEST_TIMEOUT) : REQUEST_TIMEOUT;
            case 409:
                return CONFLICT == null ? context.getString(R.string.CONFLICT) : CONFLICT;
            case 410:
                return GONE == null ? context.getString(R.string.GONE) : GONE;
            case 411:
                return LENGTH_REQUIRED == null ? context.getString(R.string.LENGTH_REQUIRED) : LENGTH_REQUIRED;
            case 412:
                return PRECONDITION_FAILED == null ? context.getString(R.string.PRECONDITION_FAILED) : PRECONDITION_FAILED;
            case 413:
                return PAYLOAD_TOO_LARGE == null ? context.getString(R.string.PAYLOAD_TOO_LARGE) : PAYLOAD_TOO_LARGE;
            case 414:
                return REQUEST_URI_TOO_LONG == null ? context.getString(R.string.REQUEST_URI_TOO_LONG) : REQUEST_URI_TOO_LONG;
            case 415:
                return UNSUPPORTED_MEDIA_TYPE == null ? context.getString(R.string.UNSUPPORTED_MEDIA_TYPE) : UNSUPPORTED_MEDIA_TYPE;
            case 416:
                return REQUESTED_RANGE_NOT_SATISFIABLE == null ? context.getString(R.string.REQUESTED_RANGE_NOT_SATISFIABLE) : REQUESTED_RANGE_NOT_SATISFIABLE;
            case 417:
                return EXPECTATION_FAILED == null ? context.getString(R.string.EXPECTATION_FAILED) : EXPECTATION_FAILED;
            case 418:
                return I_AM_A_TEAPOT == null ? context.getString(R.string.I_AM_A_TEAPOT) : I_AM_A_TEAPOT;
            case 421:
                return MISDIRECTED_REQUEST == null ? context.getString(R.string.MISDIRECTED_REQUEST) : MISDIRECTED_REQUEST;
            case 422:
                return UNPROCESSABLE_ENTITY == null ? context.getString(R.string.UNPROCESSABLE_ENTITY) : UNPROCESSABLE_ENTITY;
            case 423:
                return LOCKED == null ? context.getString(R.string.LOCKED) : LOCKED;
            case 424:
                return FAILED_DEPENDENCY == null ? context.getString(R.string.FAILED_DEPENDENCY) : FAILED_DEPENDENCY;
            case 426:
                return UPGRADE_REQUIRED == null ? context.getString(R.string.UPGRADE_REQUIRED) : UPGRADE_REQUIRED;
            case 428:
                return PRECONDITION_REQUIRED == null ? context.getString(R.string.PRECONDITION_REQUIRED) : PRECONDITION_REQUIRED;
            case 429:
                return TOO_MANY_REQUESTS == null ? context.getString(R.string.TOO_MANY_REQUESTS) : TOO_MANY_REQUESTS;
            case 431:
                return REQUEST_HEADER_FIELDS_TOO_LARGE == null ? context.getString(R.string.REQUEST_HEADER_FIELDS_TOO_LARGE) : REQUEST_HEADER_FIELDS_TOO_LARGE;
            // Codes 444, 499 and 599 sit apart from the runs of neighbouring codes, but they are
            // handled like the others, each with its own field and resource.
            case 444:
                return CONNECTION_CLOSED_WITHOUT_RESPONSE == null ? context.getString(R.string.CONNECTION_CLOSED_WITHOUT_RESPONSE) : CONNECTION_CLOSED_WITHOUT_RESPONSE;
            case 451:
                return UNAVAILABLE_FOR_LEGAL_REASONS == null ? context.getString(R.string.UNAVAILABLE_FOR_LEGAL_REASONS) : UNAVAILABLE_FOR_LEGAL_REASONS;
            case 499:
                return CLIENT_CLOSED_REQUEST == null ? context.getString(R.string.CLIENT_CLOSED_REQUEST) : CLIENT_CLOSED_REQUEST;
            case 500:
                return INTERNAL_SERVER_ERROR == null ? context.getString(R.string.INTERNAL_SERVER_ERROR) : INTERNAL_SERVER_ERROR;
            case 501:
                return NOT_IMPLEMENTED == null ? context.getString(R.string.NOT_IMPLEMENTED) : NOT_IMPLEMENTED;
            case 502:
                return BAD_GATEWAY == null ? context.getString(R.string.BAD_GATEWAY) : BAD_GATEWAY;
            case 503:
                return SERVICE_UNAVAILABLE == null ? context.getString(R.string.SERVICE_UNAVAILABLE) : SERVICE_UNAVAILABLE;
            case 504:
                return GATEWAY_TIMEOUT == null ? context.getString(R.string.GATEWAY_TIMEOUT) : GATEWAY_TIMEOUT;
            case 505:
                return HTTP_VERSION_NOT_SUPPORTED == null ? context.getString(R.string.HTTP_VERSION_NOT_SUPPORTED) : HTTP_VERSION_NOT_SUPPORTED;
            case 506:
                return VARIANT_ALSO_NEGOTIATES == null ? context.getString(R.string.VARIANT_ALSO_NEGOTIATES) : VARIANT_ALSO_NEGOTIATES;
            case 507:
                return INSUFFICIENT_STORAGE == null ? context.getString(R.string.INSUFFICIENT_STORAGE) : INSUFFICIENT_STORAGE;
            case 508:
                return LOOP_DETECTED == null ? context.getString(R.string.LOOP_DETECTED) : LOOP_DETECTED;
            case 510:
                return NOT_EXTENDED == null ? context.getString(R.string.NOT_EXTENDED) : NOT_EXTENDED;
            case 511:
                return NETWORK_AUTHENTICATION_REQUIRED == null ? context.getString(R.string.NETWORK_AUTHENTICATION_REQUIRED) : NETWORK_AUTHENTICATION_REQUIRED;
            case 599:
                return NETWORK_CONNECT_TIMEOUT_ERROR == null ? context.getString(R.string.NETWORK_CONNECT_TIMEOUT_ERROR) : NETWORK_CONNECT_TIMEOUT_ERROR;
            // Catches every unlisted code. For example, getCustomResponse(306) returns
            // UNKNOWN_ERROR if it is set, else the UNKNOWN_ERROR resource. The same null test
            // applies, so the fallback message can be overridden like any other.
            default:
                return UNKNOWN_ERROR == null ? context.getString(R.string.UNKNOWN_ERROR) : UNKNOWN_ERROR;

        }
    }

    /**
     * Not tied to a status code, but it follows the same rule: it returns noConnectionResponse
     * when that field is non-null and otherwise the noConnectionResponse string resource. It
     * therefore needs a non-null context whenever the field is unset.
     */
    public String getNoConnectionResponse() {
        return noConnectionResponse == null ? context.getString(R.string.noConnectionResponse) : noConnectionResponse;
    }

    /**
     * Override slots, one for each switch case plus UNKNOWN_ERROR and noConnectionResponse. Each
     * name matches the R.string id used as its fallback, so handling another code means adding a
     * field, a resource with the same name and a case in getCustomResponse. All start as null,
     * which means "use the resource", and they are protected rather than private so that
     * subclasses and classes in this package can fill them.
     */
    protected String
            CONTINUE,
            SWITCHING_PROTOCOLS,
            PROCESSING,
            EARLY_HINTS,
            OK,
            CREATED,
            ACCEPTED,
            NON_AUTHORITATIVE_INFORMATION,
            NO_CONTENT,
            RESET_CONTENT,
            PARTIAL_CONTENT,
            MULTI_STATUS,
            ALREADY_REPORTED,
            IM_USED,
            MULTIPLE_CHOICES,
            MOVED_PERMANENTLY,
            FOUND,
            SEE_OTHER,
            NOT_MODIFIED,
            USE_PROXY,
            TEMPORARY_REDIRECT,
            PERMANENT_REDIRECT,
            BAD_REQUEST,
            UNAUTHORIZED,
            PAYMENT_REQUIRED,
            FORBIDDEN,
            NOT_FOUND,
            METHOD_NOT_ALLOWED,
            NOT_ACCEPTABLE,
            PROXY_AUTHENTICATION_REQUIRED,
            REQUEST_TIMEOUT,
            CONFLICT,
            GONE,
            LENGTH_REQUIRED,
            PRECONDITION_FAILED,
            PAYLOAD_TOO_LARGE,
            REQUEST_URI_TOO_LONG,
            UNSUPPORTED_MEDIA_TYPE,
            REQUESTED_RANGE_NOT_SATISFIABLE,
            EXPECTATION_FAILED,
            I_AM_A_TEAPOT,
            MISDIRECTED_REQUEST,
            UNPROCESSABLE_ENTITY,
            LOCKED,
            FAILED_DEPENDENCY,
            UPGRADE_REQUIRED,
            PRECONDITION_REQUIRED,
            TOO_MANY_REQUESTS,
            REQUEST_HEADER_FIELDS_TOO_LARGE,
            UNAVAILABLE_FOR_LEGAL_REASONS,
            CLIENT_CLOSED_REQUEST,
            INTERNAL_SERVER_ERROR,
            NOT_IMPLEMENTED,
            BAD_GATEWAY,
            SERVICE_UNAVAILABLE,
            GATEWAY_TIMEOUT,
            HTTP_VERSION_NOT_SUPPORTED,
            VARIANT_ALSO_NEGOTIATES,
            INSUFFICIENT_STORAGE,
            LOOP_DETECTED,
            NOT_EXTENDED,
            NETWORK_AUTHENTICATION_REQUIRED,
            CONNECTION_CLOSED_WITHOUT_RESPONSE,
            NETWORK_CONNECT_TIMEOUT_ERROR,
            UNKNOWN_ERROR,
            noConnectionResponse;
}
