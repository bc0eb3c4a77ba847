/*
 * A single-line text field with a dropdown of suggestions, used as a question answer whose value
 * and id are set only by picking a suggestion. The suggestions come from the given description/id
 * pairs, or from a JSON file when the pairs hold a single placeholder entry. When the field loses
 * focus, the typed text is checked against the suggestions on a background thread and is cleared
 * on the UI thread if it does not match, posting an error for a non-empty text. Each change to the
 * answer calls the registered listener, and an error line under the field is shown or hidden
 * through bottomAlert.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.CodeError;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.core.file.FileHelper;
import com.garviza.wmquestions.core.remote.ResponseBody;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.Form;
import com.garviza.wmquestions.questions.adapters.ListAutocompleteAdapter;
import com.garviza.wmquestions.questions.components.InfoTextCell;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;
import com.garviza.wmquestions.questions.monitor.NotificationCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAnswer extends FrameLayout implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, TextWatcher {

    private final String TAG = AutoCompleteAnswer.class.getSimpleName();
    private int id;
    private List<Pair<String, String>> data;
    private ListAutocompleteAdapter adapter;
    private Answer answer;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    /**
     * Kept only from the data constructor; the AttributeSet constructor never calls init, so every
     * view field stays null on that path.
     */
    private Context context;
    private InfoTextCell infoTextCell;
    private AutoCompleteTextView autoCompleteTextView;
    private View view;

    public AutoCompleteAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteAnswer(@NonNull Context context, List<Pair<String, String>> data, int id) {
        super(context);
        this.data = data;
        this.context = context;
        this.id = id;
        // Kept so that sendNotification can reach the enclosing QuestionCell from inside the
        // background callback.
        this.view = this;
        init();
    }

    private void init() {
        setId(id);

        adapter = new ListAutocompleteAdapter(context, android.R.layout.simple_list_item_1, data);
        answer = new Answer();

        autoCompleteTextView = new AutoCompleteTextView(context);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setOnItemClickListener(this);
        autoCompleteTextView.setSingleLine();
        autoCompleteTextView.setTypeface(QTheme.getTypeface(context,QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        autoCompleteTextView.setImeOptions(0);
        autoCompleteTextView.setOnFocusChangeListener(this);
        autoCompleteTextView.addTextChangedListener(this);
        autoCompleteTextView.setTextColor(QTheme.getColor("keyAutocompleteTextColor"));

        addView(autoCompleteTextView, LayoutHelper.createFrame(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                0,0,0,0));

        infoTextCell = new InfoTextCell(context);
        infoTextCell.setTextAndIcon(CodeError.getError(CodeError.INVALID_TEXT),R.drawable.ic_error);
        infoTextCell.setVisibility(View.GONE);

        // An unspecified measure gives the field's natural height before layout, which then serves
        // as the top margin that places the error line under the field.
        autoCompleteTextView.measure(0,0);
        addView(infoTextCell, LayoutHelper.createFrame(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0,Screen.nodp(autoCompleteTextView.getMeasuredHeight()),0,0));

        // Runs last because it replaces the adapter's data, so the adapter must already exist.
        analyzeData();
    }

    private void analyzeData() {
        // A single entry with a null or placeholder description names a JSON file holding the options
        if(data.size() == 1 && ( data.get(0).first == null || data.get(0).first.equals("#**#**#**#") )) {
            String nameFile = data.get(0).second;
            List<ResponseBody> responseBodies = FileHelper.fileToList(new File(Form.getBaseDir(context),nameFile+".json"));
            // Each ResponseBody becomes a pair of description and id, the same order the data
            // pairs use, so the adapter reads both sources alike.
            adapter.setData(mapper(responseBodies));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A fresh Answer drops any earlier value and id before the picked row's pair is stored.
        answer = new Answer();
        String description = adapter.getDescription(i);
        String idItem = adapter.getId(i);
        answer.setValue(description);
        answer.setId(idItem);

        if (listener!=null){
            listener.onQuestion();
        }
        bottomAlert();
        // The parent must be a QuestionCell, or the cast fails.
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.removeErrorFromArray, ((QuestionCell)getParent()).getId());
    }

    public void setHint(String s) {
        autoCompleteTextView.setHint(s);
    }

    public String getAnswer() {
        return answer.getValue();
    }

    public String getIdAnswer() {
        return answer.getId();
    }

    public void setIdAnswer(String value) {
        answer.setId(value);
    }

    /**
     * Replaces the whole Answer, so any id set before is lost; call setIdAnswer after this method.
     */
    public void setAnswer(String value) {
        answer = new Answer();
        // Without removing the watcher, setting empty or null text would reach afterTextChanged,
        // which calls setAnswer(null) and the listener again.
        autoCompleteTextView.removeTextChangedListener(this);
        answer.setValue(value);
        autoCompleteTextView.setText(value);
        autoCompleteTextView.addTextChangedListener(this);
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Runs only while a listener is set, so clearing the text with no listener leaves the old
        // answer in place.
        if (listener != null && s.toString().isEmpty()){
            setAnswer(null);
            listener.onQuestion();
        }

    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (!isFocus){
            // The text is read on the UI thread before the background task starts, so the check
            // sees the text as it was when focus was lost.
            final String description = autoCompleteTextView.getText().toString();

            ThreadPoolScheduler.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    if (!adapter.isValidDescription(description)) {
                        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty field is still cleared and reported to the listener,
                                // but it raises no error.
                                if (!description.isEmpty()) {
                                    sendNotification(CodeError.INVALID_TEXT);
                                }
                                setAnswer(null);
                                if (listener!=null){
                                    listener.onQuestion();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void sendNotification(int errorCode) {
        QuestionCell questionCell = (QuestionCell) view.getParent();
        if (questionCell != null) {
            String statement = questionCell.getStatement();
            // Long statements are cut: a 45-character statement becomes its first 30 characters
            // plus "...", which is 33 in all.
            if (statement.length() > 30) {
                statement = statement.substring(0, 30) + "...";
            }
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.wrongAnswer, questionCell.getId(), "Texto incorrecto: " + statement, errorCode);
        }
    }

    private List<Pair<String, String>> mapper(List<ResponseBody> responseBodies) {
        List<Pair<String, String>> mapper = new ArrayList<>();
        for(ResponseBody response : responseBodies) {
            mapper.add(new Pair<>(response.getDescription(), response.getId()));
        }
        return mapper;
    }

    public void setErrorText(String message) {
        infoTextCell.setText(message);
    }

    public void bottomAlert() {
        bottomAlert(CodeError.QUESTION_OK);
    }

    /**
     * Any code other than QUESTION_OK rewrites the text and icon even when the line is already
     * visible; QUESTION_OK only hides it.
     */
    public void bottomAlert(int error) {

        int currentVisibility = infoTextCell.getVisibility();
        if (error != CodeError.QUESTION_OK){
            infoTextCell.setTextAndIcon(CodeError.getError(error), R.drawable.ic_error);
            if (currentVisibility == View.VISIBLE)
                return;

            infoTextCell.setVisibility(View.VISIBLE);
        } else {
            if (currentVisibility == View.GONE){
                return;
            }
            infoTextCell.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        autoCompleteTextView.setEnabled(enabled);
        // Disabling hides the error line, and enabling again does not bring it back.
        if (!enabled) {
            infoTextCell.setVisibility(View.GONE);
        }
        requestLayout();
    }
}
