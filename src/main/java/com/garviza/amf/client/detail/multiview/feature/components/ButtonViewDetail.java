/*
 * Shows a rounded, blue-filled button that opens a panel of dynamic detail fields in the button's
 * own parent. On the first click it builds a MainContainer from the static JSON layout and has it
 * load data through the DAO session for the stored client and site. It then adds the container to
 * the parent and turns the parent white. Later clicks only show the existing container again and
 * pass its field list to the callback. setCallback has to run before the first click so the
 * container gets the session, ids and callback, and hideFields hides the panel once it exists.
 */
package com.garviza.amf.client.detail.multiview.feature.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.garviza.amf.R;
import com.garviza.amf.client.detail.multiview.feature.MainContainer;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

import org.greenrobot.greendao.AbstractDaoSession;

public class ButtonViewDetail extends AppCompatButton implements View.OnClickListener {
    private MainContainer mainContainer;
    private MainContainer.DynamicViewsCallback callback;
    /**
     * Set once the first click has built and attached the container, so later clicks reuse it
     * instead of building a second one.
     */
    private boolean wasInit;
    private Context context;
    private AbstractDaoSession daoSession;
    /**
     * Client and site ids stay 0 until setCallback stores them, and they are read only when the
     * container is first built.
     */
    private int clienteId;
    private int sedeId;

    public ButtonViewDetail(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ButtonViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        Screen.init(context);
        setBackground(QTheme.createRoundRectDrawable(20, 20, 0, 0, 0xff4592eb));
        setOnClickListener(this);
    }

    public static void setJsonDetail(String jsonDetail) {
        ButtonViewDetail.jsonDetail = jsonDetail;
    }

    /**
     * Static, so one layout string is shared by every button, and a value set through
     * setJsonDetail applies only to containers built after that call.
     */
    private static String jsonDetail = "{\"rows\":[{\"views\":[{\"type\":\"spinner\",\"title\":\"Tipo de documento\",\"editable\":true,\"idSelection\":\"2\",\"fk\":\"CLIENTE_DB\",\"dataType\":\"string\",\"reference\":\"TIPO_IDENTIFICACION_DB.DESCRIPCION\"},{\"type\":\"text\",\"title\":\"Identificación\",\"editable\":false,\"idSelection\":null,\"fk\":null,\"dataType\":\"int\",\"reference\":\"CLIENTE_DB.IDENTIFICACION\"}]},{\"views\":[{\"type\":\"text\",\"title\":\"Nombre comercial\",\"editable\":false,\"idSelection\":null,\"fk\":null,\"dataType\":\"string\",\"reference\":\"CLIENTE_DB.NOMBRE_COMERCIAL\"}]},{\"views\":[{\"type\":\"text\",\"title\":\"Nombre campo adicional\",\"editable\":false,\"idSelection\":null,\"fk\":null,\"dataType\":\"string\",\"reference\":\"SEDE_CLIENTE_DB.CAMPOS_ADICIONALES.0\"}]}],\"groups\":[{\"rows\":[{\"views\":[{\"type\":\"text\",\"title\":\"Contacto\",\"editable\":true,\"idSelection\":null,\"fk\":null,\"dataType\":\"string\",\"reference\":\"CONTACTO_DB.NOMBRE_COMPLETO\"}]},{\"views\":[{\"type\":\"text\",\"title\":\"Email\",\"editable\":false,\"idSelection\":null,\"fk\":null,\"dataType\":\"string\",\"reference\":\"CONTACTO_DB.EMAIL\"},{\"type\":\"text\",\"title\":\"Teléfono\",\"editable\":true,\"idSelection\":null,\"fk\":null,\"dataType\":\"int\",\"reference\":\"CONTACTO_DB.TELEFONO\"}]},{\"views\":[{\"type\":\"text\",\"title\":\"Campo adicional 2\",\"editable\":true,\"idSelection\":null,\"fk\":null,\"dataType\":\"string\",\"reference\":\"CONTACTO_DB.CAMPOS_ADICIONALES.1\"}]}]}]}";

    @Override
    public void onClick(View v) {
        // The container is added as a sibling of this button, so the button must already sit
        // inside a ViewGroup when it is clicked.
        ViewGroup parent = (ViewGroup) getParent();
        if (!wasInit) {
            mainContainer = new MainContainer(context, jsonDetail, callback);
            mainContainer.process(daoSession, clienteId, sedeId);
            // The container fills the parent, sits at the bottom and has a bottom margin of 32.
            parent.addView(mainContainer, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM, 0, 0, 0, 32));
            wasInit = true;
        } else {
            // Makes the panel visible again after hideFields set it to GONE.
            if (mainContainer.getVisibility() == GONE) mainContainer.setVisibility(VISIBLE);
            if (callback != null) {
                // On re-show the callback gets the field list the container already has, and the
                // null check covers a button whose setCallback was never called.
                callback.onDynamicViewsAdded(mainContainer.getMultiViewList());
            }
        }
        parent.setBackgroundColor(Color.WHITE);
    }

    /**
     * Calling this after the first click changes which callback later clicks notify, but not the
     * session or ids the container already used.
     */
    public void setCallback(AbstractDaoSession daoSession, int cliente, int sede, MainContainer.DynamicViewsCallback callback) {
        this.callback = callback;
        this.daoSession = daoSession;
        this.clienteId = cliente;
        this.sedeId = sede;
    }

    /**
     * Needs at least one earlier click, because mainContainer is null until then, and it puts back
     * the parent's normal background colour.
     */
    public void hideFields() {
        ViewGroup parent = (ViewGroup) getParent();
        parent.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFondo));
        mainContainer.setVisibility(GONE);
    }

    /**
     * Returns null until the first click has built the container.
     */
    public MainContainer getMainContainer() {
        return mainContainer;
    }
}
