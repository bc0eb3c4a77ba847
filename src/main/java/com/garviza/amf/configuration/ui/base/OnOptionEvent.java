/*
 * Callbacks for an option's click and long click, each given the view.
 */
package com.garviza.amf.configuration.ui.base;

import android.view.View;

public interface  OnOptionEvent {

    void onOptionClicked(View view);

    boolean onOptionLongClick(View view );

}
