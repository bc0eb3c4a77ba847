/*
 * Connects the license view to three use cases: remote validation, local validation and cache
 * saving. The constructor registers this presenter as callback on both validators, so remote
 * results return through License and local ones through localLicense. Both handlers treat a
 * MsgResult the same way. On success they call licenseSuccessful and pass the raw expiry string,
 * on failure they call licenseError and pass the expiry reformatted by showExpired, and a null
 * licence model skips the expiry step.
 */
package com.garviza.amf.license.features.license;

import com.garviza.amf.license.core.LoggerLicense;
import com.garviza.amf.license.features.license.data.LicenseRepository;
import com.garviza.amf.license.features.license.domain.entities.MsgResult;
import com.garviza.amf.license.features.license.domain.usecase.LicenseCache;
import com.garviza.amf.license.features.license.domain.usecase.LicenseValidate;
import com.garviza.amf.license.features.license.domain.usecase.LicenseValidateLocal;
import com.garviza.amf.license.features.license.ui.LicenseContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LicensePresenter implements  LicenseContract.Presenter,
        LicenseRepository.Validate.Callbacks,
        LicenseRepository.ValidateLocal.Callbacks {
    private LicenseContract.View view;
    private LicenseValidate licenseValidate;
    private LicenseValidateLocal licenseValidateLocal;
    private LicenseCache licenseCache;


    public LicensePresenter(LicenseContract.View view,
                            LicenseValidateLocal licenseValidateLocal,
                            LicenseValidate licenseValidate,
                            LicenseCache licenseCache) {
        this.view = view;
        this.licenseValidate = licenseValidate;
        this.licenseValidateLocal = licenseValidateLocal;
        this.licenseCache = licenseCache;
        // Registering both callbacks here makes the results of validate calls made through this
        // presenter come back to this object.
        this.licenseValidate.setCallback(this);
        this.licenseValidateLocal.setCallback(this);
    }


    @Override
    public void validateLicense(String serial) {
        LoggerLicense.debug(serial, LicensePresenter.class);
        this.licenseValidate.dataOld(serial);
    }

    /**
     * Sends the serial together with an expiry string through dataNew, whereas validateLicense
     * uses dataOld with the serial alone. Both report back through License.
     */
    @Override
    public void validateLicenseWithExpired(String serial, String expired) {
        this.licenseValidate.dataNew(serial, expired);
    }

    @Override
    public void saveLicense() {
        this.licenseCache.save();
    }

    @Override
    public void License(MsgResult msgResult) {
        // On success the expiry string reaches the view unformatted; only the failure branch
        // reformats it.
        if (msgResult.isResponse()) {
            this.view.licenseSuccessful();
            if (msgResult.getLicenceModel()!=null)
                this.view.licenseExpire(msgResult.getLicenceModel().getFechaLimite());
        } else {
            this.view.licenseError(msgResult.getMessage());
            if (msgResult.getLicenceModel()!=null)
                this.showExpired(msgResult);
        }
    }




    @Override
    public void localLicense(MsgResult msgResult) {

        if (msgResult.isResponse()) {
         this.view.licenseSuccessful();
            if (msgResult.getLicenceModel()!=null)
            this.view.licenseExpire(msgResult.getLicenceModel().getFechaLimite());
        } else {
            this.view.licenseError(msgResult.getMessage());
            if (msgResult.getLicenceModel()!=null)
                this.showExpired(msgResult);
        }
    }


    /**
     * Not part of the contract interface; its outcome comes back through localLicense.
     */
    public void validateLicenseLocal(String serial) {
        LoggerLicense.debug("validateLicenseLocal", LicensePresenter.class);
        this.licenseValidateLocal.init(serial);
    }

    /**
     * Parses the expiry as yyyyMMdd and reformats it in Spanish as weekday name, day, full month
     * name and two-digit year. If parsing fails, the stack trace is printed and the view gets no
     * expiry call.
     */
    private void showExpired(MsgResult msgResult) {
        SimpleDateFormat formatoDelTexto3 = new SimpleDateFormat("yyyyMMdd", new Locale("es", "Co"));
        SimpleDateFormat formatoDelTexto2 = new SimpleDateFormat("EEEE dd/MMMM/yy", new Locale("es", "ES"));
        Date fecha = null;
        try {
            fecha = formatoDelTexto3.parse(msgResult.getLicenceModel().getFechaLimite());
            this.view.licenseExpire(formatoDelTexto2.format(fecha));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

    }
}
