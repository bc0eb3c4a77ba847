package com.garviza.wmquestions.core.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuración de una cámara abierta: tamaños, formato de foto, modo de flash ("off", "auto",
 * "on"), orientación y enfoque. CameraHandler la abre y la cierra.
 */
@SuppressWarnings("deprecation")
public class CameraSession {

    private static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON};

    protected CameraInfo cameraInfo;
    protected Camera camera;
    private final Context context;
    private final Size previewSize;
    private final Size pictureSize;
    private final int pictureFormat;
    private String currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    private int displayOrientation;
    private boolean initied;

    public CameraSession(Context context, CameraInfo info, Size preview, Size picture, int format) {
        this.context = context;
        this.cameraInfo = info;
        this.previewSize = preview;
        this.pictureSize = picture;
        this.pictureFormat = format;
    }

    /**
     * Aplica tamaños, formato, flash y orientación a la cámara recién abierta.
     */
    void configure(Camera camera) {
        this.camera = camera;
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (cameraInfo.frontCamera != 0) {
            displayOrientation = (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(displayOrientation);
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        params.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        params.setPictureFormat(pictureFormat);
        if (isSupported(params.getSupportedFlashModes(), currentFlashMode)) {
            params.setFlashMode(currentFlashMode);
        }
        camera.setParameters(params);
    }

    public boolean isInitied() {
        return initied;
    }

    public void setInitied() {
        initied = true;
    }

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    /**
     * El modo que sigue al actual entre los que admite la cámara: off, auto, on y otra vez off.
     */
    public String getNextFlashMode() {
        List<String> supported = camera != null ? camera.getParameters().getSupportedFlashModes() : null;
        int index = 0;
        for (int a = 0; a < FLASH_MODES.length; a++) {
            if (FLASH_MODES[a].equals(currentFlashMode)) index = a;
        }
        for (int a = 1; a <= FLASH_MODES.length; a++) {
            String mode = FLASH_MODES[(index + a) % FLASH_MODES.length];
            if (isSupported(supported, mode)) return mode;
        }
        return currentFlashMode;
    }

    public void setCurrentFlashMode(String mode) {
        currentFlashMode = mode;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (isSupported(params.getSupportedFlashModes(), mode)) {
                params.setFlashMode(mode);
                camera.setParameters(params);
            }
        }
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * Enfoca y mide la luz en las áreas dadas, en el espacio -1000..1000 de la cámara.
     */
    public void focusToRect(Rect focusRect, Rect meteringRect) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(focusRect, 1000));
                params.setFocusAreas(areas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(meteringRect, 1000));
                params.setMeteringAreas(areas);
            }
            camera.cancelAutoFocus();
            camera.setParameters(params);
            camera.autoFocus(null);
        } catch (Exception ignored) {
        }
    }

    public void destroy() {
        initied = false;
    }

    private static boolean isSupported(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }
}
