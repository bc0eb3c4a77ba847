/*
 * Shows a photo question as a labelled row plus a circular 80 dp thumbnail, and stores its answer
 * as a JSON file next to a JPEG in the form's base directory. Selecting the row runs onQuestion,
 * which may ask before retaking and then opens a full-screen CameraView dialog. The camera calls
 * back onPictureTaken, which shows the thumbnail, writes the JSON and notifies the listener.
 * setFileName restores an earlier answer on a background thread, and tapping the thumbnail opens a
 * viewer that can delete both files. The file name, both paths and the size from setPhotoSize are
 * shared by these paths, so setFileName must run before the camera is used.
 */
package com.garviza.wmquestions.questions.types;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.core.file.FileHandler;
import com.garviza.wmquestions.core.image.ImageHelper;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.Form;
import com.garviza.wmquestions.questions.components.CameraView;
import com.garviza.wmquestions.questions.components.PictureDrawable;
import com.garviza.wmquestions.questions.components.TextPhotoCell;
import com.garviza.wmquestions.questions.dialog.SnapDialog;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;
import com.garviza.wmquestions.questions.viewer.PhotoViewer;

import java.io.File;

/**
 * Acts as its row's selection listener, the camera's delegate and its thumbnail's click listener,
 * so all three kinds of event arrive in this one object.
 */
public class PhotoAnswer extends FrameLayout
        implements QuestionsViewHelper.OnSelectOptionListener, CameraView.CameraViewDelegate, View.OnClickListener{

    /**
     * imagePath is the JPEG and jsonImagePath the JSON answer; both stay null until setFileName or
     * a new picture sets them, and deleting the photo nulls them again. setFileName assigns them
     * on a worker thread, while the other methods read them on the UI thread.
     */
    private File imagePath, jsonImagePath;
    private final String NAME_PREFIX = "";
    private final String JSON_EXTENSION = ".json";
    public static final String JPEG_EXTENSION = ".jpg";
    /**
     * Base name shared by both files and the camera; onPictureTaken reads its first three
     * hyphen-separated parts, so it must have at least three. For "a-b-c" the files are
     * "a-b-c.jpg" and "a-b-c.json".
     */
    private String fileName;
    /**
     * Holds a single listener, replaced by each addOnSelectOptionListener call; it is told through
     * onQuestion whenever a stored photo loads, a picture is saved or a photo is deleted.
     */
    private QuestionsViewHelper.OnSelectOptionListener listener;
    /**
     * Size of the image put into the JSON, set by setPhotoSize; both stay 0 until then.
     */
    private int height = 0, width = 0;
    private Drawable drawable;
    private ImageView photoImageView;
    /**
     * Used to build dialogs and the viewer; showPicture casts it to Activity, so it must be one.
     */
    private Context context;

    public PhotoAnswer(@NonNull Context context, int questionID) {
        super(context);
        setId(questionID);
        this.context = context;
        init();
    }

    private void init() {
        // The row is what the user taps to take a photo; registering this object as its listener
        // routes that tap to onQuestion.
        TextPhotoCell cell = new TextPhotoCell(context);
        cell.setTextAndIcon(context.getString(R.string.label_question_photo_answer), QTheme.getImageResource("keyPictureDrawable"), false);
        cell.addOnSelectOptionListener(this);
        addView(cell);

        // An 80 dp circle selector with default and pressed colours; as the thumbnail background
        // it keeps a tappable circle visible even when no photo is set.
        drawable = QTheme.createSelectorCircleDrawable(Screen.dp(80), QTheme.getDefaultColor("keyPictureCircleDefaultColor"), QTheme.getDefaultColor("keyPictureCirclePressedColor"));
        photoImageView = new ImageView(context);
        // CENTER does no scaling, which is why setImageBitmap first scales each bitmap to the same
        // 80 dp.
        photoImageView.setScaleType(ImageView.ScaleType.CENTER);
        photoImageView.setBackgroundDrawable(drawable);
        photoImageView.setOnClickListener(this);
        addView(photoImageView, LayoutHelper.createFrame(80, 80, Gravity.START | Gravity.BOTTOM, 0, 62, 0, 17));
    }


    @Override
    public void onQuestion() {
        // Confirmation is asked only when both the JSON and the JPEG exist; if either is missing
        // the camera opens at once. The cancel button gets a null handler, so cancelling leaves
        // the old photo untouched.
        if (jsonImagePath != null && jsonImagePath.exists()) {
            if (imagePath != null && imagePath.exists()) {
                new SnapDialog.Builder(context)
                        .setMessage(R.string.alert_photo_existing)
                        .setMessageTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH))
                        .setMessageColor(QTheme.getColor("keyDialogTextColor"))
                        .setPositiveButton(R.string.text_button_accept, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                launchDialog();
                            }
                        })
                        .setPositiveButtonTextColor(QTheme.getColor("keyTextDialogButtonAcceptColor"))
                        .setPositiveButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                        .setNegativeButton(R.string.text_button_cancel, null)
                        .setNegativeButtonTextColor(QTheme.getColor("keyTextDialogButtonRejectColor"))
                        .setNegativeButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                        .show();
            } else {
                launchDialog();
            }
        } else {
            launchDialog();
        }
    }


    /**
     * Opens the camera in a full-screen dialog with no title bar. The view gets the dialog through
     * setParent, the photo name from fileName, and this object as its delegate, so a captured
     * picture comes back through onPictureTaken.
     */
    private void launchDialog() {
        CameraView container = new CameraView(context, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setView(container);
        AlertDialog alertDialog = builder.create();
        container.setParent(alertDialog);
        container.setPhotoName(NAME_PREFIX + fileName);
        container.setDelegate(this);
        alertDialog.show();
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener onSelectOptionListener) {
        listener = onSelectOptionListener;
    }

    public String getFileName() {
        // Returns the JSON file's name with its extension, such as "a-b-c.json", or null when no
        // answer is stored, because the exception from a null path is caught.
        try {
            return jsonImagePath.getName() != null ? jsonImagePath.getName() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null or empty name is ignored and the previous name and paths are kept. The paths are
     * assigned on the executor thread, so they may still be null right after this returns. The
     * JSON path, which is the answer, is set only when the picture is on disk.
     */
    public void setFileName(final String fileName) {
        if (fileName == null || fileName.isEmpty()) return;
        this.fileName = fileName;

        ThreadPoolScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If the JPEG is missing, jsonImagePath keeps its previous value, which is null on
                // a new view.
                imagePath = new File(Form.getBaseDir(context), fileName + JPEG_EXTENSION);
                if (imagePath.exists()) jsonImagePath = new File(Form.getBaseDir(context), fileName + JSON_EXTENSION);
                // Decoding runs on the worker thread; only the finished bitmap is handed to the UI
                // thread, which is the only thread allowed to touch the thumbnail.
                final Bitmap bitmap = ImageHelper.extractBitmapFromFile(imagePath);
                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap, for instance when no picture exists, leaves the thumbnail
                        // empty, and the listener is not told.
                        if (bitmap != null){
                            setImageBitmap(bitmap, 0);
                            if (listener != null) listener.onQuestion();
                        }
                    }
                });
            }
        });

    }

    /**
     * Alpha is set to 0 before the drawable is swapped in, so the new picture fades in rather than
     * flashing at full opacity. The fade itself always lasts 500 ms, so with a start delay of 300
     * the picture is fully visible after 800 ms.
     */
    private void setImageBitmap(Bitmap bitmap, int startDelay) {
        // Scales to an 80 dp square without filtering and without keeping the aspect ratio, so a
        // 4:3 picture is squeezed to fit the circle.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Screen.dp(80), Screen.dp(80), false);
        Drawable drawable = new PictureDrawable(scaledBitmap);
        photoImageView.setAlpha(0F);
        photoImageView.setImageDrawable(drawable);
        revealAnimation(photoImageView, startDelay);
    }

    /**
     * Fades the view from alpha 0 to 1 on a decelerating curve. It is static, so it needs no
     * instance, and any exception is caught and ignored.
     */
    public static void revealAnimation(View view, int startDelay) {
        try {
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(500).setStartDelay(startDelay);
            animation.start();
        } catch (Exception exception) {
        }
    }


    @Override
    public void onPictureTaken(final Bitmap bitmap) {
        // The thumbnail is shown first, fading in after 300 ms, before the save work below is
        // queued.
        setImageBitmap(bitmap, 300);
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Resized to the width and height from setPhotoSize, which are still 0 if that was
                // never called.
                Bitmap bmpPhoto = ImageHelper.resize(bitmap, width, height);
                // "a-b-c" passes "a", "b" and "c" to createJson; any parts after the third are
                // dropped.
                String[] strings = fileName.split("-");
                String json = ImageHelper.createJson(strings[0], strings[1], strings[2], bmpPhoto);

                // Both paths are set from fileName so that onQuestion and getFileName see a stored
                // answer; only the JSON is written here.
                imagePath = new File(Form.getBaseDir(context), fileName + JPEG_EXTENSION);
                jsonImagePath = new File(Form.getBaseDir(context), fileName + JSON_EXTENSION);

                FileHandler.save(jsonImagePath, json);
                // The listener is notified after the save, so it already sees the new JSON file.
                if (listener != null) listener.onQuestion();
            }
        });

    }


    /**
     * Opens the stored JPEG in the viewer and does nothing when it cannot be decoded. The delete
     * button asks for confirmation before any file is removed.
     */
    public void showPicture() {
        Bitmap bitmap = ImageHelper.extractBitmapFromFile(imagePath);
        if (bitmap != null) {
            new PhotoViewer.Builder((Activity) context)
                    .setPositiveButton(R.string.text_button_accept, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PhotoViewer.getInstance().closePhoto();
                        }
                    })
                    .setNegativeButton(getContext().getString(R.string.text_button_delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SnapDialog.Builder(context)
                                    .setMessage(R.string.alert_delete_photo)
                                    .setMessageTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH))
                                    .setNegativeButton(R.string.text_button_cancel, null)
                                    .setNegativeButtonTextColor(QTheme.getColor("keyTextDialogButtonRejectColor"))
                                    .setNegativeButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                                    .setPositiveButton(R.string.text_button_accept, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Both deletes run before the test, so neither file is
                                            // skipped. If at least one was removed, the thumbnail,
                                            // both paths and the viewer are cleared and the
                                            // listener is told; if both fail, nothing changes.
                                            boolean deleted1 = imagePath.delete();
                                            boolean deleted2 = jsonImagePath.delete();
                                            if (deleted1 || deleted2) {
                                                photoImageView.setImageDrawable(null);
                                                imagePath = null;
                                                jsonImagePath = null;
                                                PhotoViewer.getInstance().closePhoto();
                                                if (listener != null) listener.onQuestion();
                                            }
                                        }
                                    })
                                    .setPositiveButtonTextColor(QTheme.getColor("keyTextDialogButtonAcceptColor"))
                                    .setPositiveButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                                    .show();

                        }
                    })
                    .setBottomLayoutColor(QTheme.getColor("keyBottomPhotoViewerLayoutColor"))
                    .create().openPhoto(bitmap);
        }
    }

    /**
     * Parses "WIDTHxHEIGHT": "640x480" sets width 640 and height 480, "640" sets only the width,
     * and other forms are ignored. A parse error is swallowed after any earlier assignment, so
     * "640xabc" still sets the width to 640.
     */
    public void setPhotoSize(String size) {
        try {
            String[] strings = size.split("x");
            if (strings.length == 2) {
                width = Integer.parseInt(strings[0]);
                height = Integer.parseInt(strings[1]);
            } else if (strings.length == 1) {
                width = Integer.parseInt(size);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only thumbnail taps open the viewer; a click on any other view, including this layout
        // once setEnabled registers it, does nothing.
        if (v.equals(photoImageView))
            showPicture();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only TextPhotoCell children change state; the thumbnail keeps its own click listener, so
        // it still opens the viewer.
        int count = getChildCount();
        setOnClickListener(enabled? this : null);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextPhotoCell) view.setEnabled(enabled);
        }
    }
}
