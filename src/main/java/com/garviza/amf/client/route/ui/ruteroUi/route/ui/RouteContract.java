/*
 * Declares the view and presenter contracts for the route screen. One pair covers the client route
 * list, with tab counts and client-type icons. The other covers creating a new client, with an
 * error callback for each field and a town list.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.UiThread;
import androidx.core.util.Pair;

import com.garviza.amf.client.route.ui.ruteroUi.route.domain.RouteInteractor;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;

import java.util.List;

public interface RouteContract {
    interface View {

        @UiThread
        void setTabQuantities(int totalClients, int visitedClients, int pendingClients, int commissionClients,
                              int restrictedClients);
        List<Drawable> obtenerIcon(List<Integer> idsIcons);
        Drawable setIconTipeClient(int resIcon);
        void notifyUpdate();

    }

    interface Presenter {

        RouteInteractor.LoadRoute getLoadRoute();
        void getSelectedUserData();

        void getData(List<RouteEntity> listaRutas);

        void onDestroy();
    }

    // For new client creation
    interface NewClientView {

        void setNameError();

        void setCellphoneError();

        void setDniError();

        void setTownError();

        void setAddressError();

        void setSaveClientError();

        /**
         * Receives the stored client once the save succeeds; failures come through
         * setSaveClientError instead.
         */
        void onClientSaved(RouteClient client);

        void setTownList(List<Pair<String, String>> poblaciones);
    }

    interface NewClientPresenter {

        /**
         * The town id and the coordinates are boxed types, so a caller can pass null for any of
         * them.
         */
        void saveNewClient(String nombre, String email, String direccion, String celular, Integer idMunicipio,
                           Double latitud, Double longitud);

        void getTownList();

        void onDestroy();
    }
}
