/*
 * Validates an entered license key with License, writes it to the license file when accepted, then
 * passes the result to the callback set through setCallback.
 */
package com.garviza.amf.license.features.license.data;

import android.content.Context;

import com.garviza.amf.license.features.license.domain.entities.MsgResult;

public class LicenseValidateDataManager implements LicenseRepository.Validate {
    private Context context;
    private LicenseRepository.Validate.Callbacks callback;

    public LicenseValidateDataManager(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(LicenseRepository.Validate.Callbacks callbacks){
        this.callback = callbacks;
    }

    @Override
    public void dataOld(String encode) {
        // License keeps its result in a static field that the constructor resets, so each call
        // starts from a failed result.
        License license = new License(context);
        MsgResult msgResult = license.validateLicenseOld(encode);
        if(msgResult.isResponse()){
            // An empty app name gives the file name license.lic.
            license.createFile(encode, "");
        }
        callback.License(msgResult);
    }

    @Override
    public void datanew(String encode, String nameApp) {
        License license = new License(context);
        MsgResult msgResult = license.validateLicense(encode, nameApp);
        if(msgResult.isResponse()){
            license.createFile(encode, nameApp);
        }
        callback.License(msgResult);
    }
}
