/*
 * Shows one route client as a bottom sheet with an HTML summary, a visit-status background, a
 * client-type icon, and the driving time and distance from the device location. Each action button
 * forwards the client to a host-supplied ListenerOK. init must store the client and DAO session
 * before the framework calls onCreateDialog, which inflates the layout, wires every listener,
 * starts an asynchronous directions request and sets the peek height once the card is measured.
 * The sheet has two modes: a collapsed summary with buttons, and an expanded detail mode entered
 * when ButtonViewDetail reports added dynamic views, where a toolbar offers either an overflow
 * menu or save and cancel while editing. Collapsing returns to the summary and hiding dismisses
 * the fragment.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.garviza.amf.R;
import com.garviza.amf.authentication.ui.GPSStateLocation;
import com.garviza.amf.client.detail.multiview.feature.MainContainer;
import com.garviza.amf.client.detail.multiview.feature.components.ButtonViewDetail;
import com.garviza.amf.client.detail.multiview.feature.components.MultiView;
import com.garviza.amf.client.route.features.data.CustomTypeFaceSpan;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.authentication.ui.ViewUtils;
import com.garviza.wmquestions.core.theme.QTheme;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public class DialogButtonSheet extends BottomSheetDialogFragment
        implements PopupMenu.OnMenuItemClickListener {
    private static BufferedReader html;
    private ListenerOK listenerOK;
    private ListenerDismiss listenerDismiss;
    BottomSheetDialog dialog;
    LinearLayout btn_pedido;
    LinearLayout btn_cartera;
    LinearLayout btn_encuestas;
    LinearLayout btn_mas;
    LinearLayout btn_motivo;
    LinearLayout btn_detalle;
    RouteClient routeClient;
    TextView distanceToClient;
    TextView timeToClient;
    ConstraintLayout detailLayout;
    LinearLayout linear_card;
    LinearLayout cardView;
    TextView custom;
    private ViewGroup state;
    TextView icon_criticidad;
    ImageView goToWaze;
    ImageView goToGoogleMaps;
    FrameLayout detailContainer;
    ImageButton ivCancel;
    ImageButton ivSave;
    ImageButton ivMenu;
    ViewGroup toolbar;
    LinearLayout content_buton;
    ButtonViewDetail buttonViewDetail;
    private Context context;
    private PopupMenu popup;
    View lineaView;
    View lineaView2;

    private AbstractDaoSession daoSession;
    /**
     * Device location read once in onCreateDialog and used as the origin of the directions
     * request; when it is null no request is made and the map icons keep their layout visibility.
     */
    private Location location;
    /**
     * Static, so every instance shares it and it holds the behaviour of the most recently created
     * dialog; the detail-views callback and the slide handler both read it from here.
     */
    static BottomSheetBehavior bottomSheetBehavior;
    /**
     * Only stores the session and client. onCreateDialog dereferences routeClient and hands
     * daoSession to ButtonViewDetail, so this must run before the fragment is shown. The returned
     * value is whatever the dialog field holds at the moment of the call.
     */
    public Dialog init(ViewGroup container, int position, RouteClient routeClient, AbstractDaoSession daoSession) {
        this.daoSession = daoSession;
        this.routeClient = routeClient;
        return this.dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getContext();
        // Screen is initialised with this context ahead of its other calls in this method.
        Screen.init(context);
        dialog = new BottomSheetDialog(getActivity(), R.style.CoffeeDialog);
        View dialogView = View.inflate(context, R.layout.bottom_sheet, null);
        dialog.setContentView(dialogView);

        location = new GPSStateLocation((AppCompatActivity) getActivity(), 0, 0).getLocationOut();
        custom = dialogView.findViewById(R.id.custom);
        state = dialogView.findViewById(R.id.state);
        btn_pedido = dialogView.findViewById(R.id.btn_pedido);
        btn_cartera = dialogView.findViewById(R.id.btn_cartera);
        btn_detalle = dialogView.findViewById(R.id.btn_detalle);
        btn_encuestas = dialogView.findViewById(R.id.btn_encuestas);
        btn_mas = dialogView.findViewById(R.id.btn_mas);
        btn_motivo = dialogView.findViewById(R.id.btn_motivo);
        detailContainer = dialogView.findViewById(R.id.detailContainer);
        buttonViewDetail = dialogView.findViewById(R.id.viewDetailButton);

        toolbar = dialogView.findViewById(R.id.toolbar);
        linear_card = dialogView.findViewById(R.id.linear_card);
        content_buton = dialogView.findViewById(R.id.content_buton);
        cardView = dialogView.findViewById(R.id.cardView);
        timeToClient = dialogView.findViewById(R.id.timeToClientDialog);
        distanceToClient = dialogView.findViewById(R.id.distanceToClientDialog);
        goToGoogleMaps = (ImageView) dialogView.findViewById(R.id.goToGoogleMapsDialog);
        goToWaze  = (ImageView) dialogView.findViewById(R.id.wazeDetailIVDialog);
        detailLayout = dialogView.findViewById(R.id.detailLayout);
        lineaView = dialogView.findViewById(R.id.lineaView);
        lineaView2 = dialogView.findViewById(R.id.lineaView2);
        icon_criticidad = dialogView.findViewById(R.id.icon_criticidad_detalle);

        cardView.setBackgroundDrawable(QTheme.createRoundRectDrawable(16, 16, 0, 0, Color.WHITE));
        // Elevation and translation Z add up, so the card is drawn at a z of 32 and casts its
        // shadow over the content beneath it.
        ViewCompat.setElevation(cardView, 16);
        ViewCompat.setTranslationZ(cardView, 16);

        ivMenu = toolbar.findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(view -> showPopup(view));

        ivCancel = toolbar.findViewById(R.id.ivCancel);
        ivSave = toolbar.findViewById(R.id.ivSave);

        // Asks for confirmation first; only on ACEPTAR are the fields locked again, the saved
        // answers restored and the toolbar returned to showing just the menu icon. CANCELAR has no
        // listener and only closes the alert.
        ivCancel.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Se perderán los cambios, ¿desea cancelar la edición?");
            builder.setNegativeButton("CANCELAR", null);
            builder.setPositiveButton("ACEPTAR", (dialogInterface, i) -> {
                buttonViewDetail.getMainContainer().disableItems();
                ivSave.setVisibility(View.INVISIBLE);
                ivMenu.setVisibility(View.VISIBLE);
                ivCancel.setVisibility(View.INVISIBLE);

                buttonViewDetail.getMainContainer().restoreAnswers();

            });
            builder.show();
        });

        // The outcome of the save comes back asynchronously through onSaveDetails in the callback
        // below.
        ivSave.setOnClickListener(view -> {
            buttonViewDetail.getMainContainer().saveChanges();
        });

        // Detail data is keyed by client and site ids read from routeClient, which is why init
        // must already have run.
        buttonViewDetail.setCallback(daoSession, routeClient.getIdCliente(), routeClient.getIdSede(), new MainContainer.DynamicViewsCallback() {
            @Override
            public void onDynamicViewsAdded(List<MultiView> multiViews) {
                // Switches to detail mode: the button row and summary are hidden, the sheet is
                // expanded, and the divider lines and toolbar appear. The collapsed branch of the
                // sheet callback undoes exactly these changes.
                buttonViewDetail.setVisibility(View.GONE);
                content_buton.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                lineaView.setVisibility(View.VISIBLE);
                lineaView2.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);

                // While editing, only save and cancel are shown. Outside editing they become
                // INVISIBLE rather than GONE, so they keep their space in the toolbar.
                buttonViewDetail.getMainContainer().setEditingDetailListener(isEditing -> {
                    if (isEditing) {
                        ivMenu.setVisibility(View.GONE);
                        ivSave.setVisibility(View.VISIBLE);
                        ivCancel.setVisibility(View.VISIBLE);
                    } else {
                        ivMenu.setVisibility(View.VISIBLE);
                        ivCancel.setVisibility(View.INVISIBLE);
                        ivSave.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onSaveDetails(boolean saveDetailsResult) {
                String mensaje = saveDetailsResult ? "Campos actualizados correctamente" : "Ocurrió un ERROR al intentar guadar los cambios";
                Snackbar snack = Snackbar.make(toolbar, mensaje, Snackbar.LENGTH_LONG);
                ViewUtils.setMaterialSnackbar(snack);
                // Elevation 100 puts the snackbar well above the card, which sits at 16.
                ViewCompat.setElevation(snack.getView(), 100);
                snack.show();
            }
        });

        // Any exception while building the HTML text or drawables is logged, not rethrown. The sheet then
        // still opens, with the layout's default text and background.
        try{
            custom.setText(com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen.ListValuestoHtml(routeClient,context,html,true));
            state.setBackground(getResources().getDrawable(routeClient.getVisitStatusResId()));

            icon_criticidad.setText(com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen.ListIconHtml(routeClient.getClientTypeResId(),context,html));
            icon_criticidad.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        }
        catch (Exception e){
            Log.e("DialogButtonSheet", "Error building client summary or status drawable", e);
        }
        
        bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        if (bottomSheetBehavior != null) {
            // Ties the sheet states to the two display modes; dragging, settling and expanded need
            // no action here.
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int state) {
                    switch (state) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            // Reachable because setHideable(true) is set below, so a swipe past
                            // the collapsed height closes the fragment.
                            dismiss();
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:

                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            toolbar.setVisibility(View.GONE);
                            // A GONE button row means detail mode is active, so collapsing
                            // restores the summary layout; in summary mode only the toolbar is
                            // hidden.
                            if(content_buton.getVisibility() == View.GONE){
                                buttonViewDetail.hideFields();
                                buttonViewDetail.setVisibility(View.VISIBLE);
                                content_buton.setVisibility(View.VISIBLE);
                                detailLayout.setVisibility(View.VISIBLE);
                                lineaView.setVisibility(View.GONE);
                                lineaView2.setVisibility(View.GONE);

                            }
                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:

                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {
                    // When the behaviour reports expanded but the slide offset is NaN, the sheet
                    // is forced back to collapsed. If the summary was showing, the detail button
                    // is clicked to load detail mode and the toolbar replaces the button row.
                    if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && Double.isNaN(v)){
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        if(content_buton.getVisibility() == View.VISIBLE) {
                            buttonViewDetail.performClick();
                            toolbar.setVisibility(View.VISIBLE);
                            buttonViewDetail.setVisibility(View.GONE);
                            content_buton.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Missing coordinates show dashes and make both map icons INVISIBLE, keeping their
            // space, while zero coordinates fall to the last branch and become GONE.
            if(routeClient.getLatitud() == null || routeClient.getLongitud() == null){
                timeToClient.setText("-");
                distanceToClient.setText("-");
                goToGoogleMaps.setVisibility(View.INVISIBLE);
                goToWaze.setVisibility(View.INVISIBLE);
            } else if((routeClient.getLatitud() != 0 && routeClient.getLongitud() != 0) && (routeClient.getLatitud() != null && routeClient.getLongitud() != null)
                    || detailLayout.getVisibility() != View.VISIBLE){
                // Without a location fix nothing is requested and the labels keep their layout
                // text.
                if (location != null) {
                    LatLng origen = new LatLng(location.getLatitude(), location.getLongitude());
                    LatLng final_ = new LatLng(routeClient.getLatitud(), routeClient.getLongitud());
                    requestDirection(origen, final_, context);
                    goToGoogleMaps.setVisibility(View.VISIBLE);
                    goToWaze.setVisibility(View.VISIBLE);
                }
            } else {
                goToGoogleMaps.setVisibility(View.GONE);
                goToWaze.setVisibility(View.GONE);
            }

            bottomSheetBehavior.setHideable(true);
            dialogView.requestLayout();
        }

        // Enabled but not clickable, so the summary keeps its enabled appearance while taps on it
        // are not consumed.
        custom.setEnabled(true);
        custom.setClickable(false);

        goToGoogleMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogButtonSheet.this.openMapClient(view);
            }
        });

        goToWaze.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DialogButtonSheet.this.openWazeRoute(v);
            }
        });


        // Each action button forwards the client this sheet was built with to listenerOK, so
        // setListenerOK must have been called before any tap.
        btn_motivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogButtonSheet.this.onClickMotivo(routeClient);
            }
        });

        btn_pedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogButtonSheet.this.onClickPedido(routeClient);
            }
        });

        btn_detalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogButtonSheet.this.onClickDetalle(routeClient);
            }
        });

        btn_encuestas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogButtonSheet.this.onClickEncuestas(routeClient);
            }
        });

        btn_mas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogButtonSheet.this.onClickMas(routeClient);
            }
        });

        btn_cartera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogButtonSheet.this.onClickCartera(routeClient);
            }
        });

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) dialogView.getParent()).getLayoutParams();
        layoutParams.setBehavior(bottomSheetBehavior);
        // Both measure specs of 0 mean UNSPECIFIED, giving the card's natural size before it is
        // laid out.
        linear_card.measure(0, 0);

        // Runs once, just before the card is first drawn, when its measured height is final; the
        // listener removes itself so the peek height is set only once.
        linear_card.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (linear_card.getViewTreeObserver().isAlive()) {
                    linear_card.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Example: if the card measures 300 px and Screen.dp(120) returns 240, the
                    // collapsed sheet shows 540 px.
                    bottomSheetBehavior.setPeekHeight(linear_card.getMeasuredHeight() + Screen.dp(120) );
                }
                // Returning false cancels this one draw pass, so the next frame is drawn with the
                // new peek height.
                return false;
            }
        });

        return dialog;
    }

    /**
     * Converts with the system display density, not this context's resources. Example: 15 dp at
     * density 1.5 is 22.5, which Math.round turns into 23.
     */
    static int pxFromDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the host; the sheet only reports which action was chosen and for which
     * client, and leaves the actual work to the implementation.
     */
    public interface ListenerOK {
        void onButonPedido(RouteClient routeClient);

        void onButonMotivo(RouteClient routeClient);

        void onButonDetalle(RouteClient routeClient);

        void onButonEncuestas(RouteClient routeClient);

        void onButonMas(RouteClient routeClient);

        void onButonCartera(RouteClient routeClient);

        void actualizar(RouteClient routeClient);

        void crearContacto();
        void openMapClient(Double latitud, Double longitud, String id);
        void openWazeRoute(Double latitude, Double longitude);

        void onNext();
    }

    public interface ListenerDismiss {
        void onDismiss();
    }

    /**
     * Sends the client's stored coordinates and its id as a string. The icon is made visible only
     * on the branch where the coordinates are non-null.
     */
    public void openMapClient(View v) {
        listenerOK.openMapClient(routeClient.getLatitud(), routeClient.getLongitud(), routeClient.getIdCliente()+"");
    }

    /**
     * Labels are reset to dashes first, so a value from an earlier client never shows while this
     * request is pending. The result arrives in the callback, which fills both labels only on
     * success.
     */
    private void requestDirection(LatLng origen, LatLng final_, Context context) {
        timeToClient.setText("-");
        distanceToClient.setText("-");
        GoogleDirection.withServerKey(context.getString(R.string.google_maps_key))
                .from(origen)
                .to(final_)
                .unit("metric")
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if(direction.isOK()){
                            try {
                                // Only the first leg of the first route is used. A response with
                                // an empty list throws inside the try and is logged, which leaves
                                // the dashes in place.
                                Route route = direction.getRouteList().get(0);
                                Leg leg = route.getLegList().get(0);
                                String distance = leg.getDistance().getText();
                                String time = leg.getDuration().getText();
                                timeToClient.setText(time);
                                distanceToClient.setText(distance);
                            } catch (Exception e) {
                                Log.e("Mapas Activity", e.toString());
                            }
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // On failure the labels keep the dashes set before the request.
                        Log.e("Error de mapas", "errores");
                        t.printStackTrace();
                    }
                });
    }

    public void setListenerDismiss(ListenerDismiss listenerDismiss) {
        this.listenerDismiss = listenerDismiss;
    }

    public void setListenerOK(ListenerOK listenerOK) {
        this.listenerOK = listenerOK;
    }

    public void onClickPedido(RouteClient routeClient) {
        this.listenerOK.onButonPedido(routeClient);
    }

    public void onClickDetalle(RouteClient routeClient) {
        this.listenerOK.onButonDetalle(routeClient);
    }

    public void onClickCartera(RouteClient routeClient) {
        this.listenerOK.onButonCartera(routeClient);
    }

    public void onClickEncuestas(RouteClient routeClient) {
        this.listenerOK.onButonEncuestas(routeClient);
    }

    /**
     * Reached from the overflow menu rather than from a button.
     */
    public void onClickActualizar(RouteClient routeClient) {
        this.listenerOK.actualizar(routeClient);
    }

    public void onClickCrearContacto() {
        this.listenerOK.crearContacto();
    }

    public void openWazeRoute(View v) {
        this.listenerOK.openWazeRoute(routeClient.getLatitud(), routeClient.getLongitud());
    }

    public void onClickMas(RouteClient routeClient) {
        this.listenerOK.onButonMas(routeClient);
    }

    public void onClickMotivo(RouteClient routeClient) {
        this.listenerOK.onButonMotivo(routeClient);
    }

    /**
     * PopupMenu is used only to obtain its inflater and menu. The menu is actually shown by
     * MenuPopupHelper, which uses the themed wrapper and can force item icons to display.
     */
    @SuppressLint("RestrictedApi")
    private void showPopup(View view){
        Context wrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
        popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.customer_action, menu);
        MenuPopupHelper menuHelper = new MenuPopupHelper(wrapper, (MenuBuilder)menu, view, false, 0, R.style.PopupMenu);
        menuHelper.setForceShowIcon(true);
        popup.setOnMenuItemClickListener(this);

        // The custom font is applied to every item's title before the menu is shown.
        for(int i = 0; i < menu.size(); i++) {
            applyFontToMenuItem(menu.getItem(i));
        }
        menuHelper.show();
    }

    /**
     * Replaces the title with a span covering its full length, set to the bundled font and the
     * colour int passed in. The typeface is loaded from assets again on each call.
     */
    private void applyFontToMenuItem(MenuItem menuItem) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/proxima_nova_regular.ttf");
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        mNewTitle.setSpan(new CustomTypeFaceSpan("" , font, -8684677), 0 , mNewTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }

    /**
     * action_create triggers the update callback, while action_update unlocks the detail fields
     * for editing and then requests contact creation. Every item, known or not, is reported as
     * handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_create) {
            onClickActualizar(routeClient);
        } else if (itemId == R.id.action_update) {
            buttonViewDetail.getMainContainer().editItems();
            onClickCrearContacto();
        }
        return true;
    }

    /**
     * These accessors read views and state assigned in onCreateDialog, so they are valid only
     * after the dialog has been created.
     */
    public String getCustomText(){
        return custom.getText().toString();
    }

    public int getCustomerStatusResId(){
        return routeClient.getVisitStatusResId();
    }

    public String getCriticidadIcon(){
        return icon_criticidad.getText().toString();
    }

    /**
     * Rebuilds the icon text from the client type instead of reading it back from the view, and
     * passes on any IOException from building it.
     */
    public Spanned getCriticidadIconSpanned() throws IOException {
        return com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen.ListIconHtml(routeClient.getClientTypeResId(),context,html);
    }


}
