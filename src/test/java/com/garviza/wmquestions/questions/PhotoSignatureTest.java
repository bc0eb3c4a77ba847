package com.garviza.wmquestions.questions;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garviza.MainLooper;
import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.core.file.FileHandler;
import com.garviza.wmquestions.core.image.ImageHelper;
import com.garviza.wmquestions.questions.components.CameraView;
import com.garviza.wmquestions.questions.components.FingerPaintView;
import com.garviza.wmquestions.questions.components.Shutter;
import com.garviza.wmquestions.questions.types.QuestionCell;
import com.garviza.wmquestions.questions.viewer.PhotoViewer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A photo taken through the camera view and a signature drawn with the finger, each saved
 * as a .jpg and a .json under the form's base dir.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoSignatureTest.JpegCamera.class)
public class PhotoSignatureTest {

    /** The device camera: Robolectric's camera whose shot is a real 640x480 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    public void photoIsTakenWithTheCameraAndSavedAsJpegAndJson() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        FormHost host = new FormHost(1);
        QuestionCell photo = host.add(new QuestionCell.Builder(host.activity).type(80).statement("Foto de la fachada")
                .setFileName("12-3-45").photoSize("320x240"));
        photo.getQuestion().getChildAt(0).performClick();
        MainLooper.idle();

        // the display hands the camera view its surface
        CameraView camera = FormHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CameraView.class).get(0);
        TextureView texture = (TextureView) camera.getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        await(() -> !FormHost.find(camera, Shutter.class).isEmpty());

        tap(FormHost.find(camera, Shutter.class).get(0));
        await(() -> PhotoViewer.getInstance() != null);
        File dir = new File(Form.getBaseDir(host.activity));
        assertEquals(640, BitmapFactory.decodeFile(new File(dir, "12-3-45.jpg").getPath()).getWidth());
        Dialog viewer = ShadowDialog.getLatestDialog();
        viewer.findViewById(android.R.id.button1).performClick();
        await(() -> json(new File(dir, "12-3-45.json")) != null);

        assertEquals("12-3-45.json", photo.getAnswer());
        JSONObject json = json(new File(dir, "12-3-45.json"));
        assertEquals(12, json.getInt("formId"));
        assertEquals(3, json.getInt("sectionId"));
        assertEquals(45, json.getInt("questionId"));
        Bitmap saved = ImageHelper.decodeBase64(json.getString("encodedBitMap"));
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
    }

    @Test
    public void signatureIsDrawnWithTheFingerAndSaved() throws Exception {
        FormHost host = new FormHost(1);
        QuestionCell signature = host.add(new QuestionCell.Builder(host.activity).type(70).statement("Firma del cliente")
                .setFileName("12-3-46"));
        signature.getQuestion().getChildAt(0).performClick();
        MainLooper.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        FingerPaintView pad = FormHost.find(dialog.getWindow().getDecorView(), FingerPaintView.class).get(0);
        assertTrue(pad.getWidth() > 0 && pad.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, pad.getWidth() - 10, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, pad.getWidth() - 10, 20, 0));
        dialog.findViewById(android.R.id.button1).performClick();
        File dir = new File(Form.getBaseDir(host.activity));
        await(() -> json(new File(dir, "SIGN_12-3-46.json")) != null);

        assertEquals("SIGN_12-3-46.json", signature.getAnswer());
        Bitmap jpeg = BitmapFactory.decodeFile(new File(dir, "SIGN_12-3-46.jpg").getPath());
        assertEquals(pad.getWidth(), jpeg.getWidth());
        assertEquals(pad.getHeight(), jpeg.getHeight());
        JSONObject json = json(new File(dir, "SIGN_12-3-46.json"));
        assertEquals(46, json.getInt("questionId"));
        assertNotNull(ImageHelper.decodeBase64(json.getString("encodedBitMap")));
    }

    @Test
    public void aRequiredPictureNeverTakenIsNoAnswerAndOneOnDiskIs() throws Exception {
        FormHost host = new FormHost(4);
        File dir = new File(Form.getBaseDir(host.activity));
        for (String name : new String[]{"12-3-49.jpg", "SIGN_12-3-50.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        ThreadPoolExecutor pool = ReflectionHelpers.getField(ThreadPoolScheduler.getInstance(), "mThreadPoolExecutor");
        long finished = pool.getCompletedTaskCount();
        QuestionCell photo = host.add(new QuestionCell.Builder(host.activity).type(80).statement("Foto").required(true).setFileName("12-3-47"));
        QuestionCell signature = host.add(new QuestionCell.Builder(host.activity).type(70).statement("Firma").required(true).setFileName("12-3-48"));
        QuestionCell storedPhoto = host.add(new QuestionCell.Builder(host.activity).type(80).statement("Foto").setFileName("12-3-49"));
        QuestionCell storedSignature = host.add(new QuestionCell.Builder(host.activity).type(70).statement("Firma").setFileName("12-3-50"));
        // the four cells have looked for their pictures on disk
        await(() -> pool.getCompletedTaskCount() >= finished + 4);

        assertNull(photo.getAnswer());
        assertNull(signature.getAnswer());
        assertFalse(host.form.checkForm());
        assertEquals("12-3-49.json", storedPhoto.getAnswer());
        assertEquals("SIGN_12-3-50.json", storedSignature.getAnswer());
    }

    /** The saved file's JSON once it is completely written, else null. */
    private static JSONObject json(File file) {
        try {
            return new JSONObject(FileHandler.read(file));
        } catch (Exception e) {
            return null;
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
