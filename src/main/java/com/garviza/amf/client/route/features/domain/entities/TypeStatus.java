package com.garviza.amf.client.route.features.domain.entities;

import androidx.annotation.DrawableRes;

/**
 * Los drawables de los tres estados de visita: pendiente, efectivo y no efectivo.
 */
public class TypeStatus {

    private final int type0;
    private final int type1;
    private final int type2;

    public TypeStatus(@DrawableRes int type0, @DrawableRes int type1, @DrawableRes int type2) {
        this.type0 = type0;
        this.type1 = type1;
        this.type2 = type2;
    }

    public int getType0() {
        return type0;
    }

    public int getType1() {
        return type1;
    }

    public int getType2() {
        return type2;
    }
}
