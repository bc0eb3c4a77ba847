/*
 * Stand-in for the callback of Google's Directions client library (com.akexorcist.googledirection),
 * which no registry serves. See GoogleDirection.
 */
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {

    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
