/*
 * Runs the forgot-password dialog. The constructor builds the progress dialog and the presenter;
 * alertDialogOlvidoCont inflates the layout, sets the three texts and wires the buttons, so both
 * must run before any button press. The next button rejects an empty identification. Otherwise it
 * shows the progress dialog and hands the ID and the error label to the presenter. The success,
 * error, HTTP-error and message callbacks dismiss the progress dialog, and success replaces this
 * form with a DialogExitoso whose buttons only close it.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.garviza.amf.R;
import com.garviza.amf.authentication.features.recuperarContrasena.RecuperarContrasenaPresenter;
import com.garviza.amf.authentication.features.recuperarContrasena.data.RecuperarContrasenaRepository;
import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.RecuperarContrasenaCredentials;
import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.recuperarContrasena.ui.RecuperarContrasenaContact;
import com.garviza.amf.authentication.features.recuperarContrasena.ui.helper.ResponseRecuperarContrasenaHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.dialogs.AMFDialog;

/**
 * The context given must be an Activity, because the success callback casts it to one.
 */
public class DialogOlvidoCont implements RecuperarContrasenaContact.ViewRecuperarContrasena, DialogExitoso.ListenerDialogExito {

    /**
     * dialog is the form; dialogExito is set only in onRecuperarContrasenaSuccess.
     */
    Dialog dialog, dialogExito;
    TextView txtDialogOlvidoContTitle, labelErrorOlvidoCont, txtDialogOlvidoContMensaje, txtDialogOlvidoContAdv;
    AppCompatImageButton btn_DialogOlvidoContDismiss;
    AppCompatButton btn_DialogOlvioContNext;
    EditText edtNumeroId;
    CoordinatorLayout coordinator_dialog_olv_pass;
    TextInputLayout edtNumeroId_text_layout;

    /**
     * Built in the constructor, so it exists even before alertDialogOlvidoCont runs.
     */
    protected AMFDialog loginDialog;
    private Context context;
    /**
     * String resource ids for the title, message and warning, applied in alertDialogOlvidoCont.
     */
    @StringRes private int title,mensaje,advertencia;

    /**
     * Stays null when its construction fails in alertDialogOlvidoCont.
     */
    private GPSStateLocation gpsStateLocation;

    DialogExitoso contraseñaExito;

    RecuperarContrasenaContact.RecuperarContrasenaPresenter presenter;

    @Override
    public void onRecuperarContrasenaSuccess(String s) {

        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // Runs on the UI thread and is skipped while the activity is finishing, so no
                // dialog is shown on a closing screen.
                if (!((Activity) context).isFinishing()) {

                    loginDialog.dismiss();
                    // The form closes along with the progress dialog before the success dialog
                    // appears.
                    dialog.dismiss();

                    contraseñaExito = new DialogExitoso(context, R.string.label_olvido_contrasena_title_exitoso, s,0);
                    contraseñaExito.setListenerDialogExito(DialogOlvidoCont.this);

                    dialogExito = contraseñaExito.init();

                    dialogExito.show();

                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // The width is 90% of the screen width, so 720 px gives 648 px, and the height
                    // wraps the content.
                    double width = displayMetrics.widthPixels * 0.90;
                    dialogExito.getWindow().setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    @Override
    public void onRecuperarContrasenaError(ResponseCode responseCode) {
        // The form stays open for another try; ResponseRecuperarContrasenaHelper picks the text
        // for the code.
        loginDialog.dismiss();

        Toast.makeText(
                context,
                ResponseRecuperarContrasenaHelper.getInstance().getStringByResponseCode(context, responseCode),
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void inputIdentificacionError() {
        // Shows only the label with fixed text and leaves the progress dialog as it is.
        labelErrorOlvidoCont.setVisibility(View.VISIBLE);
        labelErrorOlvidoCont.setText("Campo de identificación vació");
    }

    @Override
    public void onHttpError(int responseCode) {
        // The response code is formatted into the http_connection_error string.
        loginDialog.dismiss();

        Toast.makeText(
                context,
                context.getString(R.string.http_connection_error, responseCode),
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void msnError(String s) {
        loginDialog.dismiss();

        // The indefinite snackbar stays until its action is tapped; the empty listener leaves the
        // dismissal to the Snackbar.
        Snackbar mySnackbar = Snackbar.make(coordinator_dialog_olv_pass, s, Snackbar.LENGTH_INDEFINITE);
        mySnackbar.setActionTextColor(context.getResources().getColor(R.color.colorPrimary));
        mySnackbar.setAction(
                context.getResources().getString(R.string.name_button_Snackbar),
                new View.OnClickListener() { @Override public void onClick(View v) { } }
        );

        Screen.init(context);
        ViewUtils.setMaterialSnackbar(mySnackbar);
        mySnackbar.show();
    }

    /**
     * Building the progress dialog and presenter here means callbacks that dismiss loginDialog
     * work once the object exists; the views still need alertDialogOlvidoCont.
     */
    public DialogOlvidoCont(Context context, @StringRes int title, @StringRes int mensaje, @StringRes int advertencia){
        super();
        this.context = context;
        this.title = title;
        this.mensaje = mensaje;
        this.advertencia = advertencia;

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

        setPresenter();
    }

    /**
     * Builds the chain repository, then credentials use case, then presenter, from the context;
     * because the method is protected, subclasses may override it.
     */
    protected void setPresenter() {
        this.presenter = new RecuperarContrasenaPresenter(
                this,
                new RecuperarContrasenaCredentials(new RecuperarContrasenaRepository (context))
        );
    }

    /**
     * Builds and returns the form unshown; it must run before any button press, since it sets the
     * views the handlers use.
     */
    public Dialog alertDialogOlvidoCont(){

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is not cancelable, so only the close button or a success closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_olvido_contrasena);


        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        txtDialogOlvidoContTitle = (TextView) dialog.findViewById(R.id.txt_DialogOlvidoContTitle);
        txtDialogOlvidoContMensaje = (TextView) dialog.findViewById(R.id.txt_DialogOlvidoContMensaje);
        edtNumeroId_text_layout = (TextInputLayout) dialog.findViewById(R.id.edtNumeroId_text_layout);
        edtNumeroId = (EditText) dialog.findViewById(R.id.edtNumeroId);
        labelErrorOlvidoCont = (TextView) dialog.findViewById(R.id.label_error_olvidoCont);
        txtDialogOlvidoContAdv = (TextView) dialog.findViewById(R.id.txt_DialogOlvidoContAdv);

        btn_DialogOlvidoContDismiss = (AppCompatImageButton) dialog.findViewById(R.id.btn_DialogOlvidoContDismiss);
        btn_DialogOlvioContNext = (AppCompatButton) dialog.findViewById(R.id.btn_DialogOlvioContNext);
        coordinator_dialog_olv_pass = (CoordinatorLayout)  dialog.findViewById(R.id.coordinator_dialog_olv_pass);

        btn_DialogOlvidoContDismiss.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBtnDialogOlvidoContDismissClicked(); }
        });

        btn_DialogOlvioContNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBtnDialogOlvioContNextClicked(); }
        });

        // Fills the title, message and warning from the resource ids given to the constructor.
        txtDialogOlvidoContTitle.setText(title);
        txtDialogOlvidoContMensaje.setText(mensaje);
        txtDialogOlvidoContAdv.setText(advertencia);

        // Any failure, including a cast failure for a non-AppCompat context, is swallowed and
        // leaves gpsStateLocation null.
        try {
            gpsStateLocation = new GPSStateLocation((AppCompatActivity) context, 0,0);
        } catch (Exception e) { }

        return dialog;
    }

    public void onBtnDialogOlvidoContDismissClicked(){
        dialog.dismiss();
    }

    public void onBtnDialogOlvioContNextClicked(){

        // The ID is trimmed, so an ID of only spaces is treated as empty.
        String s = edtNumeroId.getText().toString().trim();

        // An empty ID is stopped here before any request: the label and the _1 error background
        // show, and no progress dialog opens.
        if (s.isEmpty()){
            labelErrorOlvidoCont.setVisibility(View.VISIBLE);
            labelErrorOlvidoCont.setText(context.getResources().getString(R.string.label_ingrese_usuario));
            edtNumeroId_text_layout.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
        }else {

            // Shown before the request, this stays up until a presenter callback dismisses it.
            loginDialog.show();
            edtNumeroId_text_layout.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_0));
            labelErrorOlvidoCont.setVisibility(View.GONE);
            // The error label itself goes to the presenter along with the ID, which is read and
            // trimmed again to the same value as s.
            presenter.recuperarContraseña(labelErrorOlvidoCont, edtNumeroId.getText().toString().trim());
        }
    }

    @Override
    public void onBtnDialogExitoDismissClicked() {
        dialogExito.dismiss();
    }

    @Override
    public void onBtnDialogExitoNextClicked() {
        // Only closes the success dialog, since the form was already dismissed on success; no back
        // action runs here.
        dialogExito.dismiss();
    }
}
