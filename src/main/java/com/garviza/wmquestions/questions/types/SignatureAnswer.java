/*
 * Lets the user draw a signature, saves it as a JPEG plus a JSON file in the form's base
 * directory, and shows a small round preview. Tapping the text cell reaches onQuestion, which asks
 * for confirmation when both files already exist and then opens a drawing dialog. Saving that
 * dialog calls onConfirmDialog, which writes the files on a background thread, then updates the
 * preview and the listener on the UI thread. Tapping the preview opens a viewer whose delete
 * option removes both files and clears the paths. getFileName exposes the JSON file's name as the
 * stored result.
 */
package com.garviza.wmquestions.questions.types;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.core.file.FileHandler;
import com.garviza.wmquestions.core.image.ImageHelper;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.Form;
import com.garviza.wmquestions.questions.components.FingerPaintCell;
import com.garviza.wmquestions.questions.components.PictureDrawable;
import com.garviza.wmquestions.questions.components.TextPictureCell;
import com.garviza.wmquestions.questions.dialog.SnapDialog;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.io.File;
import java.io.FileOutputStream;

public class SignatureAnswer extends FrameLayout implements QuestionsViewHelper.OnSelectOptionListener, View.OnClickListener {

    private final String TAG = SignatureAnswer.class.getSimpleName();
    /**
     * Notified after a signature is saved, restored or deleted.
     */
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private Context context;
    /**
     * Base name for both files, e.g. "a-b-c" gives SIGN_a-b-c.jpg and SIGN_a-b-c.json; it is only
     * assigned by setFileName.
     */
    private String fileName;
    private Answer answer;
    /**
     * Written on the background thread and read on the UI thread; set to null after a delete.
     */
    private File picturePath;
    private ImageView imageView;
    /**
     * Non-null means a signature has been recorded; getFileName reads its name.
     */
    private File jsonImagePath;
    private final String NAME_PREFIX = "SIGN_";
    private final String JSON_EXTENSION = ".json";
    private final String JPEG_EXTENSION = ".jpg";
    /**
     * Passed to setRotation on both the drawing and the viewing dialog.
     */
    private int dialogRotation = 1;

    public SignatureAnswer(@NonNull Context context, int id) {
        super(context);
        setId(id);
        this.context = context;
        init();
    }

    /**
     * Stacks two children in the frame: the text-and-icon cell that starts drawing, and an 80dp
     * preview button anchored at bottom-start whose circle background switches between default and
     * pressed colors.
     */
    private void init() {
        answer = new Answer();
        TextPictureCell textPictureCell = new TextPictureCell(context);
        textPictureCell.setTextAndIcon(context.getString(R.string.label_question_signature_answer), QTheme.getImageResource("keySignatureDrawable"), false);
        // A selection on the cell arrives at onQuestion.
        textPictureCell.addOnSelectOptionListener(this);
        addView(textPictureCell);

        Drawable pictureCircle = QTheme.createSelectorCircleDrawable(Screen.dp(80),
                QTheme.getDefaultColor("keyPictureCircleDefaultColor"),
                QTheme.getDefaultColor("keyPictureCirclePressedColor"));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setBackgroundDrawable(pictureCircle);
        imageView.setOnClickListener(this);
        addView(imageView, LayoutHelper.createFrame(80, 80, Gravity.START | Gravity.BOTTOM, 0, 62, 0, 17));
    }

    @Override
    public void onQuestion() {
        // Asks before overwriting only when both the JPEG and the JSON exist; if either is missing
        // it goes straight to the drawing dialog.
        if (jsonImagePath != null && jsonImagePath.exists() && picturePath != null && picturePath.exists()) {
            new SnapDialog.Builder(context)
                    .setMessage(R.string.alert_sign_existing)
                    .setMessageTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH))
                    .setMessageColor(QTheme.getColor("keyDialogTextColor"))
                    .setPositiveButton(R.string.text_button_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the confirmation before the drawing dialog opens; Cancel
                            // leaves the saved signature as it is.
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
    }

    private void launchDialog() {
        // A new paint cell for each dialog, so every drawing starts on a blank canvas.
        final FingerPaintCell fingerPaintCell = new FingerPaintCell(context);
        new SnapDialog.Builder(context)
                .setTitle(R.string.title_dialog_add_signature)
                .setTitleTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                .setTitleColor(QTheme.getColor("keyDialogTextColor"))
                .setView(fingerPaintCell)
                .setPositiveButton(R.string.text_button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bitmap is read when Save is pressed, so it holds what was drawn up
                        // to that moment.
                        Bitmap bitmap = fingerPaintCell.getBitmap();
                        onConfirmDialog(bitmap);
                    }
                })
                .setPositiveButtonTextColor(Color.WHITE)
                .setPositiveButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                .setNegativeButton(R.string.text_button_cancel, null)
                .setNegativeButtonTextColor(Color.WHITE)
                .setNegativeButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                .setButtonPanelColor(QTheme.getColor("keyBottomPhotoViewerLayoutColor"))
                .setRotation(dialogRotation)
                .show();
    }

    /**
     * Writes files on the ThreadPoolScheduler background thread, then updates the preview and notifies
     * the listener on the UI thread. fileName must already be set and must split on "-" into at
     * least three parts. For example, "a-b-c" passes "a", "b" and "c" to createJson. Fewer parts
     * throw an ArrayIndexOutOfBoundsException on the background thread.
     */
    public void onConfirmDialog(final Bitmap bitmap) {
        ThreadPoolScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Reuses the same name each time, so a new save overwrites the earlier JPEG.
                picturePath = new File(Form.getBaseDir(context), NAME_PREFIX + fileName + JPEG_EXTENSION);
                try (FileOutputStream out = new FileOutputStream(picturePath)) {
                    // JPEG quality 80 on a 0 to 100 scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.flush();
                    // Flushes and syncs so the bytes reach storage before the JSON is written and
                    // the preview changes.
                    out.getFD().sync();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a write failure the JSON and the UI update are skipped, although
                    // picturePath already points at the new file.
                    return;
                }

                String[] names = fileName.split("-");
                // Only the first three parts are used, e.g. "a-b-c-d" passes "a", "b" and "c".
                String json = ImageHelper.createJson(names[0], names[1], names[2], bitmap);

                jsonImagePath = new File(Form.getBaseDir(context), NAME_PREFIX + fileName + JSON_EXTENSION);
                FileHandler.save(jsonImagePath, json);

                // The preview and the listener are touched only on the UI thread.
                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                        if (listener != null)
                            listener.onQuestion();
                    }
                });
            }
        });
    }

    /**
     * Scales to an 80dp square without filtering and without keeping aspect ratio, e.g. a 400×200
     * bitmap becomes 80dp by 80dp. Alpha is set to 0 first so the reveal fades in from invisible.
     */
    private void setImageBitmap(final Bitmap bit) {
        Bitmap bitmap = Bitmap.createScaledBitmap(bit, Screen.dp(80),
                Screen.dp(80), false);
        PictureDrawable pictureDrawable = new PictureDrawable(bitmap);
        imageView.setAlpha(0f);
        imageView.setImageDrawable(pictureDrawable);
        revealAnimation(imageView);
    }

    /**
     * Fades the view's alpha from 0 to 1 over 500 ms with a decelerating curve; any exception
     * while starting it is ignored.
     */
    public static void revealAnimation(View view) {
        try {
            AnimatorSet set = new AnimatorSet();
            Animator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            set.playTogether(alphaAnimator);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(500);
            set.start();
        } catch (Exception e) {
        }

    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns only the file name, e.g. "SIGN_a-b-c.json", not the full path; when jsonImagePath is
     * null the caught exception makes it return null.
     */
    public String getFileName() {
        try {
            return jsonImagePath.getName();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Restores a saved signature. A null or empty name is ignored. The JSON path, which is the
     * answer, is set only when the JPEG is on disk, so with no signature there the answer stays
     * null. The JPEG is scaled to 50dp here and again to 80dp in setImageBitmap. Any exception is
     * swallowed, leaving the preview empty and the listener not called.
     */
    public void setFileName(final String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            // Stored before the background work so that a later save uses the same base name.
            this.fileName = fileName;
            ThreadPoolScheduler.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        picturePath = new File(Form.getBaseDir(context), NAME_PREFIX + fileName + JPEG_EXTENSION);
                        // Only the JPEG's presence is checked before the JSON path is set.
                        if (picturePath.exists()) jsonImagePath = new File(Form.getBaseDir(context), NAME_PREFIX + fileName + JSON_EXTENSION);
                        Bitmap bitmap1 = ImageHelper.extractBitmapFromFile(picturePath);
                        final Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1,  Screen.dp(50),
                                Screen.dp(50), false);

                        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The preview is shown and the listener called only when a bitmap
                                // was produced.
                                if (bitmap != null) {
                                    setImageBitmap(bitmap);
                                    if (listener != null) {
                                        listener.onQuestion();
                                    }
                                }
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on the preview open the viewer; taps on this frame itself, which setEnabled
        // may route here, do nothing.
        if (v.equals(imageView)) {
            showBitmap();
        }
    }

    private void showBitmap() {
        // Loads the full-size JPEG; the viewer opens only when a bitmap comes back.
        Bitmap bitmap = ImageHelper.extractBitmapFromFile(picturePath);
        if (bitmap != null) {

            ImageView imgView = new ImageView(context);
            imgView.setImageBitmap(bitmap);
            new SnapDialog.Builder(context)
                    .setTitle(R.string.title_dialog_show_signature)
                    .setTitleTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                    .setTitleColor(QTheme.getColor("keyDialogTextColor"))
                    .setView(imgView)
                    .setPositiveButton(R.string.text_button_accept, null)
                    .setPositiveButtonTextColor(Color.WHITE)
                    .setPositiveButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                    .setNegativeButton(R.string.text_button_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the viewer before the delete confirmation is shown.
                            dialog.dismiss();
                            (new SnapDialog.Builder(context)
                                    .setMessage(R.string.alert_delete_signature)
                                    .setMessageTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH))
                                    .setNegativeButton(R.string.text_button_cancel, null)
                                    .setNegativeButtonTextColor(QTheme.getColor("keyTextDialogButtonRejectColor"))
                                    .setNegativeButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                                    .setPositiveButton(R.string.text_button_accept, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog1, int which) {
                                            // Tries both deletes. If either succeeds, the preview
                                            // and both paths are cleared and the listener is told.
                                            // If both fail, everything stays as it was.
                                            boolean isOkPhoto = picturePath.delete();
                                            boolean isOkJSON = jsonImagePath.delete();
                                            if (isOkPhoto || isOkJSON) {
                                                imageView.setImageDrawable(null);
                                                picturePath = null;
                                                jsonImagePath = null;
                                                if (listener != null)
                                                    listener.onQuestion();
                                            }
                                        }
                                    })
                                    .setPositiveButtonTextColor(QTheme.getColor("keyTextDialogButtonAcceptColor"))
                                    .setPositiveButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                            ).show();
                        }
                    })
                    .setNegativeButtonTextColor(Color.WHITE)
                    .setNegativeButtonTypeFace(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
                    .setButtonPanelColor(QTheme.getColor("keyBottomPhotoViewerLayoutColor"))
                    .setRotation(dialogRotation)
                    .show();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        int childCount = getChildCount();

        // Sets this view's own click listener, but only TextPictureCell children are toggled
        // below; imageView keeps its own listener.
        setOnClickListener(enabled ? this : null);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child instanceof TextPictureCell) {
                child.setEnabled(enabled);
            }
        }
    }
}
