package com.garviza.browser.features.browser.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garviza.browser.R;

/**
 * Pide usuario y clave para la autenticacion HTTP y entrega la respuesta a la actividad que lo
 * muestra, que debe implementar AuthDialogListener.
 */
public class AuthDialogFragment extends DialogFragment implements AuthDialog {

    public interface AuthDialogListener {
        void onDialogPositiveClick(AuthDialogFragment dialog);

        void onDialogNegativeClick(AuthDialogFragment dialog);
    }

    private AuthDialogListener listener;
    private String user = "";
    private String password = "";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (AuthDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_auth, null);
        EditText userEditText = view.findViewById(R.id.authUser);
        EditText passwordEditText = view.findViewById(R.id.authPassword);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.auth_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    user = userEditText.getText().toString();
                    password = passwordEditText.getText().toString();
                    listener.onDialogPositiveClick(this);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onDialogNegativeClick(this))
                .create();
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
