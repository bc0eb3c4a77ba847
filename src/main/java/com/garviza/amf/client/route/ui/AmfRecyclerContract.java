package com.garviza.amf.client.route.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.interfaces.CustomView;
import com.garviza.amf.client.route.ui.adapter.interfaces.EmptyView;
import com.garviza.amf.client.route.ui.adapter.interfaces.FooterView;
import com.garviza.amf.client.route.ui.adapter.interfaces.HeadersView;

import java.util.List;

public interface AmfRecyclerContract {
    /**
     * Implemented by AmfRecyclerActivity, which forwards almost everything to its adapter.
     */
    interface View {
        // prepara la cabecera
        void setupDataHeaders(List<String> data);

        // prepara todos los datos
        void setUpData(List<AmfRecyclerData> data, boolean isScrollable, int position);

        // prepara el layout con todos los parametros
        void setAdapter(boolean isCheckedAll, boolean itemWithImage, boolean extraButtons, RecyclerView.ItemDecoration itemDecoration);

        // actualiza los datos en la vista
        void updateData();

        // prepara la vista con el checkbox
        void setAllDataCheck(boolean isCheckedAll);

        // prepara para el filtro de busqueda
        void amfRecyclerDataFilter(String search);

        // emula la actividad del presentador cuando hace click
        void setCallbackItemClick(AmfRecyclerContract.Presenter.CallbackItemClick callbackItemClick);

        // emula la actividad del presentador cuando hace longlick
        void setCallbackItemLongClick(AmfRecyclerContract.Presenter.CallbackItemLong callbackItemLong);

        // muestra progressdialog
        void showProgressDialog();

        // oculta progressdialog
        void hideProgressDialog();

        // setea el resource id para los botones extra
        void setIdResourceExtraButtons(List<Integer> resourceId);

        // emula el presentador cuando se hace click en algun boton extra del adaptador
        void setcallbackExtraButtonClick(AmfRecyclerContract.Presenter.CallbackExtraButtonClick callbackItemClick);

        /**
         * Turns off select-all, extra buttons and images.
         */
        void setCustomView(boolean check, CustomView view);

        void setHeaderView(HeadersView headersView);

        void setFooterView(FooterView footerView);

        void setEmptyView(EmptyView emptyView);

        /**
         * Each call attaches another ItemTouchHelper.
         */
        void setTouchHelper();
    }

    interface Presenter {
        // prepara la cabecera
        void setUpHeader(List<String> data);

        // prepara todos los datos
        void setupAllData(List<AmfRecyclerData> data, boolean isScrollable, int position);

        // prepara el layout con todos los parametros
        void ConfigAdapter(boolean isAllCheckedCheck, boolean withImage, boolean extraButtons, RecyclerView.ItemDecoration itemDecoration);

        // actualiza los datos en la vista
        void updateData();

        // prepara la vista con el checkbox
        void setAllDataCheck(boolean isCheckedAll);

        // prepara para el filtro de busqueda
        void amfRecyclerDataFilter(String search);

        // muestra progressdialog
        void showProgressDialog();

        // oculta progressdialog
        void hideProgressDialog();

        /**
         * Called only outside action mode; inside it, clicks toggle selection.
         */
        interface CallbackItemClick {
            void onClickListener(AmfRecyclerData item, int position);
        }

        void setCallbackItemClick(CallbackItemClick callbackItemClick);

        /**
         * When set, a long click calls this and no selection is started.
         */
        interface CallbackItemLong {
            void onLongListener(AmfRecyclerData item, int position);
        }

        void setCallbackItemLongClick(CallbackItemLong callbackItemLong);

        /**
         * Receives the tapped view, the row position and the resource id of the button.
         */
        interface CallbackExtraButtonClick {
            void onIdImageListener(android.view.View view, int position, int resourceId);
        }

        void setcallbackExtraButtonClick(CallbackExtraButtonClick callbackItemClick);

        void setIdResourceImage(List<Integer> resourceId);

        void setCustomView(boolean check, CustomView view);

        void setHeaderView(HeadersView headersView);

        void setFooterView(FooterView footerView);

        void setEmptyView(EmptyView emptyView);

        void setTouchHelper();
    }
}
