/*
 * Runs a full-screen password-change dialog. dialogNuevaContrasena inflates the layout, builds the
 * progress dialog and the presenter, and wires the close and next buttons, so it must run before
 * any other method here. The next button hands the three trimmed fields to the presenter. The view
 * callback errorPassword checks them in a fixed order: old, new, strength, confirmation, then
 * match. It marks the field at fault, and only when every check passes does it show the progress
 * dialog and ask the presenter to change the password. The presenter answers through the success,
 * error, HTTP-error or message callbacks, and each of these dismisses the progress dialog; on
 * success this dialog is replaced by a DialogExitoso.
 */
package com.garviza.amf.authentication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garviza.amf.R;
import com.garviza.amf.authentication.features.cambiarContrasena.CambiarContrasenaPresenter;
import com.garviza.amf.authentication.features.cambiarContrasena.data.CambiarContrasenaRepository;
import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.CambiarContrasenaCredentials;
import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.cambiarContrasena.ui.CambiarContrasenaContact;
import com.garviza.amf.authentication.features.cambiarContrasena.ui.helper.CambiarContrasenaHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.dialogs.AMFDialog;

/**
 * The context given must be an Activity, because the callbacks cast it to one; the GPS helper
 * further needs an AppCompatActivity.
 */
public class DialogNuevaContrasena implements CambiarContrasenaContact.ViewCambiarContrasena, DialogExitoso.ListenerDialogExito {

    /**
     * dialog is the password form; dialogExito is set only in onCambiarContrasenaSuccess and is
     * dismissed by both DialogExitoso callbacks.
     */
    Dialog dialog, dialogExito;
    AppCompatButton btn_DialogNuevaContrasenaNext;
    AppCompatImageButton btn_DialogNuevaContDismiss;
    CoordinatorLayout coordinator_dialog;
    TextView txtDialogNuevaContrasenaTitle, txtMensaje, label_last_contrasena;
    TextInputEditText etPasswordNuevo, etPasswordConfirmado, password_last;
    TextInputLayout passwordWrapperNuevo, passwordWrapperConfirmado, password_last_txt;
    TextView labelNuevaContrasena, labelConfirmaContrasena;

    /**
     * Indeterminate progress dialog shown while the change request runs; every presenter callback
     * here and the catch in errorPassword dismiss it.
     */
    protected AMFDialog loginDialog;
    /**
     * String resource id put on the title view at the end of dialogNuevaContrasena.
     */
    @StringRes private int title;
    private Context context;

    /**
     * Stays null when its construction fails in dialogNuevaContrasena, for example when the
     * context is not an AppCompatActivity.
     */
    private GPSStateLocation gpsStateLocation;

    DialogExitoso contraseñaExito;

    CambiarContrasenaContact.CambiarContrasenaPresenter presenter;

    @Override
    public void onCambiarContrasenaSuccess(String msn) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                if (!((Activity) context).isFinishing()) {

                    // Both the progress dialog and the form close before the success dialog takes
                    // their place.
                    loginDialog.dismiss();
                    dialog.dismiss();

                    contraseñaExito = new DialogExitoso(context, R.string.label_olvido_contrasena_title_exitoso, msn, 0);
                    // Registering this object routes the success dialog's two buttons to
                    // onBtnDialogExitoDismissClicked and onBtnDialogExitoNextClicked below.
                    contraseñaExito.setListenerDialogExito(DialogNuevaContrasena.this);
                    dialogExito = contraseñaExito.init();
                    dialogExito.show();

                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // The width is 90% of the screen width, so 1080 px gives 972 px, and the
                    // height wraps the content; the layout is applied to the window after show().
                    double width = displayMetrics.widthPixels * 0.90;
                    dialogExito.getWindow().setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    @Override
    public void onCambiarContrasenaError(ResponseCode code) {
        // The form stays open so the user can try again; CambiarContrasenaHelper picks the message
        // for the given code.
        loginDialog.dismiss();

        Toast.makeText(
                context,
                CambiarContrasenaHelper.getInstance().getStringByResponseCode(context, code),
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void errorPassword(String nueva, String conf, String ultima) {
        // A null argument makes isEmpty throw, which lands in the catch block below with its
        // generic message.
        try {
            // The checks stop at the first failure, so only one message shows at a time; drawable
            // _1 goes on the field at fault and _0 on the others.
            if (ultima.isEmpty()) {
                label_last_contrasena.setVisibility(View.VISIBLE);
                labelNuevaContrasena.setVisibility(View.GONE);
                label_last_contrasena.setText(context.getResources().getString(R.string.contrasena_anterior_vacia));
                passwordWrapperNuevo.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                password_last_txt.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                passwordWrapperConfirmado.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
            } else if (nueva.isEmpty()) {
                labelNuevaContrasena.setVisibility(View.VISIBLE);
                label_last_contrasena.setVisibility(View.GONE);
                password_last_txt.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                passwordWrapperNuevo.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                passwordWrapperConfirmado.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                labelNuevaContrasena.setText(context.getResources().getString(R.string.nueva_contrasena_vacia));
            } else {
                // Old and new are both present here, and strength is checked before the
                // confirmation field is looked at.
                label_last_contrasena.setVisibility(View.GONE);
                // A new password that breaks a strength rule shows that rule's message.
                String reglaIncumplida = CheckPassword.passwordOWASP(context, nueva);
                // An empty result means the new password passed every rule.
                if (!reglaIncumplida.isEmpty()) {
                    labelNuevaContrasena.setVisibility(View.VISIBLE);
                    labelNuevaContrasena.setText(reglaIncumplida);
                    labelConfirmaContrasena.setVisibility(View.GONE);
                    return;
                }
                if (conf.isEmpty()) {
                    labelNuevaContrasena.setVisibility(View.GONE);
                    labelConfirmaContrasena.setVisibility(View.VISIBLE);
                    labelConfirmaContrasena.setText(context.getResources().getString(R.string.contrasena_confirmar_vacia));
                    passwordWrapperConfirmado.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                    passwordWrapperNuevo.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                    password_last_txt.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                } else if (nueva.equals(conf)) {
                    labelNuevaContrasena.setVisibility(View.GONE);
                    labelConfirmaContrasena.setVisibility(View.GONE);
                    // The progress dialog is shown before the request starts and stays up until a
                    // presenter callback or the catch below dismisses it.
                    loginDialog.show();
                    passwordWrapperConfirmado.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                    passwordWrapperNuevo.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                    password_last_txt.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                    // gpsStateLocation is null if its constructor threw in dialogNuevaContrasena;
                    // then no location is sent, as at login.
                    presenter.goToCambiarContrasena(ultima, nueva, gpsStateLocation != null ? gpsStateLocation.getLocationOut() : null);
                } else {
                    // On a mismatch, both the new and confirmation fields get the error background
                    // and the old field is cleared.
                    labelNuevaContrasena.setVisibility(View.VISIBLE);
                    labelNuevaContrasena.setText(context.getResources().getString(R.string.contrasenas_no_coinciden));
                    labelConfirmaContrasena.setVisibility(View.GONE);
                    passwordWrapperConfirmado.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                    passwordWrapperNuevo.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                    password_last_txt.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                }
            }
        } catch (Exception e) {
            // Any exception in the checks or in the request call hides the progress dialog and
            // shows a fixed error text.
            loginDialog.dismiss();
            labelNuevaContrasena.setVisibility(View.VISIBLE);
            labelNuevaContrasena.setText("Error en Contraseña");
            labelConfirmaContrasena.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpError(int i) {
        // The status code i is formatted into the http_connection_error string.
        loginDialog.dismiss();

        Toast.makeText(
                context,
                context.getString(R.string.http_connection_error, i),
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void msnError(String t) {
        loginDialog.dismiss();

        // With indefinite length the snackbar stays until its action is tapped; the empty listener
        // leaves the dismissal to the Snackbar's own action handling.
        Snackbar mySnackbar = Snackbar.make(coordinator_dialog, t, Snackbar.LENGTH_INDEFINITE);
        mySnackbar.setActionTextColor(context.getResources().getColor(R.color.colorPrimary));
        mySnackbar.setAction(
                context.getResources().getString(R.string.name_button_Snackbar),
                new View.OnClickListener() {
                    @Override public void onClick(View v) { } }
        );

        Screen.init(context);
        ViewUtils.setMaterialSnackbar(mySnackbar);
        mySnackbar.show();
    }

    /**
     * Stores only the context and title; the views, progress dialog and presenter come from
     * dialogNuevaContrasena.
     */
    public DialogNuevaContrasena(Context context, @StringRes int title){
        super();
        this.context = context;
        this.title = title;
    }

    /**
     * Builds and returns the form without showing it. It sets every field the callbacks and
     * handlers use, so it must be called before any button press or presenter callback.
     */
    public Dialog dialogNuevaContrasena(){

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is not cancelable, so the back key and outside taps leave it open; only the
        // close button or a success closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cambio_contrasena);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the content behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // The progress dialog has no option buttons, so the user cannot close it while the request
        // runs.
        loginDialog =
                new AMFDialog.Builder(
                        context.getString(R.string.rest_pass),
                        context .getString(R.string.connectingToServers),
                        context)
                        .setProgress(true)
                        .setProgressStyle(AMFDialog.ProgressStyle.RADIAL)
                        .setIndeterminate(true)
                        .setHasOptions(false)
                        .setTitlesColor(context.getString(R.color.colorPrimary))
                        .setBodyColor(context.getString(R.color.dialogText))
                        .build();

        // The presenter is created before the views are looked up, and it holds this object as its
        // view.
        setPresenter();

        txtDialogNuevaContrasenaTitle = (TextView) dialog.findViewById(R.id.txt_DialogNuevaContrasenaTitle);
        etPasswordNuevo = (TextInputEditText) dialog.findViewById(R.id.etPasswordNuevo);
        passwordWrapperNuevo = (TextInputLayout) dialog.findViewById(R.id.passwordWrapperNuevo);
        etPasswordConfirmado = (TextInputEditText) dialog.findViewById(R.id.etPasswordConfirmado);
        passwordWrapperConfirmado = (TextInputLayout) dialog.findViewById(R.id.passwordWrapperConfirmado);
        labelNuevaContrasena = (TextView) dialog.findViewById(R.id.label_nueva_contrasena);
        label_last_contrasena = (TextView) dialog.findViewById(R.id.label_last_contrasena);
        labelConfirmaContrasena = (TextView) dialog.findViewById(R.id.label_confirma_contrasena);
        txtMensaje = (TextView) dialog.findViewById(R.id.txt_mensaje);
        password_last = (TextInputEditText) dialog.findViewById(R.id.password_last);
        password_last_txt = (TextInputLayout) dialog.findViewById(R.id.password_last_txt);

        coordinator_dialog = (CoordinatorLayout) dialog.findViewById(R.id.coordinator_dialog);

        btn_DialogNuevaContDismiss = dialog.findViewById(R.id.btn_DialogNuevaContDismiss);
        btn_DialogNuevaContrasenaNext = dialog.findViewById(R.id.btn_DialogNuevaContrasenaNext);

        btn_DialogNuevaContDismiss.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBtnDialogNuevaContDismissClicked(); }
        });

        btn_DialogNuevaContrasenaNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBtnDialogNuevaContrasenaNextClicked(); }
        });

        // Any failure here, including a ClassCastException from a non-AppCompat context, is
        // swallowed and leaves gpsStateLocation null.
        try {
            gpsStateLocation = new GPSStateLocation((AppCompatActivity) context, 0,0);
        } catch (Exception e) { }

        txtDialogNuevaContrasenaTitle.setText(title);
        return dialog;
    }

    /**
     * Builds the chain repository, then credentials use case, then presenter, each from the
     * context; because the method is protected, subclasses may override it.
     */
    protected void setPresenter() {
        this.presenter = new CambiarContrasenaPresenter(
                this,
                new CambiarContrasenaCredentials(new CambiarContrasenaRepository (context))
        );
    }

    public void onBtnDialogNuevaContDismissClicked (){
        dialog.dismiss();
    }

    /**
     * The fields are trimmed, so a password made only of spaces counts as empty.
     */
    public void onBtnDialogNuevaContrasenaNextClicked () {
        String clave = etPasswordNuevo.getText().toString().trim();
        String confimarClave = etPasswordConfirmado.getText().toString().trim();
        String last_password = password_last.getText().toString().trim();

        // The order passed is confirmation first, then new, then old.
        presenter.CambiarContrasena(confimarClave,clave,last_password);
    }

    @Override
    public void onBtnDialogExitoDismissClicked() {
        dialogExito.dismiss();
    }

    @Override
    public void onBtnDialogExitoNextClicked() {
        // After a successful change the success dialog closes and the activity's back handling
        // runs.
        dialogExito.dismiss();
        ((Activity) context).onBackPressed();
    }
}
