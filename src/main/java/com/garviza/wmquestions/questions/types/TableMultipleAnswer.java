/*
 * Shows a repeating group of questions as a vertical list, one ItemTableTextCell row per
 * MultipleQuestionCell in the shared list. In the TABLE_MULTIPLE_ANSWER type, an extra
 * TextTableCell "add" row sits at child index 0. A selection on the add row clones the template's
 * questions into a new DialogTableQuestion, and editing a row reopens that row's cell.
 * onConfirmDialog then appends or updates, depending on the position field set before the dialog
 * opened. Removal waits behind an undoable Snackbar and is then reported to the item listener.
 * Because of the add row, child indices in that type are one higher than list indices, and every
 * index conversion here relies on that offset.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.wmquestions.core.QuestionCloner;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.authentication.ui.ViewUtils;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.Form;
import com.garviza.wmquestions.questions.components.DialogTableQuestion;
import com.garviza.wmquestions.questions.components.ItemTableTextCell;
import com.garviza.wmquestions.questions.components.MultipleQuestionCell;
import com.garviza.wmquestions.questions.components.TextTableCell;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableMultipleAnswer extends LinearLayout implements QuestionsViewHelper.OnSelectOptionListener, DialogTableQuestion.ConfirmDialogListener, ItemTableTextCell.OnTouchListener {
    private final String TAG = TableMultipleAnswer.class.getSimpleName();
    /**
     * The same list object passed to the constructor; rows are appended and removed on it
     * directly, and getMultipleQuestionCells returns it as is.
     */
    private List<MultipleQuestionCell> multipleQuestionCells;
    /**
     * Rebuilt from scratch on every getAnswerList call.
     */
    private List<SparseArray<String>> answerList;
    /**
     * Starts as the first cell and is replaced by each fresh clone in onQuestion, so every later
     * clone copies the previous clone's questions.
     */
    private MultipleQuestionCell template;
    /**
     * position holds the child index of the row being edited, or -1 for a new item;
     * onConfirmDialog reads it to choose between update and append.
     */
    private int type, position, id;
    private Context context;
    private String sectionName;
    private QuestionsViewHelper.OnRemoveTableItemListener itemListener;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    /**
     * Guards against building the item rows again when the view is detached and re-attached.
     */
    private boolean itemsAdded;

    /**
     * Takes no cell list, so multipleQuestionCells stays null and both onQuestion and addViews
     * return early.
     */
    public TableMultipleAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableMultipleAnswer(@NonNull Context context, List<MultipleQuestionCell> cells, int id, int type) {
        super(context);
        this.context = context;
        this.id = id;
        multipleQuestionCells = cells;
        // A null or empty list returns before init, so no id, orientation or add row is applied
        // and template stays null.
        if (multipleQuestionCells == null || multipleQuestionCells.size() <= 0) {
            return;
        }

        // The first cell serves as the template for new items and supplies the base section name
        // used for numbering.
        template = cells.get(0);
        sectionName = cells.get(0).getSectionName();
        this.type = type;

        Screen.init(context);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Item rows are built only on the first attach; the constructor adds at most the type 60
        // "add" row.
        if (!itemsAdded) {
            addViews(multipleQuestionCells);
            itemsAdded = true;
        }
    }

    private void init() {
        setId(id);

        setOrientation(VERTICAL);

        // Type 60 shows an "add" row at the top; items follow it.
        if (type == QuestionType.TABLE_MULTIPLE_ANSWER) {
            TextTableCell textTableCell = new TextTableCell(context);
            textTableCell.setTextAndIcon(context.getString(R.string.text_info_select_to_add), QTheme.getImageResource("keyTableDrawable"), false);
            textTableCell.addOnSelectOptionListener(this);
            addView(textTableCell, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onQuestion() {
        if (multipleQuestionCells == null) return;
        // Cloning keeps the dialog's edits off the template's own QuestionCells.
        List<QuestionCell> questionCells = QuestionCloner.clone(template.getQuestionCells(), context);
        template = new MultipleQuestionCell(context, questionCells);
        template.setSectionName(sectionName);
        position = -1; // this is a note to the onConfirmDialog method - this item is created new.

        launchDialog(template);
    }

    @Override
    public void onConfirmDialog(Form result) {
        MultipleQuestionCell questionCell;
        String info = getInfo(result.getQuestions());
        Log.d(TAG, "onConfirmDialog: " + position);

        if (position == -1) {
            // A lone unanswered cell is treated as a placeholder and dropped before the first real
            // item goes in. For example, [placeholder] becomes [], so the new item is numbered 1.
            if (multipleQuestionCells.size() == 1 && !multipleQuestionCells.get(0).isAnswered()) {
                multipleQuestionCells.remove(0);
            }

            // This gives the item's 1-based number after the append: with two items already
            // present, the new one is named sectionName + " 3".
            final int index = multipleQuestionCells.size() + 1;
            final String sectionNamePlus = sectionName + " " + index;

            questionCell = new MultipleQuestionCell(context, result.getQuestions());
            questionCell.setSectionName(sectionNamePlus);
            multipleQuestionCells.add(questionCell);

            ItemTableTextCell tableTextCell = new ItemTableTextCell(context);
            tableTextCell.setText(sectionNamePlus, info, true);
            tableTextCell.addListener(this);

            addView(tableTextCell, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            Log.d(TAG, "onConfirmDialog: " + info);

            // Renumbers question ids across all items so that the new item's ids continue after
            // the existing ones.
            generateChildIds();

            invalidate();
        } else {
            // Here position is a child index, not a list index; with the add row present, child 0
            // is that row.
            ViewGroup child = (ViewGroup) getChildAt(position);
            if (child instanceof ItemTableTextCell) {
                Log.d(TAG, "onConfirmDialog inside: " + info);
                ((ItemTableTextCell) child).setInfo(info);
                child.invalidate();
                child.setWillNotDraw(false);
            }
            // Converts the child index back to a list index. For example, editing the second item
            // row in the add-row type means child 2, which is list index 1.
            multipleQuestionCells.get((type == QuestionType.TABLE_MULTIPLE_ANSWER) ? position - 1 : position).setAnswered(true);
        }
        // The outer listener is notified after both an append and an update.
        if (listener != null) listener.onQuestion();
    }

    /**
     * Builds one "statement: answer" line per question, joined with newlines and with no trailing
     * newline; an empty list yields an empty string.
     */
    private String getInfo(List<QuestionCell> questionCells) {
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < questionCells.size(); i++) {
            QuestionCell questionCell = questionCells.get(i);
            info.append(questionCell.getStatement())
                    .append(": ")
                    .append(questionCell.getAnswer());

            if (i != questionCells.size() - 1) info.append("\n");
        }

        return info.toString();
    }

    /**
     * Rows are added in list order, after any add row created by init.
     */
    private void addViews(List<MultipleQuestionCell> cells) {
        if (cells == null) return;
        for (int i = 0; i < cells.size(); i++) {
            addItem(getInfo(cells.get(i).getQuestionCells()), i, cells.get(i).isAnswered());
        }

        generateChildIds();
    }

    /**
     * In the add-row type, only answered cells get a row, named sectionName plus its 1-based list
     * position (i = 0 gives "Name 1"). In the static type, every cell gets a row under its own
     * section name, with the info hidden while unanswered.
     */
    private void addItem(String info, int i, boolean answered) {
        ItemTableTextCell itemTableTextCell = new ItemTableTextCell(context);
        switch (type) {
            case QuestionType.TABLE_MULTIPLE_ANSWER:
                if (answered) {
                    final String name = sectionName + " " + (i + 1);
                    itemTableTextCell.setText(name, info, true);
                    itemTableTextCell.addListener(this);
                    addView(itemTableTextCell);
                }
                break;
            case QuestionType.TABLE_MULTIPLE_ANSWER_STATIC:

                itemTableTextCell.setText(multipleQuestionCells.get(i).getSectionName(), info, false);
                itemTableTextCell.addListener(this);
                itemTableTextCell.hideInfo(!answered);

                addView(itemTableTextCell);

                break;
        }
    }

    @Override
    public void removeItem(ItemTableTextCell item) {
        // itemToRemove is fixed now, when the snackbar is created; its list index is found again
        // in onDismissed.
        int pos = (type == QuestionType.TABLE_MULTIPLE_ANSWER) ? indexOfChild(item) - 1 : indexOfChild(item);
        MultipleQuestionCell itemToRemove = multipleQuestionCells.get(pos);
        // A one-element array lets the anonymous callbacks write the flag, since captured locals
        // must be effectively final.
        final boolean[] toRemove = new boolean[]{true};

        Snackbar snackbar = Snackbar.make(this, R.string.text_sb_item_removed, Snackbar.LENGTH_LONG)
                .setAction(R.string.text_sb_undo_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == QuestionType.TABLE_MULTIPLE_ANSWER_STATIC)
                            item.hideInfo(false);
                        else item.setVisibility(VISIBLE);

                        // Clearing the flag makes onDismissed, which still runs after the undo
                        // action dismisses the Snackbar, keep the item.
                        toRemove[0] = false;
                    }
                }).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        // The row is only hidden here; the list is not touched until the Snackbar
                        // is dismissed without undo.
                        if (type == QuestionType.TABLE_MULTIPLE_ANSWER_STATIC)
                            item.hideInfo(true);
                        else item.setVisibility(GONE);
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                        if (toRemove[0]) {
                            // The index is looked up again because other removals during the
                            // Snackbar's lifetime may have shifted it.
                            int index = multipleQuestionCells.indexOf(itemToRemove);
                            if (type == QuestionType.TABLE_MULTIPLE_ANSWER) {
                                multipleQuestionCells.remove(index);
                                TableMultipleAnswer.this.removeView(item);
                            } else if (type == QuestionType.TABLE_MULTIPLE_ANSWER_STATIC) {
                                // The static type keeps both the row and the list entry and only
                                // clears the answers.
                                for (QuestionCell cell : itemToRemove.getQuestionCells()) {
                                    cell.setAnswer(null);
                                }
                            }

                            // getParent() is cast to QuestionCell, so this view must sit directly
                            // inside a QuestionCell when a removal completes.
                            if (itemListener != null)
                                itemListener.onItemRemoved(itemToRemove, index, type, (QuestionCell) getParent());
                        }
                    }
                });

        ViewUtils.setMaterialSnackbar(snackbar);
        snackbar.show();
    }

    @Override
    public void editItem(ItemTableTextCell item) {
        // Stores the child index so that onConfirmDialog updates this row instead of appending a
        // new one.
        position = indexOfChild(item);
        launchDialog(multipleQuestionCells.get((type == QuestionType.TABLE_MULTIPLE_ANSWER) ? position - 1 : position));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void launchDialog(MultipleQuestionCell cell) {
        // The context must be an AppCompatActivity, or this cast throws.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        DialogTableQuestion dialogTableQuestion = DialogTableQuestion.newInstance();
        dialogTableQuestion.setQuestionCells(cell);

        dialogTableQuestion.addListener(this);
        dialogTableQuestion.show(fm, "dialogTable");
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one SparseArray per item, mapping question id to answer; the ids do not collide
     * across items because generateChildIds numbers them consecutively.
     */
    public List<SparseArray<String>> getAnswerList() {
        answerList = new ArrayList<>();
        for (int i = 0; i < multipleQuestionCells.size(); i++) {
            SparseArray<String> arrayAnswer = new SparseArray<>();
            for (QuestionCell cell : multipleQuestionCells.get(i).getQuestionCells()) {
                arrayAnswer.put(cell.getId(), cell.getAnswer());
            }
            answerList.add(arrayAnswer);
        }
        return answerList;
    }

    public List<MultipleQuestionCell> getMultipleQuestionCells() {
        return multipleQuestionCells;
    }

    /**
     * Numbers questions from 1 across all items in list order. For example, items with 3 and 2
     * questions get ids 1 to 3 and then 4 to 5.
     */
    private void generateChildIds() {
        Iterator<MultipleQuestionCell> iterator = multipleQuestionCells.iterator();
        int id = 0;
        while (iterator.hasNext()) {
            for (QuestionCell questionCell : iterator.next().getQuestionCells()) {
                id++;
                questionCell.setId(id);
            }
        }
    }

    public void addItemListener(QuestionsViewHelper.OnRemoveTableItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Disables the view by detaching this view as listener from each row; super.setEnabled is not
     * called, and only item rows get their own enabled state changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        getChildCount();
        for (int i = 0; i < getChildCount(); i++) {

            ViewGroup textTableCell = (ViewGroup) getChildAt(i);
            if (textTableCell instanceof TextTableCell) {
                ((TextTableCell) textTableCell).addOnSelectOptionListener(enabled ? this : null);
            } else if (textTableCell instanceof ItemTableTextCell) {
                ((ItemTableTextCell) textTableCell).addListener(enabled ? this : null);
                textTableCell.setEnabled(enabled);
            }
        }
    }
}
