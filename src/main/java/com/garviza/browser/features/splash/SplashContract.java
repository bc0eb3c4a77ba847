package com.garviza.browser.features.splash;

/**
 * @see SplashPresenter
 */
public interface SplashContract {

    /**
     * The presenter only waits; the view decides what the next screen is.
     */
    interface Presenter {
        // Metodo para esperar los segundos de espera para mostrar la vista
        void waitForNext(int seconds);
    }

    interface View {
        // Método que indica a la vista principal que muestre el siguiente screen
        void nextScreen();
    }
}
