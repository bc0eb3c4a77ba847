/*
 * Validation use case that hands every call unchanged to a LicenseRepository.Validate. Results
 * reach the caller only through the callbacks passed to setCallback, which go to that same
 * repository.
 */
package com.garviza.amf.license.features.license.domain.usecase;

import com.garviza.amf.license.features.license.data.LicenseRepository;
import com.garviza.amf.license.features.license.domain.LicenseInteractor;

public class LicenseValidate implements LicenseInteractor.Validate {

    private LicenseRepository.Validate validate;

    public LicenseValidate(LicenseRepository.Validate validate) {
        this.validate = validate;
    }

    @Override
    public void dataOld(String lic) {
        validate.dataOld(lic);
    }

    @Override
    public void dataNew(String android_id, String lic) {
        // Forwards to the repository's datanew, whose name differs from this interface's dataNew
        // only in letter case.
        validate.datanew(android_id, lic);
    }

    @Override
    public void setCallback(LicenseRepository.Validate.Callbacks callbacks) {
        validate.setCallback(callbacks);
    }
}
