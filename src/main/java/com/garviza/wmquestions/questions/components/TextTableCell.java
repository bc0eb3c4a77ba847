/*
 * Draws a clickable table row of fixed height with one line of ellipsized text at the start, an
 * optional icon at the end and an optional bottom divider. The setters decide whether the icon
 * shows and whether a divider is needed; onMeasure then gives the icon a fixed square and the text
 * the rest of the width, and onDraw paints the divider only when asked. Every tap on the row goes
 * to the OnSelectOptionListener set through addOnSelectOptionListener. Text colour and size come
 * from the table keys of QTheme.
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

public class TextTableCell extends FrameLayout implements View.OnClickListener {

    private final String TAG = TextTableCell.class.getSimpleName();
    private Context context;
    /**
     * Public, so a holder can change the divider colour or width after construction; the next
     * onDraw uses the change.
     */
    public Paint dividerPaint;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private TextView textView;
    private ImageView valueImageView;
    private boolean needDivider;

    public TextTableCell(Context context) {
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
        textView.setTextColor(QTheme.getColor("keyTableTextColor"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyTableTextSize"));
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
        // Height is 58 dp plus one pixel when a divider is drawn; the height spec is ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(58) + (needDivider ? 1 : 0));

        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (valueImageView.getVisibility() == VISIBLE) {
            // A visible icon is measured as exactly 34 by 34 dp whatever its drawable's size, and
            // the text loses that width plus twice Screen.dp(17). If Screen.dp(34) is 102 and
            // Screen.dp(17) is 51, a 1080 px row leaves the text 1080 - 102 - 102 = 876 px.
            valueImageView.measure(MeasureSpec.makeMeasureSpec(Screen.dp(34), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Screen.dp(34), MeasureSpec.EXACTLY));
            availableWidth -= valueImageView.getMeasuredWidth() + (Screen.dp(17) * 2);
        }

        // An exact width and the row height let the text centre vertically and ellipsize at the
        // remaining width.
        textView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    /**
     * Also tags the view with the text and hides the icon; onDraw is skipped unless a divider is
     * needed.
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
     * A resource id of 0 hides the icon; the tag is not updated here.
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
     * A null bitmap hides the icon; otherwise it is drawn centred inside its 34 dp square.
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
     * View.setEnabled runs first, then the text and a visible icon fade to 0.5 or back to 1.0,
     * through animators appended to the caller's list or at once.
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
            // The line sits on the last pixel row, inside the horizontal padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    public void onClick(View view) {
        // Every tap is forwarded, whatever its source, when a listener is set.
        if (listener != null) listener.onQuestion();
    }

    public void setImageResource(int resources) {
        // Visibility stays as the last setter left it, so a hidden icon stays hidden.
        valueImageView.setImageResource(resources);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Unlike setImageResource, this also shows the icon, or hides it for a null bitmap; text
        // and divider are left as they were.
        if (bitmap != null) {
            valueImageView.setVisibility(VISIBLE);
            valueImageView.setImageBitmap(bitmap);
        } else {
            valueImageView.setVisibility(INVISIBLE);
        }
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }
}
