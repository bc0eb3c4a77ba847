/*
 * Vertical layout that builds an editable client-detail form from a JSON layout. The JSON
 * constructor parses rows and groups. process then creates one MultiView per field, fills the
 * top-level rows from the database by client id, and repeats the first group's rows for each
 * contact row of the site. It finally passes the views to the callback. Editing, saving and
 * restoring all work on the collected multiViewList and questionCells, so process must run before
 * them.
 */
package com.garviza.amf.client.detail.multiview.feature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.garviza.amf.client.detail.multiview.core.entities.GroupsItem;
import com.garviza.amf.client.detail.multiview.core.entities.Response;
import com.garviza.amf.client.detail.multiview.core.entities.RowsItem;
import com.garviza.amf.client.detail.multiview.core.entities.ViewsItem;
import com.garviza.amf.client.detail.multiview.feature.components.MultiView;
import com.garviza.amf.client.detail.multiview.feature.components.RowCell;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.authentication.ui.ViewUtils;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.types.QuestionCell;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public class MainContainer extends LinearLayout {
    private static final String TAG = "MainContainer";
    public EditingDetailListener editingDetailListener;
    private List<RowsItem> rows;
    private List<GroupsItem> groups;
    private List<MultiView> multiViewList = new ArrayList<>();
    private DynamicViewsCallback callback;
    private Context context;
    private String json;
    private AbstractDaoSession daoSession;
    private List<QuestionCell> questionCells;
    private int sedeId;
    private int clienteId;

    /**
     * This inflation constructor skips init, so rows and groups stay null and process needs an
     * instance built with the JSON constructor.
     */
    public MainContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainContainer(Context context, String json, DynamicViewsCallback callback) {
        super(context);
        // Screen is initialised before init, whose theme setup calls Screen.dp.
        Screen.init(context);
        this.context = context;
        this.json = json;
        Log.d(TAG, "JSON-CLIENTE: "+json);
        this.callback = callback;
        questionCells = new ArrayList<>();
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        new QTheme.Builder()
                .backgroundColorQuestion(Color.TRANSPARENT)
                .spinnerTextSize(14)
                .questionStatementTextSize(12)
                .textColorStatement(0xFF757575)
                .dividerColor(0xFFB1B1B1)
                .statementTopMargin(8)
                .statementBottomMargin(0)
                .questionTopMargin(4)
                .questionBottomMargin(0)
                .bottomLineStrokeWidth(Screen.dp(2f));
        // Gson returns null for null or empty json, and the next line then throws
        // NullPointerException.
        Response response = new Gson().fromJson(json, Response.class);
        rows = response.getRows();
        groups = response.getGroups();
    }

    /**
     * The ids and session are stored first because the row queries and processGroups read them.
     * Group numbering continues after the rows: two rows of two fields use counters 1 to 4, return
     * 4, and the groups start at 5.
     */
    public void process(AbstractDaoSession session, int idCliente, int idSedeCliente){
        clienteId = idCliente;
        sedeId = idSedeCliente;
        daoSession = session;
        int sedeCounter = processRows(rows);
        processGroups(sedeCounter + 1);

        if(callback != null)
            callback.onDynamicViewsAdded(multiViewList);
    }

    public List<MultiView> getMultiViewList() {
        return multiViewList;
    }

    private int processRows(List<RowsItem> rows) {
        return processRows(rows, 1, null);
    }

    /**
     * Each field's MultiView gets the next counter value. A null cursor makes every view query its
     * own value; otherwise values come from the cursor's current row.
     */
    private int processRows(List<RowsItem> rows, int sedeCounter, Cursor cursor) {
        for (RowsItem row : rows) {
            List<ViewsItem> items = row.getViews();
            // A row holds at most two cells. A third index throws ArrayIndexOutOfBoundsException,
            // which the IndexOutOfBoundsException catch logs, and that field stays out of the row
            // and multiViewList.
            MultiView[] rowCellViews = new MultiView[2];
            for (int i = 0; i < items.size(); i++) {
                try {
                    ViewsItem view = items.get(i);
                    MultiView multiView = new MultiView(context, view, sedeCounter++, sedeId, clienteId);
                    questionCells.add(multiView.getDetail());
                    rowCellViews[i] = multiView;
                    multiViewList.add(multiView);
                    if(cursor == null)
                        multiView.rawQuery(daoSession, clienteId);
                    else
                        multiView.setValue(cursor);
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, "processRows: Soporte solo para 2 elementos por fila. Elementos actuales: " + items.size(), e);
                }
            }
            RowCell rowCell = new RowCell(context, rowCellViews);
            addView(rowCell, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // The loop post-increments past the last value it assigned. An empty list starting at 1
        // returns 0.
        return sedeCounter - 1;
    }

    private void processGroups(int sedeCounter) {
        // Contacts are filtered by the site id stored in process; each matching row repeats the
        // first group's row layout.
        String query = "SELECT * FROM CONTACTO_DB WHERE ID_SEDE_CLIENTE=" + sedeId +";";
        @SuppressLint("RestrictedApi") Cursor cursor = daoSession
                .getDatabase()
                .rawQuery(query, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            // groups.get(0) runs only after at least one contact row was found, and it throws if
            // groups is empty.
            List<RowsItem> rowsItems = groups.get(0).getRows();
            while (!cursor.isAfterLast()) {
                // processRows advances its own copy of the counter, so each contact starts one
                // above the previous start. Starting at 5 with two fields each, contact one uses 5
                // and 6 and contact two uses 6 and 7.
                processRows(rowsItems, sedeCounter, cursor);
                cursor.moveToNext();
                sedeCounter++;
            }
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Notifies the listener, enables every field, and then shows a hint snackbar lifted above
     * other views by elevation 100.
     */
    public void editItems() {
        if(editingDetailListener != null)
            editingDetailListener.onEditingDetail(true);

        for (MultiView multiView : multiViewList)
            multiView.setEnabled(true);

        Snackbar snackbar = Snackbar.make(this, "Seleccione un campo resaltado para empezar a editar.", Snackbar.LENGTH_LONG);
        ViewUtils.setMaterialSnackbar(snackbar);
        ViewCompat.setElevation(snackbar.getView(), 100f);
        snackbar.show();
    }

    public void disableItems() {
        if(editingDetailListener != null)
            editingDetailListener.onEditingDetail(false);
        for (MultiView view : multiViewList)
            view.setEnabled(false);
    }

    /**
     * Validation runs first: any empty answer shows an error and leaves editing on. A save that
     * throws midway keeps the views already saved and turns editing back on. The finally block
     * reports the outcome to the callback either way.
     */
    public void saveChanges() {
        Log.d(TAG, "saveChanges: SIZE " + questionCells.size());
        if(!checkAnswer()) {
            Snackbar snackbar = Snackbar.make(this, "ERROR: No se permite dejar campos vacíos.", Snackbar.LENGTH_LONG);
            ViewUtils.setMaterialSnackbar(snackbar);
            ViewCompat.setElevation(snackbar.getView(), 100f);
            snackbar.show();
            return;
        }
        disableItems();

        boolean saved = false;
        try {
            for (MultiView multiView : multiViewList)
                multiView.saveAnswer(daoSession);
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            editItems();
        } finally {
            if(callback != null) callback.onSaveDetails(saved);
        }
    }

    private boolean checkAnswer() {
        for(QuestionCell questionCell: questionCells) {
            // Both empty and null answers fail, and the first one found ends the check.
            if("".equals(questionCell.getAnswer()) || null == questionCell.getAnswer()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the answers are reset; whether fields are enabled is left as it is.
     */
    public void restoreAnswers() {
        for(MultiView multiView: multiViewList) {
            multiView.restoreDefaultAnswer();
        }
    }


    @Override
    public void removeAllViews(){
        super.removeAllViews();
    }

    // region Listeners
    public void setEditingDetailListener(EditingDetailListener editingDetailListener) {
        this.editingDetailListener = editingDetailListener;
    }

    public interface DynamicViewsCallback{
        void onDynamicViewsAdded(List<MultiView> views);

        void onSaveDetails(boolean isSuccess);
    }

    public interface EditingDetailListener {
        void onEditingDetail(boolean isEditing);
    }
    // endregion
}
