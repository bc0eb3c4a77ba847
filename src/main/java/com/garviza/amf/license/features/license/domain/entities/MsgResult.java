/*
 * Carries the outcome of a license operation as a boolean flag, an integer code, a message and an
 * optional LicenceModel. The fields start as false, 0 and null until set, and toString nests the
 * model's own toString in its output.
 */
package com.garviza.amf.license.features.license.domain.entities;

public class MsgResult {
    private boolean response;
    private int code;
    private String message;
    /**
     * May stay null, in which case toString prints licenceModel = [null] rather than failing.
     */
    private LicenceModel licenceModel;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LicenceModel getLicenceModel() {
        return licenceModel;
    }

    public void setLicenceModel(LicenceModel licenceModel) {
        this.licenceModel = licenceModel;
    }

    @Override
    public String toString() {
        return "MsgResult called with: " +
                "response = [" + response + "], " +
                "code = [" + code + "], " +
                "message = [" + message + "], " +
                "licenceModel = [" + licenceModel + "]";
    }
}
