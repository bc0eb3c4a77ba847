package com.garviza.amf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Clase para manipular imagenes.
 */

public class Image {

  /**
   * @param context: activity que se esta ejecutando.
   * @return lista de imagenes de nuestra carpeta.
   */
  public static File[] getImageList(@NonNull Context context) {

    // Null when the folder cannot be created. listFiles also returns null if the path is not a
    // readable directory.
    File file = getImagePath(context);
    if (file != null) {
      return file.listFiles();
    }
    return null;
  }

  /**
   * @param context: activity que se esta ejecutando.
   * @return El path interno donde se guardan los archivos.
   */
  private static File getImagePath(@NonNull Context context) {
    File path = new File(Environment.getExternalStorageDirectory() + "/dataOld/"
      + context.getPackageName() + "/Files/");

    // exists() is also true for a plain file, which is then returned as is. A failed mkdirs gives
    // null.
    if (!path.exists()) {
      boolean isCreated = path.mkdirs();
      if (isCreated) {
        return path;
      }
    } else {
      return path;
    }
    return null;
  }

  /**
   * @param imgPath: Path de la imagen que se va a convertir.
   * @param quality  Quality: calidad de imagen que se quiere convertir.
   * @return Imagen Base 64 del path que se paso.
   */
  public static String stringToBase64(@NonNull String imgPath, @NonNull Integer quality, @NonNull Bitmap.CompressFormat type) {
    String base64 = null;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      // decodeFile returns null for a missing or undecodable file. The resulting
      // NullPointerException is caught, and null is returned.
      BitmapFactory.decodeFile(imgPath).compress(type, quality, byteArrayOutputStream);
      base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    } catch (NullPointerException e) {
      e.printStackTrace();
      Log.d("Test", "error convertir imagen 64 con path: " + imgPath);
    } catch (OutOfMemoryError e) {
      // Retries at a fixed quality of 50 into a fresh stream. An error in this retry reaches the
      // caller.
      byteArrayOutputStream = new ByteArrayOutputStream();
      BitmapFactory.decodeFile(imgPath).compress(type, 50, byteArrayOutputStream);
      base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
      e.printStackTrace();
    }
    return base64;
  }

  /**
   * @param path: la ruta de la imagen.
   * @param file: la imagen Base64.
   * @return bitmap de la imagen para trabajar con ella .
   */
  public static Bitmap base64StringToBitmap(@NonNull String path, @NonNull String file) {
    // Both strings must be non-empty. A malformed Base64 string throws IllegalArgumentException,
    // and bytes that are not an image give null.
    if (!file.isEmpty() && !path.isEmpty()) {
      byte[] decodedByteArray = Base64.decode(file, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
    } else {
      Log.d("ImgUtil", "No se recibio archivo de entrada");
    }
    return null;
  }

  /**
   * Seguardan imagenes en el dispositivo.
   *
   * @param rutaArchivo : la ruta de donde se guardara.
   * @param imagen      : el bitmap de la imagen.
   * @param Type        : el tipo de imagen JPEG PNG WEBP .
   * @return true si la imagen quedo guardada.
   */
  public static boolean saveImage(@NonNull String rutaArchivo, @NonNull Bitmap imagen, @NonNull Bitmap.CompressFormat Type) {
    FileOutputStream fileOutputStream = null;
    try {
      // The extension comes from the format, so "/x/foto" with JPEG writes "/x/foto.jpg".
      fileOutputStream = new FileOutputStream(rutaArchivo + getExtension(Type));
      // Uses quality 100. PNG ignores the quality value.
      return imagen.compress(Type, 100, fileOutputStream);

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (fileOutputStream != null) {
          fileOutputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Obtenemos la extension en Texto de un arhcivo de imagen
   *
   * @param Type //El tipo de imagen JPEG PNG WEBP .
   * @return extension del archivo
   */
  private static String getExtension(@NonNull Bitmap.CompressFormat Type) {
    if (Type == Bitmap.CompressFormat.JPEG) {
      return ".jpg";
    } else {
      // Any other format, including the API 30 WEBP_LOSSY and WEBP_LOSSLESS values, maps to
      // ".png".
      return Type == Bitmap.CompressFormat.WEBP ? ".webp" : ".png";
    }
  }

  /**
   * Borrar una imagen del dispositivo .
   *
   * @param rutaArchivo: la ruta parahllegar el archivo
   */
  public static boolean deleteImage(@NonNull String rutaArchivo) {
    try {
      File mFile = new File(rutaArchivo);
      // False when the file is missing or could not be deleted.
      return mFile.delete();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Retorna ID de cliente de una url donde el id esta pre posicionado
   *
   * @param url    ruta de las imagenes
   * @param patron: dato que ya esta pre posicionado
   * @return id del cliente
   */
  public static int getClientId(@NonNull String url, @NonNull String patron) {
    // patron is a regular expression. Only the text before its first match is parsed, so
    // "123_a.jpg" with "_" gives 123. A non-numeric prefix throws NumberFormatException.
    String[] url_split = url.split(patron);
    return Integer.parseInt(url_split[0]);
  }
}
