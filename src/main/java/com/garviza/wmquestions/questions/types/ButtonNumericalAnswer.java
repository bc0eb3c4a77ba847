/*
 * Builds a numeric stepper: a number field that cannot take focus, plus minus and plus buttons
 * whose touches step a counter between a minimum and a maximum. A tap steps the value once right
 * away. Holding past 800 ms starts a repeat that steps every 150 ms until the finger lifts, slides
 * off the button or the gesture is cancelled. Each new field text goes through the text watcher,
 * which caps it at the maximum, stores it as the single answer at key 0 and notifies the listener.
 * Instance state saves and restores that same answer array.
 */
package com.garviza.wmquestions.questions.types;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;
import com.garviza.wmquestions.questions.events.SavedState;

public class ButtonNumericalAnswer extends FrameLayout implements TextWatcher, View.OnTouchListener {
    private final String TAG = ButtonNumericalAnswer.class.getSimpleName();
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private Context context;
    private ImageButton btnIncrement;
    private ImageButton btnDecrement;
    private EditText editText;
    /**
     * Holds at most one entry, at key 0, which setAnswer replaces each time; getAnswer reads that
     * key.
     */
    private SparseArray<String> answer;
    private int id;
    private int minValue = 0, maxValue = 999;
    /**
     * Current numeric value. The buttons step it and then write it into the field, and setAnswer
     * parses it again from the stored text.
     */
    private int count=-1;
    private boolean pressed;
    /**
     * True from ACTION_DOWN until a long press starts or the release animation has run; ACTION_UP
     * calls buttonReleased only while it is still true.
     */
    private boolean release;
    private View viewPressed;
    /**
     * Delay in milliseconds between ACTION_DOWN and the start of auto-repeat.
     */
    private static final long LONG_PRESS_TIME = 800;

    public ButtonNumericalAnswer(@NonNull Context context, int id, int min, int max){
        super(context);
        this.context = context;
        this.id =id;
        minValue = min;
        maxValue = max;
        init();
    }

    /**
     * Instances inflated from layout keep the default range of 0 to 999, and id keeps its zero
     * default, which init passes to setId.
     */
    public ButtonNumericalAnswer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    @SuppressLint("ClickableViewAccessibility")
    private void init(){
        // Screen is initialised here because onMeasure depends on its dp conversion.
        Screen.init(context);
        setId(id);
        answer = new SparseArray<>();

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        editText.setMaxLines(1);
        editText.setGravity(Gravity.START);
        editText.setHint(R.string.hint_button_numerical_answer);

        // Values are only changed through the buttons
        editText.setFocusable(false);

        editText.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        // The counter starts at the minimum while the field stays empty and shows its hint, until
        // the first step or setAnswer.
        count = minValue;
        InputFilter[] filterArray = new InputFilter[1];
        // Caps typed length at the digit count of maxValue: 999 allows 3 characters. The filter is
        // rebuilt when setMaxValue changes the maximum.
        filterArray[0] = new InputFilter.LengthFilter(String.valueOf(maxValue).length());
        editText.setFilters(filterArray);
        // The watcher is attached before any text is set, so every later setText, including those
        // from increment and decrement, runs afterTextChanged.
        editText.addTextChangedListener(this);
        addView(editText, LayoutHelper.createFrame(50, 50, Gravity.START | Gravity.TOP, 0, 0, 33,0));

        btnDecrement = new ImageButton(context);
        btnDecrement.setBackgroundDrawable(QTheme.createRoundRectDrawable(4, QTheme.getColor("keyBackgroundColorButtonMinusDrawable")));
        btnDecrement.setImageResource(QTheme.getDefaultImageResource("keyButtonMinusDrawable"));
        addView(btnDecrement, LayoutHelper.createFrame(30, 30, Gravity.END | Gravity.CENTER_VERTICAL, 17, 0, 70, 0));


        btnIncrement = new ImageButton(context);
        btnIncrement.setBackgroundDrawable(QTheme.createRoundRectDrawable(4, QTheme.getColor("keyBackgroundColorButtonPlusDrawable")));
        btnIncrement.setImageResource(QTheme.getDefaultImageResource("keyButtonPlusDrawable"));
        addView(btnIncrement, LayoutHelper.createFrame(30, 30, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 20, 0));

        btnIncrement.setOnTouchListener(this);
        btnDecrement.setOnTouchListener(this);

    }

    /**
     * Returns true for every event on both buttons, so the buttons' own click handling does not
     * run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        viewPressed = v;
        float posX = event.getX();
        float posY = event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Schedules the long-press check; ACTION_UP, ACTION_CANCEL and moving outside the
                // button cancel it if it has not fired yet.
                ThreadPoolScheduler.getInstance().runOnUIThread(longPressed, LONG_PRESS_TIME);
                pressed = true;
                release = true;
                // The first step happens on the down event itself, so a short tap changes the
                // value by exactly one.
                setValue();
                btnAnimation(v,1f, 0.8f);
                break;

            case MotionEvent.ACTION_CANCEL:
                ThreadPoolScheduler.getInstance().cancelRunOnUIThread(longPressed);
                ThreadPoolScheduler.getInstance().cancelRunOnUIThread(valueChanger);
                pressed = false;
                btnAnimation(v,0.8f, 1f);
                break;
            case MotionEvent.ACTION_UP:
                ThreadPoolScheduler.getInstance().cancelRunOnUIThread(longPressed);
                ThreadPoolScheduler.getInstance().cancelRunOnUIThread(valueChanger);
                // The lift counts as a release only inside the button's measured bounds and only
                // while no long press has cleared release; lifting at x -5, for example, skips
                // buttonReleased.
                if(release && (posX >= 0 && posY >= 0 && posX <= v.getMeasuredWidth() && posY <= v.getMeasuredHeight())) {
                    buttonReleased(viewPressed);
                }
                btnAnimation(v,0.8f, 1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the button stops the pending long press and any running repeat. The
                // value already stepped stays, and the button keeps its pressed scale until up or
                // cancel.
                if(posX < 0 || posY < 0 || posX > v.getMeasuredWidth() || posY > v.getMeasuredHeight()) {
                    ThreadPoolScheduler.getInstance().cancelRunOnUIThread(longPressed);
                    ThreadPoolScheduler.getInstance().cancelRunOnUIThread(valueChanger);
                }
                break;
        }

        return true;
    }

    /**
     * Chooses the direction from the button stored in viewPressed by onTouch; the scheduled
     * runnables read the same field.
     */
    private void setValue(){
        if(viewPressed.equals(btnDecrement)){
            decrement();
        } else if(viewPressed.equals(btnIncrement)){
            increment();
        }
    }
    
    /**
     * Stops at maxValue, so with max 3 and count 3 nothing happens. Setting the text triggers
     * afterTextChanged, which stores the new value as the answer and notifies the listener; the
     * cursor then moves to the end.
     */
    private void increment(){
        if(count<maxValue) {
            editText.setText(String.valueOf(++count));
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Steps down only while the counter is above minValue and not zero: with min 0 and count 1,
     * one press shows 0 and the next does nothing.
     */
    private void decrement(){
        if(count!=0 && count>minValue) {
            editText.setText(String.valueOf(--count));
            editText.setSelection(editText.getText().length());
        }
    }
    /**
     * Fixes the height at 48dp, takes the width from the spec without calling super, and measures
     * each child by hand.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(48));

        // Width left after padding and a 34dp reserve, and the field gets 80dp less than that. A
        // 360dp-wide view with no padding gives 326dp here and a 246dp field.
        int size = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - Screen.dp(34);

        editText.measure(MeasureSpec.makeMeasureSpec(size-Screen.dp(80), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        btnDecrement.measure(MeasureSpec.makeMeasureSpec(Screen.dp(24), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Screen.dp(24), MeasureSpec.EXACTLY));

        btnIncrement.measure(MeasureSpec.makeMeasureSpec(Screen.dp(24), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Screen.dp(24), MeasureSpec.EXACTLY));
    }

    /**
     * Only the answer array is stored; the counter, the range and the listener are not part of the
     * saved state.
     */
    @Override
    protected Parcelable onSaveInstanceState(){
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.answers = answer;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(!(state instanceof SavedState)){
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        answer = ss.answers;

        // Restoring the text fires afterTextChanged, which parses the counter again, rewrites key
        // 0 and notifies the listener.
        if(answer.get(0) != null){
            editText.setText(answer.valueAt(0));

            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Ignores a minimum that is not below the current maximum. The counter is set one below the
     * new minimum, so the next increment shows the minimum itself: min 5 gives count 4, and one
     * press of plus shows 5.
     */
    public void setMinValue(int val){
        if(val < maxValue){
            minValue = val;
            count = minValue-1;
        }
    }

    /**
     * Ignores a maximum that is not above the current minimum, and rebuilds the length filter for
     * the new digit count; for example, 1000 allows 4 characters.
     */
    public void setMaxValue(int val){
        if(val > minValue){
            maxValue = val;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(maxValue).length())});
        }
    }

    /**
     * Null until an answer has been stored.
     */
    public String getAnswer(){
        return answer.get(0);
    }

    public SparseArray<String> getArrayAnswer(){
        return answer;
    }

    /**
     * Null is ignored entirely. Blank text sets the counter to 0, and text that does not parse as
     * an integer sets it to the minimum; in every case the raw text is what gets stored and shown.
     */
    public void setAnswer(String ans){
        if(ans != null){
            if(ans.trim().equals("")){
                count = 0;
            } else {
                try{
                    count = Integer.valueOf(ans);
                } catch (NumberFormatException e){
                    count = minValue;
                }
            }
            answer.clear();
            answer.put(0, ans);
            // The watcher is detached while the text is rewritten, because this method runs from
            // afterTextChanged and setting the text with the watcher attached would call it again
            // and again.
            editText.removeTextChangedListener(this);
            editText.setText(ans);
            editText.setSelection(editText.getText().length());
            editText.addTextChangedListener(this);
            if(listener != null){
                listener.onQuestion();
            }
        }
    }


    private void setAnswer2(String ans){
        if(ans.trim().equals("")){
            count = 0;
        } else {
            count = Integer.valueOf(ans);
        }
        answer.clear();
        answer.put(0, ans);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
        setAnswer(fixValue(editable.toString()));
    }

    /**
     * Only values above maxValue change, and they become maxValue: with max 50, "75" becomes "50".
     * Empty text, non-numeric text and values below the minimum pass through unchanged.
     */
    private String fixValue(String val){
        if(!val.equals("")) {
            try {
                int num = Integer.valueOf(val);
                if (num > maxValue) {
                    return String.valueOf(maxValue);
                }
            } catch (NumberFormatException e) {
                return val;
            }
        }
        return val;
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener l){
        listener = l;
    }

    /**
     * Runs after LONG_PRESS_TIME of holding. buttonLongPressed starts the repeat and returns
     * false, so release is cleared and the lift that ends the hold skips buttonReleased.
     */
    private Runnable longPressed = () -> {
        if(!buttonLongPressed(viewPressed)){
            release = false;
        }
    };

    boolean buttonLongPressed(View v){
        ThreadPoolScheduler.getInstance().runOnUIThread(valueChanger);
        return false;
    }

    /**
     * Steps once and then reposts itself every 150 ms; it stops only when onTouch cancels it on
     * up, on cancel or when the finger leaves the button.
     */
    private Runnable valueChanger = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: cambiando valor");
            setValue();
            ThreadPoolScheduler.getInstance().runOnUIThread(this, 150);
        }
    };

    void buttonReleased(View v){
        release = false;
        btnAnimation(v,0.8f, 1f);
    }

    /**
     * Scales the view on both axes together over 150 ms with deceleration: 1 to 0.8 on press and
     * 0.8 to 1 on release. Any exception while building or starting the animation is swallowed.
     */
    public static void btnAnimation(View v, float start, float end) {
        try {
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(
                    ObjectAnimator.ofFloat(v, View.SCALE_X, start, end),
                    ObjectAnimator.ofFloat(v, View.SCALE_Y, start, end)
            );
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(150);
            anim.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Enabling only attaches or detaches the touch listener on both buttons; while detached,
     * touches no longer step the value.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setEnabled(boolean enable) {
        btnIncrement.setOnTouchListener(enable ? this : null);
        btnDecrement.setOnTouchListener(enable ? this : null);
    }
}
