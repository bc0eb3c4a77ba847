/*
 * Hosts a list screen as an activity that subclasses complete by supplying a layout id and an
 * empty-state view. onCreate finds the RecyclerView, toolbar and fast scroller, builds an
 * AmfRecyclerPresenter with this activity as its view, and creates one
 * AmfRecyclerExpandableAdapter. The View methods below pass data, headers, filter text, check-all
 * state and touch handling to that adapter. Taps go to the registered click callback unless an
 * action mode is open; long presses with no callback, and taps during the mode, toggle row
 * selection. searchText and spinner are set only in onCreateOptionsMenu, so onOptionsItemSelected
 * depends on that having run first.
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
import com.garviza.amf.client.route.ui.adapter.AmfRecyclerExpandableAdapter;
import com.garviza.amf.client.route.ui.adapter.interfaces.CustomView;
import com.garviza.amf.client.route.ui.adapter.interfaces.EmptyView;
import com.garviza.amf.client.route.ui.adapter.interfaces.FooterView;
import com.garviza.amf.client.route.ui.adapter.interfaces.HeadersView;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemClickedListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemLongClickListener;
import com.garviza.amf.client.route.ui.fastscroll.FastScroller;
import com.garviza.amf.client.route.ui.fastscroll.ScrollingLinearLayoutManager;
import com.garviza.amf.client.route.ui.touchhelper.AmfItemTouchHelper;

import java.util.LinkedList;
import java.util.List;

public abstract class AmfRecyclerExpandableActivity extends AppCompatActivity implements AmfRecyclerContract.View,
        ItemClickedListener, ItemLongClickListener, EmptyView, CustomView {

    protected Toolbar toolbar;
    public SearchView searchText;
    public Spinner spinner;
    private ProgressDialog amfProgressDialog;
    /**
     * Created in onCreate. The menu listeners reach the adapter through it for filtering and
     * check-all, so they depend on onCreate having run.
     */
    protected volatile AmfRecyclerContract.Presenter presenterRecycler;
    protected RecyclerView amfRecycler;
    protected AmfRecyclerExpandableAdapter adapter;
    private AmfRecyclerContract.Presenter.CallbackExtraButtonClick extraButtonClick;
    private AmfRecyclerContract.Presenter.CallbackItemClick callbackItemClick;
    private AmfRecyclerContract.Presenter.CallbackItemLong callbackItemLong;
    private ActionMode mActionMode;
    private FastScroller fastScroller;
    /**
     * Chooses the menu that onCreateOptionsMenu inflates, with the check-all menu when true.
     * setAdapter sets it from isCheck and setCustomView resets it to false, so whichever of them
     * ran last before the menu was built decides.
     */
    private boolean isShowCheckedAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // addLayout() comes from the subclass and must contain views with the ids amfRecycler,
        // toolbar and fast_scroller, because these lookups and setUpData rely on them.
        setContentView(addLayout());
        amfRecycler = (RecyclerView) findViewById(R.id.amfRecycler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The debug helper is tagged with the concrete subclass's simple name, so each screen gets
        // its own tag.
        presenterRecycler = new AmfRecyclerPresenter(this, AmfRecyclerDebug.withTag(getClass().getSimpleName()));
        adapter = new AmfRecyclerExpandableAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // The adapter and its click listeners are set up before these two calls, since this
        // class's own setCustomView and setEmptyView both write into the adapter.
        presenterRecycler.setCustomView(true, this);
        presenterRecycler.setEmptyView(this);
        fastScroller = (FastScroller) findViewById(R.id.fast_scroller);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The check-all menu adds a checkbox action view whose toggle checks or unchecks every row
        // through the presenter. Both menus must contain action_search and action_select, which
        // are looked up after the branch.
        if (isShowCheckedAll) {
            getMenuInflater().inflate(R.menu.menu_recycler_check, menu);
            CheckBox checkBox = (CheckBox) menu.findItem(R.id.action_checkbox).getActionView();
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenterRecycler.setAllDataCheck(isChecked);
                }
            });
        } else {
            getMenuInflater().inflate(R.menu.menu_recycler, menu);
        }

        // These fields stay null until the menu has been created, and onOptionsItemSelected uses
        // them without a null check.
        searchText = (SearchView) menu.findItem(R.id.action_search).getActionView();
        spinner = (Spinner) menu.findItem(R.id.action_select).getActionView();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any expanded action view is collapsed first. Items are matched by their displayed title
        // rather than their id. The search listener is attached when the search item is selected,
        // and each later selection replaces it.
        toolbar.collapseActionView();
        if (item.getTitle().equals(getString(R.string.action_search))) {
            searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves submit to SearchView's default handling; filtering
                    // already happens on every change below.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Filters on every keystroke, and returning true marks the change as handled.
                    presenterRecycler.amfRecyclerDataFilter(s);
                    return true;
                }
            });
        }
        if (item.getTitle().equals(getString(R.string.ordenar_por))) {
            // The spinner's entries and listener are rebuilt each time the sort item is chosen.
            configSpinnerSelect(spinner, R.id.action_select);
        }


        return true;
    }

    @Override
    public void onItemClicked(AmfRecyclerData amfRecyclerData, int position) {

        // With no action mode open, a tap goes to the click callback. While the mode is open, a
        // tap toggles the row's selection instead. If there is no callback and no mode, the tap
        // does nothing.
        if (callbackItemClick != null && mActionMode == null)
            callbackItemClick.onClickListener(amfRecyclerData, position);
        else if (mActionMode != null)
            onListItemSelect(position);
    }

    @Override
    public boolean onItemLongClicked(AmfRecyclerData amfRecyclerData, int position) {

        // A registered long-click callback takes every long press, so selection mode can start
        // here only when no callback is set. It always returns true to consume the event.
        if (callbackItemLong != null)
            callbackItemLong.onLongListener(amfRecyclerData, position);
        else
            onListItemSelect(position);
        return true;
    }

    @Override
    public void setupDataHeaders(final List<String> datos) {
        adapter.addHeaders(datos);
    }

    @Override
    public void setUpData(List<AmfRecyclerData> datos, boolean isViewIndex, int posDataPos) {
        // With isViewIndex, a ScrollingLinearLayoutManager (500 as its last argument) is used,
        // posDataPos goes into the static FastScroller.showData and the fast scroller is bound to
        // the list. Without it, the scroller is hidden and a plain vertical LinearLayoutManager is
        // used.
        adapter.setItems(datos);
        if (isViewIndex) {
            amfRecycler.setLayoutManager(new ScrollingLinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false, 500));
            FastScroller.showData = posDataPos;
            fastScroller.setRecyclerView(amfRecycler);
        } else {
            fastScroller.setVisibility(View.GONE);
            amfRecycler.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));

        }

    }

    @Override
    public void setAdapter(boolean isCheck, boolean isImage, boolean isExtraButtons, RecyclerView.ItemDecoration divider) {
        // A null divider falls back to the platform vertical divider. isCheck is kept in
        // isShowCheckedAll for the next menu build.
        if (divider == null) divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        isShowCheckedAll = isCheck;
        adapter.setExtraButtons(false);
        adapter.setItemWithImage(isImage);
        adapter.itemsHasCheck(false);
        amfRecycler.addItemDecoration(divider);
        amfRecycler.setAdapter(adapter);
    }

    @Override
    public void setCustomView(boolean state, CustomView customView) {
        // Switches the adapter to the custom view with plain rows and the plain menu. Setting the
        // adapter again makes the RecyclerView rebind all rows in that mode.
        adapter.setCustomView(state, customView);
        isShowCheckedAll = false;
        adapter.setExtraButtons(false);
        adapter.setItemWithImage(false);
        adapter.itemsHasCheck(false);
        amfRecycler.setAdapter(adapter);
    }

    @Override
    public void setTouchHelper() {
        // Swipe and drag gestures are handled by AmfItemTouchHelper working directly on the shared
        // adapter.
        AmfItemTouchHelper mCallback = new AmfItemTouchHelper(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(mCallback);
        touchHelper.attachToRecyclerView(amfRecycler);

    }

    @Override
    public void updateData() {
        adapter.changedata();

    }

    @Override
    public void setAllDataCheck(boolean isSelected) {
        adapter.setAllCheck(isSelected);
    }

    @Override
    public void amfRecyclerDataFilter(String texto) {
        // Android's Filter runs the match in the background and publishes the result to the
        // adapter on the UI thread.
        adapter.getFilter().filter(texto);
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
    public void setEmptyView(EmptyView emptyView) {
        adapter.setEmptyData(emptyView);
    }

    /**
     * Builds the sort spinner. The first entry has id -1 and the R.string.ordenar_por label, then
     * each adapter header follows with ids 0, 1, 2 in header order. For headers [Name, Date] the
     * list is (-1, label), (0, Name), (1, Date). The local ArrayAdapter shadows the adapter field
     * only from its declaration onward, so the listener is still built on the list adapter.
     */
    public void configSpinnerSelect(Spinner spinner, int idResourceItemSelected) {
        int headerItem = 0;
        List<SelectionSpinner> listHeaders = new LinkedList<>();
        listHeaders.add(new SelectionSpinner(-1, getString(R.string.ordenar_por)));
        for (String itemName : adapter.getHeadersItems()) {
            listHeaders.add(new SelectionSpinner(headerItem, itemName));
            headerItem++;
        }
        SpinnerOnItemSelectedListener spinnerOnItemSelectedListener = new SpinnerOnItemSelectedListener(adapter,
                idResourceItemSelected, true);
        spinner.setOnItemSelectedListener(spinnerOnItemSelectedListener);
        ArrayAdapter<SelectionSpinner> adapter =
                new ArrayAdapter<SelectionSpinner>(this, android.R.layout.simple_spinner_item, listHeaders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Copies the listener's position into the same static field that setUpData writes.
        FastScroller.showData = spinnerOnItemSelectedListener.getPosition();
    }

    /**
     * Subclasses return the layout resource that onCreate inflates.
     */
    public abstract int addLayout();

    /**
     * The footer, header and extra-button hooks below do nothing in this activity.
     */
    @Override
    public void setFooterView(FooterView footerView) {

    }

    @Override
    public void setHeaderView(HeadersView headerView) {
    }

    @Override
    public void setIdResourceExtraButtons(List<Integer> listIdResource) {

    }

    @Override
    public void setcallbackExtraButtonClick(AmfRecyclerContract.Presenter.CallbackExtraButtonClick extraButtonClick) {

    }

    @Override
    public void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so an earlier dialog is
        // dismissed first.
        if (amfProgressDialog != null) amfProgressDialog.dismiss();
        amfProgressDialog = new ProgressDialog(this);
        amfProgressDialog.setCancelable(false);
        amfProgressDialog.setIndeterminate(true);
        // The custom layout is set after show(), so it replaces the content ProgressDialog
        // installs when it is first shown.
        amfProgressDialog.show();
        amfProgressDialog.setContentView(R.layout.amf_progressbar);
    }

    @Override
    public void hideProgressDialog() {
        if (amfProgressDialog != null) {
            // dismiss() removes the dialog window. Nothing happens if showProgressDialog was never
            // called.
            amfProgressDialog.dismiss();
        }

    }

    @Override
    public View setEmptyView() {
        return getViewEmpty();
    }

    /**
     * Subclasses supply the view to show for an empty list, and setEmptyView() returns it.
     */
    public abstract View getViewEmpty();

    /**
     * Selection state lives in the adapter. The first selected row starts an AmfActionModeRecycler
     * over the adapter and its data, and clearing the last selection finishes it. While the mode
     * is open, the title tracks the count: three selected rows give "3 selected".
     */
    private void onListItemSelect(int position) {
        adapter.toggleSelection(position);//Toggle the selection

        boolean hasCheckedItems = adapter.getSelectedCount() > 0;//Check if any items are already selected or not

        if (hasCheckedItems && mActionMode == null)
            // there are some selected items, start the actionMode
            mActionMode = startSupportActionMode(new AmfActionModeRecycler(this, adapter, adapter.getData()));


        else if (!hasCheckedItems && mActionMode != null)
            // there no selected items, finish the actionMode
            mActionMode.finish();


        if (mActionMode != null)
            //set action mode title on item selection
            mActionMode.setTitle(String.valueOf(adapter
                    .getSelectedCount()) + " selected");
    }

    /**
     * Until this runs, mActionMode keeps its old value, so onItemClicked keeps toggling selection
     * and onListItemSelect never starts a new mode.
     */
    public void setNullToActionMode() {
        if (mActionMode != null)
            mActionMode = null;
    }

    /**
     * Walks the selection array from the last index down and removes each key whose value is true.
     * It then finishes the action mode without a null check, so it must be called while the mode
     * is open.
     */
    public void deleteRows() {
        SparseBooleanArray selected = adapter.getSelectedIds();//Get selected ids

        //Loop all selected ids
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                //If current id is selected remove the item via key
                adapter.removeItem(selected.keyAt(i));
                adapter.notifyDataSetChanged();//notify adapter

            }
        }
        // The toast reports the size of the selection array, counting entries whether their value
        // is true or false.
        Toast.makeText(this, selected.size() + " item deleted.", Toast.LENGTH_SHORT).show();//Show Toast
        mActionMode.finish();//Finish action mode after use

    }

}
