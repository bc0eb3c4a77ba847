package com.garviza.wmquestions.core.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHandler {

    /**
     * Texto UTF-8 del archivo, o null si no se puede leer.
     */
    public static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Escribe el texto en UTF-8, reemplazando el contenido anterior y creando la carpeta si falta.
     */
    public static boolean save(File file, String data) {
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data.getBytes("UTF-8"));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * La carpeta de archivos privada de la app; si no está disponible, la construye desde dataDir.
     */
    public static File getFilesDirFixed(Context context) {
        File path = context.getFilesDir();
        if (path == null) {
            path = new File(context.getApplicationInfo().dataDir, "files");
        }
        path.mkdirs();
        return path;
    }

    public static void copyFile(InputStream in, File destination) throws IOException {
        try (OutputStream out = new FileOutputStream(destination)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
