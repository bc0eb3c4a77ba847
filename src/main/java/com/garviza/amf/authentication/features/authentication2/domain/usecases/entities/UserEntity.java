/*
 * Holds one user's id, name, active flag and fechaLoginOffline string, with plain getters and
 * setters and no checks.
 */
package com.garviza.amf.authentication.features.authentication2.domain.usecases.entities;

/**
 * User record handed to UserCallback.onSuccess. ValidateCredentials discards it and forwards only
 * isOnline.
 */
public class UserEntity {
    private String userId;
    private String userName;
    private String fechaLoginOffline;
    private boolean isUserActive;

    /**
     * Parameter order is id, name, active flag, then fechaLoginOffline, which differs from the
     * field order, so a positional call must pass the boolean third.
     */
    public UserEntity(String userId, String userName, boolean isUserActive, String fechaLoginOffline) {
        this.userId = userId;
        this.userName = userName;
        this.isUserActive = isUserActive;
        this.fechaLoginOffline = fechaLoginOffline;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFechaLoginOffline() {
        return fechaLoginOffline;
    }

    public void setFechaLoginOffline(String fechaLoginOffline) {
        this.fechaLoginOffline = fechaLoginOffline;
    }

    public boolean isUserActive() {
        return isUserActive;
    }

    /**
     * The setter name drops the field's "is" prefix, while the getter is isUserActive.
     */
    public void setUserActive(boolean userActive) {
        isUserActive = userActive;
    }
}
