/*
 * A tappable date field that shows a placeholder and a calendar icon, and opens a DatePickerDialog
 * when clicked. A chosen date is written as dd/MM/yyyy into an Answer, shown in the text view, and
 * reported to the registered listener. setDateType has to run before the first click, because
 * onClick reads type to pick the dialog's bounds: past caps at now, future starts tomorrow, and
 * range uses startDate and endDate. onDraw draws a bottom divider. setEnabled attaches or detaches
 * the click listener.
 */
package com.garviza.wmquestions.questions.types;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateAnswer extends FrameLayout implements  View.OnClickListener{
    private final String TAG = DateAnswer.class.getSimpleName();
    /**
     * This pattern serves twice: uppercased, it is the placeholder text, and it is the parser for
     * range bounds; onDateSet writes day, month and year in the same order.
     */
    private final String FORMAT = "dd/MM/yyyy";
    private TextView textView;
    private ImageView imageView;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private int id;
    private String type;
    private Answer answer;
    public Paint dividerPaint;
    /**
     * It is only read in onDraw and is set nowhere else here, so the divider is drawn.
     */
    private boolean needDivider = true;
    private Context context;
    /**
     * The range bounds in dd/MM/yyyy, filled by setDateType(String) after it turns dashes into
     * slashes; onClick parses them only for RANGE_DATE.
     */
    private String startDate;
    private String endDate;

    /**
     * These strings are compared case-insensitively in onClick; setDateType(int) maps 0 to 3 onto
     * them.
     */
    public static final String FUTURE_DATE = "future";
    public static final String PAST_DATE = "past";
    public static final String ALL_DATE = "all";
    public static final String RANGE_DATE = "range";



    public DateAnswer(@NonNull Context context, int id) {
        super(context);
        this.context = context;
        this.id = id;
        Screen.init(context);
        init();
    }

    public DateAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The two-argument View constructor can already have applied an id from the XML
        // attributes; init passes it back to setId.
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
        // The uppercased format "DD/MM/YYYY" is the empty-state text, and setAnswer(null) restores
        // it.
        textView.setText(FORMAT.toUpperCase());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyDateTextSize"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(QTheme.getColor("keyDateTextColor"));
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));

        imageView = new ImageView(context);
        imageView.setImageResource(QTheme.getImageResource("keyDateDrawable"));

        // The text spans the full width and the 40dp icon sits over its end, vertically centered.
        addView(textView, LayoutHelper.createFrame(-1, -2, (Gravity.START | Gravity.CENTER_VERTICAL), 0, 0, Screen.dp(0), 0));
        addView(imageView, LayoutHelper.createFrame(Screen.dp(40), Screen.dp(40), (Gravity.END | Gravity.CENTER_VERTICAL), 0, 0, 0, 0));
        // FrameLayout skips onDraw by default, so clearing this flag is what lets the divider line
        // appear.
        setWillNotDraw(false);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at 56dp (48 + 8) whatever heightMeasureSpec asks; the width takes
        // the spec's size.
        setMeasuredDimension(width, Screen.dp(48 + 8));
        width -= getPaddingLeft() + getPaddingRight();
        imageView.measure(MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY));
        // The text gets the padded width minus the icon; for example, 1000px wide with 20px
        // padding on each side and a 120px icon leaves 840px.
        textView.measure(MeasureSpec.makeMeasureSpec(width -  Screen.dp(40), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));



    }

    @Override
    public void onClick(View v) {
        // This calendar supplies the dialog's initial day and, in the future branch, is moved
        // forward one day to build the minimum date.
        Calendar currentCalender = Calendar.getInstance();
        int nYear = currentCalender.get(Calendar.YEAR);
        int nMonth = currentCalender.get(Calendar.MONTH);
        int nDay = currentCalender.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, hence month + 1; day 5 with month 2 gives
                // "05/03/" followed by the year.
                setAnswer(String.format(Locale.getDefault(), "%02d/%02d/%d", day, (month + 1), year));
            }
        }, nYear, nMonth, nDay);

        DatePicker datePicker = dialog.getDatePicker();
        // Header tinting is best effort. It first treats the system header as a ViewGroup; if that
        // lookup or cast throws, it retries it as a text view plus the month/day/year layout, and
        // swallows any failure so the dialog still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                ViewGroup header = (ViewGroup) datePicker.findViewById(Resources.getSystem().getIdentifier("date_picker_header", "id", "android"));
                header.setBackgroundColor(QTheme.getColor("keyBackgroundColorHeaderCalendar"));
            } catch (Exception e) {
                try{
                    AppCompatTextView header = (AppCompatTextView) datePicker.findViewById(Resources.getSystem().getIdentifier("date_picker_header", "id", "android"));
                    LinearLayout layout = (LinearLayout) datePicker.findViewById(Resources.getSystem().getIdentifier("date_picker_month_day_year_layout", "id", "android"));
                    header.setBackgroundColor(QTheme.getColor("keyBackgroundColorHeaderCalendar"));
                    layout.setBackgroundColor(QTheme.getColor("keyBackgroundColorHeaderCalendar"));
                } catch (Exception ignored){ }
            }
        }

        // Each branch calls show itself; a type matching none of the four constants leaves the
        // dialog unshown.
        if(type.equalsIgnoreCase(PAST_DATE)){
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        } else if (type.equalsIgnoreCase(FUTURE_DATE)){
            // The minimum is tomorrow at the current time of day, so today cannot be chosen.
            currentCalender.add(Calendar.DAY_OF_MONTH, 1);
            dialog.getDatePicker().setMinDate(currentCalender.getTime().getTime());
            dialog.show();
        } else if (type.equalsIgnoreCase(ALL_DATE)){
            dialog.show();
        } else if (type.equalsIgnoreCase(RANGE_DATE)){
            // Both bounds are parsed before either is applied, so a parse failure on either leaves
            // the picker unbounded; finally still shows the dialog.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT, Locale.US);
            try {
                Date from = simpleDateFormat.parse(startDate);
                Date to = simpleDateFormat.parse(endDate);
                dialog.getDatePicker().setMinDate(from.getTime());
                dialog.getDatePicker().setMaxDate(to.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }finally {
                dialog.show();
            }

        }
        // AlertDialog creates its buttons when shown, so the colors are applied after the show
        // calls above.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(QTheme.getColor("keyTextDialogButtonAcceptColor"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(QTheme.getColor("keyTextDialogButtonRejectColor"));

    }

    public String getDateType() {
        return type;
    }


    /**
     * Integers outside 0 to 3 match no case and leave type unchanged.
     */
    public void setDateType(int type){
        switch (type){
            case 0:
                setDateType(ALL_DATE);
                break;
            case 1:
                setDateType(FUTURE_DATE);
                break;
            case 2:
                setDateType(PAST_DATE);
                break;
            case 3:
                setDateType(RANGE_DATE);
                break;
        }
    }

    public void setDateType(String dateType) {
        if(dateType != null){
            // Here the match is exact and case-sensitive; anything that is neither a known
            // constant nor a range string becomes ALL_DATE.
            if(dateType.equals(ALL_DATE) || dateType.equals(PAST_DATE) || dateType.equals(FUTURE_DATE)){
                this.type = dateType;
            } else if (matchPattern(dateType)){
                String[] dates = dateType.split("/");
                if(dates.length == 2){
                    this.startDate = dates[0].replace("-", "/");
                    this.endDate = dates[1].replace("-", "/");
                    this.type = RANGE_DATE;
                }
            } else{
                this.type = ALL_DATE;
            }
        } else this.type = ALL_DATE;

    }

    private boolean matchPattern(String date){

        // The ^ anchors only the start, and find() is used, so text after the second date still
        // matches; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[0-9]{2}-[0-9]{2}-[0-9]{4}/[0-9]{2}-[0-9]{2}-[0-9]{4}");
        return pattern.matcher(date).find();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(needDivider){
            // The line is drawn one pixel above the bottom edge, between the left and right
            // padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    public String getAnswer() {
        // Null, empty and whitespace-only values all return null, so callers can treat null as
        // unanswered.
        if (answer.getValue() != null && !answer.getValue().trim().equals(""))
            return answer.getValue();
        else return null;
    }

    public void setAnswer(String text) {
        // A fresh Answer replaces the old one on every call, and the listener is notified even
        // when text is null.
        answer = new Answer();
        answer.setValue(text);
        if(text == null){
            textView.setText(FORMAT.toUpperCase());
        } else
            textView.setText(text);
        if(listener != null){
            listener.onQuestion();
        }
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener mListener) {
        listener = mListener;
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Only the click listener is swapped; disabling stops the picker from opening, but the
        // view's own enabled state is left as it was.
        setOnClickListener(enabled ? this : null);
    }
}
