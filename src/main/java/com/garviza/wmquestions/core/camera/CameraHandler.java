package com.garviza.wmquestions.core.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Size;

import com.garviza.amf.base.threading.ThreadPoolScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acceso a las cámaras del dispositivo (android.hardware.Camera). Las operaciones corren en orden
 * en un hilo propio; el aviso al delegado y los callbacks de open y close llegan en el hilo de UI.
 */
@SuppressWarnings("deprecation")
public class CameraHandler {

    public interface CameraControllerDelegate {
        void onCameraInitied();
    }

    private static volatile CameraHandler instance;
    private final ExecutorService cameraThread = Executors.newSingleThreadExecutor();
    private final List<CameraSession> openSessions = new ArrayList<>();
    private ArrayList<CameraInfo> cameras;
    private boolean loadingCameras;
    private CameraControllerDelegate delegate;

    public static CameraHandler getInstance() {
        CameraHandler local = instance;
        if (local == null) {
            synchronized (CameraHandler.class) {
                local = instance;
                if (local == null) {
                    instance = local = new CameraHandler();
                }
            }
        }
        return local;
    }

    public void setDelegate(CameraControllerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Lista las cámaras con sus tamaños y avisa al delegado.
     */
    public void initCamera() {
        if (loadingCameras) {
            return;
        }
        loadingCameras = true;
        cameraThread.execute(() -> {
            final ArrayList<CameraInfo> result = new ArrayList<>();
            for (int a = 0; a < Camera.getNumberOfCameras(); a++) {
                Camera camera = null;
                try {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(a, info);
                    CameraInfo cameraInfo = new CameraInfo(a, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0, info.orientation);
                    camera = Camera.open(a);
                    Camera.Parameters params = camera.getParameters();
                    for (Camera.Size size : params.getSupportedPreviewSizes()) {
                        cameraInfo.previewSizes.add(new Size(size.width, size.height));
                    }
                    for (Camera.Size size : params.getSupportedPictureSizes()) {
                        cameraInfo.pictureSizes.add(new Size(size.width, size.height));
                    }
                    camera.release();
                    result.add(cameraInfo);
                } catch (Exception ignored) {
                    if (camera != null) {
                        camera.release();
                    }
                }
            }
            ThreadPoolScheduler.getInstance().runOnUIThread(() -> {
                cameras = result;
                loadingCameras = false;
                if (delegate != null) {
                    delegate.onCameraInitied();
                }
            });
        });
    }

    public boolean isCameraInitied() {
        return cameras != null && !cameras.isEmpty();
    }

    /**
     * null hasta que initCamera termina.
     */
    public ArrayList<CameraInfo> getCameras() {
        return cameras;
    }

    /**
     * Abre la cámara de la sesión, la configura y empieza la vista previa sobre la textura.
     */
    public void open(final CameraSession session, final SurfaceTexture texture, final Runnable onOpened) {
        cameraThread.execute(() -> {
            Camera camera = null;
            try {
                camera = Camera.open(session.cameraInfo.getCameraId());
                session.configure(camera);
                camera.setPreviewTexture(texture);
                camera.startPreview();
                synchronized (openSessions) {
                    openSessions.add(session);
                }
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                }
                session.camera = null;
                return;
            }
            if (onOpened != null) {
                ThreadPoolScheduler.getInstance().runOnUIThread(onOpened);
            }
        });
    }

    public void startPreview(final CameraSession session) {
        cameraThread.execute(() -> {
            if (session != null && session.camera != null) {
                session.camera.startPreview();
            }
        });
    }

    public void close(final CameraSession session, final Runnable callback) {
        cameraThread.execute(() -> {
            release(session);
            if (callback != null) {
                ThreadPoolScheduler.getInstance().runOnUIThread(callback);
            }
        });
    }

    /**
     * Toma la foto, guarda el JPEG en el archivo y corre onSaved en el hilo de la cámara.
     */
    public void takePicture(final File file, final CameraSession session, final Runnable onSaved) {
        cameraThread.execute(() -> {
            if (session == null || session.camera == null) {
                return;
            }
            session.camera.takePicture(null, null, (data, camera) -> cameraThread.execute(() -> {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (Exception e) {
                    return;
                }
                if (onSaved != null) {
                    onSaved.run();
                }
            }));
        });
    }

    /**
     * Cierra todas las sesiones abiertas y olvida la lista de cámaras, que initCamera vuelve a leer.
     */
    public void cleanup() {
        cameraThread.execute(() -> {
            synchronized (openSessions) {
                for (CameraSession session : new ArrayList<>(openSessions)) {
                    release(session);
                }
            }
        });
        cameras = null;
    }

    private void release(CameraSession session) {
        if (session == null || session.camera == null) {
            return;
        }
        try {
            session.camera.stopPreview();
            session.camera.release();
        } catch (Exception ignored) {
        }
        session.camera = null;
        synchronized (openSessions) {
            openSessions.remove(session);
        }
    }

    /**
     * El tamaño más pequeño de la proporción pedida que cubre width x height; si ninguno la cubre,
     * el mayor de esa proporción; si ninguno tiene esa proporción, el mayor de todos.
     */
    public static Size chooseOptimalSize(List<Size> choices, int width, int height, Size aspectRatio) {
        float ratio = (float) aspectRatio.getWidth() / aspectRatio.getHeight();
        Size bigEnough = null, sameRatio = null, largest = null;
        for (Size option : choices) {
            int area = option.getWidth() * option.getHeight();
            if (largest == null || area > largest.getWidth() * largest.getHeight()) {
                largest = option;
            }
            if (Math.abs((float) option.getWidth() / option.getHeight() - ratio) > 0.1f) {
                continue;
            }
            if (sameRatio == null || area > sameRatio.getWidth() * sameRatio.getHeight()) {
                sameRatio = option;
            }
            if (option.getWidth() >= width && option.getHeight() >= height
                    && (bigEnough == null || area < bigEnough.getWidth() * bigEnough.getHeight())) {
                bigEnough = option;
            }
        }
        return bigEnough != null ? bigEnough : sameRatio != null ? sameRatio : largest;
    }
}
