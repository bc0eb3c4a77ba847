/*
 * Starts the camera so that it writes a photo into a file given as a path, then loads that photo
 * for display. dispatchTakePictureIntent shares the file through a FileProvider and starts the
 * capture from either an Activity or a Fragment. Once the capture has finished, setPic can load
 * the file at the same path. It decodes a reduced preview into an ImageView and then returns the
 * result of decodeSampledBitmapFromFile. That method picks a power-of-two sample size and rotates
 * the bitmap to match its EXIF orientation. All methods are static and share no state.
 */
package com.garviza.amf.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Clase para manipular imagenes.
 */

public class Photo {

  /**
   * CAPTURA UNA FOTO
   */
  public static boolean dispatchTakePictureIntent(@Nullable Activity activity, @Nullable Fragment fragment, @NonNull String providerURL, @NonNull String mCurrentPhotoPath, int activityCode) {
    // At least one host is needed, because it supplies the Context for the FileProvider and the
    // call that starts the camera.
    if (activity == null && fragment == null) return false;

    try {
      File file = new File(mCurrentPhotoPath);
      // The split takes a regex, so the dot is escaped. The last part is the text after the final
      // dot; a path with no dot yields the whole path and fails the check below.
      String[] pathParts = mCurrentPhotoPath.split("\\.");
      String extension = pathParts[pathParts.length - 1];

      // The match is case-sensitive, so "JPG" is rejected.
      if (extension.equals("png") || extension.equals("jpg") || extension.equals("webp")) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // FileProvider throws when providerURL is not a declared authority or the file is outside
        // its configured paths. The catch below then makes the method return false.
        Uri photoURI = FileProvider.getUriForFile(activity != null ? activity : fragment.getActivity(), providerURL, file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        takePictureIntent.putExtra("mypath", mCurrentPhotoPath);

        if (activity != null) {
          activity.startActivityForResult(takePictureIntent, activityCode);
        } else {
          fragment.startActivityForResult(takePictureIntent, activityCode);
        }
        return true;
      } else {
        return false;
      }
    } catch (Exception ex) {
      // Any exception is dropped here and the method returns false.
      ex.getMessage();
    }
    return false;
  }

  /**
   * Comprime la foto y la muestra en un Imageview
   */
  public static Bitmap setPic(@NonNull ImageView imageView, @NonNull Integer width, @NonNull Integer height, @NonNull String currentPhotoPath) {
    // Get the dimensions of the View
    int targetW = imageView.getWidth() > 0 ? imageView.getWidth() : width;
    // A view that has not been laid out yet reports a size of 0, so the caller's width and height
    // are used instead.
    int targetH = imageView.getHeight() > 0 ? imageView.getHeight() : height;

    // Get the dimensions of the bitmap
    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
    // With this flag set, the decode only fills outWidth and outHeight and allocates no pixels.
    bmOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
    int photoW = bmOptions.outWidth;
    int photoH = bmOptions.outHeight;

    // Determine how much to scale down the image
    int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

    // Decode the image file into a Bitmap sized to fill the View
    bmOptions.inJustDecodeBounds = false;
    bmOptions.inSampleSize = scaleFactor;

    Bitmap bitmapSample = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
    imageView.setImageBitmap(bitmapSample);

    // The photo's own dimensions are passed as the target, so the loop in
    // decodeSampledBitmapFromFile keeps inSampleSize at 1.
    return decodeSampledBitmapFromFile(currentPhotoPath, photoH, photoW);

  }

  /**
   * Decodifica la imagen reducida al tamano pedido y la rota segun su orientacion EXIF
   */
  public static Bitmap decodeSampledBitmapFromFile(@NonNull String imagePath, @NonNull Integer imageHeight, @NonNull Integer imageWidth) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    try (FileInputStream inputStream = new FileInputStream(imagePath)) {
      BitmapFactory.decodeStream(inputStream, null, options);
    } catch (IOException e) {
      e.printStackTrace();
    }
    int height = options.outHeight;
    int width = options.outWidth;

    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

    int inSampleSize = 1;
    if (height > imageHeight || width > imageWidth) {
      final int halfHeight = height / 2;
      final int halfWidth = width / 2;
      // For example, a 4000x3000 image with a 1000x750 target gives halves of 2000 and 1500. The
      // loop goes to 2 and stops at 1500/2 = 750, which is not greater than 750, so the image
      // decodes at 2000x1500.
      while ((halfHeight / inSampleSize) > imageHeight && (halfWidth / inSampleSize) > imageWidth) {
        inSampleSize *= 2;
      }
    }

    options.inSampleSize = inSampleSize;

    options.inJustDecodeBounds = false;

    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);


    ExifInterface ei;
    try {
      ei = new ExifInterface(imagePath);
    } catch (IOException e) {
      // If the EXIF data cannot be read, the bitmap is returned without rotation.
      return bitmap;
    }
    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

    Log.e("ExifInteface .........", "rotation =" + orientation);

    Log.e("orientation", "" + orientation);

    Matrix m = new Matrix();

    // Only the three plain rotations are handled; flipped or transposed orientations return the
    // bitmap as decoded.
    if ((orientation == ExifInterface.ORIENTATION_ROTATE_180)) {
      m.postRotate(180);
      Log.e("in orientation", "" + orientation);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
      m.postRotate(90);
      Log.e("in orientation", "" + orientation);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
      m.postRotate(270);
      Log.e("in orientation", "" + orientation);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
    return bitmap;
  }


}
