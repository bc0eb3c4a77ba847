package com.garviza.wmquestions.questions.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

/**
 * Diálogo con título, mensaje, una vista opcional y una barra de botones, cada parte con sus
 * colores, tipografías y tamaños. Los botones avisan a su listener y cierran el diálogo.
 */
public class SnapDialog {

    public static class Builder {
        private final Context context;
        private String title, message, positiveText, negativeText;
        private Typeface titleTypeFace, messageTypeFace, positiveTypeFace, negativeTypeFace;
        private int titleColor = QTheme.getColor("keyDialogTextColor");
        private int messageColor = QTheme.getColor("keyDialogTextColor");
        private int positiveColor = QTheme.getColor("keyTextDialogButtonAcceptColor");
        private int negativeColor = QTheme.getColor("keyTextDialogButtonRejectColor");
        private int titleTextSize = 20, messageTextSize = 16;
        private int buttonPanelColor = Color.TRANSPARENT;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private View view;
        private int rotation;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
            Screen.init(context);
        }

        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTypeFace(Typeface typeface) {
            titleTypeFace = typeface;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageTypeFace(Typeface typeface) {
            messageTypeFace = typeface;
            return this;
        }

        public Builder setMessageColor(int color) {
            messageColor = color;
            return this;
        }

        public Builder setMessageTextSize(int size) {
            messageTextSize = size;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(text);
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonTextColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder setPositiveButtonTypeFace(Typeface typeface) {
            positiveTypeFace = typeface;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(text);
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButtonTextColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder setNegativeButtonTypeFace(Typeface typeface) {
            negativeTypeFace = typeface;
            return this;
        }

        public Builder setButtonPanelColor(int color) {
            buttonPanelColor = color;
            return this;
        }

        /**
         * Con una rotación distinta de 0 (firma en horizontal) el diálogo ocupa toda la pantalla y
         * la vista el espacio que dejan el título y los botones.
         */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AppCompatDialog show() {
            final AppCompatDialog dialog = new AppCompatDialog(context);
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                layout.addView(text(title, titleColor, titleTypeFace, titleTextSize), LayoutHelper.createLinear(-1, -2, 24, 20, 24, 0));
            }
            if (message != null) {
                layout.addView(text(message, messageColor, messageTypeFace, messageTextSize), LayoutHelper.createLinear(-1, -2, 24, 16, 24, 8));
            }
            if (view != null) {
                layout.addView(view, rotation != 0 ? LayoutHelper.createLinear(-1, 0, 1f, 0, 8, 0, 8) : LayoutHelper.createLinear(-1, -2, 0, 8, 0, 8));
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setBackgroundColor(buttonPanelColor);
            addButton(buttons, dialog, negativeText, negativeColor, negativeTypeFace, negativeListener, DialogInterface.BUTTON_NEGATIVE, android.R.id.button2);
            addButton(buttons, dialog, positiveText, positiveColor, positiveTypeFace, positiveListener, DialogInterface.BUTTON_POSITIVE, android.R.id.button1);
            layout.addView(buttons, LayoutHelper.createLinear(-1, -2));

            dialog.setContentView(layout);
            dialog.show();
            int height = rotation != 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            return dialog;
        }

        private TextView text(String value, int color, Typeface typeface, int size) {
            TextView textView = new TextView(context);
            textView.setText(value);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            if (typeface != null) textView.setTypeface(typeface);
            return textView;
        }

        private void addButton(LinearLayout buttons, final AppCompatDialog dialog, String value, int color, Typeface typeface,
                               final DialogInterface.OnClickListener listener, final int which, int id) {
            if (value == null) {
                return;
            }
            TextView button = text(value.toUpperCase(), color, typeface, 16);
            button.setId(id);
            button.setGravity(Gravity.CENTER);
            button.setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12));
            button.setBackgroundDrawable(QTheme.getSelectorDrawable(false));
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            buttons.addView(button, LayoutHelper.createLinear(-2, -2));
        }
    }
}
