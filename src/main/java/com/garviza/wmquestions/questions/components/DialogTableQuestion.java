/*
 * Shows the questions of a MultipleQuestionCell in a dialog with a title, a scrolling body and
 * Save and Cancel buttons, all built in code. setQuestionCells must be called before the view is
 * created, or only an empty padded frame is shown, and addListener supplies the receiver of the
 * result. The cell view is moved out of its current parent into the dialog, and a Form is built
 * from its question cells. Save validates that form and, only when it is valid and a listener is
 * set, dismisses and passes the form on; Cancel just dismisses.
 */
package com.garviza.wmquestions.questions.components;

import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.Form;
import com.garviza.wmquestions.questions.types.QuestionCell;

import java.io.Serializable;

public class DialogTableQuestion extends DialogFragment implements View.OnClickListener, Serializable {
    /**
     * Supplied by setQuestionCells; this view is reparented into the dialog when the content is
     * built.
     */
    private MultipleQuestionCell questionCells;
    /**
     * Built in onCreateView from the question cells and handed to the listener on save.
     */
    private Form form;
    private ConfirmDialogListener listener;

    private TextView tvDialogTitle;
    private TextView btnAccept;
    private TextView btnReject;

    public interface ConfirmDialogListener{
        void onConfirmDialog(Form form);
    }

    public static DialogTableQuestion newInstance(){
        return new DialogTableQuestion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window takes 98% of the screen width and its content's height, for example 1058 px
        // on a 1080 px screen.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        Window window = getDialog().getWindow();
        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The multiply color has zero RGB, so every pixel of the window background becomes exactly
        // the theme color.
        window.getDecorView().getBackground().setColorFilter(new LightingColorFilter(0xFF000000, QTheme.getColor("keyBackgroundColorQuestion")));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameDialogLayout = new FrameLayout(getContext());
        frameDialogLayout.setLayoutParams(LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameDialogLayout.setPadding(0, Screen.dp(24), 0, 0);

        // Without question cells the dialog stays an empty padded frame, and the title, form and
        // buttons are never created.
        if(questionCells != null){
            this.form = new Form();

            // Dialog Title
            tvDialogTitle = new TextView(getContext());
            tvDialogTitle.setText(questionCells.getSectionName());
            tvDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tvDialogTitle.setGravity(Gravity.TOP);
            tvDialogTitle.setTextColor(QTheme.getColor("keyDialogTextColor"));
            tvDialogTitle.setTypeface(QTheme.getTypeface(getContext(), QTheme.CURRENT_BOLD_FONT_ASSET_PATH));
            tvDialogTitle.setPadding(Screen.dp(16), 0, Screen.dp(16), 0);
            frameDialogLayout.addView(tvDialogTitle, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 56, Gravity.TOP, 8, 0, 0, 0));

            LinearLayout llContent = new LinearLayout(getContext());
            llContent.setOrientation(LinearLayout.VERTICAL);

            ScrollView scrollView = new ScrollView(getContext());

            // Creacion de todos los formCells a partir de las questionCells (QuestionCell)
            this.form = new Form(questionCells.getQuestionCells());

            // Separar las preguntas de su contenedor anterior
            ViewGroup parent = (ViewGroup) questionCells.getParent();
            // A view can have only one parent, so adding it while it is still attached elsewhere
            // would throw IllegalStateException.
            if (parent != null) {
                parent.removeView(questionCells);
            }

            // Modificar titulo de la pregunta para tabla
            modifyQuestionTitle();

            // Side margins of 24 and a top margin of 16 around the questions.
            llContent.addView(questionCells, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 24,16,24,0));
            scrollView.addView(llContent, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Anexar contenido
            tvDialogTitle.measure(0, 0);
            // The title was measured with unspecified specs to get its natural height. The scroll
            // area is pushed down by that height plus 16 and keeps a bottom margin of 60, so it
            // does not run under the 46-high buttons.
            frameDialogLayout.addView(scrollView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START, 0, 16 + Screen.nodp(tvDialogTitle.getMeasuredHeight()), 0, 60));

            // BTN Guardar
            btnAccept = new TextView(getContext());
            btnAccept.setTextColor(QTheme.getColor("keyTextDialogButtonAcceptColor"));
            btnAccept.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            btnAccept.setBackgroundDrawable(QTheme.getSelectorDrawable(false));
            btnAccept.setText(R.string.text_button_save);
            btnAccept.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            btnAccept.setPadding(Screen.dp(20), Screen.dp(10), Screen.dp(20), Screen.dp(10));
            btnAccept.setTypeface(QTheme.getTypeface(getContext(), QTheme.CURRENT_BOLD_FONT_ASSET_PATH));
            // BTN Cancelar
            btnReject = new TextView(getContext());
            btnReject.setTextColor(QTheme.getColor("keyTextDialogButtonRejectColor"));
            btnReject.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            btnReject.setBackgroundDrawable(QTheme.getSelectorDrawable(false));
            btnReject.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            btnReject.setText(R.string.text_button_cancel);
            btnReject.setPadding(Screen.dp(15), Screen.dp(10), Screen.dp(15), Screen.dp(10));
            btnReject.setTypeface(QTheme.getTypeface(getContext(), QTheme.CURRENT_BOLD_FONT_ASSET_PATH));

            btnAccept.setOnClickListener(this);
            btnReject.setOnClickListener(this);

            // Both buttons sit in the bottom end corner. Cancel gets a right margin equal to
            // Save's measured width, so it lands just left of Save instead of on top of it.
            frameDialogLayout.addView(btnAccept, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, 46, Gravity.END | Gravity.BOTTOM, 0, 0, 0, 8));
            btnAccept.measure(0,0);
            frameDialogLayout.addView(btnReject, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, 46, Gravity.END | Gravity.BOTTOM, 0, 16, Screen.nodp(btnAccept.getMeasuredWidth()), 8));

        }

        return frameDialogLayout;
    }

    @Override
    public void onClick(View v) {
        if(v.equals(btnAccept)){
            // An invalid form keeps the dialog open, and a valid form with no listener does
            // nothing either. The dialog is dismissed before the listener runs.
            if(form.checkForm()) {
                if(listener != null) {
                    dismiss();
                    listener.onConfirmDialog(form);
                }
            }
        }else if(v.equals(btnReject)){
            dismiss();
        }
    }

    /**
     * Only the last listener set is kept.
     */
    public void addListener(ConfirmDialogListener listener){
        this.listener = listener;
    }

    public void setQuestionCells(MultipleQuestionCell questionCells) {
        this.questionCells = questionCells;
    }

    /**
     * Prefixes a required statement with an asterisk unless it already starts with one, so
     * reopening the dialog does not stack asterisks. An empty required statement becomes "*", and
     * a null statement is left unchanged. Every statement is also restyled with the normal font
     * and the table text color.
     */
    private void modifyQuestionTitle(){
        for(QuestionCell questionCell : this.questionCells.getQuestionCells()){
            String text = questionCell.getStatement();

            if(questionCell.isRequired() && text != null && (text.isEmpty() || text.charAt(0) != "*".charAt(0))) {
                text = "*" + text;
                questionCell.setStatement(text);
            }

            questionCell.getTvStatement().setTypeface(QTheme.getTypeface(getContext(), QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
            questionCell.getTvStatement().setTextColor(QTheme.getColor("keyTableTextColor"));
        }
    }
}
