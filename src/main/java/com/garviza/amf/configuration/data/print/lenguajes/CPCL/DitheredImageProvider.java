package com.garviza.amf.configuration.data.print.lenguajes.CPCL;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Turns a bitmap into 1-bit rows using Floyd–Steinberg error diffusion, with weights 7, 3, 5 and 1
 * over 16.
 */
public class DitheredImageProvider {

   

    public static ByteArrayOutputStream getDitheredImage( final Bitmap image ) throws IOException {
        return getDitheredImage(image.getWidth(), image.getHeight(), new ImageDataAndroid(image));
    }

    /**
     * Output is height rows of ceil(width/8) bytes each, most significant bit first. E.g. width 20
     * gives 3 bytes per row, with the last 4 bits padded to 0, which prints nothing.
     */
    protected static ByteArrayOutputStream getDitheredImage(final int width, final int height, final ImageData imageData) throws IOException {
        final ByteArrayOutputStream bitmap = new ByteArrayOutputStream();
        
        int position = 0;
        int[] rasterLine = imageData.getRow(0);
        int[] nextLine = imageData.getRow(1);
        
        // the width of the rastered image (must be byte aligned / dividable by 8)
        int workingWidth = width / 8;// Calcula lo que mide en pixeles cada espacio donde se almacenara un byte = 8 bits
        int temp = width % 8;// En bytes[] que falta para tomar otro byte temporal(8,16,24) porque si esta a la mitad lo toma todo como un solo byte de datos
        workingWidth += (temp == 0) ? 0 : 1;// Se utiliza para briar el espacio que falta para tener el byte entero se utiliza el tipo booleano y cuando no es sumamos 0 y cuando si sumamos 1 
        int leftOverBits = 8 - (temp == 0 ? 8 : temp);// cuenta los pixeles que faltaron para completar el byte
                
        byte[] line = new byte[workingWidth];
        byte mask = (byte)-128; // 1000 0000
        //Cambiar colores a escala de grises
        for( int x = 0; x < width; x++ ) {
        	rasterLine[x] = convertByteToGrayscale(rasterLine[x]);}
        for (int n = 0; n < height; n++) {
            //clear byte array
            for (int i = 0; i < line.length; i++ ) {
                line[i] = 0;
            }
            //write a line
            mask = (byte)-128;
            position = 0;
            for (int x = 0; x < width; x++) {
                              
            	if (x % 8 == 0) mask = (byte)-128;

                int gray = rasterLine[x];
                // Threshold at 128: pixels at 128 or above set the bit and darker ones leave it
                // clear, so gray becomes exactly 255 or 0.
                gray = (gray >= 128 ? -1 : 0) & 255;
                line[x / 8] |= (gray & mask);

                int g = rasterLine[x];
                // The quantisation error goes only to pixels not yet visited. Integer division
                // truncates, e.g. error 100 passes 43 to the right.
                int error = g - gray;

                if(x < width - 1) {
                    rasterLine[x + 1] = (rasterLine[x + 1] + 7 * error / 16);
                }

                if( x > 0 && n < height - 1 ) {
                    nextLine[x - 1] = (nextLine[x - 1] + 3 * error / 16);
                }

                if( n < height - 1 ) {
                    //convert current next line pixel
                    if( x == 0 ) {
                        nextLine[x] = convertByteToGrayscale(nextLine[x]);
                    }
                    nextLine[x] = (nextLine[x] + 5 * error / 16);
                }

                if( n < height - 1 && x < width - 1) {
                    nextLine[x + 1] = convertByteToGrayscale(nextLine[x + 1]);
                    nextLine[x + 1] = (nextLine[x + 1] + 1 * error / 16);
                }

                // The mask moves one bit right per pixel and resets to the high bit every 8
                // pixels. The & 255 keeps the shift unsigned.
                mask = (byte)((mask & 255) >>> 1);
                position++;

            }

            // The last byte's unused low bits stay 0, since the line was cleared for this row,
            // and a 0 prints nothing.
            
            bitmap.write(line);
            
            // The diffused next row becomes the current row. getRow returns null past the end, and
            // nextLine is only read while n < height - 1.
            rasterLine = nextLine;
            nextLine = imageData.getRow(n + 2);
        }

        return bitmap;
    }

    /**
     * Weighted luma with 30/59/11 percent weights, ignoring alpha; e.g. pure red 255 gives 76.
     */
    private static int convertByteToGrayscale( final int color) {
    	// Obtener los valores de rojo, verde y azul en un int individual
        final int r = (color & 0x00FF0000) >>> 16;
        final int g = (color & 0x0000FF00) >>> 8;
        final int b = color & 0x000000FF;
        int gray = (( r * 30) + (g * 59) + (b * 11)) / 100;
        if (gray > 255) return 255;
        if(gray < 0) return 0;
        return gray;
    }
}
