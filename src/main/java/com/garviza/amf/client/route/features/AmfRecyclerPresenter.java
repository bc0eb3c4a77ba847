/*
 * Passes recycler list setup and user actions on to an AmfRecyclerContract.View, checking
 * arguments before the view is touched. Most methods that take a list or a listener reject null,
 * and lists are also rejected when empty. These failures throw AmfRecyclerException. Almost every
 * method checks the view again through isViewNull, and several log their input through
 * AmfRecyclerDebug, which prints only while its static DEBUG flag is true.
 */
package com.garviza.amf.client.route.features;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.client.route.features.data.debug.AmfRecyclerDebug;
import com.garviza.amf.client.route.features.data.exceptions.AmfRecyclerException;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.AmfRecyclerContract;
import com.garviza.amf.client.route.ui.adapter.interfaces.CustomView;
import com.garviza.amf.client.route.ui.adapter.interfaces.EmptyView;
import com.garviza.amf.client.route.ui.adapter.interfaces.FooterView;
import com.garviza.amf.client.route.ui.adapter.interfaces.HeadersView;

import java.util.Arrays;
import java.util.List;

public class AmfRecyclerPresenter implements AmfRecyclerContract.Presenter {

    private AmfRecyclerContract.View view;
    private AmfRecyclerDebug recyclerDebug;

    /**
     * A null view fails here at once. recyclerDebug is stored unchecked, and the methods that log
     * call it directly, so it must be non-null.
     */
    public AmfRecyclerPresenter(AmfRecyclerContract.View view, AmfRecyclerDebug recyclerDebug) {
        isViewNull(view);
        this.view = view;
        this.recyclerDebug = recyclerDebug;
    }

    @Override
    public void setUpHeader(List<String> headersData) {
        // An empty list is rejected as well as null, so the view never receives zero headers.
        if (headersData == null || headersData.isEmpty())
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(),
                    "headersData  is null or empty");

        // Converting to an array and back through Arrays.asList renders the headers in the log as
        // "[a, b, c]".
        recyclerDebug.log("headersData =" + Arrays.asList(headersData.toArray()));
        isViewNull(view);
        view.setupDataHeaders(headersData);
    }

    @Override
    public void setupAllData(List<AmfRecyclerData> amfRecyclerData, boolean isScrollable, int position) {
        if (amfRecyclerData == null || amfRecyclerData.isEmpty())
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(),
                    "recyclerDatas  is null or empty");
        isViewNull(view);
        recyclerDebug.log(" recyclerDatas size = " + amfRecyclerData.size());
        view.setUpData(amfRecyclerData, isScrollable, position);

    }

    @Override
    public void ConfigAdapter(boolean isItemCheck
            , boolean isItemImage
            , boolean isItemExtraButtons
            , RecyclerView.ItemDecoration decor) {
        isViewNull(view);
        recyclerDebug.log(
                "isItemCheck = [" + isItemCheck + " ]," +
                        " isItemImage = [" + isItemImage + " ]" +
                        ", isItemExtraButtons = [" + isItemExtraButtons + " ]");
        view.setAdapter(isItemCheck, isItemImage, isItemExtraButtons, decor);
    }

    @Override
    public void setCustomView(boolean withCustomView, CustomView customView) {
        // customView must be non-null even when withCustomView is false.
        if (customView == null)
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(), "CustomView is Null");
        isViewNull(view);
        view.setCustomView(withCustomView, customView);
    }

    @Override
    public void setTouchHelper() {
        // Forwards without checking the view again, so it relies on the constructor's check.
        view.setTouchHelper();
    }

    @Override
    public void setIdResourceImage(List<Integer> idsDrawable) {
        if (idsDrawable == null || idsDrawable.isEmpty())
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(),
                    "idsDrawable  is empty");
        isViewNull(view);
        recyclerDebug.log("idsDrawable size is = " + idsDrawable.size());
        // The drawable ids end up as the images of the rows' extra buttons, under the view's
        // setIdResourceExtraButtons.
        view.setIdResourceExtraButtons(idsDrawable);
    }

    @Override
    public void updateData() {
        isViewNull(view);
        view.updateData();
    }

    @Override
    public void setHeaderView(HeadersView headerView) {
        if (headerView == null) {
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(), "headerView is Null");
        }
        isViewNull(view);
        view.setHeaderView(headerView);
    }

    @Override
    public void setFooterView(FooterView footerView) {
        if (footerView == null) {
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(), "footerView is Null");
        }
        isViewNull(view);
        view.setFooterView(footerView);
    }

    @Override
    public void setEmptyView(EmptyView emptyView) {
        if (emptyView == null) {
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(), "emptyView is Null");
        }
        isViewNull(view);
        view.setEmptyView(emptyView);
    }

    @Override
    public void showProgressDialog() {
        isViewNull(view);
        view.showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        isViewNull(view);
        view.hideProgressDialog();
    }

    @Override
    public void setAllDataCheck(boolean isChecked) {
        isViewNull(view);
        view.setAllDataCheck(isChecked);
    }

    @Override
    public void amfRecyclerDataFilter(String query) {
        isViewNull(view);
        // The query is logged and forwarded as given. A null or empty query is not rejected here.
        recyclerDebug.log("String of search " + query);
        view.amfRecyclerDataFilter(query);
    }

    @Override
    public void setCallbackItemClick(CallbackItemClick callbackItemClick) {
        if (callbackItemClick == null) {
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(), "callbackItemClick is Null");
        }
        isViewNull(view);
        view.setCallbackItemClick(callbackItemClick);
    }

    @Override
    public void setCallbackItemLongClick(CallbackItemLong callbackItemLongClick) {
        // Unlike the item-click setter, this one accepts a null callback and passes it on.
        isViewNull(view);
        view.setCallbackItemLongClick(callbackItemLongClick);
    }

    @Override
    public void setcallbackExtraButtonClick(CallbackExtraButtonClick extraButtonClick) {
        if (extraButtonClick == null) {
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(), "extraButtonClick is Null");
        }
        isViewNull(view);
        view.setcallbackExtraButtonClick(extraButtonClick);
    }

    /**
     * Receives the view as a parameter, but every caller passes the view field. On null the
     * message reads "<class name> / AmfRecyclerContract.View is Null".
     */
    private void isViewNull(AmfRecyclerContract.View view) {
        if (view == null)
            throw new AmfRecyclerException(AmfRecyclerPresenter.class.getName(), "AmfRecyclerContract.View is Null");
    }
}
