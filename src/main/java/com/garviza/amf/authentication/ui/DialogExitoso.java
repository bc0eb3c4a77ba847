/*
 * Shows a non-cancelable result dialog with a title resource, a message string and an optional
 * image. init() builds the views and must run before the dialog is shown or either default handler
 * is used. Each button calls the listener when one is set and otherwise dismisses the dialog. The
 * listener field is read at click time, so setListenerDialogExito works before or after init.
 */
package com.garviza.amf.authentication.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.garviza.amf.R;

public class DialogExitoso {

    AppCompatButton btn_DialogExitoNext;
    AppCompatImageButton btn_DialogExitoDismiss;
    AppCompatImageView imgExito;
    private ListenerDialogExito listenerDialogExito;
    TextView txtDialogExitoTitle,txtDialogExitoMensaje;

    private Context context;
    @StringRes
    private int title;
    private String mensaje;

    private Dialog dialog;

    @DrawableRes
    private int imagenMain;


    /**
     * mensaje is plain text, while title and imagenMain are resource ids; imagenMain may be 0.
     */
    public DialogExitoso(Context context,@StringRes int title, String mensaje, int imagenMain) {
        this.context = context;
        this.title = title;
        this.mensaje = mensaje;
        this.imagenMain = imagenMain;
    }

    public Dialog init() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_contrasena_exito);
        // The DialogAnimation style sets the window's enter and exit animations.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        txtDialogExitoTitle = dialog.findViewById(R.id.txt_DialogExitoTitle);

        txtDialogExitoMensaje = dialog.findViewById(R.id.txt_DialogExitoMensaje);
        imgExito = dialog.findViewById(R.id.img_exito);


        btn_DialogExitoDismiss = dialog.findViewById(R.id.btn_DialogExitoDismiss);
        btn_DialogExitoNext = dialog.findViewById(R.id.btn_DialogExitoNext);

        btn_DialogExitoDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sin listener, el dialogo se cierra solo
                if (listenerDialogExito != null) {
                    listenerDialogExito.onBtnDialogExitoDismissClicked();
                } else {
                    onBtnDialogExitoDismissClicked();
                }
            }
        });

        // When a listener is set, neither button closes the dialog by itself. The listener must
        // dismiss it, for example through the Dialog returned by init.
        btn_DialogExitoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerDialogExito != null) {
                    listenerDialogExito.onBtnDialogExitoNextClicked();
                } else {
                    onBtnDialogExitoNextClicked();
                }
            }
        });

        txtDialogExitoTitle .setText(title);
        txtDialogExitoMensaje.setText(mensaje);

        // 0 means no image and hides the view; DialogCambiarContrasenaRecuperacion passes 0 this
        // way.
        if(imagenMain == 0){
            imgExito.setVisibility(View.GONE);
        }else{
            imgExito.setVisibility(View.VISIBLE);
            imgExito.setImageResource(imagenMain);

        }

        return dialog;
    }

    public interface ListenerDialogExito{
        void onBtnDialogExitoNextClicked();
        void onBtnDialogExitoDismissClicked();
    }

    /**
     * Passing null restores the default dismiss-only behaviour.
     */
    public void setListenerDialogExito(ListenerDialogExito listenerDialogExito) {
        this.listenerDialogExito = listenerDialogExito;
    }

    /**
     * Requires init() first, since dialog is null until then.
     */
    public void onBtnDialogExitoDismissClicked() {
         dialog.dismiss();
    }

    public void onBtnDialogExitoNextClicked() {
         dialog.dismiss();
    }







}
