/*
 * Plain mutable holder for login settings: the current user's credentials, the server base URL, a
 * timeout, attempt counters, a time zone and a minimum login size. It has no logic and no
 * validation. The no-argument constructor leaves the strings null and the ints 0. The full
 * constructor copies its nine arguments straight into the fields. Instances reach callers through
 * configLoaded in ValidateCredentials.loadConfig.
 */
package com.garviza.amf.authentication.features.authentication2.domain.usecases.entities;

public class Config {
    protected String currentUsername;
    protected String currentPassword;
    protected String baseUrl;
    protected int timeout;
    /**
     * Stored as a String while totalAttempts and maxAttempts are ints, so a caller comparing it
     * with them must parse it first.
     */
    protected String userAttempts;
    protected int totalAttempts;
    protected String timeZone;
    protected int minLoginSize;
    protected int maxAttempts;

    public Config() {

    }

    /**
     * Arguments are positional: timeZone comes seventh, before minLoginSize and maxAttempts, which
     * come last, so a call must follow this exact order.
     */
    public Config(String currentUsername, String currentPassword, String baseUrl, int timeout, String userAttempts, int totalAttempts, String timeZone,int minLoginSize,int maxAttempts) {
        this.currentUsername = currentUsername;
        this.currentPassword = currentPassword;
        this.baseUrl = baseUrl;
        this.timeout = timeout;
        this.userAttempts = userAttempts;
        this.totalAttempts = totalAttempts;
        this.timeZone = timeZone;
        this.minLoginSize = minLoginSize;
        this.maxAttempts = maxAttempts;
    }

    public String getCurrentUsername() {
        return currentUsername;
    }

    public void setCurrentUsername(String currentUsername) {
        this.currentUsername = currentUsername;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getUserAttempts() {
        return userAttempts;
    }

    public void setUserAttempts(String userAttempts) {
        this.userAttempts = userAttempts;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    public void setTotalAttempts(int totalAttempts) {
        this.totalAttempts = totalAttempts;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getMinLoginSize() {
        return minLoginSize;
    }

    public void setMinLoginSize(int minLoginSize) {
        this.minLoginSize = minLoginSize;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }
}
