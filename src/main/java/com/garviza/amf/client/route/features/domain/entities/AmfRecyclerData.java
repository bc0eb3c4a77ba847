/*
 * Holds one row of the recycler list: its text columns, a check state, a drawable resource id, a
 * PARENT or CHILD type and an optional list of nested rows.
 */
package com.garviza.amf.client.route.features.domain.entities;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AmfRecyclerData {
    /**
     * Starts as an empty list, so toString works before any text is set. DataComparator reads
     * these strings by column index.
     */
    private List<String> bodyText = new ArrayList<>();
    private boolean isChecked;
    @DrawableRes
    private int resImage;
    /**
     * Stays null until setRecyclerDatas is called, since no initializer creates it.
     */
    private List<AmfRecyclerData> recyclerDatas;

    /**
     * PARENT is the default type, so a row counts as a parent until setType says otherwise.
     */
    public static final int PARENT = 0;
    public static final int CHILD = 1;

    // tipo de dato
    // 0 = padre, 1 = hijo
    private int type = PARENT;

    public List<String> getBodyText() {
        return bodyText;
    }

    public void setBodyText(List<String> bodyText) {
        this.bodyText = bodyText;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getResImage() {
        return resImage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AmfRecyclerData> getRecyclerDatas() {
        return recyclerDatas;
    }

    public void setRecyclerDatas(List<AmfRecyclerData> recyclerDatas) {
        this.recyclerDatas = recyclerDatas;
    }

    @Override
    public String toString() {
        // Only the text, check state and image are printed. The type and the nested rows are left
        // out.
        return "AmfRecyclerData() called with: " +
                "bodyText = [" + Arrays.toString(bodyText.toArray()) + "], " +
                "isChecked = [" + isChecked + "], " +
                "resImage = [" + resImage + "]";
    }
}
