package com.garviza.wmquestions.questions.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

/**
 * Muestra una foto a pantalla completa con una barra inferior de dos botones. Solo hay un visor
 * abierto a la vez, el que devuelve getInstance.
 */
public class PhotoViewer {

    private static PhotoViewer instance;

    private final Activity activity;
    private final String positiveText, negativeText;
    private final View.OnClickListener positiveListener, negativeListener;
    private final int bottomLayoutColor;
    private Dialog dialog;

    private PhotoViewer(Builder builder) {
        activity = builder.activity;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        positiveListener = builder.positiveListener;
        negativeListener = builder.negativeListener;
        bottomLayoutColor = builder.bottomLayoutColor;
    }

    public static PhotoViewer getInstance() {
        return instance;
    }

    public void openPhoto(Bitmap bitmap) {
        if (instance != null) {
            instance.closePhoto();
        }
        Screen.init(activity);
        FrameLayout root = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        root.addView(imageView, LayoutHelper.createFrame(-1, -1, Gravity.TOP, 0, 0, 0, 56));

        LinearLayout bottom = new LinearLayout(activity);
        bottom.setBackgroundColor(bottomLayoutColor);
        addButton(bottom, negativeText, negativeListener, "keyBackgroundColorButtonRemoveViewer", "keyImageViewerDrawableButtonRemove", android.R.id.button2);
        addButton(bottom, positiveText, positiveListener, "keyBackgroundColorButtonOkViewer", "keyImageViewerDrawableButtonOk", android.R.id.button1);
        root.addView(bottom, LayoutHelper.createFrame(-1, 56, Gravity.BOTTOM));

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        instance = this;
    }

    public void closePhoto() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    private void addButton(LinearLayout bottom, String text, View.OnClickListener listener, String colorKey, String iconKey, int id) {
        if (text == null) {
            return;
        }
        TextView button = new TextView(activity);
        button.setId(id);
        button.setText(text);
        button.setTextColor(0xffffffff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(QTheme.getColor(colorKey));
        button.setCompoundDrawablesWithIntrinsicBounds(QTheme.getImageResource(iconKey), 0, 0, 0);
        button.setOnClickListener(listener);
        bottom.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    public static class Builder {
        private final Activity activity;
        private String positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;
        private int bottomLayoutColor = QTheme.getColor("keyBottomPhotoViewerLayoutColor");

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPositiveButton(int text, View.OnClickListener listener) {
            positiveText = activity.getString(text);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener listener) {
            return setNegativeButton(activity.getString(text), listener);
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setBottomLayoutColor(int color) {
            bottomLayoutColor = color;
            return this;
        }

        public PhotoViewer create() {
            return new PhotoViewer(this);
        }
    }
}
