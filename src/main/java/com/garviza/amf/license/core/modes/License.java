/*
 * Obtains a license value in one of two modes: it either launches a scanner activity or asks a web
 * presenter to fetch the license. Instances come only from Builder, whose two create overloads
 * differ by callback type. The scanner overload sets the capture activity, while the web overload
 * builds the presenter from the host's Context and sets the query ID, so WEB mode needs the web
 * overload. execute dispatches on mode. Scanner results arrive through result and error once the
 * host forwards activity results to onScannerResult, and web results are reposted through the
 * ThreadPoolScheduler handler before reaching the web callback.
 */
package com.garviza.amf.license.core.modes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.amf.license.features.scanner.Scanner;
import com.garviza.amf.license.features.scanner.ScannerImpl;
import com.garviza.amf.license.features.web.LicenseWebPresenter;
import com.garviza.amf.license.features.web.data.GetLicenseRepository;
import com.garviza.amf.license.features.web.domain.usecase.GetLicense;
import com.garviza.amf.license.features.web.ui.LicenseWebContract;

import java.util.Map;

public class License implements Scanner.ScannerResult,
    LicenseWebContract.View {
    private static final String TAG = "License";
    /**
     * Stays SCANNER unless setMode receives WEB. A Builder whose mode was never set passes null,
     * which setMode ignores, so the instance keeps SCANNER.
     */
    private LicenseMode mode = LicenseMode.SCANNER;
    private LicenseWebPresenter licenseWebPresenter;

    private LicenseCallback.LicenseScannerCallback callbackScanner;
    private LicenseCallback.LicenseWebCallback callbackWeb;
    private Object activity_fragment;
    /**
     * The Builder always overwrites this empty default with its url, which is null when
     * setLicenseURL was never called.
     */
    private String baseURL = "";
    private String queryID;

    private Class< ? > captureActivity;
    private Scanner scanner;

    /**
     * Private so that only Builder.create can make instances.
     */
    private License() { }

    public LicenseMode getMode() {
        return mode;
    }

    public void setMode( LicenseMode mode ) {
        // The explicit check also filters out null, which keeps mode non-null for the switch in
        // execute.
        if ( mode == LicenseMode.SCANNER || mode == LicenseMode.WEB ) {
            this.mode = mode;
        }
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL( String baseURL ) {
        this.baseURL = baseURL;
    }

    public void execute() {

        // SCANNER uses the stored host object and capture class. WEB uses the presenter, which
        // only the web create overload builds.
        switch ( mode ) {
            case SCANNER:
                launchScanner( activity_fragment );
                break;
            case WEB:
                licenseWebPresenter.retrieveLicense( baseURL, queryID );
                break;
        }

    }

    private void launchScanner( Object activity_fragment ) {
        // Makes a new ScannerImpl on every call, replacing any earlier one, and registers this
        // object as its result receiver after start.
        scanner = new ScannerImpl();
        scanner.start( activity_fragment, captureActivity, true );
        scanner.setResult( this);
    }

    protected void createPresenter( Context context ) {
        this.licenseWebPresenter =
            new LicenseWebPresenter( this, new GetLicense( new
                GetLicenseRepository( context ) ) );
    }

    @Override
    public void result( Map< String, String > data ) {
        // Reads the NAME entry and trims it. A map without NAME makes trim throw
        // NullPointerException before the callback runs.
        callbackScanner.onScanSuccess( data.get( "NAME" ).trim() );
    }

    @Override
    public void error() {
        callbackScanner.onScanError();
    }

    public void onScannerResult( int requestCode, int resultCode, Intent data ) {
        // The host activity or fragment must forward its activity results here. They are ignored
        // in WEB mode, and in SCANNER mode scanner is set only once execute has run.
        if ( mode == LicenseMode.SCANNER ) {
            scanner.onScannerResult( requestCode, resultCode, data );
        }
    }

    @Override
    public void onWaitingForWebLicense() {
        // Posting through the scheduler's handler runs the callback later on that handler's
        // thread, not on the caller's thread. The other three web callbacks work the same way.
        ThreadPoolScheduler.getInstance().getHandler().post( () -> {
            callbackWeb.onWaitingForWebLicense();
        } );
    }

    @Override
    public void onLicenseWebError( String errorCode, String errorMessage ) {
        ThreadPoolScheduler.getInstance().getHandler().post( () -> {
            callbackWeb.onLicenseWebError( errorCode, errorMessage );
        } );
    }

    @Override
    public void onLicenseWebSuccess( String data ) {
        ThreadPoolScheduler.getInstance().getHandler().post( () -> {
            callbackWeb.onLicenseWebSuccess( data );
        } );
    }

    @Override
    public void onLicenseWebConnectionError( String data ) {
        ThreadPoolScheduler.getInstance().getHandler().post( () -> {
            callbackWeb.onLicenseWebConnectionError( data );
        } );
    }

    public void setCallbackWeb(
        @NonNull LicenseCallback.LicenseWebCallback callbackWeb
    ) {
        this.callbackWeb = callbackWeb;
    }

    public void setCallbackScanner(
        @NonNull LicenseCallback.LicenseScannerCallback callbackScanner
    ) {
        this.callbackScanner = callbackScanner;
    }

    public void setObject( Object activity_fragment ) {
        this.activity_fragment = activity_fragment;
    }

    public void setCaptureActivity( Class< ? > captureActivity_ ) {
        this.captureActivity = captureActivity_;
    }

    public void setQueryID( String queryID ) {
        this.queryID = queryID;
    }

    /**
     * Collects settings before create. setLicenseURL and setQueryID throw RuntimeException on
     * null, while setMode and setCaptureActivity accept any value, null included.
     */
    public static class Builder {
        private LicenseMode mode;
        private String url;
        private Class< ? > captureActivity;
        private String queryID;

        public Builder setMode( LicenseMode mode ) {
            this.mode = mode;

            return this;
        }

        public Builder setLicenseURL( String url ) {
            if ( url != null ) {
                this.url = url;
            } else {
                throw new RuntimeException( "Se debe definir una url válida" );
            }

            return this;
        }

        public Builder setCaptureActivity( Class< ? > captureActivity ) {
            this.captureActivity = captureActivity;

            return this;
        }

        public Builder setQueryID( String queryID ) {
            if ( queryID != null ) {
                this.queryID = queryID;
            } else {
                throw new RuntimeException(
                    "Se debe definir un parámetro para la búsqueda de la licencia, Ej: IMEI, MAC, etc." );
            }

            return this;
        }

        /**
         * Scanner variant: leaves the presenter and query ID unset, so the instance suits SCANNER
         * mode only.
         */
        public License create(
            Object activity_fragment,
            @NonNull LicenseCallback.LicenseScannerCallback licenseCallback
        ) {
            License license = new License();
            license.setBaseURL( url );
            license.setMode( mode );
            license.setCallbackScanner( licenseCallback );
            license.setObject( activity_fragment );
            license.setCaptureActivity( captureActivity );

            return license;
        }

        /**
         * Web variant: leaves captureActivity unset and resolves a Context from the host object,
         * which throws if that object is neither an Activity nor a Fragment.
         */
        public License create(
            Object activity_fragment,
            @NonNull LicenseCallback.LicenseWebCallback licenseCallback
        ) {
            License license = new License();
            license.setBaseURL( url );
            license.setMode( mode );
            license.setCallbackWeb( licenseCallback );
            license.setObject( activity_fragment );
            license.createPresenter( getContext( activity_fragment ) );
            license.setQueryID( queryID );

            return license;
        }

        /**
         * The checks run in order: an Activity is its own Context, a framework Fragment yields its
         * hosting Activity, and an androidx Fragment yields getContext. Anything else throws, null
         * included, since instanceof is false for null.
         */
        private Context getContext( Object object ) {

            if ( object instanceof Activity ) {
                return ( Context ) object;
            }

            if ( object instanceof Fragment ) {
                return ( ( Fragment ) object ).getActivity();
            }

            if ( object instanceof androidx.fragment.app.Fragment ) {
                return ( ( androidx.fragment.app.Fragment ) object ).getContext();
            }

            throw new RuntimeException( "El parámetro Object debe ser Activity o fragment" );
        }
    }
}
