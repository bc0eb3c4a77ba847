/*
 * Runs a non-cancelable dialog where the user enters a code, a new password and its confirmation.
 * dialogCambiarContrasenaRecuperacion() must run first, because it creates the dialog, a progress
 * dialog, the presenter and the view references that the other methods read. The Next button hands
 * the trimmed fields to the presenter. errorPassword, part of the view contract, validates them
 * and highlights the failing field; when every check passes, it shows the progress dialog and
 * sends the code with the encrypted new password. The result callbacks close the progress dialog
 * and then show either a DialogExitoso or a Toast.
 */
package com.garviza.amf.authentication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garviza.amf.R;
import com.garviza.amf.authentication.core.cryptography.AuthenticationCryptography;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.CambiarContrasenaRecuperacionPresenter;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.CambiarContrasenaRecuperacionRepository;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.CambiarContrasenaRecuperacionCredentials;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.ui.CambiarContrasenaRecuperacionContact;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.ui.helper.CambiarContrasenaRecuperacionHelper;
import com.garviza.amf.dialogs.AMFDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DialogCambiarContrasenaRecuperacion implements CambiarContrasenaRecuperacionContact.ViewCambiarContrasenaRecuperacion {

    TextView txtDialogNuevaContrasenaTitle,labelNuevaContrasena,labelConfirmaContrasena,txtMensaje,label_last_contrasena;
    TextInputEditText etPasswordNuevo,etPasswordConfirmado,code_email;
    TextInputLayout passwordWrapperNuevo,passwordWrapperConfirmado,code_email_txt;
    AppCompatButton btn_DialogNuevaContrasenaNext;
    AppCompatImageButton btn_DialogNuevaContDismiss;
    Dialog dialog;
    private Context context;
    @StringRes
    private int title;
    CambiarContrasenaRecuperacionContact.CambiarContrasenaRecuperacionPresenter presenter;
    protected AMFDialog loginDialog;

    /**
     * Keeps only the context and the title resource. The context must be an Activity, since the
     * success callback casts it to one.
     */
    public DialogCambiarContrasenaRecuperacion(Context context, @StringRes int title, int mensaje,int advertencia) {
        this.context = context;
        this.title = title;

    }

    /**
     * Builds and returns the dialog without showing it; the caller shows it. Other methods
     * dereference the fields assigned here, so calling them before this throws
     * NullPointerException.
     */
    public Dialog dialogCambiarContrasenaRecuperacion() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel disabled, Back and touches outside do not close it; it closes through the
        // dismiss button or the success callback.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cambio_contrasena_recuperar);

        // An indeterminate radial progress dialog with no option buttons. errorPassword shows it
        // just before the request, and each result callback dismisses it.
        loginDialog = new AMFDialog.Builder(context.getString(R.string.rest_pass),context.
                getString(R.string.connectingToServers),context)
                .setProgress(true)
                .setProgressStyle(AMFDialog.ProgressStyle.RADIAL)
                .setIndeterminate(true)
                .setHasOptions(false)
                .setTitlesColor(context.getString(R.color.colorPrimary))
                .setBodyColor(context.getString(R.color.dialogText))
                .build();

        // The presenter receives this view and a credentials use case backed by a repository built
        // from the context.
        setPresenter();

        txtDialogNuevaContrasenaTitle = dialog.findViewById(R.id.txt_DialogNuevaContrasenaTitle);
        etPasswordNuevo = dialog.findViewById(R.id.etPasswordNuevo);
        passwordWrapperNuevo =dialog.findViewById(R.id.passwordWrapperNuevo);
        etPasswordConfirmado = dialog.findViewById(R.id.etPasswordConfirmado);
        passwordWrapperConfirmado =dialog.findViewById(R.id.passwordWrapperConfirmado);
        labelNuevaContrasena = dialog.findViewById(R.id.label_nueva_contrasena);
        label_last_contrasena= dialog.findViewById(R.id.label_last_contrasena);
        labelConfirmaContrasena = dialog.findViewById(R.id.label_confirma_contrasena);
        txtMensaje = dialog.findViewById(R.id.txt_mensaje);
        code_email = dialog.findViewById(R.id.code_email);
        code_email_txt=dialog.findViewById(R.id.code_email_txt);





        btn_DialogNuevaContDismiss = dialog.findViewById(R.id.btn_DialogNuevaContDismiss);
        btn_DialogNuevaContrasenaNext = dialog.findViewById(R.id.btn_DialogNuevaContrasenaNext);



        btn_DialogNuevaContDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnDialogNuevaContDismissClicked();
            }
        });

        btn_DialogNuevaContrasenaNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnDialogNuevaContrasenaNextClicked();
            }
        });



        // title is a string resource id, so the int overload of setText resolves it.
        txtDialogNuevaContrasenaTitle .setText(title);

        return dialog;
    }

    protected void setPresenter() {

        presenter = new CambiarContrasenaRecuperacionPresenter(this,
                new CambiarContrasenaRecuperacionCredentials(
                        new CambiarContrasenaRecuperacionRepository(context)));
    }

    /**
     * Posts its work through runOnUiThread, which is why context has to be an Activity.
     */
    @Override
    public void onCambiarContrasenaRecuperacionSuccess(final String msn ) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the activity is finishing, so no dialog is touched or shown on a
                // closing window.
                if (!((Activity)context).isFinishing()) {
                    loginDialog.dismiss();
                    dialog.dismiss();
                    // Image resource 0 makes DialogExitoso hide its image.
                    Dialog dialogx = new DialogExitoso(context, R.string.label_olvido_contrasena_title_exitoso, msn,0).init();
                    dialogx.show();
                    double proportion = 0.9;

                    int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;

                    // The success dialog takes 90 percent of the screen width, for example 972 px
                    // on a 1080 px display, and its height wraps the content.
                    int dialogWidth = (int) (deviceWidth * proportion);
                    dialogx.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }
        });


    }

    @Override
    public void onCambiarContrasenaRecuperacionError(ResponseCode responseCode) {
        // The Toast shows the text the helper maps from the response code.
        loginDialog.dismiss();
        Toast.makeText(context, CambiarContrasenaRecuperacionHelper.getInstance().
                getStringByResponseCode(context, responseCode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Validates in a fixed order and stops at the first problem: empty code, empty new password,
     * first broken password rule, empty confirmation, then mismatch. The field at fault gets
     * background _1 and the others are reset to _0. Any exception inside, including from creating
     * the cipher object or encrypting, falls to the catch block.
     */
    @Override
    public void errorPassword(String password_new, String password_confirmed, String code) {



        try {

            AuthenticationCryptography cryptography = new AuthenticationCryptography();

            // Clave de cifrado construida con la fecha UTC del dia
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Locale.US keeps the digits ASCII whatever the device language. The UTC calendar
            // makes the key change at UTC midnight, not local midnight. The key has 16 characters:
            // a 4-character prefix, the 8-digit yyyyMMdd date and a 4-character suffix.
            SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd", Locale.US);
            String date_is = format2.format(cal.getTime());
            String key_date = "WMD0" + date_is + "1BM1";


            // Messages for the code field go to label_last_contrasena.
            if(code.isEmpty()){
                label_last_contrasena.setVisibility(View.VISIBLE);
                labelNuevaContrasena.setVisibility(View.GONE);
                label_last_contrasena.setText("Anterior contraseña vacia");
                code_email_txt.setBackground(
                        context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                passwordWrapperNuevo.setBackground(
                        context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                passwordWrapperConfirmado.setBackground(
                        context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
            }else  if(password_new.isEmpty()){
                labelNuevaContrasena.setVisibility(View.VISIBLE);
                label_last_contrasena.setVisibility(View.GONE);
                labelNuevaContrasena.setText("nueva contraseña vacia");
                passwordWrapperNuevo.setBackground(
                        context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                passwordWrapperConfirmado.setBackground(
                        context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                code_email_txt.setBackground(
                        context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
            }    else{



                label_last_contrasena.setVisibility(View.GONE);
                // An empty result means every rule holds; otherwise the message names the first
                // broken rule.
                String reglaIncumplida = CheckPassword.passwordOWASP(this.context, password_new);
                if (!reglaIncumplida.isEmpty()) {
                    labelNuevaContrasena.setVisibility(View.VISIBLE);
                    labelNuevaContrasena.setText(reglaIncumplida);
                    labelConfirmaContrasena.setVisibility(View.GONE);
                    // This early return leaves the field backgrounds as the previous attempt set
                    // them.
                    return;
                }

                if(password_confirmed.isEmpty()){
                    labelNuevaContrasena.setVisibility(View.GONE);
                    labelConfirmaContrasena.setVisibility(View.VISIBLE);
                    labelConfirmaContrasena.setText("Confirmar contraseña vacia");
                    passwordWrapperConfirmado.setBackground(
                            context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                    passwordWrapperNuevo.setBackground(
                            context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                    code_email_txt.setBackground(
                            context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));

                }else {

                    // equals compares the exact trimmed text, so a difference in letter case
                    // counts as a mismatch.
                    if (password_new.equals(password_confirmed)) {
                        labelNuevaContrasena.setVisibility(View.GONE);
                        labelConfirmaContrasena.setVisibility(View.GONE);
                        loginDialog.show();

                        passwordWrapperConfirmado.setBackground(
                                context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                        passwordWrapperNuevo.setBackground(
                                context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                        code_email_txt.setBackground(
                                context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                        // The presenter receives only the code and the encrypted new password, not
                        // the plain text or the confirmation.
                        presenter.goToCambiarContrasenaRecuperacion (code,cryptography.encrypt(password_new,  key_date) );
                    } else {
                        labelNuevaContrasena.setVisibility(View.VISIBLE);
                        labelNuevaContrasena.setText("Contraseñas no coinciden");
                        labelConfirmaContrasena.setVisibility(View.VISIBLE);
                        code_email_txt.setBackground(
                                context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
                        passwordWrapperNuevo.setBackground(
                                context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                        passwordWrapperConfirmado.setBackground(
                                context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));

                    }
                }

            }
        }catch (Exception e){
            // Reached when anything in the try block throws; a generic message is shown under the
            // new-password field.
            labelNuevaContrasena.setVisibility(View.VISIBLE);
            labelNuevaContrasena.setText("Error en Contraseña");
            labelConfirmaContrasena.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpError(int error) {
        loginDialog.dismiss();
        // The HTTP error number is filled into the http_connection_error format string.
        Toast.makeText(this.context, this.context.getString(R.string.http_connection_error, error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void msnError(String msn) {
        // msn is shown as given, with no resource lookup.
        loginDialog.dismiss();
        Toast.makeText(this.context, msn, Toast.LENGTH_SHORT).show();
    }


    public void onBtnDialogNuevaContDismissClicked() {
        // Closes only this dialog and leaves loginDialog as it is.
        dialog.dismiss();
    }

    public void onBtnDialogNuevaContrasenaNextClicked() {

        // Every field is trimmed, so surrounding spaces never reach validation, and a field of
        // only spaces counts as empty.
        String  password_new = etPasswordNuevo.getText().toString().trim();
        String  password_confiremd = etPasswordConfirmado.getText().toString().trim();
        String code = code_email.getText().toString().trim();

        // The arguments go in the order confirmation, new password, code.
        presenter.CambiarContrasenaRecuperacion(password_confiremd,password_new,code);

    }


}
