package com.garviza.amf.communication.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageUtil {
/**
 * Quality for the JPEG and WEBP encodes. The out-of-memory retries use 50.
 */
private static int COMPRESSION = 75; 

	private static String  DIVISOR = "_";


	/**
	 * Returns null when the file cannot be decoded, since decodeFile then returns null.
	 * Base64.DEFAULT inserts line breaks into the output.
	 */
	public static String stringToBase64(String path){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try{
			BitmapFactory.decodeFile(path).compress(Bitmap.CompressFormat.JPEG,COMPRESSION, baos);
			byte[] b = baos.toByteArray();
			return Base64.encodeToString(b, Base64.DEFAULT);
		}catch(NullPointerException e){
			e.printStackTrace();
			Log.d("Test","error convertir imagen 64 con path: "+path);
		}catch(OutOfMemoryError e){
			// Decodes the file a second time and encodes at quality 50 to produce a smaller
			// output.
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream(); //up the scale of compression but in case of error, reduce the size of o/p generated
			BitmapFactory.Options lowMemOptions = new BitmapFactory.Options();
			lowMemOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeFile(path, lowMemOptions).compress(Bitmap.CompressFormat.JPEG, 50, baos2);
			byte[] b2 = baos2.toByteArray();
			String encodedImage2 = Base64.encodeToString(b2, Base64.DEFAULT);
			e.printStackTrace();
			return encodedImage2;
		}
		return null;
	}

	/**
	 * Same steps as stringToBase64 but encodes WEBP, and returns "" instead of null when decoding
	 * fails.
	 */
	public static String fileToBase64(String path){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try{
			Bitmap bm = BitmapFactory.decodeFile(path);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.WEBP,COMPRESSION, stream);
			byte[] byte_arr = stream.toByteArray();
			return Base64.encodeToString(byte_arr, Base64.DEFAULT);
		}catch(NullPointerException e){
			e.printStackTrace();
			Log.d("Test","error convertir archivo 64 con path: "+path);
		}catch(OutOfMemoryError e){
			Bitmap bm = BitmapFactory.decodeFile(path);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.WEBP,50, stream);
			byte[] byte_arr = stream.toByteArray();
			return Base64.encodeToString(byte_arr, Base64.DEFAULT);
		}
		return "";
	}





	/**
	 * Nothing is decoded or written when either argument is null or empty.
	 */
	public static void savePNGImageToBase64(String filePath, String base64){
		if(base64 != null && filePath != null && !base64.isEmpty() && !filePath.isEmpty()) {
			byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			savePNGImage(filePath, decodedByte);
		}else{
			Log.d("ImgUtil","No se recibio archivo de entrada");

		}
	}

	public static void savePNGImage(String filePath, Bitmap bitmap){
		FileOutputStream out = null;
		try {
			// ".png" is appended, so filePath is the full file path without its extension.
			out = new FileOutputStream(filePath+".png");
			 bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// PNG is a lossless format, the compression factor (100) is ignored
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This function decompose an image string in two sections
	 * ClientID | DateString
	 * @param image the string to parse
	 * @return the date of the string as a json string
	 */
	public static String getDate(@NonNull String image) {
		// Expects "ClientID_seconds". Spaces are removed and the seconds are scaled to ms. For
		// example, "12_1458798667" becomes 1458798667000 ms, returned as
		// "/Date(1458798667000-0500)/". Non-digits throw NumberFormatException.
		String[] res = image.split(DIVISOR);
		if (res.length > 1) {
			//Removing spaces from the string
			String parsedString = res[1].replace(" ", "");

			Date date = new Date((Long.valueOf(parsedString) * 1000));

			return JsonUtil.GlobalJsonConverter.getJsonString(date);
		}else{
			return "";
		}

	}

	/**
	 * This function decompose an image string in two sections
	 * ClientID | DateString
	 * @param image the string to parse
	 * @return the client id of the string
	 */
	public static int getClientId(@NonNull String image) {
		String[] res = image.split(DIVISOR);
		// For "12_1458798667" this returns 12.
		return Integer.parseInt(res[0]);
	}

	/**
	 * Two passes: the first reads only the bounds, the second decodes with the chosen sample size.
	 * Note that height comes before width in the parameters.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path,
			int reqHeight, int reqWidth){
		
		// raw height and width of image
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (FileInputStream boundsStream = new FileInputStream(path)) {
			BitmapFactory.decodeStream(boundsStream, null, options);
		} catch (IOException e) {
			e.printStackTrace();
		}

		final int height = options.outHeight;
		final int width = options.outWidth;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888; 
		int inSampleSize = 1;

		// For a 4000-high, 3000-wide image with a request of 1000 by 750, the halves are 2000 and
		// 1500. The loop doubles the sample size to 2, then stops because 1000 is not greater than
		// 1000, so the result is decoded at 2000 by 1500.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		ExifInterface exif = null;

		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
		}

		int orientation;
		// When no EXIF data can be read, the bitmap is returned unrotated.
		if(exif != null){
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		}else{
			return bitmap;
		}


		Log.e("ExifInteface .........", "rotation ="+orientation);

		Log.e("orientation", "" + (orientation ));

		Matrix m = new Matrix();

		// EXIF orientation 3, 6 and 8 mean 180, 90 and 270 degree rotations. The mirrored values
		// 2, 4, 5 and 7 fall through unchanged.
		if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			m.postRotate(180);
			Log.e("in orientation", "" +  (orientation ));
			return  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
					m, true);

		}else if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			m.postRotate(90);
			Log.e("in orientation", "" +  (orientation)); 
			return  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
					m, true);

		}else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			m.postRotate(270);
			Log.e("in orientation", "" + (orientation) );
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
					m, true);



		}else{

		return bitmap;
		}
	 }
}
