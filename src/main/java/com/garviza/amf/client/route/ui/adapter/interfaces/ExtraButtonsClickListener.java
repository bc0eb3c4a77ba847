/*
 * Callback for an extra-button tap, given the view, its drawable id and the row position.
 */
package com.garviza.amf.client.route.ui.adapter.interfaces;

import android.view.View;

public interface ExtraButtonsClickListener {
    void onExtraButtonsClickListener(View view, int idStaticDrawable, int position);
}
