/*
 * Serves authentication data from a remote login task, a local user store and stored login
 * settings. onlineLogin sends the credentials and the device serial to the remote service, and on
 * success saveUser stores or refreshes the local user record that offline login later checks.
 * offlineLogin reactivates a blocked user once the block time has passed, then validates the
 * password or records a failed attempt against the configured limit. Both paths report through
 * UserCallback, and the shared date format stamps and parses the offline-login times.
 */
package com.garviza.amf.authentication.features.authentication2.data;

import android.content.Context;
import android.location.Location;

import com.garviza.amf.authentication.core.LoggerAuthentication;
import com.garviza.amf.authentication.core.db.User;
import com.garviza.amf.authentication.features.authentication2.data.local.ImeiHelper;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.local.query.UserQuery;
import com.garviza.amf.authentication.features.authentication2.data.remote.RemoteLogin;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.LoginTask;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.Config;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.UserEntity;
import com.garviza.amf.authentication.features.parametros.data.local.query.ParametrosQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AuthenticationRepository implements AuthenticationDataSource {

    protected RemoteLogin remoteLogin;
    protected Context context;

    private String serial;

    private Config config;

    /**
     * The pattern keeps only whole seconds, so a time of 12:00:30.900 is stored as 12:00:30, and
     * differences are taken at second precision.
     */
    private SimpleDateFormat sdf;

    public AuthenticationRepository(Context context) {
        this.context = context;
        // setRemoteLogin replaces this instance, and calls made after that use the new one.
        this.remoteLogin = new LoginTask(context);
        sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
    }

    public void setRemoteLogin(RemoteLogin remoteLogin) {
        this.remoteLogin = remoteLogin;
    }

    @Override
    public void isConnection(RemoteLogin.testConectionCallback tester){
        testConnection(tester);
    }

    @Override
    public void isLoginOlvidoContrasena(RemoteLogin.isVisibleLoginOlvidoContrasena isVisible) {
        // The flag is read from local parameters and delivered at once on the caller's thread.
        isVisible.visibleLoginOlvidoContrasena(ParametrosQuery.isLoginOlvidoContrasena(context));
    }

    @Override
    public void loadSettings(LoadSettingsCallback callback) {
        // Each call builds a new Config. saveSettings writes back the user, base URL, minimum
        // size, time zone and timeout, but not the password or the maximum attempts.
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);

        config = new Config();
        config.setCurrentUsername(settings.getCurrentUser());
        config.setBaseUrl(settings.getBaseUrl());
        config.setCurrentPassword(settings.getCurrentPassword());
        config.setMaxAttempts(settings.getMaxAttempts());
        config.setMinLoginSize(settings.getMinLoginSize());
        config.setTimeZone(settings.getTimeZone());
        config.setTimeout(settings.getTimeout());

        callback.onSuccess(config);
    }

    @Override
    public void saveSettings(Config config) {
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        settings.setCurrentUser(config.getCurrentUsername());
        settings.setBaseUrl(config.getBaseUrl());
        settings.setMinLoginSize(config.getMinLoginSize());
        settings.setTimeZone(config.getTimeZone());
        settings.setTimeout(config.getTimeout());
    }

    /**
     * Both branches report an error. USER_DEACTIVATED is sent only for a stored user that is
     * inactive, and NETWORK_FAILURE covers every other case, including an unknown user.
     */
    public void testUserActive(String userName, UserCallback callback){

        UserQuery userQuery = new UserQuery(context);

        User user = userQuery.getUser(userName);

        if(user != null && !userQuery.checkActiveStatus(userName)){
            callback.onError(ResponseCode.USER_DEACTIVATED);
        }else{
            callback.onError(ResponseCode.NETWORK_FAILURE);
        }
    }

    public void testConnection(RemoteLogin.testConectionCallback callbackTest){

        remoteLogin.testConection(new RemoteLogin.testConectionCallback() {
            @Override
            public void isConectionServ(Boolean isConnected) {
                callbackTest.isConectionServ(isConnected);
            }
        });
    }

    @Override
    public void onlineLogin(UserCallback callback, final String userName, final String password, Location location) {
        // The serial is read again on every online login and sent along with the credentials.
        serial = ImeiHelper.getImei(context);

        LoggerAuthentication.debug("loginUser() called with: userName = [" + userName
                + "], serial = [" + serial + "]", AuthenticationRepository.class);
        LoggerAuthentication.debug("LOGIN SECTION CALLED", AuthenticationRepository.class);

        //Remote Login
        remoteLogin.remoteLogin(userName, password, serial, location, new RemoteLogin.RemoteLoginCallback() {
            @Override
            public void restLoginSuccess() {
                // Only a remote success stores the user and password locally, and offline login
                // validates against that stored copy.
                saveUser(userName, password, callback);
            }

            @Override
            public void restLoginError(ResponseCode errorCode) {
                callback.onError(errorCode);
            }

            @Override
            public void httpError(int errorCode) {
                callback.onHttpError(errorCode);
            }

            @Override
            public void msnError(String errorMsn) {
                callback.msnError(errorMsn);
            }
        });
    }

    @Override
    public void offlineLogin(UserCallback callback, String userName, String password) {

        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);

        UserQuery userQuery = new UserQuery(context);

        Date currDate = Calendar.getInstance().getTime();

        User user = userQuery.getUser(userName);

        // If there is no user or the stored time fails to parse, minutesDif stays 0. The unblock
        // check below then passes only if the block time is below zero.
        long minutesDif = 0;
        if(user != null){
            try {
                // The current time is formatted and parsed again so both sides have second
                // precision. For example, stored 10:00:00 and now 10:16:59 give 1019000 ms, which
                // converts to 16 minutes.
                minutesDif = timeDiff(sdf.parse(user.getFechaLoginOffline()),
                        sdf.parse(sdf.format(currDate)), TimeUnit.MINUTES);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The user is unblocked only when strictly more minutes than the block time have passed.
        // With a block time of 15, 16 minutes unblocks and 15 does not. Unblocking resets the fail
        // count and restarts the stamp at now.
        if(user != null && !user.getIsUserActive() &&
                ParametrosQuery.getLoginBloqueoTiempo(context) < minutesDif)
        {
            user.setIsUserActive(true);
            user.setFechaLoginOffline(sdf.format(currDate));
            user.setFailCount(0);
            userQuery.addUser(user);
        }

        // An unknown or still blocked user never reaches password validation.
        if(user == null || !user.getIsUserActive()){

            testUserActive(userName, callback);

        }else if(userQuery.validateUserNamePassword(userName, password))
        {
            settings.setCurrentUser(userName);
            // A correct offline password clears the attempt count. The false flag marks that the
            // local store accepted the user, not the server.
            userQuery.resetLoginAttempts(userName);
            UserEntity userEntity = new UserEntity(user.getUserId(),
                    user.getUserName(),
                    user.getIsUserActive(),
                    sdf.format(currDate));
            callback.onSuccess(userEntity, false);
        }else{
            // The failure is counted against the configured attempt limit. The active status read
            // just after decides whether this attempt blocked the user.
            userQuery.addLoginAttempt(userName, ParametrosQuery.getLoginBloqueoIntentos(context));

            if (userQuery.checkActiveStatus(userName)) {
                callback.onError(ResponseCode.WRONG_CREDENTIAL,
                        userQuery.getFailCountUser(userName));
            }else {
                // The block time counts from the attempt that blocked the user.
                User bloqueado = userQuery.getUser(userName);
                bloqueado.setFechaLoginOffline(sdf.format(currDate));
                userQuery.addUser(bloqueado);
                callback.onError(ResponseCode.USER_DEACTIVATED);
            }
        }
    }

    public void saveUser(String userName, String password, UserCallback callback){

        UserQuery userQuery = new UserQuery(context);
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        Date currDate = Calendar.getInstance().getTime();

        User user = userQuery.getUser(userName);

        // An existing record is updated in place, so repeated online logins for one username keep
        // a single stored user.
        if(user == null){
            user = new User();
        }

        user.setUserName(userName);
        user.setUserId(userName);//UserId with userName
        user.setPassword(password);
        user.setFailCount(0);
        // Setting the fail count to 0, the timestamp to now and active to true clears any earlier
        // offline block once the server has accepted the user.
        user.setFechaLoginOffline(sdf.format(currDate));
        user.setIsUserActive(true);
        settings.setCurrentUser(userName);

        //Agregar/Actualizar usuario activo
        userQuery.addUser(user);

        UserEntity userEntity = new UserEntity(user.getUserId(),
                user.getUserName(),
                user.getIsUserActive(),
                sdf.format(currDate));

        // true marks that the remote server accepted the credentials.
        callback.onSuccess(userEntity, true);

    }

    //Differences between two dates.
    private static long timeDiff(Date d1, Date d2, TimeUnit timeUnit) {
        // The result is positive when d2 is later than d1. TimeUnit.convert drops partial units,
        // so 119999 ms becomes 1 minute.
        long diff = d2.getTime() - d1.getTime();
        return timeUnit.convert(diff, TimeUnit.MILLISECONDS);
    }
}
