/*
 * Declares the domain-side license operations (remote validation with an old or new data form,
 * cache saving, and local validation), each reporting through callback types defined by
 * LicenseRepository.
 */
package com.garviza.amf.license.features.license.domain;

import com.garviza.amf.license.features.license.data.LicenseRepository;

public interface LicenseInteractor {
    interface Validate{
        void dataOld(String lic);
        void dataNew(String android_id, String lic);
        void setCallback(LicenseRepository.Validate.Callbacks callbacks);
    }

    interface Cache {
        void save();
    }

    interface ValidateLocal {
        void init(String lic);
        void setCallback(LicenseRepository.ValidateLocal.Callbacks callbacks);
    }
}
