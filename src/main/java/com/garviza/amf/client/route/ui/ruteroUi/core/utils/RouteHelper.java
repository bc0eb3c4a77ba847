package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class RouteHelper {

    /**
     * Picks one of the first three entries of clientTypes as an icon. With no positionType,
     * PENDING, EFFECTIVE and NON_EFFECTIVE map to indexes 0, 1 and 2, and any other id to 0.
     */
    public static int getMarkerIconResId(ArrayList<Integer> clientTypes, int id, ArrayList<Integer> positionType){
        if (positionType.isEmpty()) {
            int size = (clientTypes.size() * 2) + 1;
            if (size > 0) {
                if (id == RouteConstants.PENDING) {
                    return clientTypes.get(0);
                } else if (RouteConstants.EFFECTIVE == id) {
                    return clientTypes.get(1);
                } else if (RouteConstants.NON_EFFECTIVE == id) {
                    return clientTypes.get(2);
                }
                return clientTypes.get(0);
            }
        } else {
            int size = (clientTypes.size() * 2) + 1;
            // Finds the first position i where positionType holds id. Positions 2, 4 and 6 select
            // indexes 0, 1 and 2, and any other match selects 0. For example, positionType [5, 7,
            // 1] with id 1 matches at i=2 and returns clientTypes.get(0).
            for (int i = 0; i < size && i < positionType.size(); i++) {
                int id2 = positionType.get(i);
                if (id2 == id) {
                    if (i == 2) {
                        return clientTypes.get(0);
                    } else if (i == 4) {
                        return clientTypes.get(1);
                    } else if (i == 6) {
                        return clientTypes.get(2);
                    } else  {
                        return clientTypes.get(0);
                    }
                }
            }
        }
        return clientTypes.get(0);
    }

    public static List<Drawable> getClientTypeResId(List<Drawable> clientType){
        return clientType;
    }
}
