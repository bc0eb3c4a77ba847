package com.garviza.amf.configuration.ui.options.bluetooth;

import android.graphics.Typeface;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.garviza.amf.R;

/**
 * Advanced customization for the recycler view which contains the found devices information.
 */
public class RecyclerAssets {
    /**
     * Icon and color fields start with resource ids. Sizes and font start null until set.
     */
    @DrawableRes
    @NonNull
    private Integer defaultBluetoothIcon = R.drawable.ic_bluetooth_black_24dp;
    @DrawableRes
    @NonNull
    private Integer pcIcon = R.drawable.ic_laptop_black_24dp;
    @DrawableRes
    @NonNull
    private Integer printerIcon = R.drawable.ic_print_black_24dp;
    /**
     * Null until setTitleTextSize is called, so readers must handle null.
     */
    private Integer titleTextSize;
    /**
     * Holds a color resource id, not an ARGB value.
     */
    @ColorRes
    @NonNull
    private Integer titleTextColor = R.color.grey;
    /**
     * Null until setSubTitleTextSize is called, so readers must handle null.
     */
    private Integer subTitleTextSize;
    /**
     * Holds a color resource id, not an ARGB value.
     */
    @ColorRes
    @NonNull
    private Integer subTitleTextColor = R.color.grey;
    /**
     * Null until setFont is called. Per setFont, it applies to both the name and the MAC address
     * text.
     */
    private Typeface font;


    /**
     * Gets the generic device (Device other than printers and PCs) icon resource id.
     *
     * @return The generic device icon resource id.
     */
    public Integer getDefaultBluetoothIcon() {
        return defaultBluetoothIcon;
    }

    /**
     * Sets the generic device (device other than printer and PC) icon.
     *
     * @param res The generic device icon resource id.
     */
    public RecyclerAssets setDefaultBluetoothIcon(Integer res) {
        // Setters return this so calls can be chained.
        defaultBluetoothIcon = res;
        return this;
    }

    /**
     * Gets the PC icon resource id.
     *
     * @return The PC icon resource id.
     */
    public Integer getPcIcon() {
        return pcIcon;
    }

    /**
     * Sets the PC icon.
     *
     * @param res The PC icon resource id.
     */
    public RecyclerAssets setPcIcon(Integer res) {
        pcIcon = res;
        return this;
    }

    /**
     * Gets the Printer icon resource id.
     *
     * @return The Printer icon resource id.
     */
    public Integer getPrinterIcon() {
        return printerIcon;
    }

    /**
     * Sets the Printer icon.
     *
     * @param res The Printer icon resource id.
     */
    public RecyclerAssets setPrinterIcon(Integer res) {
        printerIcon = res;
        return this;
    }

    /**
     * Gets the device name text size.
     *
     * @return the device name text size.
     */
    public Integer getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Sets the device name text size.
     *
     * @param size size to set the device name.
     * @return {@link RecyclerAssets}.
     */
    public RecyclerAssets setTitleTextSize(Integer size) {
        titleTextSize = size;
        return this;
    }

    /**
     * Gets the device name text color.
     *
     * @return The device name text color.
     */
    public Integer getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Sets the device name color.
     *
     * @param color color to be set on the device name text.
     * @return {@link RecyclerAssets}.
     */
    public RecyclerAssets setTitleTextColor(Integer color) {
        // Expects a color resource id, matching the default R.color.grey.
        titleTextColor = color;
        return this;
    }

    /**
     * Gets the subtitle text size.
     *
     * @return the subtitle text size.
     */
    public Integer getSubTitleTextSize() {
        return subTitleTextSize;
    }

    /**
     * Sets the subtitle text size.
     *
     * @param size size to set the subtitle.
     * @return {@link RecyclerAssets}.
     */
    public RecyclerAssets setSubTitleTextSize(Integer size) {
        subTitleTextSize = size;
        return this;
    }

    /**
     * Gets the subtitle text color.
     *
     * @return The subtitle text color.
     */
    public Integer getSubTitleTextColor() {
        return subTitleTextColor;
    }

    /**
     * Sets the subtitle color.
     *
     * @param color color to be set on the subtitle text.
     * @return {@link RecyclerAssets}.
     */
    public RecyclerAssets setSubTitleTextColor(Integer color) {
        // Expects a color resource id, matching the default R.color.grey.
        subTitleTextColor = color;
        return this;
    }

    /**
     * Gets the device name text font.
     *
     * @return The device name text font.
     */
    public Typeface getFont() {
        return font;
    }

    /**
     * Sets the device name font.
     *
     * @param typeface typeface to be set on the device name text and MAC address text.
     * @return {@link RecyclerAssets}.
     */
    public RecyclerAssets setFont(Typeface typeface) {
        font = typeface;
        return this;
    }
}
