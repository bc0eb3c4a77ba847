package com.garviza.amf.configuration.data.print.lenguajes.CPCL;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The CPCL image command: a label around one CG graphic of ceil(width / 8) bytes a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgUtilTest {

    @Test
    public void wrapsTheDitheredRowsInACgCommandAndALabel() {
        Bitmap image = Bitmap.createBitmap(20, 3, Bitmap.Config.ARGB_8888);
        byte[] command = new ImgUtil().printImage(image, 5, 7, 12, 2, true);

        String text = new String(command, StandardCharsets.ISO_8859_1);
        String head = "! 0 200 200 2 1\r\nCG 2 2 5 7 ";
        String tail = "\r\nFORM\r\nPRINT\r\n";
        assertEquals(head, text.substring(0, head.length()));
        assertEquals(tail, text.substring(text.length() - tail.length()));
        assertEquals(head.length() + 2 * 2 + tail.length(), command.length);
    }

    @Test
    public void setBitsPrintAndTheRowPaddingPrintsNothing() throws Exception {
        assertEquals("f000f000", rows(12));
        assertEquals("f000f000", rows(16));
    }

    /**
     * The dithered rows, in hex, of a 2-row image of that width whose left 4 px are white and the
     * rest black: the negative that printImage hands over for an image dark on its left.
     */
    private static String rows(int width) throws Exception {
        Bitmap negative = Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888);
        negative.eraseColor(Color.BLACK);
        for (int x = 0; x < 4; x++) {
            negative.setPixel(x, 0, Color.WHITE);
            negative.setPixel(x, 1, Color.WHITE);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : DitheredImageProvider.getDitheredImage(negative).toByteArray()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
