/*
 * Drives the contextual action bar shown while RecyclerView rows are selected: it inflates the
 * delete and forward actions, sends delete to whichever of the four known hosts created it, and on
 * close clears the adapter's selection and tells the host to drop its action mode reference. The
 * host is an activity or a fragment depending on the constructor used, and later callbacks check
 * those two fields in that order to find it.
 */
package com.garviza.amf.client.route.ui.ActionMode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.AmfRecyclerActivity;
import com.garviza.amf.client.route.ui.AmfRecyclerExpandableActivity;
import com.garviza.amf.client.route.ui.AmfRecyclerExpandibleFragment;
import com.garviza.amf.client.route.ui.AmfRecyclerFragment;
import com.garviza.amf.client.route.ui.adapter.AmfAdapter;

import java.util.List;

/**
 * Class to manage the ActionMode when user make long click in some item of RecyclerView
 */


public class AmfActionModeRecycler implements ActionMode.Callback {

    /**
     * Application context, used only to show the forward toast.
     */
    private Context context;
    private AmfAdapter adapter;
    /**
     * Only one of activity and fragment is set, depending on the constructor; the other stays
     * null.
     */
    private AppCompatActivity activity;
    private Fragment fragment;

    private List<AmfRecyclerData> dataList;

    /**
     *
     * @param mContext Activity Context
     * @param adapter AmfAdapter to RecyclerView
     * @param dataList List<AmfRecyclerData> to rows
     */
    public AmfActionModeRecycler(AppCompatActivity mContext, AmfAdapter adapter, List<AmfRecyclerData> dataList) {
        this.activity = mContext;
        this.context = mContext.getApplicationContext();
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public AmfActionModeRecycler(Fragment mContext, AmfAdapter adapter, List<AmfRecyclerData> dataList){
        this.fragment = mContext;
        // The fragment must already be attached, since getActivity() is dereferenced here.
        this.context = mContext.getActivity().getApplicationContext();
        this.adapter = adapter;
        this.dataList = dataList;
    }

     @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the action mode start with the inflated menu.
        mode.getMenuInflater().inflate(R.menu.menu_context_recycler, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Both actions stay on the bar instead of the overflow menu; the inflated menu must
        // contain both ids, or findItem returns null and this throws.
        menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.action_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The activity is checked before the fragment; a host that is none of the four listed
        // types gets no delete call, and the mode is left open here.
        if (item.getItemId() == R.id.action_delete) {
            if (activity instanceof AmfRecyclerActivity) {
                ((AmfRecyclerActivity) activity).deleteRows();
            } else if (activity instanceof AmfRecyclerExpandableActivity) {
                ((AmfRecyclerExpandableActivity) activity).deleteRows();
            } else if (fragment instanceof AmfRecyclerFragment) {
                ((AmfRecyclerFragment) fragment).deleteRows();
            } else if (fragment instanceof AmfRecyclerExpandibleFragment) {
                ((AmfRecyclerExpandibleFragment) fragment).deleteRows();
            }
        } else {
            // Any item other than delete is treated as forward; finishing the mode triggers
            // onDestroyActionMode.
            Toast.makeText(context, "You selected Forward menu.", Toast.LENGTH_SHORT).show();
            mode.finish();
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the highlighted positions on every close, whether from forward or from the user
        // dismissing the bar.
        adapter.removeSelection();
        if(activity != null){
            if (activity instanceof AmfRecyclerActivity) {
                ((AmfRecyclerActivity)activity).setNullToActionMode();
            } else if (activity instanceof AmfRecyclerExpandableActivity) {
                ((AmfRecyclerExpandableActivity)activity).setNullToActionMode();
            }
        }else {
            // Reached when the fragment constructor was used, since activity is then null.
            if (fragment != null) {
                if (fragment instanceof AmfRecyclerFragment) {
                    ((AmfRecyclerFragment)fragment).setNullToActionMode();
                } else if (fragment instanceof AmfRecyclerExpandibleFragment) {
                    ((AmfRecyclerExpandibleFragment)fragment).setNullToActionMode();
                }
            }
        }
    }
}
