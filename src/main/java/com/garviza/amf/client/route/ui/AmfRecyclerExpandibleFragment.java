/*
 * Provides the list screen as a fragment that subclasses complete with a layout id and an
 * empty-state view. onCreateView inflates the layout, makes its toolbar the host activity's action
 * bar, turns on the options menu, and builds the presenter and one AmfRecyclerExpandableAdapter.
 * The View methods pass data, headers, filtering, check-all state and touch handling to that
 * adapter. Taps go to the presenter's click callback unless an action mode is open, and then they
 * toggle row selection. The host is cast to AppCompatActivity for the action bar and action mode,
 * so it must be one.
 */
package com.garviza.amf.client.route.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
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

public abstract class AmfRecyclerExpandibleFragment extends Fragment implements AmfRecyclerContract.View,
        ItemClickedListener, ItemLongClickListener, EmptyView, CustomView {

    protected Toolbar toolbar;
    public SearchView searchText;
    public Spinner spinner;
    /**
     * Holds the check-all checkbox from the latest menu build. It stays null while the plain menu
     * is in use.
     */
    private CheckBox checkBox;
    private ProgressDialog amfProgressDialog;
    /**
     * Created in onCreateView. The menu listeners reach the adapter through it for filtering and
     * check-all.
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
     * Chooses between the check-all menu and the plain menu. setAdapter sets it from isCheck and
     * setCustomView resets it to false.
     */
    private boolean isShowCheckedAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Dismisses any progress dialog still showing before the fragment is destroyed.
        if (amfProgressDialog != null) amfProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container. The layout from addLayout() must contain
        // fast_scroller, amfRecycler and toolbar.
        View view = inflater.inflate(addLayout(), container, false);
        fastScroller = (FastScroller) view.findViewById(R.id.fast_scroller);
        amfRecycler = (RecyclerView) view.findViewById(R.id.amfRecycler);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Without this call, onCreateOptionsMenu would not run for this fragment, and searchText
        // and spinner would stay null.
        setHasOptionsMenu(true);
        presenterRecycler = new AmfRecyclerPresenter(this, AmfRecyclerDebug.withTag(getClass().getSimpleName()));
        adapter = new AmfRecyclerExpandableAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // The adapter exists before these calls, since this class's setEmptyView and setCustomView
        // both write into it.
        presenterRecycler.setEmptyView(this);
        presenterRecycler.setCustomView(true, this);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that items already in the shared activity menu are not kept
        // next to this fragment's items.
        menu.clear();
        if (isShowCheckedAll) {

            inflater.inflate(R.menu.menu_recycler_check, menu);
            checkBox = (CheckBox) menu.findItem(R.id.action_checkbox).getActionView();
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenterRecycler.setAllDataCheck(isChecked);
                }
            });
        } else {
            inflater.inflate(R.menu.menu_recycler, menu);
        }
        // These lookups need action_search and action_select in both menus, and
        // onOptionsItemSelected uses the fields without a null check.
        searchText = (SearchView) menu.findItem(R.id.action_search).getActionView();
        spinner = (Spinner) menu.findItem(R.id.action_select).getActionView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any expanded action view is collapsed first. Items are matched by their displayed title,
        // and each selection of the search item replaces the query listener.
        toolbar.collapseActionView();
        if (menuItem.getTitle().equals(getString(R.string.action_search))) {
            searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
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
        if (menuItem.getTitle().equals(getString(R.string.ordenar_por))) {

            // The spinner's entries and listener are rebuilt each time the sort item is chosen.
            configSpinnerSelect(spinner, R.id.action_select);
        }

        return true;
    }

    @Override
    public void setupDataHeaders(final List<String> datos) {
        adapter.addHeaders(datos);
    }

    @Override
    public void setUpData(List<AmfRecyclerData> datos, boolean isViewIndex, int posDataPos) {
        adapter.setItems(datos);
        // The fast scroller is used only when isViewIndex is set and there are more than 10 rows.
        // With isViewIndex true, 11 rows get the ScrollingLinearLayoutManager and 10 rows get a
        // plain manager with the scroller hidden. datos must not be null here.
        if (isViewIndex && datos.size() > 10) {
            amfRecycler.setLayoutManager(new ScrollingLinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false, 500));
            // showData is static, so this value is shared with every other FastScroller user.
            FastScroller.showData = posDataPos;
            fastScroller.setRecyclerView(amfRecycler);
        } else {
            fastScroller.setVisibility(View.GONE);
            amfRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false));
        }

    }

    @Override
    public void setAdapter(boolean isCheck, boolean isImage, boolean isExtraButtons, RecyclerView.ItemDecoration divider) {
        // A null divider falls back to the platform vertical divider. isCheck sets both the
        // per-row checks and, through isShowCheckedAll, the check-all menu.
        if (divider == null) divider = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        isShowCheckedAll = isCheck;
        adapter.setExtraButtons(isExtraButtons);
        adapter.setItemWithImage(isImage);
        adapter.itemsHasCheck(isCheck);
        amfRecycler.addItemDecoration(divider);
        amfRecycler.setAdapter(adapter);
    }

    @Override
    public void setCustomView(boolean state, CustomView customView) {
        // Switches the adapter to the custom view with plain rows and the plain menu. Setting the
        // adapter again makes the RecyclerView rebind all rows.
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

    @Override
    public void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so an earlier dialog is
        // dismissed first.
        if (amfProgressDialog != null) amfProgressDialog.dismiss();
        amfProgressDialog = new ProgressDialog(getActivity());
        amfProgressDialog.setCancelable(false);
        amfProgressDialog.setIndeterminate(true);
        amfProgressDialog.show();
        // The custom layout is set after show(), so it replaces the content ProgressDialog
        // installs when it is first shown.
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
    public void onItemClicked(AmfRecyclerData amfRecyclerData, int position) {

        // With no action mode open, a tap goes to the click callback. During the mode, it toggles
        // the row's selection. With neither, it does nothing.
        if (callbackItemClick != null && mActionMode == null)
            callbackItemClick.onClickListener(amfRecyclerData, position);
        else if (mActionMode != null)
            onListItemSelect(position);
    }

    @Override
    public boolean onItemLongClicked(AmfRecyclerData amfRecyclerData, int position) {

        // A registered long-click callback takes every long press, so selection starts here only
        // when none is set. It always returns true to consume the event.
        if (callbackItemLong != null)
            callbackItemLong.onLongListener(amfRecyclerData, position);
        else
            onListItemSelect(position);
        return true;
    }

    /**
     * Builds the sort spinner. The first entry has id -1 and the R.string.ordenar_por label, then
     * headers follow with ids 0, 1, 2 in order, so [Name, Date] gives (-1, label), (0, Name), (1,
     * Date). The local ArrayAdapter shadows the adapter field only from its declaration onward.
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
                new ArrayAdapter<SelectionSpinner>(getActivity(), android.R.layout.simple_spinner_item, listHeaders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


    /**
     * Subclasses return the layout resource that onCreateView inflates.
     */
    public abstract int addLayout();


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
     * through the host activity, and clearing the last selection finishes it. The title then
     * tracks the count, so two rows give "2 selected".
     */
    private void onListItemSelect(int position) {
        adapter.toggleSelection(position);//Toggle the selection

        boolean hasCheckedItems = adapter.getSelectedCount() > 0;//Check if any items are already selected or not

        if (hasCheckedItems && mActionMode == null)
            // there are some selected items, start the actionMode
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new AmfActionModeRecycler(this, adapter, adapter.getData()));


        else if (!hasCheckedItems && mActionMode != null)
            // there no selected items, finish the actionMode
            mActionMode.finish();


        if (mActionMode != null)
            //set action mode title on item selection
            mActionMode.setTitle(String.valueOf(adapter
                    .getSelectedCount()) + " selected");
    }

    /**
     * Until this runs, mActionMode keeps its old value, so taps keep toggling selection and no new
     * mode can start.
     */
    public void setNullToActionMode() {
        if (mActionMode != null)
            mActionMode = null;
    }

    /**
     * Walks the selection array from the last index down and removes each key whose value is true.
     * It finishes the action mode without a null check, so it must be called while the mode is
     * open.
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
        Toast.makeText(getActivity(), selected.size() + " item deleted.", Toast.LENGTH_SHORT).show();//Show Toast
        mActionMode.finish();//Finish action mode after use

    }

}
