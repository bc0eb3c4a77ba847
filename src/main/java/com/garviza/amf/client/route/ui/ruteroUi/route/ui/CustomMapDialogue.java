/*
 * Wraps the container view of a map info dialogue. The constructor looks up the views for the
 * client name, address, office and frequency status image once. Callers then fill them in through
 * the getters.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.garviza.amf.R;
import com.garviza.amf.client.maps.core.utils.MapDialogue;

@Keep
public class CustomMapDialogue extends MapDialogue {

    private View dialogueView;

    public CustomMapDialogue(View container) {
        super(container);
        // The container is kept before inicializar runs, because the lookups search inside it.
        dialogueView = container;
        inicializar();
    }

    /**
     * Package-private fields that only inicializar sets; they stay null if it finds no view with
     * the matching id.
     */
    TextView nameMapClientTV, addressMapClientTV, officeRouteClientTV;
    ImageView frequencyStatusMapClientIV;

    /**
     * Public, so calling it again just looks up the same views in the same container again.
     */
    public void inicializar() {
        nameMapClientTV = dialogueView.findViewById(R.id.nameMapClientTV);
        frequencyStatusMapClientIV = dialogueView.findViewById(R.id.frequencyStatusMapClientIV);
        addressMapClientTV = dialogueView.findViewById(R.id.addressMapClientTV);
        officeRouteClientTV = dialogueView.findViewById(R.id.officeRouteClientTV);
    }

    public TextView getNameMapClientTV() {
        return nameMapClientTV;
    }

    public ImageView getFrequencyStatusMapClientIV() {
        return frequencyStatusMapClientIV;
    }

    public TextView getAddressMapClientTV() {
        return addressMapClientTV;
    }

    public TextView getOfficeRouteClientTV() {
        return officeRouteClientTV;
    }
}
