/*
 * Contract that builds a header View from a list of AmfRecyclerData items.
 */
package com.garviza.amf.client.route.ui.adapter.interfaces;

import android.view.View;

import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;

import java.util.List;

public interface HeadersView {
    View onShowHeaderData(List<AmfRecyclerData> data);
}
