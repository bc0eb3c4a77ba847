/*
 * Locates and lists a per-package folder under external storage and deletes files by path, logging
 * each deletion through LoggerCommunication.
 */
package com.garviza.amf.communication.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
public static final String TAG = "FU";


	/**
	 * Getting the list of files in the image folder of the external storage.
	 */
	public static File[] getImageList(Context context) {
		// listFiles returns null when the path is not a readable directory.
		return getImagePath(context).listFiles();
	}

	public static File getImagePath(Context context) {
		File file = new File(Environment.getExternalStorageDirectory() + "/dataOld/"
				+ context.getPackageName() + "/Files/");
		// The folder is created on first use; the result of mkdirs is not checked.
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}


	public static void deleteImage(String name) {
		try {
			File folder = new File(name);
			// File.delete returns false instead of throwing for a missing file, so the "deleted"
			// message is logged in that case too.
			folder.delete();
			LoggerCommunication.getLog().d(TAG, "Archivo Borrado: " + name);
		}catch (Exception e){
			LoggerCommunication.getLog().d(TAG, "Archivo no encontrado: " + name);
		}
	}




}
