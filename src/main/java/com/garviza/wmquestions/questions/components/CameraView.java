/*
 * Shows a live camera preview in a TextureView, with flash, switch-camera and shutter controls,
 * and passes a captured Bitmap to a delegate. When the texture surface becomes available, the view
 * either asks the shared CameraHandler to initialise, which later calls onCameraInitied, or goes
 * straight to initCamera. initCamera picks a camera, a preview size and a picture size, then opens
 * a CameraSession; the open callback marks the session ready and shows the buttons. The shutter
 * writes a JPEG to a file, which PhotoViewer shows with save and discard actions. Layout and size
 * changes rebuild the preview transform and the tap-to-focus mapping; focusToPoint starts a ring
 * animation that drawChild steps.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.core.camera.CameraHandler;
import com.garviza.wmquestions.core.camera.CameraInfo;
import com.garviza.wmquestions.core.camera.CameraSession;
import com.garviza.wmquestions.core.image.ImageHelper;
import android.util.Size;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.Form;
import com.garviza.wmquestions.questions.viewer.PhotoViewer;

import java.io.File;
import java.util.ArrayList;

public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener, CameraHandler.CameraControllerDelegate, Shutter.ShutterButtonDelegate {
    private final String TAG = CameraView.class.getSimpleName();

    /**
     * Scale and rotation applied to textureView so the preview fills the view without distortion;
     * rebuilt on every adjustAspectRatio call.
     */
    private Matrix txform = new Matrix();
    /**
     * Inverse of the mapping from focus-area space to view pixels, used by calculateTapArea; it
     * stays identity until a session exists when adjustAspectRatio runs.
     */
    private Matrix matrix = new Matrix();

    /**
     * Set on the first texture frame after the session is initialised; switchCamera clears it.
     */
    private boolean initied;
    /**
     * Set in the open callback; the flash and switch buttons ignore clicks until it is true.
     */
    private boolean cameraReady;
    private boolean isFrontFace;
    /**
     * Facing passed to the constructor, never changed afterwards; while true, initCamera asks for
     * a small 480x270 picture even after a switch to the rear camera.
     */
    private boolean initialFrontFace;
    /**
     * Side of the square tap area in pixels (96 dp) before calculateTapArea applies its
     * coefficient.
     */
    private int focusAreaSize;

    private ImageView flashCameraButton;
    private ImageView switchCameraButton;
    private Size previewSize;
    private CameraSession cameraSession;
    private CameraViewDelegate delegate;

    private Context context;
    private ShutterButton shutterButton;
    private TextureView textureView;
    private AlertDialog parent;
    /**
     * JPEG that takePicture writes and that the callbacks read back; setPhotoName rebuilds it.
     */
    private File file;
    private final String PHOTO_EXTENSION = ".jpg";
    private String photoName = "tmp";

    /**
     * Focus-ring animation state: progress runs 0 to 1 as the ring contracts, then innerAlpha and
     * outerAlpha fade from 1 to 0; all three at rest stops drawing.
     */
    private float focusProgress = 1.0f;
    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private float innerAlpha;
    private float outerAlpha;
    /**
     * Time of the previous animation step, used to turn frames into elapsed milliseconds.
     */
    private long lastDrawTime;
    /**
     * Centre of the focus ring in view pixels, taken from the last focusToPoint call.
     */
    private int cx;
    private int cy;

    public interface CameraViewDelegate {
        void onPictureTaken(Bitmap bitmap);
    }

    /**
     * Screen.init runs first because Screen.dp and Screen.displaySize are read here and in
     * initCamera. Registering as the handler's delegate routes onCameraInitied to this view.
     */
    public CameraView(Context context, boolean frontface) {
        super(context, null);
        Screen.init(context);
        file = new File(Form.getBaseDir(context), photoName + PHOTO_EXTENSION);

        this.context = context;
        isFrontFace = frontface;
        initialFrontFace = isFrontFace;
        textureView = new TextureView(context);
        addView(textureView);
        focusAreaSize = Screen.dp(96);
        outerPaint.setColor(0xffffffff);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(Screen.dp(2));
        innerPaint.setColor(0x7fffffff);
        CameraHandler.getInstance().setDelegate(this);
        init();
    }

    @Override
    public void shutterReleased() {
        // The callback decodes the saved file; a null decode shows nothing.
        CameraHandler.getInstance().takePicture(file, cameraSession, new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageHelper.extractBitmapFromFile(file);
                if (bitmap != null) {
                    // Camera resources are cleaned up before the preview dialog opens; discard
                    // must reinitialise the camera to continue.
                    CameraHandler.getInstance().cleanup();
                    // PhotoViewer builds views, so it is created on the UI thread.
                    ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            new PhotoViewer.Builder(((Activity) context))
                                    .setPositiveButton(R.string.text_button_save, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Save acts only when a parent dialog was set; the
                                            // delegate gets a fresh decode of the file, not the
                                            // bitmap shown in the viewer.
                                            if (parent != null) {
                                                parent.dismiss();
                                                PhotoViewer.getInstance().closePhoto();
                                                if (delegate != null) {
                                                    delegate.onPictureTaken(ImageHelper.extractBitmapFromFile(file));
                                                }
                                            }
                                        }
                                    }).setNegativeButton(R.string.text_button_discard, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PhotoViewer.getInstance().closePhoto();
                                    // Reinitialising ends in onCameraInitied, which reopens a
                                    // session with the current facing.
                                    CameraHandler.getInstance().initCamera();
                                }
                            }).setBottomLayoutColor(QTheme.getColor("keyBottomPhotoViewerLayoutColor")).create().openPhoto(bitmap);
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is attached only once in a window, so surface callbacks, and with them
        // camera opening, start after attachment.
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window releases the session without a completion callback.
        destroy(null);
    }

    private void init() {
        switchCameraButton = new ImageView(context);
        switchCameraButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(switchCameraButton, LayoutHelper.createFrame(48, 48, Gravity.END | Gravity.BOTTOM, 14, 0, 20, 20));
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the session has finished opening, so a switch can't overlap an
                // open in progress.
                if (!cameraReady || cameraSession == null || !cameraSession.isInitied()) {
                    return;
                }
                switchCamera();
                // Shrinks the button to zero width in 100 ms, swaps the icon (isFrontFace is
                // already flipped), then grows it back.
                ObjectAnimator animator = ObjectAnimator.ofFloat(switchCameraButton, "scaleX", 0).setDuration(100);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int drawable = isFrontFace ? QTheme.getImageResource("keyCameraDrawableButtonFront") : QTheme.getImageResource("keyCameraDrawableButtonRear");
                        switchCameraButton.setImageResource(drawable);
                        ObjectAnimator.ofFloat(switchCameraButton, "scaleX", 1).setDuration(100).start();
                    }
                });
                animator.start();
            }
        });

        flashCameraButton = new ImageView(context);
        flashCameraButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(flashCameraButton, LayoutHelper.createFrame(48, 48, Gravity.START | Gravity.BOTTOM, 20, 0, 14, 20));
        flashCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cameraReady || cameraSession == null || !cameraSession.isInitied()) {
                    return;
                }
                setNextFlashMode();
                ObjectAnimator animator = ObjectAnimator.ofFloat(flashCameraButton, "scaleX", 0.0f).setDuration(100);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The icon reflects the mode that setNextFlashMode has just set.
                        flashCameraButton.setImageResource(getFlashModeIcon(cameraSession.getCurrentFlashMode()));
                        ObjectAnimator.ofFloat(flashCameraButton, "scaleX", 1.0f).setDuration(100).start();
                    }
                });
                animator.start();
            }
        });

        // The shutter is created here but added to the layout only in showButtons.
        shutterButton = new ShutterButton(context);
        shutterButton.setDelegate(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The preview transform depends on the view size, so each layout pass rebuilds it.
        checkPreviewMatrix();
    }

    @Override
    public void onCameraInitied() {
        initCamera(isFrontFace);
    }

    public boolean isFrontFace() {
        return isFrontFace;
    }

    /**
     * True when any camera reports a nonzero frontCamera value.
     */
    public boolean hasFrontFaceCamera() {
        ArrayList<CameraInfo> cameras = CameraHandler.getInstance().getCameras();
        for (int a = 0; a < cameras.size(); a++) {
            if (cameras.get(a).frontCamera != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The old session is closed and dropped before the other facing is opened, so only one session
     * is held at a time.
     */
    public void switchCamera() {
        if (cameraSession != null) {
            CameraHandler.getInstance().close(cameraSession, null);
            cameraSession = null;
        }
        initied = false;
        isFrontFace = !isFrontFace;
        initCamera(isFrontFace);
    }

    public void setNextFlashMode() {
        if (cameraSession != null) {
            cameraSession.setCurrentFlashMode(cameraSession.getNextFlashMode());
        }
    }

    /**
     * Uses the first camera whose facing matches; if the list is null or nothing matches, it
     * returns and no session is opened.
     */
    private void initCamera(boolean isFront) {
        ArrayList<CameraInfo> cameraInfos = CameraHandler.getInstance().getCameras();
        if (cameraInfos == null) {
            return;
        }
        CameraInfo info = null;
        for (int a = 0; a < cameraInfos.size(); a++) {
            CameraInfo cameraInfo = cameraInfos.get(a);
            if (isFront && cameraInfo.frontCamera != 0 || !isFront && cameraInfo.frontCamera == 0) {
                info = cameraInfo;
                break;
            }
        }
        if (info == null) {
            return;
        }

        // Long side over short side of the display, e.g. 1920x1080 gives 1.78, while 2048x1536
        // gives 1.33, which is within 0.1 of 4/3 and switches to a 1280x960, 4:3 request.
        float ratioMax = (float) Math.max(Screen.displaySize.x, Screen.displaySize.y) / Math.min(Screen.displaySize.x, Screen.displaySize.y);
        int pictureWidth = 1280;
        int pictureHeight = 720;
        Size aspectRatio = new Size(16, 9);
        // The front-facing start case wins over the screen-ratio test, keeping 16:9 at 480x270.
        if (initialFrontFace) {
            pictureWidth = 480;
            pictureHeight = 270;
        } else if (Math.abs(ratioMax - (4.0f / 3.0f)) < 0.1f) {
            pictureHeight = 960;
            pictureWidth = 1280;
            aspectRatio = new Size(4, 3);
        }

        // The preview size is chosen only after layout; before that previewSize keeps its previous
        // value, and while it is null no session opens below.
        if (textureView.getWidth() > 0 && textureView.getHeight() > 0) {
            // Height for the short screen side at the target ratio, e.g. 1080 * 9 / 16 = 607 with
            // integer division.
            int wantedHeight = Math.min(Screen.displaySize.x, Screen.displaySize.y);
            wantedHeight = wantedHeight * aspectRatio.getHeight() / aspectRatio.getWidth();
            previewSize = CameraHandler.chooseOptimalSize(info.getPreviewSizes(), Math.min(Screen.displaySize.x, Screen.displaySize.y), wantedHeight, aspectRatio);
        }

        Size pictureSize = CameraHandler.chooseOptimalSize(info.getPictureSizes(), pictureWidth, pictureHeight, aspectRatio);
        // When the chosen picture is at least 1280 on both sides, a portrait-ratio request with
        // swapped dimensions (e.g. 720x1280 at 9:16) is tried and kept only if it is under 1280 on
        // some side.
        if (pictureSize.getWidth() >= 1280 && pictureSize.getHeight() >= 1280) {
            Size size;
            if (Math.abs(ratioMax - (4.0f / 3.0f)) < 0.1f) {
                size = new Size(3, 4);
            } else {
                size = new Size(9, 16);
            }
            Size pictureSize2 = CameraHandler.chooseOptimalSize(info.getPictureSizes(), pictureHeight, pictureWidth, size);
            if (pictureSize2.getWidth() < 1280 || pictureSize2.getHeight() < 1280) {
                pictureSize = pictureSize2;
            }
        }

        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        // Opening needs both a preview size and a live surface; the buffer size is set first so
        // frames arrive at previewSize.
        if (previewSize != null && surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            cameraSession = new CameraSession(context, info, previewSize, pictureSize, ImageFormat.JPEG);
            CameraHandler.getInstance().open(cameraSession, surfaceTexture, new Runnable() {
                @Override
                public void run() {
                    // The session may have been closed and nulled by a switch before this callback
                    // runs. The matrix is rebuilt in every case so focus mapping uses the
                    // session's display orientation.
                    if (cameraSession != null) {
                        cameraSession.setInitied();
                        cameraReady = true;
                        showButtons();
                    }
                    checkPreviewMatrix();
                }
            });
        }
    }

    private void showButtons() {
        // The flash icon is refreshed on every open, but the shutter is added and the switch icon
        // reset only the first time, while the shutter has no parent.
        flashCameraButton.setImageResource(getFlashModeIcon(cameraSession.getCurrentFlashMode()));
        if (shutterButton.getParent() == null) {
            switchCameraButton.setImageResource(R.drawable.ic_camera_rear);
            addView(shutterButton, LayoutHelper.createFrame(48, 48, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0, 0, 20));
        }
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // If the handler is already initialised, the session is opened and the preview started at
        // once; otherwise onCameraInitied opens it later.
        if (CameraHandler.getInstance().isCameraInitied()) {
            initCamera(isFrontFace);
            CameraHandler.getInstance().startPreview(cameraSession);
        } else {
            CameraHandler.getInstance().initCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        checkPreviewMatrix();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (cameraSession != null) {
            CameraHandler.getInstance().close(cameraSession, null);
        }
        // Returning false means TextureView will not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Flips once per session, on the first frame drawn after the session is initialised.
        if (!initied && cameraSession != null && cameraSession.isInitied()) {
            initied = true;
        }
    }

    private void checkPreviewMatrix() {
        if (previewSize == null) {
            return;
        }
        // The context must be an Activity, since its window manager supplies the display rotation.
        WindowManager manager = ((Activity) getContext()).getWindowManager();
        int rotation = manager.getDefaultDisplay().getRotation();
        adjustAspectRatio(previewSize.getWidth(), previewSize.getHeight(), rotation);
    }

    /**
     * Scales the preview so it covers the view and crops the overflow. Example: view 1080x2000,
     * preview 1280x720, rotation 0: scale = max(2000/1280, 1080/720) = 1.5625, scaleX =
     * 720*1.5625/1080 = 1.04, scaleY = 1280*1.5625/2000 = 1.0, so only width overflows.
     */
    private void adjustAspectRatio(int previewWidth, int previewHeight, int rotation) {
        txform.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float centerX = viewWidth / 2;
        float centerY = viewHeight / 2;

        float scale;
        // In natural orientation the camera's landscape width lies along the view's height, hence
        // the crossed ratios.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            scale = Math.max((float) viewHeight / previewWidth, (float) viewWidth / previewHeight);
        } else {
            scale = Math.max((float) viewHeight / previewHeight, (float) viewWidth / previewWidth);
        }
        float scaleX = (float) previewHeight * scale / viewWidth;
        float scaleY = (float) previewWidth * scale / viewHeight;
        txform.postScale(scaleX, scaleY, centerX, centerY);
        if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // ROTATION_90 (1) gives -90 degrees and ROTATION_270 (3) gives 90 degrees.
            txform.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if(rotation == Surface.ROTATION_180) {
            txform.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(txform);
        if (cameraSession == null) {
            return;
        }

        // Inverse mapping from view coordinates into the camera's -1000..1000 focus area space
        Matrix matrix = new Matrix();
        matrix.postRotate(cameraSession.getDisplayOrientation());
        // The forward mapping spreads 2000 units over the view and centres them, e.g. in a
        // 1000-pixel-wide view with orientation 0, pixel 0 maps back to -1000 and pixel 500 to 0.
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        matrix.invert(this.matrix);
    }



    /**
     * Builds a square of focusAreaSize * coefficient pixels centred on the tap, pushed back inside
     * the view, then maps it into focus space. With coefficient 1.5 the side is 144 dp.
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int left = clamp((int) x - areaSize / 2, 0, getWidth() - areaSize);
        int top = clamp((int) y - areaSize / 2, 0, getHeight() - areaSize);
        RectF rect = new RectF(left, top, left + areaSize, top + areaSize);
        matrix.mapRect(rect);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    public void focusToPoint(int x, int y) {
        // The focus rectangle uses the base size and the metering rectangle a 1.5 times larger
        // square around the same point.
        Rect originalRect = calculateTapArea(x, y, 1.0f);
        Rect meteringRect = calculateTapArea(x, y, 1.5f);

        if (cameraSession != null) {
            cameraSession.focusToRect(originalRect, meteringRect);
        }

        // The ring animation starts even when there is no session to focus.
        focusProgress = 0.0f;
        innerAlpha = 1.0f;
        outerAlpha = 1.0f;
        cx = x;
        cy = y;
        lastDrawTime = System.currentTimeMillis();
        invalidate();
    }

    public void setDelegate(CameraViewDelegate cameraViewDelegate) {
        delegate = cameraViewDelegate;
    }

    public boolean isInitied() {
        return initied;
    }

    public CameraSession getCameraSession() {
        return cameraSession;
    }

    /**
     * The callback is passed to close only when a session exists; with no session it is not run.
     */
    public void destroy(Runnable callback) {
        if (cameraSession != null) {
            cameraSession.destroy();
            CameraHandler.getInstance().close(cameraSession, callback);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (focusProgress != 1.0f || innerAlpha != 0 || outerAlpha != 0) {
            int radius = Screen.dp(30);
            long newTime = System.currentTimeMillis();
            long dt = newTime - lastDrawTime;
            // Steps are capped at 17 ms, about one 60 fps frame, and a backwards clock is treated
            // the same way.
            if (dt < 0 || dt > 17) {
                dt = 17;
            }
            lastDrawTime = newTime;

            outerPaint.setAlpha((int) (interpolator.getInterpolation(outerAlpha) * 255));
            innerPaint.setAlpha((int) (interpolator.getInterpolation(innerAlpha) * 127));
            float interpolated = interpolator.getInterpolation(focusProgress);
            // As progress goes from 0 to 1, the outer ring shrinks from twice the radius to the
            // radius and the inner disc grows from 0 to the radius.
            canvas.drawCircle(cx, cy, radius + radius * (1.0f - interpolated), outerPaint);
            canvas.drawCircle(cx, cy, radius * interpolated, innerPaint);

            // Phases run in order: contraction over 200 ms, inner fade over 150 ms, then outer
            // fade over 150 ms; each invalidate schedules the next step.
            if (focusProgress < 1) {
                focusProgress += dt / 200.0f;
                if (focusProgress > 1){
                    focusProgress = 1;
                }
                invalidate();
            } else if (innerAlpha != 0) {
                innerAlpha -= dt / 150.0f;
                if (innerAlpha < 0){
                    innerAlpha = 0;
                }
                invalidate();
            } else if (outerAlpha != 0) {
                outerAlpha -= dt / 150.0f;
                if (outerAlpha < 0){
                    outerAlpha = 0;
                }
                invalidate();
            }
        }
        return result;
    }

    private int getFlashModeIcon(String mode) {
        // Only "on" and "auto" get their own icons; any other mode string shows the off icon.
        switch (mode) {
            case "on":
                return QTheme.getImageResource("keyCameraDrawableButtonFlashOn");
            case "auto":
                return QTheme.getImageResource("keyCameraDrawableButtonFlashAuto");
            default:
                return QTheme.getImageResource("keyCameraDrawableButtonFlashOf");
        }
    }

    public void setParent(AlertDialog parent) {
        this.parent = parent;
    }

    /**
     * Affects only pictures taken after the call, since the file is rebuilt here.
     */
    public void setPhotoName(String photoName) {
        this.photoName = photoName;
        file = new File(Form.getBaseDir(context), photoName + PHOTO_EXTENSION);
    }

    /**
     * Max is checked first, so when the view is smaller than the area (max < min) the result is
     * max.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    public boolean shutterLongPressed() {
        return true;
    }

}
