/*
 * Draws a clickable list row of fixed height with one line of ellipsized text at the start, an
 * optional image at the end and an optional one-pixel divider along the bottom. The text and icon
 * setters decide the image's visibility and the divider flag; onMeasure reads both to size the row
 * and to share its width between image and text, and onDraw paints the divider only when the flag
 * is set. Taps on the row are passed to the OnSelectOptionListener given through
 * addOnSelectOptionListener.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.ArrayList;

public class TextPhotoCell extends FrameLayout implements View.OnClickListener {

    private final String TAG = TextPhotoCell.class.getSimpleName();
    private Context context;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private Paint dividerPaint;
    private TextView textView;
    private ImageView valueImageView;
    /**
     * Read by onMeasure, which adds one pixel of height for the line, and by onDraw; set only by
     * the text setters.
     */
    private boolean needDivider;

    public TextPhotoCell(Context context) {
        super(context);
        this.context = context;
        Screen.init(this.context);
        init();
    }

    private void init() {
        setOnClickListener(this);
        setBackgroundDrawable(QTheme.getSelectorDrawable(false));

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }

        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyPictureTextColor"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyPictureTextSize"));
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.TOP, 0, 0, 17, 0));

        valueImageView = new ImageView(context);
        valueImageView.setScaleType(ImageView.ScaleType.CENTER);
        valueImageView.setVisibility(INVISIBLE);
        addView(valueImageView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL, 17, 0, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 58 dp, plus one pixel when a divider is needed so the line drawn at
        // getHeight() - 1 sits below the content; the height spec is ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(58) + (needDivider ? 1 : 0));

        // Only a VISIBLE image takes width; an INVISIBLE one is not measured here. A 1080 px row
        // with no padding, a 150 px image and margins of 51 + 0 px leaves the text 1080 - 201 =
        // 879 px.
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (valueImageView.getVisibility() == VISIBLE) {
            valueImageView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            LayoutParams layoutParams = (LayoutParams) valueImageView.getLayoutParams();
            availableWidth -= valueImageView.getMeasuredWidth() + (layoutParams.leftMargin + layoutParams.rightMargin);
        }

        // The text gets the remaining width and the full row height exactly, so its
        // vertical-centre gravity centres it in the row and ellipsizing starts at that width.
        textView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    /**
     * Also stores the text as the view tag and always hides the image; drawing is switched off
     * when there is no divider so onDraw is skipped.
     */
    public void setText(String text, boolean divider) {
        textView.setText(text);
        this.setTag(text);
        valueImageView.setVisibility(INVISIBLE);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /**
     * A resource id of 0 hides the image rather than loading it; unlike setText, the tag is left
     * as it was.
     */
    public void setTextAndIcon(String text, int resId, boolean divider) {
        textView.setText(text);
        if (resId != 0) {
            valueImageView.setVisibility(VISIBLE);
            valueImageView.setImageResource(resId);
        } else {
            valueImageView.setVisibility(INVISIBLE);
        }
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * A null bitmap hides the image; otherwise it is shown at its own size, centred, since the
     * scale type is CENTER.
     */
    public void setTextAndIcon(String text, Bitmap bitmap, boolean divider) {
        textView.setText(text);
        if (bitmap != null) {
            valueImageView.setVisibility(VISIBLE);
            valueImageView.setImageBitmap(bitmap);
        } else {
            valueImageView.setVisibility(INVISIBLE);
        }
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * Calls View.setEnabled, then fades the text and a visible image to 0.5 when disabled or back
     * to 1.0, either through animators appended for the caller or at once.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        setEnabled(value);
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
            if (valueImageView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueImageView, "alpha", value ? 1.0f : 0.5f));
            }
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
            if (valueImageView.getVisibility() == VISIBLE) {
                valueImageView.setAlpha(value ? 1.0f : 0.5f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line runs inside the horizontal padding on the last pixel row.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the row registers this listener in this class; a click whose source is the image
        // view is not forwarded.
        if (!view.equals(valueImageView) && listener != null) {
            listener.onQuestion();
        }
    }

    public void setImageResource(int resid) {
        // Changes only the image; visibility stays as the last setter left it, so a hidden image
        // stays hidden.
        valueImageView.setImageResource(resid);
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }
}
