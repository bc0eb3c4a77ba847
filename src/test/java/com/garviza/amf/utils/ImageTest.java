package com.garviza.amf.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Photos saved to files: the save reports whether the file was written.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSaveSaysWhetherThePhotoWasWritten() {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        String path = new File(folder.getRoot(), "foto").getPath();

        assertTrue(Image.saveImage(path, red, Bitmap.CompressFormat.PNG));
        assertTrue(new File(path + ".png").length() > 0);

        assertFalse(Image.saveImage(new File(folder.getRoot(), "sin/carpeta").getPath(), red, Bitmap.CompressFormat.PNG));
    }
}
