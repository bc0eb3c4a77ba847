/*
 * Shows one labelled form field, either plain text, numeric text or a spinner, built from a single
 * ViewsItem and wrapped in a FrameLayout that can draw a bottom divider. Values arrive in one of
 * two ways: rawQuery runs the item's SQL on the DAO session database, or setValue reads from a
 * cursor the caller has already positioned. Widget updates from either path are posted to the UI
 * thread through ThreadPoolScheduler. The first loaded answer is kept as defaultAnswer so
 * restoreDefaultAnswer can undo edits, and saveAnswer runs an update statement built from the
 * current answer. Items with a key value are entries of a JSON array of additional fields, which
 * Gson decodes on load and re-encodes with the edited entry on save.
 */
package com.garviza.amf.client.detail.multiview.feature.components;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garviza.amf.client.detail.multiview.core.TypeView;
import com.garviza.amf.client.detail.multiview.core.entities.AdditionalFields;
import com.garviza.amf.client.detail.multiview.core.entities.ViewsItem;
import com.garviza.wmquestions.core.AndroidUtilities;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.questions.types.OpenAnswer;
import com.garviza.wmquestions.questions.types.QuestionCell;
import com.garviza.wmquestions.questions.types.SpinnerAnswer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public class MultiView extends FrameLayout {
    private static final String TAG = MultiView.class.getSimpleName();

    /**
     * Becomes the view id of the inner QuestionCell, so callers can find each generated cell by
     * the id it got when the layout was built.
     */
    private final int id;
    /**
     * Fully transparent ARGB, used as the EditText background tint in every enabled state.
     */
    private final int EDT_BOTTOM_LINE_COLOR_DEFAULT = 0x00000000;
    private final int ENABLE_ANSWER_COLOR = 0xff000000;
    private final int DISABLE_TEXT_COLOR = 0xff9e9e9e;
    private final int ENABLE_TEXT_COLOR = 0xff757575;
    private Context context;
    private QuestionCell detail;
    private TypeView typeView;
    private ViewsItem viewItem;

    private List<AdditionalFields> additionalFields;
    private String defaultAnswer;
    /**
     * Stays -1 until setValue reads the cursor's ID column, and is passed to every update
     * statement.
     */
    private Integer idContacto = -1;
    private Integer idSede = -1;
    private int idCliente;

    /**
     * onDraw draws the divider only while this is true, and it starts false.
     */
    private boolean needDivider = false;
    public Paint dividerPaint;

    public MultiView(@NonNull Context context, ViewsItem item, int id, int sedeId, int cliente) {
        super(context);
        this.context = context;
        this.viewItem = item;
        this.id = id;
        this.idSede = sedeId;
        this.idCliente = cliente;
        init();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The order matters: the type is resolved first, then the cell is built, given its id and
     * disabled. Turning off willNotDraw lets FrameLayout call onDraw for the divider.
     */
    private void init() {
        Screen.init(context);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(0xff4d4d4d);
        }
        typeView = getTypeView(viewItem.getType());
        detail = create(typeView);
        // An item whose type is neither text nor spinner resolves to no TypeView, so detail stays
        // null and no child is added.
        if (detail != null) {
            detail.setId(id); //Para no perderme entre tanto findViewById nos asignamos el id correspondiente a la creación apartir de JSON
            // Every cell starts disabled, and a later setEnabled call decides whether the item's
            // editable flag lets it become active.
            detail.setEnabled(false);
            if (detail.getQuestion() instanceof OpenAnswer) {
                // Assumes the OpenAnswer keeps its EditText as the first child.
                EditText edt = (EditText) detail.getQuestion().getChildAt(0);
                AndroidUtilities.setBackgroundTintList(edt, EDT_BOTTOM_LINE_COLOR_DEFAULT);
            } else if (detail.getQuestion() instanceof SpinnerAnswer) {
                ((SpinnerAnswer) detail.getQuestion()).getAdapter().setDisabledColor(ENABLE_ANSWER_COLOR);
            }
            addView(detail, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START, 0, 0, 0, 0));
        }
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Draws along the last pixel row between the paddings; for a height of 100 the line
            // runs at y = 99.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    /**
     * Builds a non-required cell of the resolved type with the item's title as its statement, and
     * returns null when no type was resolved.
     */
    @Nullable
    public QuestionCell create(TypeView typeView) {
        if (typeView != null) {
            QuestionCell.Builder builder = new QuestionCell.Builder(context);
            builder.type(typeView.getType()).statement(viewItem.getTitle())
                    .statements(null).minMaxValues(1, 100, 1).required(false);
            return builder.build();
        }
        return null;
    }

    /**
     * Linear search over TypeView by numeric id, returning null when no constant matches.
     */
    @Nullable
    public TypeView getTypeView(int id) {
        for (TypeView typeView : TypeView.values()) {
            if (typeView.id == id)
                return typeView;
        }
        return null;
    }

    public QuestionCell getDetail() {
        return detail;
    }

    /**
     * A "text" item whose dataType is "int" becomes TEXT_NUMBER and any other text item becomes
     * TEXT. "spinner" becomes SPINNER, and every other name gives null.
     */
    @Nullable
    private TypeView getTypeView(String type) {
        if (type.equals(TypeView.TEXT.getName())) {
            if (viewItem.getDataType().equals("int")) {
                return TypeView.TEXT_NUMBER;
            }
            return TypeView.TEXT;
        } else if (type.equals(TypeView.SPINNER.getName()))
            return TypeView.SPINNER;
        return null;
    }

    public ViewsItem getViewItem() {
        return viewItem;
    }

    /**
     * Runs the query on the calling thread and posts only widget changes to the UI thread. Exactly
     * one row fills the answer, either directly or from an additional-field entry. More than one
     * row fills a spinner's options. A null cursor, no rows or a null SQL string changes nothing.
     */
    public void rawQuery(AbstractDaoSession daoSession, int idCliente) {
        final String sql = viewItem.getRawSQL(idCliente);
        final String keyJson = viewItem.getKeyValue();
        if (sql != null) {
            // No bind arguments are passed, so the client id must already be inside the SQL that
            // getRawSQL returned.
            Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{});
            try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    final String value = cursor.getString(cursor.getColumnIndex(viewItem.getColumnName()));

                    if (keyJson == null) {
                        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (detail != null) {
                                    detail.setAnswer(value);
                                    // defaultAnswer is set only by the first load that reaches the
                                    // widget, so later reloads do not move the point that
                                    // restoreDefaultAnswer returns to.
                                    if (defaultAnswer == null) defaultAnswer = detail.getAnswer();
                                }
                            }
                        });
                    } else {
                        //Se trata de un campo adicional , es necesario obtener el key specific y buscarlo
                        additionalFields = new Gson().fromJson(value, new TypeToken<ArrayList<AdditionalFields>>() {
                        }.getType());
                        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (detail != null) {
                                    // keyJson is read as a zero-based list index: a key of "1"
                                    // takes the second additional field's valor.
                                    detail.setAnswer(additionalFields.get(Integer.valueOf(keyJson)).getValor());
                                    if (defaultAnswer == null) defaultAnswer = detail.getAnswer();
                                }
                            }
                        });
                    }
                } else if (detail.getQuestion() instanceof SpinnerAnswer) {
                    // Each row becomes a (display value, id) pair, in cursor order.
                    if (cursor.moveToFirst()) {
                        List<Pair<String, String>> pairs = new ArrayList<>();
                        while (!cursor.isAfterLast()) {
                            String value = cursor.getString(cursor.getColumnIndex(viewItem.getColumnName()));
                            String key = cursor.getString(cursor.getColumnIndex(viewItem.getColumnID()));
                            pairs.add(new Pair<>(value, key));
                            cursor.moveToNext();
                        }
                        // The options are set on the calling thread, and only choosing the
                        // configured selection is posted to the UI thread.
                        detail.setChildStatements(pairs);
                        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ((SpinnerAnswer) detail.getQuestion()).setAnswerById(viewItem.getIdSelection());
                                // For spinners the default is the configured idSelection id, not
                                // text read from the widget.
                                if (defaultAnswer == null)
                                    defaultAnswer = viewItem.getIdSelection();
                            }
                        });
                    }
                }
            }
            } finally {
                // Closing in finally releases the cursor even when reading a column or parsing
                // JSON throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * The caller owns the cursor and must have moved it to a row already; this method neither
     * moves nor closes it. Any exception, such as a missing column, is printed and leaves the
     * field as it was.
     */
    public void setValue(Cursor cursor) {
        try {
            final String value = cursor.getString(cursor.getColumnIndex(viewItem.getColumnName()));
            final String keyJson = viewItem.getKeyValue();
            // Taken from the item's ID column, so a later saveAnswer updates the same record this
            // value came from.
            idContacto = cursor.getInt(cursor.getColumnIndex(viewItem.getColumnID()));

            if (keyJson == null) {
                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (detail != null) {
                            detail.setAnswer(value);
                            if (defaultAnswer == null) defaultAnswer = detail.getAnswer();
                        }
                    }
                });
            } else {
                //Se trata de un campo adicional , es necesario obtener el key specific y buscarlo
                additionalFields = new Gson().fromJson(value, new TypeToken<ArrayList<AdditionalFields>>() {
                }.getType());
                ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (detail != null) {
                            detail.setAnswer(additionalFields.get(Integer.valueOf(keyJson)).getValor());
                            if (defaultAnswer == null) defaultAnswer = detail.getAnswer();
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The cell is active only when enabled is requested and the item is editable.
        detail.setEnabled(enabled && viewItem.isEditable());
        // Only a request to enable a non-editable item takes the grey branch. A disable request,
        // or an editable item, gets the normal colours, so setEnabled(false) turns input off
        // without greying the field.
        if (enabled && !viewItem.isEditable()) {
            //Disable
            detail.getTvStatement().setTextColor(DISABLE_TEXT_COLOR);
            if (detail.getQuestion() instanceof OpenAnswer) {
                EditText edt = (EditText) detail.getQuestion().getChildAt(0);
                edt.setTextColor(DISABLE_TEXT_COLOR);
                AndroidUtilities.setBackgroundTintList(edt, EDT_BOTTOM_LINE_COLOR_DEFAULT);
            } else if (detail.getQuestion() instanceof SpinnerAnswer) {
                ((SpinnerAnswer) detail.getQuestion()).getAdapter().setDisabledColor(DISABLE_TEXT_COLOR);
            }
        } else {
            //Enable
            detail.getTvStatement().setTextColor(ENABLE_TEXT_COLOR);
            if (detail.getQuestion() instanceof OpenAnswer) {
                ((OpenAnswer) detail.getQuestion()).setEnableTextInfo(false);
                EditText edt = (EditText) detail.getQuestion().getChildAt(0);
                edt.setTextColor(ENABLE_ANSWER_COLOR);
                AndroidUtilities.setBackgroundTintList(edt, EDT_BOTTOM_LINE_COLOR_DEFAULT);
            } else if (detail.getQuestion() instanceof SpinnerAnswer) {
                ((SpinnerAnswer) detail.getQuestion()).getAdapter().setDisabledColor(ENABLE_ANSWER_COLOR);
            }
        }
    }

    /**
     * Runs on the calling thread and does nothing for non-editable items or when no statement
     * could be built. Spinner statements bind idCliente as their one argument, while open-answer
     * statements carry their values in the SQL text.
     */
    public void saveAnswer(AbstractDaoSession daoSession) {
        if (viewItem.isEditable()) {
            Object[] args = null;
            final String sql = getRawUpdateSQL();

            if (sql != null) {
                if (!(detail.getQuestion() instanceof OpenAnswer)) {
                    args = new Integer[]{idCliente};
                    daoSession.getDatabase().execSQL(sql, args);
                } else
                    daoSession.getDatabase().execSQL(sql);
            }
        }
    }

    /**
     * Plain fields pass the current text, or the spinner's selected id, together with the contact,
     * site and client ids. An additional field edits the loaded list in place and sends the whole
     * list back as JSON, so it needs an earlier load. A spinner with a key gives null.
     */
    @Nullable
    private String getRawUpdateSQL() {
        final String keyJson = viewItem.getKeyValue();

        if (keyJson == null) {
            if (detail.getQuestion() instanceof OpenAnswer) {
                String valor = detail.getAnswer();
                return viewItem.getRawUpdateSQL(valor, idContacto, idSede, idCliente);
            } else if (detail.getQuestion() instanceof SpinnerAnswer) {

                return viewItem.getRawUpdateSQL(detail.getAnswerId(), idContacto, idSede, idCliente);
            }
        } else {
            //Se trata de un campo adicional , es necesario obtener el key specific y buscarlo
            if (detail.getQuestion() instanceof OpenAnswer) {
                Gson gson = new Gson();
                additionalFields.get(Integer.valueOf(keyJson)).setValor(detail.getAnswer());
                String rawJson = gson.toJson(additionalFields);
                return viewItem.getRawUpdateSQL(rawJson, idContacto, idSede, idCliente);
            }
        }

        return null;
    }

    /**
     * Puts back the first loaded answer only when the current one differs; for text, a null answer
     * is also replaced.
     */
    public void restoreDefaultAnswer() {
        if (detail.getQuestion() instanceof OpenAnswer) {
            if (detail.getAnswer() != null) {
                if (!detail.getAnswer().equals(defaultAnswer))
                    detail.setAnswer(defaultAnswer);
            } else {
                detail.setAnswer(defaultAnswer);
            }
        } else if (detail.getQuestion() instanceof SpinnerAnswer) {
            // Spinners are compared by the selected id, since their default is stored as an id.
            if (!((SpinnerAnswer) detail.getQuestion()).getIdAnswer().equals(defaultAnswer))
                ((SpinnerAnswer) detail.getQuestion()).setAnswerById(defaultAnswer);
        }
    }
}
