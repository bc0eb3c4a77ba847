package com.garviza.amf.configuration.data.print.lenguajes.CPCL;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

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
}
