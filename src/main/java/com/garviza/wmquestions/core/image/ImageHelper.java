/*
 * Converts bitmaps to and from Base64 PNG text, scales and rotates them, and stores or reads an
 * encoded image in a small JSON record tagged with form, section and question ids. createJson
 * writes the record with encodeBase64, and extractBitmapFromJson reads a named field back through
 * decodeBase64. The decoding methods return null instead of throwing when the data is not an
 * image.
 */
package com.garviza.wmquestions.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.garviza.wmquestions.core.file.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

public class ImageHelper {

    public static Bitmap decodeBase64(String base64Data) {
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Yields null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] byteArray = bos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if(maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // Fits the bitmap inside the box and keeps its aspect ratio. A 400x200 bitmap in a
            // 300x300 box has ratio 2, which is above 1, so the height becomes 300/2 = 150, giving
            // 300x150. Smaller bitmaps are scaled up.
            if(ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        } else if(maxWidth>0){
            bitmap = resize(bitmap, maxWidth);
            return bitmap;
        } else if(maxHeight>0){
            bitmap = resize(bitmap,maxHeight);
            return bitmap;
        } else{
            return bitmap;
        }
    }

    public static Bitmap resize(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int finalWidth = -1, finalHeight = -1;

        // The longer side becomes maxSize and the other side keeps the ratio, truncated: 400x200
        // with maxSize 100 gives 100x50.
        if (height > width) {
            finalHeight = maxSize;
            float ratio = (float)width / (float) height;
            finalWidth = (int)(maxSize * ratio);
        } else if (width > height) {
            finalWidth = maxSize;
            float ratio = (float)height / (float) width;
            finalHeight = (int)(maxSize * ratio);
        } else if (height == width) {
            finalHeight = maxSize;
            finalWidth = maxSize;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
        return bitmap;
    }

    public static String createJson(String formId, String sectionId, String questionId, Bitmap img) {
        // The ids are inserted without quotes, so each must already be a JSON literal such as a
        // number.
        return "{\r\n" +
                "\t\"formId\": "+formId+",\r\n" +
                "\t\"sectionId\": "+sectionId+",\r\n" +
                "\t\"questionId\": "+questionId+",\r\n" +
                "\t\"encodedBitMap\": \""+encodeBase64(img)+"\"\r\n" +
                "}";
    }

    public static Bitmap extractBitmapFromJson(File textFile, String jsonField) {
        Bitmap image = null;
        String text = FileHandler.read(textFile);
        try {
            JSONObject jsonObj = new JSONObject(text);
            String encoded = jsonObj.getString(jsonField);
            image = ImageHelper.decodeBase64(encoded);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return image;
    }

    public static Bitmap extractBitmapFromFile(File file) {
        Bitmap image = null;

        try {
            String path = file.toString();
            image = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            // ignore, just bad bitmap
        }

        return image;
    }

    public static Bitmap rotate(Bitmap b, int degrees) {
        int width = b.getWidth();
        int height = b.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        // The result is the rotated bounding box, so a 90-degree turn makes 400x200 into 200x400.
        return Bitmap.createBitmap(b,0,0,width,height,matrix, true);
    }
}
