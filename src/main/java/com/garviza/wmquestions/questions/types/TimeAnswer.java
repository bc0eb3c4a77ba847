/*
 * A fixed-height row that shows a time and a clock icon, with a divider drawn along its bottom
 * edge. A click opens a 24-hour TimePickerDialog preset to the current time. The picked time is
 * stored as zero-padded text in a fresh Answer, shown in the TextView and reported to the
 * listener.
 */
package com.garviza.wmquestions.questions.types;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.Calendar;
import java.util.Locale;

public class TimeAnswer extends FrameLayout implements View.OnClickListener {
    private final String TAG = TimeAnswer.class.getSimpleName();
    /**
     * Placeholder text shown whenever no answer is set.
     */
    private String format = "HH:MM";
    private boolean needDivider = true;
    private TextView textView;
    private ImageView imageView;
    private Answer answer;
    public Paint dividerPaint;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private Context context;
    private int id;


    public TimeAnswer(@NonNull Context context, int id) {
        super(context);
        this.context = context;
        this.id = id;
        Screen.init(context);

        init();
    }

    /**
     * The id comes from getId() after inflation, so init's setId reapplies the same value.
     */
    public TimeAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.id = getId();
        Screen.init(context);

        init();
    }

    private void init() {
        setId(id);
        answer = new Answer();

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(QTheme.BOTTOM_LINE_STROKE_WIDTH);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }

        setBackgroundDrawable(QTheme.getSelectorDrawable(false));
        setOnClickListener(this);

        textView = new TextView(context);
        textView.setText(format);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyDateTextSize"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(QTheme.getColor("keyDateTextColor"));
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));

        imageView = new ImageView(context);
        imageView.setImageResource(QTheme.getImageResource("keyTimeDrawable"));

        addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL, 0, 0, Screen.dp(0), 0));
        addView(imageView, LayoutHelper.createFrame(Screen.dp(40), Screen.dp(40), Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 0, 0));
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 56dp whatever the spec says, and width takes the spec's size in any
        // mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(56));

        // The text gets the inner width minus the 40dp icon. For example, a 1080px row at a
        // density where 40dp is 120px, with no padding, leaves 960px for the text.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        imageView.measure(MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY));
        textView.measure(MeasureSpec.makeMeasureSpec(width - Screen.dp(40), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onClick(View v) {
        // The picker starts at the current hour and minute, and the true argument below selects
        // 24-hour mode.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Hours and minutes are padded to two digits, so 9:05 becomes "09:05".
                        String timePicked = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
                        setAnswer(timePicked);
                    }
                }, hour, minute, true);

        timePickerDialog.show();
    }

    /**
     * Converts a 24-hour time to 12-hour text: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 drop by
     * 12 with PM, and 1 to 11 keep AM. For example, (15, 7) gives "03:07 PM".
     */
    public String setTime(int hour, int min) {
        String amPm;
        int hour12 = 0;

        if (hour == 0) {
            amPm = "AM";
            hour12 = hour + 12;

            return String.format(Locale.getDefault(), "%02d:%02d %s", hour12, min, amPm);
        } else if (hour == 12) {
            amPm = "PM";
            hour12 = hour;

            return String.format(Locale.getDefault(), "%02d:%02d %s", hour12, min, amPm);
        } else if (hour > 12) {
            amPm = "PM";
            hour12 = hour - 12;

            return String.format(Locale.getDefault(), "%02d:%02d %s", hour12, min, amPm);
        } else {
            amPm = "AM";
            hour12 = hour;

            return String.format(Locale.getDefault(), "%02d:%02d %s", hour12, min, amPm);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line sits at height - 1 so it falls within the view's last pixel row.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    public String getAnswer() {
        // A blank or whitespace-only value counts as no answer and is returned as null.
        return (answer.getValue() == null || answer.getValue().trim().equals("")) ? null : answer.getValue();
    }

    public void setAnswer(String answer) {
        this.answer = new Answer();
        this.answer.setValue(answer);

        // A null answer restores the placeholder, and the listener fires for programmatic sets as
        // well as for picks.
        if (answer == null) textView.setText(format);
        else textView.setText(answer);

        if (listener != null) listener.onQuestion();
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the click listener is removed; super.setEnabled is not called, so the view's
        // enabled state itself does not change.
        setOnClickListener(enabled ? this : null);
    }
}
