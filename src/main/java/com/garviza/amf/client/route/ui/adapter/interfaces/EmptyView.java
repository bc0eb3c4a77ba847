/*
 * Single-method contract that builds and returns one View on request.
 */
package com.garviza.amf.client.route.ui.adapter.interfaces;

import android.view.View;

public interface EmptyView { View setEmptyView(); }
