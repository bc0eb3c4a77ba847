package com.garviza.browser.features.browser.ui;

/**
 * Dialogo que pide usuario y clave para la autenticacion HTTP de la pagina.
 */
public interface AuthDialog {

    interface AuthDialogListener {
        void onDialogPositiveClick(AuthDialog dialog);

        void onDialogNegativeClick(AuthDialog dialog);
    }

    String getUser();

    String getPassword();
}
