/*
 * Cache use case that forwards save() straight to the LicenseRepository.Cache given in the
 * constructor and adds no logic of its own.
 */
package com.garviza.amf.license.features.license.domain.usecase;

import com.garviza.amf.license.features.license.data.LicenseRepository;
import com.garviza.amf.license.features.license.domain.LicenseInteractor;

public class LicenseCache implements LicenseInteractor.Cache {
    private LicenseRepository.Cache cache;

    public LicenseCache(LicenseRepository.Cache cache) {
        this.cache = cache;
    }

    @Override
    public void save(){
        cache.save();
    }
}
