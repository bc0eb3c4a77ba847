package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

public class RouteConstants {

    /**
     * Visit status codes. RouteHelper maps only the first three to specific icons.
     */
    public static final int PENDING = 0;
    public static final int EFFECTIVE = 1;
    public static final int NON_EFFECTIVE = 2;
    public static final int ALL = 3;
    public static final int OTHER = 4;

    /**
     * Screen state names.
     */
    public static final String STATE_DETAIL_ROUTE = "detail";
    public static final String STATE_MAP = "map";
    public static final String STATE_ROUTE = "route";
}
