/*
 * Base screen that shows a list in a RecyclerView, with a toolbar search box, a sort spinner, an
 * optional check-all box and a multi-select contextual action mode. onCreate builds the presenter
 * and the adapter. The presenter then configures the screen through the AmfRecyclerContract.View
 * methods, each of which sets up the shared adapter, recycler or fast scroller. Taps and long taps
 * come back from the adapter and go either to callbacks the presenter set or to row selection.
 * Subclasses supply the layout id and the empty-state view.
 */
package com.garviza.amf.client.route.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.AmfRecyclerPresenter;
import com.garviza.amf.client.route.features.data.debug.AmfRecyclerDebug;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.features.domain.entities.SelectionSpinner;
import com.garviza.amf.client.route.features.domain.entities.SpinnerOnItemSelectedListener;
import com.garviza.amf.client.route.ui.ActionMode.AmfActionModeRecycler;
import com.garviza.amf.client.route.ui.adapter.AmfRecyclerAdapter;
import com.garviza.amf.client.route.ui.adapter.interfaces.CustomView;
import com.garviza.amf.client.route.ui.adapter.interfaces.EmptyView;
import com.garviza.amf.client.route.ui.adapter.interfaces.ExtraButtonsClickListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.FooterView;
import com.garviza.amf.client.route.ui.adapter.interfaces.HeadersView;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemClickedListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemLongClickListener;
import com.garviza.amf.client.route.ui.fastscroll.FastScroller;
import com.garviza.amf.client.route.ui.fastscroll.ScrollingLinearLayoutManager;
import com.garviza.amf.client.route.ui.touchhelper.AmfItemTouchHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity to show a list of RecyclerView
 */
public abstract class AmfRecyclerActivity extends AppCompatActivity implements AmfRecyclerContract.View, ItemClickedListener, ItemLongClickListener, ExtraButtonsClickListener, EmptyView {

    protected volatile AmfRecyclerContract.Presenter presenterRecycler;
    protected RecyclerView amfRecycler;
    protected AmfRecyclerAdapter adapter;
    protected Toolbar toolbar;
    private ProgressDialog amfProgressDialog;
    /**
     * Chooses which menu onCreateOptionsMenu inflates. setAdapter sets it and setCustomView clears
     * it, so it only affects the menu if one of them runs before the menu is built.
     */
    private boolean isShowCheckedAll;
    /**
     * Non-null from the first selection until setNullToActionMode clears it. While it is non-null,
     * taps toggle selection instead of reaching callbackItemClick.
     */
    private ActionMode mActionMode;
    private FastScroller fastScroller;

    private AmfRecyclerContract.Presenter.CallbackItemClick callbackItemClick;
    private AmfRecyclerContract.Presenter.CallbackItemLong callbackItemLong;
    private AmfRecyclerContract.Presenter.CallbackExtraButtonClick extraButtonClick;

    public SearchView searchText;
    public Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout must be set before the lookups below. It must contain the ids amfRecycler,
        // toolbar and fast_scroller.
        setContentView(addLayout());
        amfRecycler = (RecyclerView) findViewById(R.id.amfRecycler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AmfRecyclerDebug amfRecyclerDebug = AmfRecyclerDebug.withTag(getClass().getSimpleName());
        // The presenter gets this activity as its view, and the adapter reports clicks and long
        // clicks back here.
        presenterRecycler = new AmfRecyclerPresenter(this, amfRecyclerDebug);
        adapter = new AmfRecyclerAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // The activity itself is the EmptyView; it answers through setEmptyView() with the
        // subclass's getViewEmpty().
        presenterRecycler.setEmptyView(this);
        fastScroller = (FastScroller) findViewById(R.id.fast_scroller);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus must contain action_search and action_select, because both items are looked
        // up after either inflation.
        if (isShowCheckedAll) {
            getMenuInflater().inflate(R.menu.menu_recycler_check, menu);
            final CheckBox checkBox = (CheckBox) menu.findItem(R.id.action_checkbox).getActionView();
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Toggling the check-all box goes through the presenter rather than straight
                    // to the adapter.
                    presenterRecycler.setAllDataCheck(b);
                }
            });

        } else
            getMenuInflater().inflate(R.menu.menu_recycler, menu);

        searchText = (SearchView) menu.findItem(R.id.action_search).getActionView();
        spinner = (Spinner) menu.findItem(R.id.action_select).getActionView();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        toolbar.collapseActionView();

        // Items are matched by their title text, not by id. The query listener is installed only
        // after the search item is selected, and each text change then goes to the presenter's
        // amfRecyclerDataFilter.
        if (item.getTitle().equals(getString(R.string.action_search))) {
            searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    presenterRecycler.amfRecyclerDataFilter(newText);
                    return true;
                }
            });
        }

        if (item.getTitle().equals(getString(R.string.ordenar_por)))
            configSpinnerSelect(spinner, R.id.action_select);

        // Returns true for every item, so the superclass never handles a menu selection.
        return true;
    }

    @Override
    public void onItemClicked(AmfRecyclerData item, int position) {
        // While action mode is active, a tap toggles that row's selection. With no action mode and
        // no callback, a tap does nothing.
        if (callbackItemClick != null && mActionMode == null) {
            callbackItemClick.onClickListener(item, position);

        } else if (mActionMode != null) {
            onListItemSelect(position);
        }
    }

    @Override
    public boolean onItemLongClicked(AmfRecyclerData item, int position) {
        // When a long-click callback is set, long taps never start selection. Returning true
        // consumes the long tap.
        if (callbackItemLong != null)
            callbackItemLong.onLongListener(item, position);
        else
            onListItemSelect(position);
        return true;
    }

    @Override
    public void setupDataHeaders(List<String> headers) {
        adapter.addHeaders(headers);
    }

    @Override
    public void setUpData(List<AmfRecyclerData> data, boolean isScrollable, int position) {
        adapter.setItems(data);
        if (isScrollable) {
            // The static FastScroller.showData is set before setRecyclerView runs. Because it is
            // static, every FastScroller user reads the same value.
            amfRecycler.setLayoutManager(new ScrollingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500));
            FastScroller.showData = position;
            fastScroller.setRecyclerView(amfRecycler);
        } else {
            fastScroller.setVisibility(View.GONE);
            amfRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void setIdResourceExtraButtons(List<Integer> resourceId) {
        // The activity is registered as the button listener before the ids are passed in.
        adapter.setOnExtraButtonsListener(this);
        adapter.addIdButtons(resourceId);
    }

    @Override
    public void setAdapter(boolean isCheck, boolean itemWithImage, boolean extraButtons, RecyclerView.ItemDecoration itemDecoration) {
        // divisor por defecto si no se indica otro
        if (itemDecoration == null) {
            itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        }
        isShowCheckedAll = isCheck;
        adapter.setExtraButtons(extraButtons);
        adapter.setItemWithImage(itemWithImage);
        adapter.itemsHasCheck(isCheck);
        // Each call adds one more decoration, since addItemDecoration appends rather than
        // replaces.
        amfRecycler.addItemDecoration(itemDecoration);
        amfRecycler.setAdapter(adapter);
    }

    @Override
    public void setCustomView(boolean hasCheck, CustomView view) {
        // A custom view turns off check-all, extra buttons, images and per-item checks, and adds
        // no divider.
        adapter.setCustomView(hasCheck, view);
        isShowCheckedAll = false;
        adapter.setExtraButtons(false);
        adapter.setItemWithImage(false);
        adapter.itemsHasCheck(false);
        amfRecycler.setAdapter(adapter);
    }

    @Override
    public void setTouchHelper() {
        // Each call attaches a further ItemTouchHelper built on the same adapter.
        AmfItemTouchHelper callback = new AmfItemTouchHelper(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(amfRecycler);
    }

    @Override
    public void updateData() {
        adapter.changedata();
    }

    @Override
    public void setAllDataCheck(boolean isCheck) {
        adapter.setAllCheck(isCheck);
    }

    @Override
    public void amfRecyclerDataFilter(String newText) {
        adapter.getFilter().filter(newText);
    }

    @Override
    public void setCallbackItemClick(AmfRecyclerContract.Presenter.CallbackItemClick callbackItemClick) {
        this.callbackItemClick = callbackItemClick;
    }

    @Override
    public void setCallbackItemLongClick(AmfRecyclerContract.Presenter.CallbackItemLong callbackItemLong) {
        this.callbackItemLong = callbackItemLong;
    }

    @Override
    public void setcallbackExtraButtonClick(AmfRecyclerContract.Presenter.CallbackExtraButtonClick extraButtonClick) {
        this.extraButtonClick = extraButtonClick;
    }

    @Override
    public void setHeaderView(HeadersView data) {
        adapter.setHeaderData(data);
    }

    @Override
    public void setFooterView(FooterView data) {
        adapter.setFooterData(data);
    }

    @Override
    public void setEmptyView(EmptyView data) {
        adapter.setEmptyData(data);
    }

    @Override
    public void onExtraButtonsClickListener(View view, int idResource, int position) {
        // The argument order changes: this method receives (view, idResource, position), but the
        // callback gets (view, position, idResource). With no callback set, the click is ignored.
        if (extraButtonClick != null)
            extraButtonClick.onIdImageListener(view, position, idResource);
    }

    public void configSpinnerSelect(Spinner spinner, int resourceId) {
        List<SelectionSpinner> selectionSpinners = new LinkedList<>();
        // Entry -1 is a leading placeholder labelled with the sort prompt. The headers follow with
        // 0-based positions, so headers Name and Date give (-1, prompt), (0, Name), (1, Date).
        selectionSpinners.add(new SelectionSpinner(-1, getString(R.string.ordenar_por)));
        int position = 0;
        for (String s : adapter.getHeadersItems())
            selectionSpinners.add(new SelectionSpinner(position++, s));

        SpinnerOnItemSelectedListener spinnerOnItemSelectedListener =
                new SpinnerOnItemSelectedListener(adapter, resourceId, true);
        spinner.setOnItemSelectedListener(spinnerOnItemSelectedListener);
        ArrayAdapter<SelectionSpinner> dataAdapter = new ArrayAdapter<SelectionSpinner>(this,
                android.R.layout.simple_spinner_item, selectionSpinners);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Copies the listener's position into the static FastScroller.showData once the listener
        // is attached.
        FastScroller.showData = spinnerOnItemSelectedListener.getPosition();
    }

    @Override
    public void showProgressDialog() {
        // Each call makes a new dialog and drops the reference to the previous one, so the
        // previous one is dismissed first.
        if (amfProgressDialog != null) amfProgressDialog.dismiss();
        amfProgressDialog = new ProgressDialog(this);
        amfProgressDialog.setCancelable(false);
        amfProgressDialog.setIndeterminate(true);
        amfProgressDialog.show();
        // The progress layout is set after show() and replaces the dialog's content.
        amfProgressDialog.setContentView(R.layout.amf_progressbar);
    }

    @Override
    public void hideProgressDialog() {
        // The reference is kept after dismiss, so a later call dismisses the same dialog again.
        if (amfProgressDialog != null)
            amfProgressDialog.dismiss();
    }

    @Override
    public View setEmptyView() {
        return getViewEmpty();
    }

    /**
     * Sets or removes the background of activation status.
     * @param position position of the item to be selected or deselected
     */
    private void onListItemSelect(int position) {
        // The first selected row starts action mode, and deselecting the last one calls finish().
        // mActionMode stays non-null until setNullToActionMode, so the title is still set after
        // finish(). With 3 rows selected, the title reads "3 selected".
        adapter.toggleSelection(position);

        // Determina si hay elementos seleccionados
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null)
            // Si hay un elemento seleccionado y ActionMode no está activo, inicia ActionMode
            mActionMode = startSupportActionMode(new AmfActionModeRecycler(this, adapter, adapter.getData()));
        else if (!hasCheckedItems && mActionMode != null)
            // Si no hay ningún elemento seleccionado y ActionMode está activo, finaliza ActionMode
            mActionMode.finish();

        if (mActionMode != null)
            // Establecer CAB título según el número de elementos seleccionados
            mActionMode.setTitle(String.valueOf(adapter
                    .getSelectedCount()) + " selected");
    }

    public void setNullToActionMode() {
        // Clearing this field is what sends taps back to callbackItemClick and lets the next
        // selection start a new action mode.
        if (mActionMode != null)
            mActionMode = null;
    }

    /**
     * Eliminar los elementos seleccionados
     */
    public void deleteRows() {
        // Capturar los IDs seleccionados con un SparseBooleanArray
        SparseBooleanArray selected = adapter
                .getSelectedIds();
        // Walks the selected keys from last to first. The keys are in ascending order, so the
        // highest positions go first and the lower positions stay valid. With rows 1 and 4
        // selected, 4 is removed first; removing 1 first would shift 4 to 3. This must run while
        // action mode is active, since mActionMode is finished at the end.
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                adapter
                        .removeItem(selected.keyAt(i));
                adapter.notifyDataSetChanged();
            }
        }
        // Mostrar cuántos elementos se eliminaron
        Toast.makeText(this, selected.size() + " item deleted.", Toast.LENGTH_SHORT)
                .show();
        // Cerrar CAB
        mActionMode.finish();
    }

    /**
     * Returns the view shown when the list has no rows; it is served through setEmptyView().
     */
    public abstract View getViewEmpty();

    /**
     * Called in onCreate before any view lookup.
     */
    public abstract int addLayout();
}
