/*
 * A 48dp row showing a label on the left and, on the right, either a value text or an icon, with
 * an optional 1 px bottom divider. Tapping opens an AlertDialog holding a DataPicker: a string
 * picker when options were set, else a numeric picker bounded by setIntValues. Confirming writes
 * the picked string back through setValue, which also resolves an answer id when options came as
 * (label, id) pairs, and then notifies the listener with this cell. setEnabled attaches or removes
 * the click listener, so a disabled row opens no dialog.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.ArrayList;
import java.util.List;

public class TextDialogCell extends FrameLayout implements View.OnClickListener {
    private final String TAG = TextDialogCell.class.getSimpleName();
    public Paint dividerPaint;
    private int maxValue, minValue;
    private TextView textView, valueTextView;
    private ImageView valueImageView;
    private boolean needDivider;
    private String[] dialogOptions;
    /**
     * Pairs of (label shown, answer id), set only by the list overload of setArrayOptions and used
     * to map a picked label back to its id.
     */
    private List<Pair<String, String>> optionsWithId;
    private String dialogTitle;
    private Context context;
    private int position;
    private String answerId;
    private QuestionsViewHelper.OnCheckOptionListener listener;
    private boolean isNumeric;

    public TextDialogCell(Context context) {
        super(context);
        // Stored before init because init builds every child view from this field.
        this.context = context;
        Screen.init(context);
        init();
    }

    private void init() {
        setOnClickListener(this);
        setBackgroundDrawable(QTheme.getSelectorDrawable(false));

        // Themed 1 px line paint for the divider drawn in onDraw.
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }
        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyDialogTextColor"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyDialogTextSize"));
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        // 17dp margins on both sides; onMeasure subtracts their total, 34dp, from the usable
        // width.
        addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.START, 17, 0, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(QTheme.getColor("keyDialogTextValueColor"));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyDialogTextValueSize"));
        valueTextView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.END, 17, 0, 17, 0));

        valueImageView = new ImageView(context);
        valueImageView.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden at first; setTextAndValue with a null value or setTextAndIcon with a nonzero
        // resource shows it.
        valueImageView.setVisibility(INVISIBLE);
        valueImageView.setImageResource(QTheme.getImageResource("keyDialogDrawableValue"));
        addView(valueImageView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END, 17, 0, 17, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 48dp plus one pixel when a divider is shown, so the line at height - 1 lies
        // below the content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(48) + (needDivider ? 1 : 0));
        // E.g. 400 px wide, no padding, Screen.dp(34) = 68 px and Screen.dp(8) = 16 px: 332 px
        // usable, the value may take up to 166 px, and a 100 px value leaves the label 332 - 100 -
        // 16 = 216 px.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - Screen.dp(34);
        if (valueImageView.getVisibility() == VISIBLE) {
            valueImageView.measure(MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        if (valueTextView.getVisibility() == VISIBLE) {
            valueTextView.measure(MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            width -= valueTextView.getMeasuredWidth() + Screen.dp(8);
        }
        // EXACTLY makes the label fill the space left, so its end ellipsis falls before the value
        // text.
        textView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }


    public TextView getTextView() {
        return textView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextValueColor(int color) {
        valueTextView.setTextColor(color);
    }

    public void setText(String text, boolean divider) {
        textView.setText(text);
        setTag(text);
        valueTextView.setVisibility(INVISIBLE);
        valueImageView.setVisibility(INVISIBLE);
        needDivider = divider;
        // Drawing is enabled only when a divider is needed, since onDraw draws nothing else.
        setWillNotDraw(!divider);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        setTag(text);
        valueImageView.setVisibility(INVISIBLE);
        // A null value shows the icon instead of the text.
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
            valueImageView.setVisibility(VISIBLE);
        }
        needDivider = divider;
        setWillNotDraw(!divider);
        requestLayout();
    }

    /**
     * Unlike setTextAndValue, a null value here hides both the text and the icon.
     */
    public void setValue(String value) {
        valueImageView.setVisibility(INVISIBLE);
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
        }
        // Maps the shown label to its id; a null or unmatched value leaves the previous answerId.
        setAnswerId(value);
        requestLayout();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public String getValue() {
        return valueTextView.getText().toString();
    }

    public void setTextAndIcon(String text, int resId, boolean divider) {
        textView.setText(text);
        valueTextView.setVisibility(INVISIBLE);
        // Resource id 0 means no icon.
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
     * With a list, alpha animators to 1.0 or 0.5 are only added for the caller to play; otherwise
     * alpha is set at once. Hidden value views keep their alpha.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        setEnabled(value);
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
            if (valueTextView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueTextView, "alpha", value ? 1.0f : 0.5f));
            }
            if (valueImageView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueImageView, "alpha", value ? 1.0f : 0.5f));
            }
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
            if (valueTextView.getVisibility() == VISIBLE) {
                valueTextView.setAlpha(value ? 1.0f : 0.5f);
            }
            if (valueImageView.getVisibility() == VISIBLE) {
                valueImageView.setAlpha(value ? 1.0f : 0.5f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Spans between the left and right padding on the last pixel row.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    public void onClick(View view) {
        // String options take precedence even after setIntValues; with neither set, a tap does
        // nothing.
        if (dialogOptions != null) {
            DataPicker contentView = new DataPicker(context, true);
            contentView.setStringValues(dialogOptions);
            AlertDialog dialog = createDialog(contentView, dialogTitle);
            dialog.show();
        } else if (isNumeric) {
            DataPicker contentView = new DataPicker(context, false);
            contentView.setMinValue(minValue);
            contentView.setMaxValue(maxValue);
            AlertDialog dialog = createDialog(contentView, dialogTitle);
            dialog.show();
        }
    }

    private AlertDialog createDialog(DataPicker contentView, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(contentView);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        // The negative button confirms the pick; the value is only read when it is pressed, so
        // closing the dialog another way changes nothing.
        builder.setNegativeButton(R.string.label_button_dialog_answer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The cell's value and answer id are updated before the listener receives the
                // cell.
                setValue(contentView.getStringValue());
                if (listener != null)
                    listener.onQuestion(TextDialogCell.this);
            }
        });
        return builder.create();
    }


    /**
     * Pairs set earlier stay in optionsWithId, so setValue still maps labels that match them.
     */
    public void setArrayOptions(String[] arrayOptions) {
        dialogOptions = arrayOptions;
        isNumeric = false;
    }

    public void setArrayOptions(List<Pair<String, String>> arrayOptions) {
        // Labels are copied in order from pair.first; a null list throws here before any field
        // changes.
        String[] stringArray = new String[arrayOptions.size()];
        for (int i = 0; i < arrayOptions.size(); i++)
            stringArray[i] = arrayOptions.get(i).first;
        optionsWithId = arrayOptions;
        dialogOptions = stringArray;
        isNumeric = false;
    }

    public void setDialogTitle(String title) {
        dialogTitle = title;
    }


    public void setImageResource(int resId) {
        valueImageView.setImageResource(resId);
    }

    /**
     * Switches to numeric mode, but onClick still prefers string options if any were set.
     */
    public void setIntValues(int min, int max) {
        minValue = min;
        maxValue = max;
        isNumeric = true;
    }

    public void addOnCheckOptionListener(QuestionsViewHelper.OnCheckOptionListener listener) {
        this.listener = listener;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String value) {
        // numeric and plain string options carry no ids
        if (optionsWithId == null || value == null) {
            return;
        }
        // No break: with duplicate labels the last matching pair's id is kept.
        for (Pair<String, String> pair : optionsWithId) {
            if (value.equals(pair.first)) {
                answerId = pair.second;
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void setEnabled(boolean value) {
        // Only the click listener changes: passing false removes it, so taps stop opening the
        // dialog.
        setOnClickListener(value ? this : null);
    }
}
