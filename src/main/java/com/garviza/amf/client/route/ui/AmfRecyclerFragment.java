/*
 * Abstract fragment that shows a list in a RecyclerView and lets subclasses supply only the layout
 * and the empty-state view. onCreateView binds the fast scroller, list and toolbar, creates the
 * presenter with this fragment as its view, and registers the fragment as the adapter's click
 * listener. The view-contract methods forward their settings to the adapter. The menu choice
 * depends on isShowCheckedAll, set by setAdapter or setCustomView. Item clicks go to the
 * registered callbacks unless multi-selection is active; in that case they toggle rows and drive
 * an ActionMode, and deleteRows removes the selected rows.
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
 * Subclasses must give a layout containing views with ids fast_scroller, amfRecycler and toolbar,
 * because onCreateView looks all three up.
 */
public abstract class AmfRecyclerFragment extends Fragment implements AmfRecyclerContract.View, ItemClickedListener, ItemLongClickListener, ExtraButtonsClickListener, EmptyView {

    protected RecyclerView amfRecycler;

    public SearchView searchText;

    /**
     * Created anew in every onCreateView, so it is null until the fragment's view has been built.
     */
    protected volatile AmfRecyclerContract.Presenter presenterRecycler;

    protected AmfRecyclerAdapter adapter;

    private FastScroller fastScroller;

    public Spinner spinner;

    protected Toolbar toolbar;

    private AmfRecyclerContract.Presenter.CallbackItemClick callbackItemClick;

    private AmfRecyclerContract.Presenter.CallbackItemLong callbackItemLong;

    private AmfRecyclerContract.Presenter.CallbackExtraButtonClick extraButtonClick;

    private ProgressDialog amfProgressDialog;

    private CheckBox checkBox;

    /**
     * Decides which menu resource onCreateOptionsMenu inflates; setAdapter sets it and
     * setCustomView clears it.
     */
    private boolean isShowCheckedAll;

    /**
     * Non-null while multi-selection is active, and then item clicks toggle selection instead of
     * reaching callbackItemClick.
     */
    private ActionMode mActionMode;


    public AmfRecyclerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(addLayout(), container, false);
        fastScroller = view.findViewById(R.id.fast_scroller);
        amfRecycler = view.findViewById(R.id.amfRecycler);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        // The debug tag is the concrete subclass's simple name, so each screen logs under its own
        // tag.
        AmfRecyclerDebug recyclerDebug = AmfRecyclerDebug.withTag(getClass().getSimpleName());
        this.presenterRecycler = new AmfRecyclerPresenter(this, recyclerDebug);
        this.adapter = new AmfRecyclerAdapter();
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemLongClickListener(this);
        // The fragment itself implements EmptyView; its setEmptyView() hands back the subclass's
        // getViewEmpty().
        this.presenterRecycler.setEmptyView(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps just one of the two menu resources in the menu when it is rebuilt.
        menu.clear();
        if (isShowCheckedAll) {
            inflater.inflate(R.menu.menu_recycler_check, menu);
            // Ticking this action-bar checkbox checks or unchecks every row through the presenter.
            checkBox = (CheckBox) menu.findItem(R.id.action_checkbox).getActionView();
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    presenterRecycler.setAllDataCheck(b);
                }
            });
        } else {
            inflater.inflate(R.menu.menu_recycler, menu);
        }
        // Both menu resources must define action_search and action_select, otherwise findItem
        // returns null and getActionView throws.
        this.searchText = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.spinner = (Spinner) menu.findItem(R.id.action_select).getActionView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.toolbar.collapseActionView();
        // Items are matched by title text, not id, so their titles must equal the action_search
        // and ordenar_por strings. The query listener is attached only once the search item has
        // been tapped.
        if (item.getTitle().equals(getString(R.string.action_search)))
            this.searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves submit to SearchView's default handling; filtering
                    // happens on each text change instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    presenterRecycler.amfRecyclerDataFilter(s);
                    return true;
                }
            });
        // The spinner entries are rebuilt from the adapter's current headers each time this item
        // is chosen.
        if (item.getTitle().equals(getString(R.string.ordenar_por)))
            configSpinnerSelect(spinner, R.id.action_select);
        // Every item is reported as handled, including ones that matched neither title.
        return true;
    }

    @Override
    public void setupDataHeaders(List<String> headers) {
        this.adapter.addHeaders(headers);
    }

    @Override
    public void setUpData(List<AmfRecyclerData> data, boolean showFastScroll, int position) {
        this.adapter.setItems(data);

        // Fast scroll needs both the flag and more than 10 rows: 11 rows with showFastScroll true
        // use ScrollingLinearLayoutManager, while 10 rows hide the scroller.
        if (showFastScroll && data.size() > 10) {
            amfRecycler.setLayoutManager(new ScrollingLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false, 500));
            // The given position is stored on the scroller before it is bound to the list.
            fastScroller.showData = position;
            fastScroller.setRecyclerView(this.amfRecycler);
            return;
        }
        // Hidden explicitly so a scroller left visible from an earlier call goes away on the plain
        // layout path.
        this.fastScroller.setVisibility(View.GONE);
        this.amfRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void setIdResourceExtraButtons(List<Integer> resources) {
        // Extra-button clicks reach onExtraButtonsClickListener only after this registration.
        this.adapter.setOnExtraButtonsListener(this);
        this.adapter.addIdButtons(resources);
    }

    @Override
    public void setAdapter(boolean isCheckedAll, boolean itemWithImage, boolean isShowExtraButtons, RecyclerView.ItemDecoration itemDecoration) {
        // A vertical divider is used when the caller gives no decoration.
        if(itemDecoration == null)
            itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        isShowCheckedAll = isCheckedAll;
        this.adapter.setExtraButtons(isShowExtraButtons);
        this.adapter.setItemWithImage(itemWithImage);
        this.adapter.itemsHasCheck(isCheckedAll);
        this.amfRecycler.addItemDecoration(itemDecoration);
        // The adapter is attached only after its flags are set, so the first layout already uses
        // them.
        amfRecycler.setAdapter(adapter);
    }

    @Override
    public void setCustomView(boolean isCustomView, CustomView customView) {
        // A custom view turns off the check column, extra buttons and images, and selects the
        // plain menu on the next rebuild.
        this.adapter.setCustomView(isCustomView, customView);
        isShowCheckedAll = false;
        this.adapter.setExtraButtons(false);
        this.adapter.setItemWithImage(false);
        this.adapter.itemsHasCheck(false);
        amfRecycler.setAdapter(adapter);
    }

    @Override
    public void setTouchHelper() {
        AmfItemTouchHelper amfItemTouchHelper = new AmfItemTouchHelper(this.adapter);
        // Drag and swipe gestures on the list are handled by AmfItemTouchHelper over the adapter.
        new ItemTouchHelper(amfItemTouchHelper).attachToRecyclerView(this.amfRecycler);
    }

    @Override
    public void updateData() {
        this.adapter.changedata();
    }

    @Override
    public void setAllDataCheck(boolean isCheck) {
        this.adapter.setAllCheck(isCheck);
    }

    @Override
    public void amfRecyclerDataFilter(String filterString){
        // Android's Filter does the filtering on a worker thread and publishes the result on the
        // UI thread, so the list updates after this returns.
        this.adapter.getFilter().filter(filterString);
    }

    @Override
    public void setCallbackItemClick(AmfRecyclerContract.Presenter.CallbackItemClick callbackItemClick) {
        this.callbackItemClick = callbackItemClick;
    }

    @Override
    public void setCallbackItemLongClick(AmfRecyclerContract.Presenter.CallbackItemLong callbackLongClick) {
        this.callbackItemLong = callbackLongClick;
    }

    @Override
    public void setcallbackExtraButtonClick(AmfRecyclerContract.Presenter.CallbackExtraButtonClick callbackExtraButtonClick) {
        this.extraButtonClick = callbackExtraButtonClick;
    }

    @Override
    public void setHeaderView(HeadersView headerView) {
        this.adapter.setHeaderData(headerView);
    }

    @Override
    public void setFooterView(FooterView footerView) {
        this.adapter.setFooterData(footerView);
    }

    @Override
    public void setEmptyView(EmptyView emptyView) {
        this.adapter.setEmptyData(emptyView);
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is created on every call, and only the most recent one is referenced, so an
        // earlier one is dismissed first.
        if (amfProgressDialog != null) amfProgressDialog.dismiss();
        amfProgressDialog = new ProgressDialog(getActivity());
        amfProgressDialog.setCancelable(false);
        amfProgressDialog.setIndeterminate(true);
        amfProgressDialog.show();
        // Set after show(), once the dialog has built its own content, so this layout replaces it.
        amfProgressDialog.setContentView(R.layout.amf_progressbar);
    }

    @Override
    public void hideProgressDialog() {
        // Only dismisses; the reference stays, so a later showProgressDialog dismisses it again
        // before making a new one.
        if (amfProgressDialog != null)
            amfProgressDialog.dismiss();
    }

    @Override
    public void onExtraButtonsClickListener(View view, int id, int adapterPosition) {
        // The callback takes the adapter position before the button id, the reverse of this
        // method's parameter order.
        if (this.extraButtonClick != null)
            this.extraButtonClick.onIdImageListener(view, adapterPosition, id);
    }

    @Override
    public void onItemClicked(AmfRecyclerData amfRecyclerData, int select) {
        // With no callback and no action mode, the click is ignored.
        if (this.callbackItemClick != null && mActionMode == null)
            this.callbackItemClick.onClickListener(amfRecyclerData, select);
        else if(this.mActionMode != null) {
            onListItemSelect(select);
        }
    }

    @Override
    public boolean onItemLongClicked(AmfRecyclerData amfRecyclerData, int position) {
        // Without a long-click callback, a long press starts or extends multi-selection.
        if (this.callbackItemLong != null)
            this.callbackItemLong.onLongListener(amfRecyclerData, position);
        else
            onListItemSelect(position);
        // Always true, so the long press is consumed and no click follows it.
        return true;
    }

    public void configSpinnerSelect(Spinner spinner, int id) {
        // The first entry is the prompt with id -1; headers get 0, 1, 2... For headers [Name,
        // Date] the list is (-1, ordenar_por), (0, Name), (1, Date).
        List<SelectionSpinner> selectionSpinnerList = new LinkedList<>();
        selectionSpinnerList.add(new SelectionSpinner(-1, getString(R.string.ordenar_por)));
        int count = 0;
        for (String item : adapter.getHeadersItems()){
            SelectionSpinner selectionSpinner = new SelectionSpinner(count, item);
            selectionSpinnerList.add(selectionSpinner);
            count++;
        }
        spinner.setOnItemSelectedListener(new SpinnerOnItemSelectedListener(adapter, id, true));
        ArrayAdapter<SelectionSpinner> adapterSpin = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, selectionSpinnerList);

        adapterSpin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapterSpin);
    }

    @Override
    public View setEmptyView() {
        // Implements EmptyView by deferring to the subclass's empty-state view.
        return getViewEmpty();
    }

    private void onListItemSelect(int position) {
        adapter.toggleSelection(position);
        // The count is read after toggling, so deselecting the last row yields zero and finishes
        // the mode.
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        // The action mode callback receives this fragment, the adapter and the adapter's data.
        if (hasCheckedItems && mActionMode == null)
            // there are some selected items, start the actionMode
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new AmfActionModeRecycler(this, adapter, adapter.getData()));
        else if (!hasCheckedItems && mActionMode != null)
            // there no selected items, finish the actionMode
            mActionMode.finish();
        // The title shows the live count, e.g. "3 selected".
        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(adapter.getSelectedCount()) + " selected");
    }

    /**
     * Clearing the reference sends clicks back to callbackItemClick and lets the next selection
     * start a fresh action mode.
     */
    public void setNullToActionMode() {
        if (mActionMode != null)
            mActionMode = null;
    }

    /**
     * Requires an active action mode, because mActionMode.finish() at the end dereferences it.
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
        Toast.makeText(getActivity(), selected.size() + " item deleted.", Toast.LENGTH_SHORT).show();//Show Toast
        mActionMode.finish();//Finish action mode
    }

    /**
     * Layout resource id that onCreateView inflates.
     */
    public abstract int addLayout();

    /**
     * View the adapter shows when the list has no rows.
     */
    public abstract View getViewEmpty();

}
