/*
 * Runs the login screen's input checks and the background login steps, then posts each result back
 * to the view. login trims and checks the inputs and stores them, then schedules loadConfig. The
 * configLoaded callback enforces the minimum password length and schedules validateConnection. The
 * isConnected callback then schedules checkCredentials.login with the values that login stored.
 * The interactor's callbacks reach the view only through the scheduler's handler, so the view is
 * never called from the worker task.
 */
package com.garviza.amf.authentication.features.authentication2;

import android.location.Location;

import com.garviza.amf.authentication.features.authentication2.domain.LoginInteractor;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.Config;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.authentication2.ui.LoginContract;
import com.garviza.amf.base.threading.ThreadPoolScheduler;

public class LoginPresenter implements LoginContract.LoginPresenter, LoginInteractor.CheckCredentials.CheckCredentialsCallback{

    protected LoginContract.ViewLogin viewNewLogin;
    protected LoginInteractor.CheckCredentials checkCredentials;
    protected ThreadPoolScheduler useCaseScheduler;

    /**
     * These hold the trimmed credentials and the location from login() until isConnected sends
     * them on. Each new login call overwrites them.
     */
    private String username;
    private String password;
    private Location location;

    public LoginPresenter (LoginContract.ViewLogin viewNewLogin, LoginInteractor.CheckCredentials checkCredentials){
        this.viewNewLogin = viewNewLogin;
        this.checkCredentials = checkCredentials;
        // Registers this presenter as the receiver of the interactor's callbacks. That is how
        // configLoaded, isConnected and the result methods are reached.
        this.checkCredentials.setCallbacks(this);
        this.useCaseScheduler = ThreadPoolScheduler.getInstance();
    }

    @Override
    public void login(String username, String password, Location location) {

        // Trimming turns input that is only spaces into "", so it is reported as empty below. The
        // trimmed values are also the ones checked against the minimum length and sent to login.
        this.username = username.trim();
        this.password = password.trim();
        this.location = location;

        if( this.username.equals("") ){
            viewNewLogin.inputEmptyUserError();
            return;
        }
        if( this.password.equals("") ){
            viewNewLogin.inputEmptyPasswordError();
            return;
        }

        // Only non-empty input reaches the background chain: loadConfig, then configLoaded, then
        // validateConnection, then isConnected.
        useCaseScheduler.execute(() -> checkCredentials.loadConfig());
    }

    @Override
    public void isVisibleOlvidoContrasena() {

        useCaseScheduler.execute(() -> checkCredentials.parametroLoginOlvidoContrasena());
    }

    @Override
    public void onLoginSuccess(Boolean isOnline) {

        // The view call is posted through the scheduler's handler instead of being made on the
        // thread that delivered the callback.
        if(viewNewLogin!=null){
            useCaseScheduler.getHandler().post(() -> viewNewLogin.onLoginSuccess(isOnline));
        }
    }

    @Override
    public void onLoginError(ResponseCode errorCode) {

        if(viewNewLogin!=null){
            useCaseScheduler.getHandler().post(() -> viewNewLogin.onLoginError(errorCode));
        }
    }

    @Override
    public void onLoginError(ResponseCode errorCode, int attempt) {

        if(viewNewLogin!=null){
            useCaseScheduler.getHandler().post(() -> viewNewLogin.onLoginError(errorCode, attempt));
        }
    }

    @Override
    public void onHttpError(int errorCode) {

        if(viewNewLogin!=null){
            useCaseScheduler.getHandler().post(() -> viewNewLogin.onHttpError(errorCode));
        }
    }

    @Override
    public void configLoaded(Config config) {

        // This relies on login() having stored the password first. With minLoginSize 6, "abc12"
        // (length 5) posts the minimum-length error and stops, while "abc123" goes on to the
        // connection check.
        if(password.trim().length() < config.getMinLoginSize()){
            useCaseScheduler.getHandler().post(() -> viewNewLogin.inputMinLimitPasswordError());
        }else{
            useCaseScheduler.execute(() -> checkCredentials.validateConnection());
        }
    }

    @Override
    public void visibleLoginOlvidoContrasena(Boolean visible) {

        if(viewNewLogin!=null){
            useCaseScheduler.getHandler().post(() -> viewNewLogin.visibleLoginOlvidoContrasena(visible));
        }
    }

    @Override
    public void msnError(String error) {

        if(viewNewLogin!=null){
            useCaseScheduler.getHandler().post(() -> viewNewLogin.msnError(error));
        }
    }

    @Override
    public void isConnected(Boolean connected) {

        // The stored credentials and location are joined here with the result of the connection
        // check.
        useCaseScheduler.execute(() ->
                checkCredentials.login(this.username, this.password, this.location, connected));
    }
}
