/*
 * A free-text question: an EditText with an InfoTextCell below it that shows either a "typed/max"
 * counter or an error message. Each edit stores the text in the Answer and notifies the listener
 * through afterTextChanged. When focus leaves, an answer shorter than the minimum is cleared,
 * reported through NotificationCenter via the parent QuestionCell, and shown as an error.
 * hasAnError records that the info cell shows an error, and while it is set the counter stops
 * updating. It is cleared once the text reaches the minimum or bottomAlert receives QUESTION_OK.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.AndroidUtilities;
import com.garviza.wmquestions.core.CodeError;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.authentication.ui.ViewUtils;
import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.components.InfoTextCell;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;
import com.garviza.wmquestions.questions.monitor.NotificationCenter;

import java.util.Locale;

public class OpenAnswer extends FrameLayout implements TextWatcher, View.OnFocusChangeListener {

    private final String TAG = OpenAnswer.class.getSimpleName();
    private EditText editText;
    private InfoTextCell infoTextCell;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    /**
     * A minValue or maxValue of -1 switches off the minimum check or the counter; maxLines above 1
     * makes the field multi-line.
     */
    private int inputType, id,minValue, maxValue, maxLines;
    boolean hasAnError;
    private Context context;
    private Answer answer;

    public OpenAnswer(@NonNull Context context, int inputType, int id, int minValue, int maxValue, int lines) {
        super(context);
        this.context = context;
        this.inputType = inputType;
        this.id = id;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.maxLines = lines;
        init();
    }

    private void init() {
        setId(id);
        answer = new Answer();

        editText = new EditText(context);
        editText.setGravity(Gravity.START | Gravity.BOTTOM);
        editText.addTextChangedListener(this);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_NULL);
        editText.setOnFocusChangeListener(this);
        editText.setTextColor(QTheme.getColor("keyTextColorAnswer"));
        editText.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        addView(editText, LayoutHelper.createFrame(-1, -2, (Gravity.TOP | Gravity.CENTER_HORIZONTAL), 0, 0, 0, 0));

        infoTextCell = new InfoTextCell(context);
        // The counter starts at "0/max", or stays blank when maxValue is -1.
        String s = maxValue == -1 ? "" : valueFormat(0);
        infoTextCell.setTextAndValue("", s);
        addView(infoTextCell, LayoutHelper.createFrame(-1, -2, (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), 4, 0, 4, 0));
        setTextLimit(minValue, maxValue, maxLines);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(editText, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(infoTextCell, widthMeasureSpec, 0, heightMeasureSpec, 0);
        // The info cell's height counts only while it is not GONE, which is why setEnabled and
        // setEnableTextInfo request a new layout.
        int height = editText.getMeasuredHeight() +  (infoTextCell.getVisibility() == GONE ? 0 : infoTextCell.getMeasuredHeight());
        setMeasuredDimension(Screen.reconcileSize(editText.getMeasuredWidth(), widthMeasureSpec),
                Screen.reconcileSize(height, heightMeasureSpec) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The raw text is stored, whitespace included; getAnswer trims only to test for emptiness.
        answer(s.toString());
        if (listener != null) {
            listener.onQuestion();
        }

        // While an error shows, the first edit that reaches minValue restores the tint and
        // counter; with a minimum of 5, the fifth character clears it. Until then the error text
        // stays in place.
        if(hasAnError && s.toString().length() >= minValue){
            hasAnError = false;
            showInfo(s.toString().length());
        }
        else if(!hasAnError)
            updateValue(s.toString().length());

    }

    private void updateValue(int length) {
        if(infoTextCell != null && maxValue != -1){
            String s = valueFormat(length);
            infoTextCell.setTextAndValue("", s);
        }
    }

    public String getAnswer() {
        if (answer.getValue() != null && !answer.getValue().trim().equals(""))
            return answer.getValue();
        else return null;
    }

    private void answer(String text) {
        answer.setValue(text);
    }

    public void setAnswer(String s) {
        // An empty string is stored as null, so getAnswer reports it as unanswered.
        if(s != null && !s.isEmpty()) {
            answer.setValue( s);
        }else{
            answer.setValue(null);
        }
        // The watcher is detached during setText, so a programmatic set fires neither
        // afterTextChanged nor the listener and leaves hasAnError unchanged.
        editText.removeTextChangedListener(this);
        editText.setText(s);
        editText.addTextChangedListener(this);
        if(s != null) updateValue(s.length());
    }

    public void setTextLimit(int minLength, int maxLength, int lines) {
        if (minLength != minValue)
            this.minValue = minLength;
        // A length filter is installed only for a positive maximum that is not below the minimum:
        // (3, 100) caps input at 100 characters, while (10, 5) installs no filter and keeps the
        // old maxValue.
        if (maxLength > 0 && maxLength >= minLength) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filterArray);
            maxValue = maxLength;
        }
        if(lines > 1 ){
            editText.setSingleLine(false);
            editText.setMaxLines(lines);
        }

        String s = maxLength == -1 ? "" : valueFormat(0);
        infoTextCell.setValue(s);

    }

    private String valueFormat(int nCharacter){
        // For example, 12 characters against a maximum of 100 gives "12/100".
        return String.format(Locale.getDefault(), "%1$d/%2$d", nCharacter, maxValue);
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener mListener) {
        listener = mListener;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus)
            verifyMinAnswer();
    }

    private void verifyMinAnswer() {
        // Only a non-empty answer shorter than the minimum fails; an empty field passes here. With
        // a minimum of 5, "abc" is cleared.
        if (minValue != -1 && getAnswer() != null && getAnswer().length() < minValue) {
            // setAnswer does not trigger the watcher, so the listener is called explicitly to
            // report the cleared answer.
            setAnswer("");
            if (listener != null) listener.onQuestion();
            sendNotification(CodeError.MIN_VALUE);
            showError(CodeError.MIN_VALUE);
        }
    }

    private void showEmptyError(){
        showError(CodeError.EMPTY_FIELD);
    }

    private void showError(int error){
        hasAnError = true;
        AndroidUtilities.setBackgroundTintList(editText, QTheme.getColor("keyInfoTextLabelErrorColor"));
        infoTextCell.setTextAndIcon(CodeError.getError(error, minValue), R.drawable.ic_error);
    }

    private void showInfo(){
        showInfo(0);
    }

    private void showInfo(int nCharacter){
        AndroidUtilities.setBackgroundTintList(editText, AndroidUtilities.getThemeAccentColor(context));
        updateValue(nCharacter);
    }

    private void sendNotification(int tipoError) {
        // The parent is cast to QuestionCell; the statement in the message is cut to 30 characters
        // plus "..." when longer.
        QuestionCell questionCell = (QuestionCell) getParent();
        if (questionCell != null) {
            String statement = questionCell.getStatement();
            String span = statement.length() > 30 ? statement.substring(0, 30) + "..." : statement;
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.wrongAnswer, questionCell.getId(), "Texto incorrecto: " + span, tipoError);
        }
    }

    public void bottomAlert(int error){
        bottomAlert(error, false);
    }

    public void bottomAlert(int error, boolean vibrate){
        // QUESTION_OK clears the error state and restores the counter for the current length; any
        // other code shows that error, and vibrate also shakes the field.
        if(error != CodeError.QUESTION_OK){
            showError(error);
            if(vibrate) ViewUtils.shakeView(editText, 2, 0);
        } else{
            hasAnError = false;
            showInfo(editText.getText().length());
        }

    }

    public void showError(){
        // An error appears only when the answer is missing; a filled field leaves the display
        // unchanged.
        if(getAnswer() == null || getAnswer().isEmpty() ){
            showEmptyError();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        // Disabling also hides the info cell, and requestLayout makes onMeasure drop its height.
        infoTextCell.setVisibility(enabled ? VISIBLE : GONE);
        requestLayout();
    }

    public void setEnableTextInfo(boolean enableInfoTextCell) {
        infoTextCell.setVisibility(enableInfoTextCell ? VISIBLE : GONE);
        requestLayout();
    }
}
