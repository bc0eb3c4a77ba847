/*
 * Builds a CPCL graphic command for a bitmap: scales it, writes the CG line of byte width, height
 * and position, then the inverted and dithered pixel bits. With includeHeader it wraps that in a
 * page header and FORM/PRINT footer so the bytes form a complete label; without it the result can
 * be placed inside a larger label. Output is meant to be passed to PrinterDevice.print.
 */
package com.garviza.amf.configuration.data.print.lenguajes.CPCL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImgUtil {

    public byte[] printImage( Bitmap bitmap, int x, int y, int maxImageWidth, int maxImageHeight, boolean includeHeader) {

        // Scaling happens only when both limits are positive, so 0 keeps the original size; the
        // image is stretched to exactly those sizes, ignoring aspect ratio.
        bitmap = this.scaleImage(maxImageWidth, maxImageHeight, bitmap);

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        // Example: width 20 gives (20+7)/8 = 3 bytes per row, matching the row length
        // getDitheredImage writes.
        int bw = (imageWidth + 7 )/8;// ancho en bytes, redondeado hacia arriba
        int bh = imageHeight;

        ByteArrayOutputStream doc = new ByteArrayOutputStream();

        //Add Header
        if( includeHeader){
            // The label height equals the image height in dots, so the page is exactly as tall as
            // the picture.
            String headerStart = "! 0 200 200 " + bh + " 1\r\n";

            this.agregarADoc(doc,headerStart.getBytes());
        }
        // Produces text like "CG 3 50 10 20 " for bw 3, bh 50, x 10, y 20, with the trailing space
        // just before the binary data.
        String commandCGHeader =  "CG ";
        agregarADoc(doc, commandCGHeader.getBytes());
        String data = String.valueOf(bw);
        agregarADoc(doc,data.getBytes());

        this.agregarADoc(doc, " ".getBytes());//1 Espacio
        data = String.valueOf(bh);
        this.agregarADoc(doc, data.getBytes());

        this.agregarADoc(doc, " ".getBytes());//1 Espacio

        data = String.valueOf(x);
        this.agregarADoc(doc, data.getBytes());

        this.agregarADoc(doc, " ".getBytes());//1 Espacio
        data = String.valueOf(y);
        this.agregarADoc(doc, data.getBytes());
        this.agregarADoc(doc, " ".getBytes());//1 Espacio


        //Dithered Image

        Bitmap newInvertedBitmap = ConvertToNegative(bitmap);

        // Inverting first matters because dithering sets a bit for gray at least 128: a black
        // pixel becomes 255 and its bit is set, while white becomes 0 and stays clear.
        try {
            ByteArrayOutputStream mDitheredImage = DitheredImageProvider.getDitheredImage(newInvertedBitmap);
            this.agregarADoc(doc,mDitheredImage.toByteArray());
        } catch (IOException e) {
            // If dithering fails the CG line has no image data, yet the line end and footer are
            // still added.
            e.printStackTrace();
        }

        //Add EOL
        this.agregarADoc(doc,"\r\n".getBytes());

        //Add PRINT
        if( includeHeader){
            String printEnd = "FORM\r\nPRINT\r\n";
            agregarADoc(doc, printEnd.getBytes());
        }

        return doc.toByteArray();

    }

    protected Bitmap scaleImage( int newWidth, int newHeight, Bitmap image ){
        if( newWidth > 0 && newHeight > 0){
            image = Bitmap.createScaledBitmap(image, newWidth, newHeight,true);
        }
        return image;
    }

    /**
     * Catches the IOException declared by write so callers need no try block.
     */
    public void agregarADoc(ByteArrayOutputStream doc, byte[] data){
        try {
            doc.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void agregarADoc(ByteArrayOutputStream doc, byte data){
        doc.write(data);
    }

    /**
     * Each RGB channel c becomes 255 - c and alpha is kept, via a 4x5 color matrix applied while
     * drawing.
     */
    public Bitmap ConvertToNegative(Bitmap bmpOriginal)
    {
        float[] Matrix = new float[20];
        ColorMatrixColorFilter f;

        Matrix[0] = -1; Matrix[1] = 0; Matrix[2] = 0; Matrix[3] = 0; Matrix[4] = 255;
        Matrix[5] = 0; Matrix[6] = -1; Matrix[7] = 0; Matrix[8] = 0; Matrix[9] = 255;
        Matrix[10] = 0; Matrix[11] = 0; Matrix[12] = -1; Matrix[13] = 0; Matrix[14] = 255;
        Matrix[15] = 0; Matrix[16] = 0; Matrix[17] = 0; Matrix[18] = 1; Matrix[19] = 0;

        android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
        cm.set(Matrix);
        f = new ColorMatrixColorFilter(cm);

        // Works on a mutable ARGB_8888 copy so the caller's bitmap is left unchanged.
        Bitmap result = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);

        Paint paint = new Paint();
        paint.setColorFilter(f);

        Canvas c = new Canvas(result);
        // Draws the copy onto itself through the filter, replacing its pixels with the inverted
        // colors.
        c.drawBitmap(result, 0, 0, paint);


        return result;

    }

}
