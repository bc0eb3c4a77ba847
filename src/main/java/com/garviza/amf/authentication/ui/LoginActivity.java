package com.garviza.amf.authentication.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.garviza.amf.R;
import com.garviza.amf.authentication.features.authentication2.LoginPresenter;
import com.garviza.amf.authentication.features.authentication2.data.AuthenticationRepository;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.ValidateCredentials;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.authentication2.ui.LoginContract;
import com.garviza.amf.authentication.features.authentication2.ui.helper.ResponseHelper;
import com.garviza.amf.authentication.features.parametros.ParametrosPresenter;
import com.garviza.amf.authentication.features.parametros.data.ParametrosRepository;
import com.garviza.amf.authentication.features.parametros.domain.usecases.ParametrosCredentials;
import com.garviza.amf.authentication.features.parametros.ui.ParametrosContact;
import com.garviza.amf.authentication.features.parametros.ui.helper.ParametrosHelper;
import com.garviza.amf.base.view.ObtenerSvg;
import com.garviza.amf.dialogs.AMFDialog;
import com.garviza.amf.utils.Common;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Class to validate user and password to access to Other activities.
 */
public class LoginActivity extends AppCompatActivity implements LoginContract.ViewLogin, ParametrosContact.ViewParametros, EasyPermissions.PermissionCallbacks {

    /**
     * The permissions required to log in.
     */
    protected static final String[] permission = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };
    protected final int AUTH_PERMISSION = 1000;
    /**
     * The context of the Activity.
     */
    protected Context context;
    /**
     * The presenter to execute the login operation.
     */
    protected LoginContract.LoginPresenter presenter;
    /**
     * The presenter to execute the parameters operation.
     */
    protected ParametrosContact.ParametrosPresenter presenterParametros;
    /**
     * boolean to indicate Show or hide the serial number.
     */
    protected boolean showSerialInfo = true;
    /**
     * boolean to indicate Show or hide the application version.
     */
    protected boolean showversionInfo = true;
    /**
     * The application version to show.
     */
    protected String versionInfo;
    /**
     * The title shown for the application version.
     */
    protected String versionTittle;
    /**
     * The title shown for the serial number.
     */
    protected String serialTittle;
    /**
     * The serial number to show.
     */
    protected String serialInfo;
    /**
     * The EditText for the username input.
     */
    protected AppCompatEditText userNameLoginField;
    /**
     * The EditText for the password input.
     */
    protected AppCompatEditText passwordLoginField;
    /**
     * The button to login action.
     */
    protected AppCompatButton loginButton;
    /**
     * The TextView for the Show the serial number.
     */
    TextView IMEILoginValue;
    /**
     * The TextView for the showing the serial number title.
     */
    TextView IMEILoginTittle;
    /**
     * The TextView for the Showing the application version.
     */
    TextView versionLoginValue;
    /**
     * The TextView for the showing the application version title.
     */
    TextView versionLoginTittle;
    /**
     * The TextView to reset password.
     */
    TextView text_olvido_pass;
    /**
     * The TextInputLayout for the password input.
     */
    TextInputLayout textInputLayout;
    /**
     * The TextInputLayout for the username input.
     */
    TextInputLayout textInputLayout_user;
    /**
     * The TextView for the Showing the user mistakes.
     */
    TextView error_user;
    /**
     * The TextView for the showing the password mistakes.
     */
    TextView error_pass;
    /**
     * The ImageView to set the login logo.
     */
    ImageView mobileSalesLogoLogin;
    /**
     * The ViewGroup to set the background image.
     */
    ViewGroup logInContainer;
    /**
     * The custom Loading dialog.
     */
    protected AMFDialog loginDialog;
    /**
     * The location provider used for the login request.
     */
    private GPSStateLocation gpsStateLocation;
    /**
     * The forgotten password dialog.
     */
    private Dialog dialogOlvidoCont1;
    /**
     * The change password dialog.
     */
    private Dialog dialogCambioCont1;
    /**
     * The dialog that sets a new password with the emailed recovery code.
     */
    private Dialog dialogCambioContRecuperacion;

    /**
     * Method to set the current layout and get the defaults settings.
     *
     * @param savedInstanceState The last saved instance state of the Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // The prompt is asynchronous and onCreate carries on; every action below re-checks the
        // full permission set before running.
        if (!EasyPermissions.hasPermissions(this, permission)) {
            EasyPermissions.requestPermissions(this, getString(R.string.need_auth_permissions), AUTH_PERMISSION, permission);
        }
        userNameLoginField = findViewById(R.id.userNameLoginField);
        passwordLoginField = findViewById(R.id.passwordLoginField);
        IMEILoginValue = findViewById(R.id.IMEILoginValue);
        IMEILoginTittle = findViewById(R.id.IMEILoginTitle);
        versionLoginValue = findViewById(R.id.versionLoginValue);
        versionLoginTittle = findViewById(R.id.versionLoginTitle);
        loginButton = findViewById(R.id.loginInputButton);
        text_olvido_pass = findViewById(R.id.text_olvido_pass);
        textInputLayout_user = findViewById(R.id.textInputLayout_user);
        textInputLayout = findViewById(R.id.textInputLayout);
        error_user = findViewById(R.id.error_user);
        error_pass = findViewById(R.id.error_pass);
        mobileSalesLogoLogin = findViewById(R.id.mobileSalesLogoLogin);
        logInContainer = findViewById(R.id.logInContainer);
        // With no drawable from ObtenerSvg, the layout's own logo and background stay in place.
        setLogoLogin(null);
        setFondoLogin(null);
        loginButton.setOnClickListener(view -> {
            onClick(view);
        });


        // Built once and reused for every attempt; each result callback dismisses it.
        loginDialog = new AMFDialog.Builder(getString(R.string.logIn), getString(R.string.connectingToServers), context)
                .setProgress(true)
                .setProgressStyle(AMFDialog.ProgressStyle.RADIAL)
                .setIndeterminate(true)
                .setHasOptions(false)
                .setTitlesColor(getString(R.color.colorPrimary))
                .setBodyColor(getString(R.color.dialogText))
                .build();

        // This must run before any presenter use below. Subclasses can override it to supply other
        // presenters.
        setPresenter();

        // The keyboard Done action on the password field follows the same path as the button.
        // Other actions return false so their default handling continues.
        passwordLoginField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loginClicked();
                return true;
            }
            return false;
        });

        // The visibility flags and texts are read only here. A subclass must set them before this
        // point, and setting them later does not change the screen. A null title keeps the
        // layout's text.
        if (showversionInfo) {
            versionLoginValue.setText(versionInfo);
            if (versionTittle != null) {
                versionLoginTittle.setText(versionTittle);
            }
        } else {
            versionLoginTittle.setText("");
            versionLoginValue.setText("");
        }
        if (showSerialInfo) {
            // The value shown comes from Common.getIMEI, not from serialInfo.
            showImei();
        } else {
            IMEILoginTittle.setText("");
            IMEILoginValue.setText("");
        }
        // With 0 ms and 0 m, every update the providers deliver is accepted. If construction
        // throws, gpsStateLocation stays null.
        try {
            gpsStateLocation = new GPSStateLocation(this, 0, 0);
        } catch (Exception e) {

        }
        // The answer arrives through visibleLoginOlvidoContrasena.
        presenter.isVisibleOlvidoContrasena();
    }

    @Override
    public void setLogoLogin(String logLogo) {
        Drawable drawable = ObtenerSvg.setSvg(logLogo, context);
        if (drawable != null) {
            mobileSalesLogoLogin.setImageDrawable(drawable);
            // A software layer draws the SVG-based drawable without hardware acceleration.
            mobileSalesLogoLogin.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void setFondoLogin(String fondo) {
        Drawable drawable = ObtenerSvg.setSvg(fondo, context);
        if (drawable != null) {
            logInContainer.setBackground(drawable);
            logInContainer.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    //**********************************************************************************************
    //GETTERS SETTERS
    //**********************************************************************************************

    /**
     * Getter to recover the version info value.
     *
     * @return The versionInfo value
     */
    public String getVersionInfo() {
        return versionInfo;
    }

    /**
     * Seter for the version info value.
     *
     * @param versionInfo The number to set to showversionInfo
     */
    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Getter to recover the version info title.
     *
     * @return The versionTittle value
     */
    public String getVersionTittle() {
        return versionTittle;
    }

    /**
     * Seter for the version info title.
     *
     * @param versionTittle The string to show as the version tittle.
     */
    public void setVersionTittle(String versionTittle) {
        this.versionTittle = versionTittle;
    }

    /**
     * Getter to recover the imei title info.
     *
     * @return The serialTittle info.
     */
    public String getSerialTittle() {
        return serialTittle;
    }

    /**
     * Seter for the imei title info.
     *
     * @param serialTittle The string to add to the imei tittle.
     */
    public void setSerialTittle(String serialTittle) {
        this.serialTittle = serialTittle;
    }

    /**
     * Getter to recover serial info.
     *
     * @return The serialInfo.
     */
    public String getSerialInfo() {
        return serialInfo;
    }

    /**
     * Seter for to set the serial info.
     *
     * @param serialInfo The serial number to show.
     */
    public void setSerialInfo(String serialInfo) {
        this.serialInfo = serialInfo;
    }

    //**********************************************************************************************
    //Presenter
    //**********************************************************************************************

    /**
     * Set the current presenter and add to use case with the corresponding repository
     */
    protected void setPresenter() {
        this.presenter = new com.garviza.amf.authentication.features.authentication2.LoginPresenter(
                this, new ValidateCredentials(new AuthenticationRepository(this)));

        this.presenterParametros = new ParametrosPresenter(this, new ParametrosCredentials(new ParametrosRepository(this)));
    }

    /**
     * Notifies a click event for loginButton
     */
//Listener
    public void onClick(View view) {
        loginClicked();
    }

    /**
     * Shows the forgotten password dialog.
     */
    public void onClickOlvidoContrasena(View view) {
        // If any permission in the set is missing, the prompt is shown again instead of the
        // dialog.
        if (EasyPermissions.hasPermissions(this, permission)) {
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  // This skips showing a dialog on an activity that is already
                                  // closing.
                                  if (!isFinishing()) {
                                      DialogOlvidoCont dialogOlvidoCont = new DialogOlvidoCont(LoginActivity.this,
                                              R.string.label_olvido_contrasena_titulo, R.string.label_olvido_contrasena_mensaje,
                                              R.string.label_olvido_contrasena_advertencia);
                                      // The dialog is built on the first click and cached. Later
                                      // clicks reuse it and discard the new helper.
                                      if (dialogOlvidoCont1 == null) {
                                          dialogOlvidoCont1 = dialogOlvidoCont.alertDialogOlvidoCont();
                                      }
                                      if (!dialogOlvidoCont1.isShowing()) {
                                          dialogOlvidoCont1.show();
                                      }
                                  }
                              }
                          }
            );
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_auth_permissions), AUTH_PERMISSION, permission);
        }
    }

    /**
     * Shows the new password dialog.
     */
    public void onClickCambiarContrasena(View view) {
        if (EasyPermissions.hasPermissions(this, permission)) {
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  if (!isFinishing()) {
                                      DialogNuevaContrasena dialogNuevaContrasena = new DialogNuevaContrasena(LoginActivity.this,
                                              R.string.bienvenido);
                                      // Built on the first click and cached, as the forgotten
                                      // password dialog is.
                                      if (dialogCambioCont1 == null) {
                                          dialogCambioCont1 = dialogNuevaContrasena.dialogNuevaContrasena();
                                      }
                                      if (!dialogCambioCont1.isShowing()) {
                                          dialogCambioCont1.show();
                                      }
                                  }
                              }
                          }
            );
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_auth_permissions), AUTH_PERMISSION, permission);
        }
    }

    /**
     * Shows the password recovery dialog.
     */
    public void onClickCambiarContrasenaCodWeb(View view) {
        if (EasyPermissions.hasPermissions(this, permission)) {
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  if (!isFinishing()) {
                                      DialogCambiarContrasenaRecuperacion dialogCambioContraRecuperacion = new DialogCambiarContrasenaRecuperacion(LoginActivity.this,
                                              R.string.label_olvido_contrasena_titulo, R.string.label_olvido_contrasena_mensaje,
                                              R.string.label_olvido_contrasena_advertencia);
                                      if (dialogCambioContRecuperacion == null) {
                                          dialogCambioContRecuperacion = dialogCambioContraRecuperacion.dialogCambiarContrasenaRecuperacion();
                                      }
                                      if (!dialogCambioContRecuperacion.isShowing()) {
                                          dialogCambioContRecuperacion.show();
                                      }
                                  }
                              }
                          }
            );
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_auth_permissions), AUTH_PERMISSION, permission);
        }
    }


    /**
     * Request the login action to the presenter.
     */
    private void loginClicked() {
        attemptLogIn();
    }

    /**
     * Reset the form error, take the input form values attempt to login.
     */
    private void attemptLogIn() {
        if (EasyPermissions.hasPermissions(this, permission)) {
            // Errors and highlights from the previous attempt are cleared before the request. Both
            // fields are trimmed, and the location may be null when no fix exists yet.
            loginDialog.show();
            textInputLayout.setBackground(getResources().getDrawable(R.drawable.background_edit_contrasena_0));
            textInputLayout_user.setBackground(getResources().getDrawable(R.drawable.background_edit_contrasena_0));
            error_user.setVisibility(View.INVISIBLE);
            error_pass.setVisibility(View.INVISIBLE);
            presenter.login(userNameLoginField.getText().toString().trim(), passwordLoginField.getText().toString().trim(), gpsStateLocation != null ? gpsStateLocation.getLocationOut() : null);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_auth_permissions), AUTH_PERMISSION, permission);
        }
    }


    /**
     * Method that is sent when everything went right
     */
    @Override
    public void onLoginSuccess(Boolean isOnline) {
        // An offline login skips the parameters request and completes through onParametrosSuccess.
        // An online login keeps the dialog up until the parameters step reports back.
        if (!isOnline) {
            loginDialog.dismiss();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.offline_login), Toast.LENGTH_SHORT).show();
            onParametrosSuccess("");
        } else {
            presenterParametros.goToParametros();
        }

    }

    /**
     * Method called whenever there's been a login error.
     */
    @Override
    public void onLoginError(ResponseCode responseCode) {
        loginDialog.dismiss();
        Toast.makeText(getApplicationContext(), ResponseHelper.getInstance().getStringByResponseCode(this, responseCode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Method called whenever there's been a login error.
     */
    @Override
    public void onLoginError(ResponseCode responseCode, int intento) {
        loginDialog.dismiss();
        // The attempt count is passed as text into intento_offline, e.g. 2 becomes "2", and the
        // response message is appended after it.
        Toast.makeText(getApplicationContext(), getString(R.string.intento_offline, "" + intento) + ResponseHelper.getInstance().getStringByResponseCode(this, responseCode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Method called whenever there's been a userName field error.
     */
    @Override
    public void inputEmptyUserError() {
        // Exactly one field is highlighted; the other is reset, so moving between errors leaves no
        // stale highlight.
        loginDialog.dismiss();
        // resaltar el campo
        textInputLayout_user.setBackground(getResources().getDrawable(R.drawable.background_edit_contrasena_1));
        textInputLayout.setBackground(getResources().getDrawable(R.drawable.background_edit_contrasena_0));
        error_user.setText(getString(R.string.login_message_empty_username));
        error_user.setVisibility(View.VISIBLE);
        error_pass.setVisibility(View.INVISIBLE);
    }

    /**
     * Method called whenever there's been a password field error.
     */
    @Override
    public void inputEmptyPasswordError() {
        loginDialog.dismiss();
        textInputLayout_user.setBackground(getResources().getDrawable(R.drawable.background_edit_contrasena_0));
        // resaltar el campo
        textInputLayout.setBackground(getResources().getDrawable(R.drawable.background_edit_contrasena_1));
        error_pass.setText(getString(R.string.login_message_empty_password));
        error_pass.setVisibility(View.VISIBLE);
        error_user.setVisibility(View.INVISIBLE);
    }

    /**
     * Method called whenever there's been a inputMinLimitPasswordError.
     */
    @Override
    public void inputMinLimitPasswordError() {
        loginDialog.dismiss();
        Toast.makeText(getApplicationContext(), R.string.password_length, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onParametrosSuccess(String mensaje) {
        loginDialog.dismiss();
    }

    @Override
    public void onParametrosError(com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode responseCode) {
        loginDialog.dismiss();
        Toast.makeText(getApplicationContext(), ParametrosHelper.getInstance().getStringByResponseCode(this, responseCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHttpError(int httpCode) {
        loginDialog.dismiss();
        // The HTTP code is formatted into http_connection_error.
        Toast.makeText(getApplicationContext(), getString(R.string.http_connection_error, httpCode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Method called whenever there's been a Alert Message showing.
     */
    @Override
    public void msnError(String msnError) {
        loginDialog.dismiss();
        // An indefinite snackbar stays until its action is tapped or it is dismissed. The empty
        // listener means tapping only closes it.
        Snackbar snackbar = Snackbar.make(logInContainer, msnError, Snackbar.LENGTH_INDEFINITE);  //Donde va quedar la camada del mensaje en mi caso es el mismo que el login
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary)); //con esto cambio el color del boton
        snackbar.setAction(context.getResources().getString(R.string.name_button_Snackbar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //con este metodo se le asigna un onclick
            }
        });
        ViewUtils.setMaterialSnackbar(snackbar); //con esto se inicia las configuraciones del SnackBar
        snackbar.show(); //muestra el SnackBar

    }

    /**
     * Method called when there is a click action for to reset password. If the argument is true the "TextView" will be active.
     *
     * @param mostrarOlvidoCont Boolean variable to show in the screen or nor.
     */
    @Override
    public void visibleLoginOlvidoContrasena(Boolean mostrarOlvidoCont) {
        // The click listener is attached only when the link is shown.
        if (mostrarOlvidoCont) {
            text_olvido_pass.setVisibility(View.VISIBLE);
            text_olvido_pass.setOnClickListener(view -> {
                onClickOlvidoContrasena(view);
            });
        } else {
            text_olvido_pass.setVisibility(View.GONE);
        }
    }//visibleLoginOlvidoContrasena

    /**
     * Shows the device serial number, requesting the permissions if the phone state one is missing.
     */
    @AfterPermissionGranted(AUTH_PERMISSION)
    public void showImei() {
        // Only the phone-state permission is checked, but the whole permission set is requested
        // again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            EasyPermissions.requestPermissions(this, getString(R.string.need_auth_permissions), AUTH_PERMISSION, permission);
        } else {
            IMEILoginValue.setText(Common.getIMEI(context));
        }
    }//showImei

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imeiInfo) {
        super.onActivityResult(requestCode, resultCode, imeiInfo);
        // Only request code 16061 gets a reaction, and that reaction is just a toast.
        if (requestCode == 16061) {
            Toast.makeText(this, R.string.reingresando_activity, Toast.LENGTH_SHORT).show();
            //reingresar a activity
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Three granted permissions, phone state among them, are enough to show the identifier,
        // e.g. 3 of the 6 requested. Otherwise the warning toast is shown.
        if (perms.size() >= 3 && perms.contains(Manifest.permission.READ_PHONE_STATE)) {
            showImei();
        } else {
            Toast.makeText(this, R.string.all_permission_are_required, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the same toast. Actions stay blocked by their own permission checks.
        Toast.makeText(this, R.string.all_permission_are_required, Toast.LENGTH_SHORT).show();
    }
}
