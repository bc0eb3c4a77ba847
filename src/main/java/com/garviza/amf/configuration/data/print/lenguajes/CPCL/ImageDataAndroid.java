/*
 * Supplies one row of ARGB pixels at a time from an Android Bitmap to the ImageData consumer.
 */
package com.garviza.amf.configuration.data.print.lenguajes.CPCL;

import android.graphics.Bitmap;

public class ImageDataAndroid implements ImageData{

    private Bitmap bitmap;

    public ImageDataAndroid( final Bitmap bitmap ) {
        this.bitmap = bitmap;
    }
    @Override
    public int[] getRow(int line) {

        // Returns null past the last row; getDitheredImage asks for row n+2 near the bottom and
        // gets null here.
        if( line >= bitmap.getHeight()){
            return null;
        }

        int width = bitmap.getWidth();
        int[] row = new int[width];
        bitmap.getPixels(row, 0, width, 0, line, width, 1);
        return row;

    }
}
