package com.garviza.wmquestions.core.camera;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Una cámara del dispositivo: su id, si es frontal (distinto de 0), su orientación y los tamaños
 * de vista previa y de foto que admite.
 */
public class CameraInfo {

    protected int cameraId;
    public int frontCamera;
    protected int orientation;
    protected List<Size> previewSizes = new ArrayList<>();
    protected List<Size> pictureSizes = new ArrayList<>();

    public CameraInfo(int cameraId, int frontCamera, int orientation) {
        this.cameraId = cameraId;
        this.frontCamera = frontCamera;
        this.orientation = orientation;
    }

    public int getCameraId() {
        return cameraId;
    }

    public List<Size> getPreviewSizes() {
        return previewSizes;
    }

    public List<Size> getPictureSizes() {
        return pictureSizes;
    }
}
