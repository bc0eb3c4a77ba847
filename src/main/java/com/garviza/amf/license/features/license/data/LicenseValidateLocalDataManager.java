/*
 * Decides whether a license is already in place: a license file read for the app is validated
 * again by License; without one, the last outcome stored in SharedPreferencesLic is mapped to a
 * result. Either way the result goes to the callback, which must be set before init.
 */
package com.garviza.amf.license.features.license.data;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.amf.license.features.license.domain.entities.MsgResult;
import com.garviza.amf.license.features.license.domain.entities.SharedPreferencesLic;

public class LicenseValidateLocalDataManager implements LicenseRepository.ValidateLocal {
    private Context context;
    private LicenseRepository.ValidateLocal.Callbacks callback;

    public LicenseValidateLocalDataManager(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(LicenseRepository.ValidateLocal.Callbacks callbacks){
        this.callback = callbacks;
    }

    @Override
    public void init(String nameApp) {
        License license = new License(context);
        // Default failure with an empty message, kept when the stored value is none of 0, 1 or 2.
        MsgResult msgResult = new MsgResult();
        msgResult.setResponse(false);
        msgResult.setMessage("");
        String licenseFile = license.readFile(nameApp);

        if (!TextUtils.isEmpty(licenseFile)) {
            // The decrypted stored key goes through the same validation as a newly entered key.
            msgResult = license.validateLicense(licenseFile, nameApp);
        } else {
            SharedPreferencesLic enProgreso = new SharedPreferencesLic(context);
            // Codes match what License stores: 1 valid, 2 expired, 0 incorrect.
            switch (enProgreso.getValorLicencia()) {
                case 0:
                    msgResult.setResponse(false);
                    msgResult.setCode(999);
                    msgResult.setMessage("License Error");
                    break;
                case 1:
                    msgResult.setResponse(true);
                    msgResult.setMessage("License Validate");
                    msgResult.setCode(0);
                    break;
                case 2:
                    msgResult.setResponse(false);
                    msgResult.setCode(-1);
                    msgResult.setMessage("License expired");
                    break;
            }

        }
        callback.localLicense(msgResult);
    }
}
