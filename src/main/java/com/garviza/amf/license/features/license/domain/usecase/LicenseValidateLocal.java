/*
 * Local license validation use case: init and setCallback both go unchanged to the
 * LicenseRepository.ValidateLocal supplied at construction, so the repository reports to the
 * callbacks registered here.
 */
package com.garviza.amf.license.features.license.domain.usecase;

import com.garviza.amf.license.features.license.data.LicenseRepository;
import com.garviza.amf.license.features.license.domain.LicenseInteractor;

public class LicenseValidateLocal implements LicenseInteractor.ValidateLocal {
    private LicenseRepository.ValidateLocal validateLocal;

    public LicenseValidateLocal(LicenseRepository.ValidateLocal validateLocal) {
        this.validateLocal = validateLocal;
    }

    @Override
    public void init(String lic) {
        validateLocal.init(lic);
    }

    @Override
    public void setCallback(LicenseRepository.ValidateLocal.Callbacks callbacks) {
        validateLocal.setCallback(callbacks);
    }
}
