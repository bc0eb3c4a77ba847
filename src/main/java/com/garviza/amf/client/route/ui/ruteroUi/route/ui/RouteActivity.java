/*
 * Shows a route's client list and a map of the same clients on one screen, switching between a
 * list state, a map state and a detail state that draws driving directions to one client.
 * Subclasses supply the tab label and states and the DAO session, and call setRoute, which builds
 * the adapter and presenter. The adapter then also serves as the RouteAdapterView that the search,
 * spinner and tab filters go through. Tabs filter both the list and the map markers by visit
 * status. setTabQuantities fills the tab counts and then requests the map, whose callback places
 * the markers, while NotificationCenter events reload data, insert new clients and swap in an
 * empty-list adapter.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.PolyUtil;
import com.garviza.amf.R;
import com.garviza.amf.base.view.CenteredToolbar;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;
import com.garviza.amf.client.maps.core.utils.MapsUtils;
import com.garviza.amf.client.maps.features.maps.MapsPresenter;
import com.garviza.amf.client.maps.features.maps.data.MapsDataManager;
import com.garviza.amf.client.maps.features.maps.domain.Maps;
import com.garviza.amf.client.maps.features.maps.ui.MapsContract;
import com.garviza.amf.client.route.features.domain.entities.RouteControl;
import com.garviza.amf.client.route.features.domain.entities.RouteState;
import com.garviza.amf.client.route.features.domain.entities.TypeStatus;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.AppAnimator;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.GPSStateLocation;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.NotificationCenter;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.RouteHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.ToJsonString;
import com.garviza.amf.client.route.ui.ruteroUi.route.RoutePresenter;
import com.garviza.amf.client.route.ui.ruteroUi.route.data.loadroute.LoadRouteRepository;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteIconEntity;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.usecases.LoadRoute;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.TabLayout.TabLayout;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.EmptyRouteAdapter;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.RouteAdapter;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.model.RouteAdapterModel;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.view.RouteAdapterView;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.spinner.IconosRutero;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.spinner.SpinnerAdapterIcon;
import com.garviza.amf.utils.ui.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * Abstract host screen: a subclass must implement textAllState, stateIconList and getDaoSession,
 * and must call setRoute before tabs, search, filters or onDestroy are used, since those read
 * routeAdapterView, routeControl and routePresenter.
 */
public abstract class RouteActivity extends AppCompatActivity implements
        RouteContract.View, MapsContract.View, RouteAdapterView,
        TabLayout.OnTabSelectedListener, OnMapReadyCallback, AdapterView.OnItemSelectedListener,
        NotificationCenter.NotificationCenterDelegate, DialogButtonSheet.ListenerDismiss, DialogButtonSheet.ListenerOK {

    /**
     * Created in setRoute, not in onCreate, so it stays null until the subclass hands over a
     * RouteControl.
     */
    public RouteContract.Presenter routePresenter;
    public MapsContract.Presenter mapPresenter;
    /**
     * Read by getIconFromList; each entry pairs an icon id with a resource string.
     */
    protected List<RouteIconEntity> iconList = new ArrayList<>();
    /**
     * Passed to routePresenter.getData on setup and on every updateRouteData notification.
     */
    protected List<RouteEntity> infoList = new ArrayList<>();
    public RecyclerView rvRoute;
    private TabLayout routeTabs;
    private MapView mapView;
    private FloatingActionButton fbMap;
    /**
     * True while one of the status tabs (not the last, unfiltered tab) is selected; search and
     * spinner then filter inside that status instead of over the whole list.
     */
    private Boolean TAB_FILTERED = false;
    /**
     * Holds an icon resource value taken from routeControl's icon tabs, not a tab position, and is
     * used as the key for the status filter.
     */
    private Integer SELECTED_TAB;
    /**
     * One of "route", "map" or "detail"; changeState and the home button branch on it.
     */
    private String currentState = "route";
    /**
     * Stay at 0 until a GPS fix is read in putMarkers, so without a fix the current-position
     * marker sits at 0,0.
     */
    private Double latitud = 0d, longitud = 0d;
    private Location location;
    private GoogleMap mMap;
    /**
     * Marker models handed to the map presenter; putMarkers rebuilds it with the current position
     * first (id "-1") and then one entry per client (ids "1", "2", ...).
     */
    private List<AmfMapsModel> list = new ArrayList<>();
    private AmfMapsModel amfMapsModel = null;
    private AmfMapsModel amfMapsModelCurrent;
    private Context context;
    private EmptyRouteAdapter emptyRouteAdapter = new EmptyRouteAdapter();
    private RouteAdapter routeAdapter;
    private ViewGroup appBarLayout;
    private FrameLayout bottomDialog;
    private MenuItem search;
    private TextView timeToClient;
    private TextView distanceToClient;
    /**
     * Direction segments from the last requestDirection, kept so removePath can take them off the
     * map.
     */
    private List<Polyline> polylines = new ArrayList<>();
    private Spinner spinner;
    private List<IconosRutero> spinnerItems;
    /**
     * Set by onTabUnselected so that the next onItemSelected call skips one refilter;
     * onItemSelected then resets it.
     */
    private boolean DO_NOTHING = false;
    /**
     * Number of tabs shown, computed by setTabs; the last tab (sizetab - 1) is the unfiltered one.
     */
    private int sizetab = 1;
    public Class<?> destinyClass;
    /**
     * Static, so at most one bottom sheet is tracked across all instances; onDestroy clears it.
     */
    protected static DialogButtonSheet quickShareSheet;
    private List<RouteClient> routeClients;
    private RouteAdapterView routeAdapterView;
    /**
     * Set by setRoute and used by tabs, markers and filters; routeCtrl below only seeds the first
     * tab layout in onCreate.
     */
    private RouteControl routeControl;
    private MenuItem menuItemClient;
    protected CenteredToolbar routeToolBar;
    protected RouteControl routeCtrl;
    public static TypeStatus typeStatus;
    /**
     * Indexed by tab position and passed to setSubTitle together with textColorSubtitleTabs; both
     * hold four entries.
     */
    protected int []  bgColorsSubtitleTabs = new int[]{-25344,-15815634,-1631204,0};
    protected int [] textColorSubtitleTabs = new int[]{-1,-1,-1,-10000537};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initViews looks them up, and context is assigned after initViews
        // but before configToolbar, which reads it.
        setContentView(R.layout.activity_route);
        initViews();
        context = this;

        routeCtrl = new RouteControl(textAllState() == null ? "Todos" : textAllState(), stateIconList(), false);

        // Iniciar tabs con iconos y sin nada
        setTabs(routeCtrl);
        // These three observers are removed again in onDestroy; onNotificationReceived handles
        // each of them.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.updateRouteData);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.newClientCreated);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.isEmptyRouteList);
        routeClients = new ArrayList<>();
        configToolbar();
        //presenters
        mapPresenter = new MapsPresenter(this, new Maps(new MapsDataManager(this)));
        // MapView needs the host's lifecycle calls forwarded, which is why onResume, onPause,
        // onLowMemory and onDestroy pass them on as well.
        mapView.onCreate(savedInstanceState);
        // The location is read once here; putMarkers uses this value and does not refresh it.
        location = new GPSStateLocation(this, 0L, 0f).getLocationOut();
    }

    /**
     * Rebuilds the tab strip from a RouteControl: it computes how many tabs can be backed by
     * texts, icon pairs and map icons, and labels the last tab with text 0 and the others with
     * texts 1..n.
     */
    private void setTabs(RouteControl routeControl) {
        int aux1, aux2, aux3;
        // Removes every tab but the first so that repeated calls start from a single tab.
        if(routeTabs.getTabCount() > 1){
            for (int i = routeTabs.getTabCount(); i > 1; i--) {
                routeTabs.removeTab(routeTabs.getTabAt(1));
            }
        }
        aux1 = !routeControl.getIconTexts().isEmpty() ? routeControl.getIconTexts().size() : 1;
        // Icon tabs come in pairs (selected and unselected variant per tab), so the tab count they
        // can back is half the list size.
        aux2 = !routeControl.getIconTabs().isEmpty() ? routeControl.getIconTabs().size()/2 : 1;
        aux3 = !routeControl.getIconMaps().isEmpty() ? routeControl.getIconMaps().size()+1 : 1;

        // Together these branches take the smaller of aux1 and aux2, then aux3 can lower it
        // further; e.g. 4 texts, 8 icon tabs and 3 map icons give aux1 = 4, aux2 = 4, aux3 = 4, so
        // sizetab = 4.
        if(aux1 == aux2){
            sizetab = aux1;
        }else if(aux2 > aux1){
            sizetab = aux1;
        }else{
            sizetab = aux2;
        }
        if(aux3 < sizetab)
            sizetab=aux3;

        // Inserts sizetab - 1 tabs after the kept first tab, for sizetab tabs in total.
        for (int i = 1; i < sizetab; i++) {
            routeTabs.addTab(routeTabs.newTab(),i);
        }

        // Text 0 goes on the last tab, so getIconTexts must not be empty here even though aux1
        // falls back to 1.
        routeTabs.getTabAt(sizetab-1).setText(routeControl.getIconTexts().get(0));
        routeTabs.getTabAt(sizetab-1).setSubTitle("-",-10000537,0);
        // Tab i - 1 takes text i and subtitle colours i - 1; with four tabs, texts 1..3 go on tabs
        // 0..2.
        for(int i = 1; i <= routeTabs.getTabCount()-1 ;i++){
            TabLayout.Tab tab = routeTabs.getTabAt(i-1);
            tab.setText(routeControl.getIconTexts().get(i));
            tab.setSubTitle("-",textColorSubtitleTabs[i-1],bgColorsSubtitleTabs[i-1]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Prepends a header entry with id -1 to the given list (the same list is kept in spinnerItems)
     * and wires the spinner to filter the route list by icon; a null or empty list hides the
     * spinner.
     */
    public void cargarIconosSpinner(List<IconosRutero> spinnerItems) {
        this.spinnerItems = spinnerItems;
        if (spinnerItems != null){

            if (!spinnerItems.isEmpty()){
                Drawable topIcon = ContextCompat.getDrawable(context, R.drawable.filter_down);
                IconosRutero iconosRutero = new IconosRutero(topIcon,-1);
                spinnerItems.add(0,iconosRutero);

                spinner.setAdapter(new SpinnerAdapterIcon(this, spinnerItems));
                // Draws the spinner with software layering.
                spinner.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        IconosRutero item = (IconosRutero) parent.getItemAtPosition(position);
                        SpinnerAdapterIcon adapterIcon = (SpinnerAdapterIcon) parent.getAdapter();
                        // The adapter is told the selected position so it can mark it; any entry
                        // other than the header also gets the pressed background.
                        adapterIcon.setSelectedItem(position);
                        if (position != 0){
                            view.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_btn_solidos_pressed));
                        }

                        int drawableId = item.getIdIcon();

                        // A real icon id filters with the query "<id>%Icon"; the header entry (-1)
                        // passes an empty query to drop the icon filter.
                        if (drawableId != -1){
                            // With a status tab selected the query runs on the filter restricted
                            // to SELECTED_TAB, otherwise on the general string filter.
                            if (TAB_FILTERED){
                                Filter filterString = routeAdapterView.getDataRestrictedByType(SELECTED_TAB);
                                filterString.filter(drawableId + "%Icon");
                            }else {
                                Filter filterString = routeAdapterView.getStringFilter();
                                filterString.filter(drawableId + "%Icon");
                            }
                        }else {
                            if (TAB_FILTERED ){
                                Filter filterString = routeAdapterView.getDataRestrictedByType(SELECTED_TAB);
                                filterString.filter("");
                            }else {
                                Filter filterString = routeAdapterView.getStringFilter();
                                filterString.filter("");
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }else {
                spinner.setVisibility(View.GONE);
            }

        }else {
            spinner.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the given point in the Google Maps app through a geo: URI with the name in parentheses
     * as the label.
     */
    public void goToGoogleMaps(Double latitud,Double longitud, String name) {
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + latitud + "," + longitud + "(" + name + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Started from the application context, which is not an activity, so the new-task flag is
        // needed.
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the package means no other map app is offered; an ActivityNotFoundException
        // from here is not caught.
        mapIntent.setPackage("com.google.android.apps.maps");
        getApplicationContext().startActivity(mapIntent);
    }

    @Override
    public void openWazeRoute(Double latitud,Double longitud) {
        try {
            String url = "https://waze.com/ul?ll=" + latitud + "," + longitud;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }catch (ActivityNotFoundException e){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Starts the target activity
     *
     * @param destiny     Target activity
     * @param transition  Boolean - Add transition animation if aplies
     * @param clearActHis Boolean - Keep the activity out of history and start it without animation
     */
    public void goToNext(Class<?> destiny, boolean transition, boolean clearActHis) {
        Intent intent = new Intent(this, destiny);
        // Refreshes routeClients from the adapter's list before leaving the screen.
        routeClients = getListRoute();
        if (clearActHis) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        startActivity(intent);
        // The custom slide is applied after startActivity so it overrides the default transition
        // for this start.
        if (transition) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void initViews() {
        routeToolBar = (CenteredToolbar) findViewById(R.id.routeToolBar);
        rvRoute = (RecyclerView) findViewById(R.id.routeRecycler);
        routeTabs = (TabLayout) findViewById(R.id.routeTabs);
        fbMap = (FloatingActionButton) findViewById(R.id.fbMap);
        mapView = (MapView) findViewById(R.id.mapview);
        appBarLayout = (ViewGroup) findViewById(R.id.appBarLayout);
        bottomDialog = (FrameLayout) findViewById(R.id.bottomDialog);
        spinner = (Spinner) findViewById(R.id.spinner_icon_search);
        timeToClient = (TextView) findViewById(R.id.timeToClient);
        distanceToClient = (TextView) findViewById(R.id.distanceToClient);

        // The map button toggles between the list and map states.
        fbMap.setOnClickListener(view -> changeState());
    }

    private void configToolbar() {
        routeToolBar.setTitleTextAppearance(context, R.style.CustomTitleTextAppearance);
        ViewUtils.configureToolbar(context, routeToolBar, R.color.colorGrayMedium, R.color.colorBlack, R.drawable.ic_back);
        setSupportActionBar(routeToolBar);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showView();
    }

    /**
     * Registers the tab listener and the tab text colors. Invoked by onPostCreate
     */
    public void showView() {
        // Registered in onPostCreate rather than onCreate; onCreateOptionsMenu later selects the
        // last tab, which goes through this listener.
        routeTabs.addOnTabSelectedListener(this);
        routeTabs.setTabTextColors(ContextCompat.getColor(context, R.color.tabNotSelected),
                ContextCompat.getColor(context, R.color.tabSelected));
    }

    /**
     * Initializes the RecyclerView with a linear layout and the given adapter.
     * Invoked by setRoute
     */
    public void initRecycler(RouteAdapter routeAdapter) {
        // Uses the application context for the layout manager.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvRoute.setLayoutManager(mLayoutManager);
        rvRoute.setAdapter(routeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // routePresenter only exists once setRoute has run.
        routePresenter.onDestroy();
        // Drops the static bottom-sheet reference so no later instance sees a sheet from this one.
        quickShareSheet = null;
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.updateRouteData);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.newClientCreated);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.isEmptyRouteList);
    }

    /**
     * change menu visibility depending on the view
     */
    private void changeMenuVisibility() {
        // Flips both items on each call, so their visibility keeps pace with the route/map switch;
        // the search item stays visible only in the list state.
        menuItemClient.setVisible(!menuItemClient.isVisible());
        search.setVisible(!search.isVisible());
    }

    /**
     * Generate transactions and animations based on items selected on the appbar
     *
     * @param item selected by user.
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes back one state: list closes the screen, map returns to the list through the
        // button, detail closes the bottom panel, shows the map button and clears the drawn path.
        switch (item.getItemId()) {
            case android.R.id.home:
                switch (currentState) {
                    case "route":
                        goBack();
                        break;
                    case "map":
                        fbMap.performClick();
                        break;
                    case "detail":
                        AppAnimator.dismissDialog(bottomDialog, appBarLayout, routeTabs.getMeasuredHeight());
                        AppAnimator.revealAnimation(fbMap);
                        currentState = "map";
                        removePath();
                        break;
                    default:
                        goBack();
                        break;
                }
                break;
            case R.id.add_client:
                createNewClient();
                break;
        }
        // Always delegates to super after handling, so the item is still passed on to the
        // framework.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves between the list state and the map state and swaps the button icon; search and
     * menuItemClient must already exist, so this needs onCreateOptionsMenu to have run.
     */
    public void changeState() {
        switch (currentState) {
            case "route":
                AppAnimator.dismissWithButtonClick(rvRoute, appBarLayout);
                currentState = "map";
                AppAnimator.switchStateButton(fbMap, R.drawable.ic_route_list);
                // Closes the search field when the list is hidden so no query stays open on the
                // map.
                search.collapseActionView();
                break;
            case "map":
                AppAnimator.startOpenList(rvRoute, appBarLayout);
                currentState = "route";
                AppAnimator.switchStateButton(fbMap, R.drawable.ic_map_route);
                break;
        }
        changeMenuVisibility();
    }

    /**
     * Empty here; add_client in the menu routes to it, so a subclass overrides it to add a client.
     */
    public void createNewClient() {
    }

    private void goBack() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_route, menu);
        menuItemClient = menu.findItem(R.id.add_client);
        search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) search.getActionView();
        // Reaches the inner text field of the SearchView to set its hint and text colours.
        SearchView.SearchAutoComplete autoComplete = ((SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text));
        autoComplete.setHintTextColor(getResources().getColor(R.color.colorBlack));
        autoComplete.setTextColor(getResources().getColor(R.color.colorBlack));
        search(searchView);
        // Selecting the last (unfiltered) tab here triggers onTabSelected once the menu and search
        // item exist, which onTabSelected needs.
        routeTabs.getTabAt(routeTabs.getTabCount() - 1).select();
        return true;
    }

    /**
     * updates searchbar, invoked by onCreateOptionsMenu
     *
     * @param searchView supporteb SearchView
     */
    private void search(SearchView searchView) {
        // Each change in the query text refilters the list live; submit returns false and is left
        // to the SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TAB_FILTERED) {
                    Filter filterString = routeAdapterView.getDataRestrictedByType(SELECTED_TAB);
                    filterString.filter(newText);
                } else {
                    Filter filterString = routeAdapterView.getStringFilter();
                    filterString.filter(newText);
                }
                return true;
            }
        });
    }

    @Override
    public void removeFilter() {

    }

    @Override
    public Drawable setIconTipeClient(int visitStatusResId) {
        return null;
    }

    @Override
    public Filter getDataRestrictedByClientType() {
        return null;
    }

    @Override
    public Filter getDataRestrictedByType(Integer type) {
        return null;
    }

    @Override
    public Filter getDrawableFilter() {
        return null;
    }

    @Override
    public Filter getStringFilter() {
        return null;
    }

    @Override
    public void notifyUpdate() {
        // Forwards to the adapter on the UI thread, so callers may be on any thread.
        runOnUiThread(() -> routeAdapterView.notifyUpdate());
    }

    /**
     * Tomar Iconos por un id visit_status_resId una list
     */
    @Override
    public List<Drawable> obtenerIcon(List<Integer> items) {
        List<Drawable> listIcons = new ArrayList<>();
        int remaining = items.size();
        while (remaining > 0) {
            for (Integer item : items) {
                listIcons.add(getIconDrawableFromList(item));
                remaining--;
            }
        }
        return listIcons;
    }

    /**
     * Returns the resource string of the last icon with a matching id, or "" when none matches or
     * the resource is null or empty.
     */
    private String getIconFromList(Integer ruteroStatusResId) {
        String base64 = "";
        for (RouteIconEntity iconEntity : iconList) {
            if (iconEntity.getIdRuteroIcono().equals(ruteroStatusResId)) {
                base64 = iconEntity.getRecurso();
                if (base64 == null || base64.equals("")) {
                    base64 = "";
                }
            }
        }
        return base64;
    }

    /**
     * Returns the drawable of the last spinner entry whose id equals the argument, or null; needs
     * spinnerItems set by cargarIconosSpinner, and a null argument throws when unboxed for the
     * comparison.
     */
    private Drawable getIconDrawableFromList(Integer ruteroStatusResId) {
        Drawable icon = null;
        for (IconosRutero iconEntity : spinnerItems) {
            if (iconEntity.getIdIcon() == ruteroStatusResId) {
                icon = iconEntity.getIcono();
                if (icon == null) {
                    icon = null;
                }
            }
        }
        return icon;
    }

    /**
     * Define the quantity, icon and color of each item in the adapter
     *
     * @param totalClients      quantity item of all type
     * @param visitedClients    quantity item of visited type
     * @param pendingClients    quantity item of pending type
     * @param commissionClients quantity item of commission type
     * @param restrictedClients quantity item of restricted type
     */
    @Override
    @UiThread
    public void setTabQuantities(int totalClients, int visitedClients, int pendingClients, int commissionClients, int restrictedClients) {
        // Runs on the UI thread, since the presenter may call this from elsewhere.
        runOnUiThread(() -> {
            // When icons are off or missing, the last tab only loses its icon; the other tabs keep
            // what they had.
            if (!this.routeControl.getVisibleIconTab() || this.routeControl.getIconTabs().isEmpty()) {
                this.routeTabs.getTabAt(sizetab - 1).goneIcon();
            } else {
                if (this.routeControl.getVisibleIconTab()) {
                    // The last tab gets icon 0 (its selected variant) and tab i - 1 gets icon 2i +
                    // 1 (unselected variant); with four tabs, tabs 0..2 take icons 3, 5 and 7.
                    this.routeTabs.getTabAt(sizetab - 1).setIcon(this.routeControl.getIconTabs().get(0));
                    for (int i = 1; i <= this.routeTabs.getTabCount() - 1; i++) {
                        this.routeTabs.getTabAt(i - 1).setIcon(this.routeControl.getIconTabs().get(i * 2 + 1));
                    }
                } else {
                    this.routeTabs.getTabAt(sizetab - 1).goneIcon();
                }
            }
            if (!this.routeControl.getVisibleTextTab() || this.routeControl.getIconTexts().isEmpty()) {
                this.routeTabs.getTabAt(sizetab - 1).goneText();
            } else {
                this.routeTabs.getTabAt(sizetab - 1).setText(this.routeControl.getIconTexts().get(0));
                for (int i = 1; i <= this.routeTabs.getTabCount()-1; i++) {
                    this.routeTabs.getTabAt(i - 1).setText(this.routeControl.getIconTexts().get(i));
                }
            } //Texts of tabs

            //Sub-title
            List<Integer> tabCounts = new ArrayList<>();
            tabCounts.add(pendingClients);
            tabCounts.add(visitedClients);
            tabCounts.add(commissionClients);
            tabCounts.add(totalClients);
            tabCounts.add(restrictedClients);
            for (int i = 0; i < this.routeTabs.getTabCount(); i++) {
                this.routeTabs.getTabAt(i).setSubTitle(String.valueOf(tabCounts.get(i)),textColorSubtitleTabs[i],bgColorsSubtitleTabs[i]);
            }
            // The map is requested only after the counts arrive, so onMapReady can read the client
            // list the adapter already holds.
            mapView.getMapAsync(this);
        });
    }

    @Override
    public void clicRouteContainerView(int position, final ViewGroup container, RouteClient model) {

        // Clicking the already selected row clears the selection (-1), and any other row becomes
        // selected; both are posted to the main looper so the adapter changes after the current
        // event.
        if (routeAdapter.routeAdapterView() == position) {
            new Handler(Looper.getMainLooper()).post(() -> {
                routeAdapter.setSelectedItem(-1);
                routeAdapter.notifyDataSetChanged();
            });
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                routeAdapter.setSelectedItem(position);
                routeAdapter.notifyDataSetChanged();
            });

        }
        runOnUiThread(() -> {
            // An open sheet is dismissed and dropped before a new one is built, so only one sheet
            // is shown at a time.
            if(null != quickShareSheet && quickShareSheet.getShowsDialog()){
                quickShareSheet.dismiss();
                quickShareSheet.onDestroy();
                quickShareSheet = null;
            }
            quickShareSheet = new DialogButtonSheet();
            quickShareSheet.setListenerOK(this);
            // The sheet gets the clicked container, position, client and the subclass's DAO
            // session.
            quickShareSheet.init(container,position,model,getDaoSession());
            quickShareSheet.show(getSupportFragmentManager(),"Detalle");
        });
    }

    /**
     * Supplied by the subclass for the bottom sheet's data access.
     */
    public abstract AbstractDaoSession getDaoSession();

    @Override
    public List<RouteClient> getListRoute() {
        return routeAdapterView.getListRoute();
    }

    @Override
    public void actualizar(RouteClient model) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // putMarkers must run first: it builds amfMapsModelCurrent, which the fence and camera
        // calls below read.
        putMarkers();
        mapPresenter.configFence(amfMapsModelCurrent.getPosition(), 7000,
                -1715282979, -1713509652, 4,
                MapsUtils.PATTERN_POLYGON_BETA);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(amfMapsModelCurrent.getPosition().latitude, amfMapsModelCurrent.getPosition().longitude), 12.0f));
        // Posted so the button's reveal runs after the map's camera move has been queued.
        fbMap.post(() -> AppAnimator.revealAnimation(fbMap));
    }

    /**
     * Put the markers in to map
     */
    private void putMarkers() {
        // Clears the map and rebuilds the marker list: the current position first, then one marker
        // per client in adapter order, hands them to the map presenter and centres the camera on
        // the current position.
        mMap.clear();
        List<String> titleListDialog = new ArrayList<>();
        titleListDialog.add("nameMapClientTV");
        // Without a GPS fix, the previous values (0,0 at start) are used.
        if (location != null) {
            latitud = location.getLatitude();
            longitud = location.getLongitude();
        }
        List<Object> data = new ArrayList<>();
        List<RouteClient> routeClients = routeAdapterView.getListRoute();
        data.add("Pepito Perez Pinzon");
        amfMapsModelCurrent = new AmfMapsModel("-1"
                , R.drawable.ic_position_current,
                new LatLng(latitud, longitud)
                , data, null, "My location");
        amfMapsModelCurrent.setType(R.drawable.ic_position_current);
        // list is reused, so old markers are cleared before the current position is added.
        if (list != null) {
            if (!list.isEmpty()) {
                list.clear();
            }
        }
        list.add(amfMapsModelCurrent);
        // An odd icon-tab count loses its last entry in place so the list holds whole
        // selected/unselected pairs; e.g. 9 entries become 8.
        int sizeIcons = this.routeControl.getIconTabs().size() % 2;
        if (sizeIcons != 0) {
            this.routeControl.getIconTabs().remove(this.routeControl.getIconTabs().size() - 1);
        }
        ArrayList<Integer> iconTabs = this.routeControl.getIconTabs();
        int markerId = 1;
        for (RouteClient client : routeClients) {
            // RouteHelper picks the marker drawable from the map icons by the client's visit
            // status.
            int marker = RouteHelper.getMarkerIconResId(this.routeControl.getIconMaps(), client.getVisitStatusResId(), iconTabs);
            List<Object> itemMap = new ArrayList<>();
            List<String> info = null;
            Map<String, Object> rawData = null;
            // If the client data cannot be parsed, info and rawData stay null and the marker
            // carries only its ids.
            try {
                info = ToJsonString.JsontoSpanned(client.getData().toString());
                rawData = ToJsonString.JsontoSpannedMap(client.getData().toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Marker payload order: client id, client type when present, visit status, then each
            // parsed data line.
            itemMap.add(client.getIdCliente());
            if (client.getClientTypeResId() != null) {
                itemMap.add(client.getClientTypeResId());
            }
            itemMap.add(client.getVisitStatusResId());
            if (info != null) {
                for (String item : info) {
                    itemMap.add(item);
                }
            }
            try {
                AmfMapsModel c = new AmfMapsModel(String.valueOf(markerId), marker,
                        new LatLng(client.getLatitud(), client.getLongitud()), itemMap, rawData, "total");
                c.setType(marker);
                list.add(c);
                // markerId only grows after a model is built, so a client that throws is skipped
                // and ids stay consecutive.
                markerId++;
            } catch (Exception e) {
            }
        }
        mapPresenter.onMaps(mMap, list, R.layout.detail_map_layout
                , titleListDialog, CustomMapDialogue.class);
        MapsUtils.cameraCenterPosition(mMap, amfMapsModelCurrent.getPosition(), 10.0f);

        int fillColor = ContextCompat.getColor(this, R.color.BlancoTrans);
        int strokeColor = ContextCompat.getColor(this, R.color.BlancoTrans);
        // A second fence around the current position, which is then hidden.
        mapPresenter.configFence(amfMapsModelCurrent.getPosition(), 30000,
                fillColor, strokeColor, 4,
                MapsUtils.PATTERN_POLYGON_BETA);
        mapPresenter.toggleVisibilityFence(false);
    }

    @Override
    public void onDetailEnterClick(String data) {
        search.collapseActionView();
        for (AmfMapsModel amf : list) {
            // The last matching model wins; if none matches, amfMapsModel keeps its previous
            // value, which is null before any match.
            if (amf.getId().equals(data)) {
                amfMapsModel = amf;
            }
        }
        // Clears the path of an earlier detail before drawing a new one.
        removePath();
        List<PatternItem> pattern = MapsUtils.PATTERN_POLYGON_BETA;
        int color = -16743794;
        requestDirection(amfMapsModelCurrent.getPosition(), amfMapsModel.getPosition(), pattern, 4f, color);
        AppAnimator.hideAnimation(fbMap);
        bottomDialog.setVisibility(View.VISIBLE);
        AppAnimator.startOpenDialog(bottomDialog, appBarLayout);
        currentState = "detail";
    }

    /**
     * calc and have the direction, invoked bt the even onDetailEnterClick
     *
     * @param initial  lat lng current position
     * @param finale   lat lng final position
     * @param pattern  for details vector
     * @param width    of polygon
     * @param color    color
     */
    public void requestDirection(LatLng initial, LatLng finale, List<PatternItem> pattern, float width, int color) {
        // Resets both fields to "-" so values from an earlier client are not shown while the
        // request runs or when it fails.
        timeToClient.setText("-");
        distanceToClient.setText("-");
        // Asynchronous request keyed with the maps key from resources; results arrive in the
        // callback below.
        GoogleDirection.withServerKey(context.getString(R.string.google_maps_key))
                .from(initial)
                .to(finale)
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {
                            direction.getGeocodedWaypointList();
                            // Only the first route is drawn; each step's encoded polyline is
                            // decoded and added as its own segment, and the segments are kept so
                            // removePath can remove them.
                            for (Leg leg : direction.getRouteList().get(0).getLegList()) {
                                List<Step> stepList = leg.getStepList();
                                for (Step step : stepList) {
                                    List<LatLng> directionPositionList = PolyUtil.decode(step.getPolyline().getRawPointList());
                                    Polyline line = mMap.addPolyline(new PolylineOptions()
                                            .addAll(directionPositionList)
                                            .color(color)
                                            .pattern(pattern)
                                            .width(width));
                                    polylines.add(line);
                                }
                            }
                            try {
                                // Time and distance come from the first leg of the first route; a
                                // missing leg or value is logged and the fields keep "-".
                                Leg leg = direction.getRouteList().get(0).getLegList().get(0);
                                String distance = leg.getDistance().getText();
                                String duration = leg.getDuration().getText();
                                timeToClient.setText(duration);
                                distanceToClient.setText(distance);
                            } catch (Exception ex) {
                                Log.e("requestDirection()", ex.toString());
                            }
                        } else {
                            Log.e("requestDirection()", direction.getErrorMessage());
                        }
                        // The camera is fitted to both points whenever a response arrives, OK or
                        // not.
                        MapsUtils.cameraBound(mMap, MapsUtils.calcBound(finale, initial));
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // A failed request only logs; no path is drawn and the fields keep "-".
                        Log.e("onDirectionFailure()", "errores");
                        t.printStackTrace();
                    }
                });
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Closes the search field before filtering, so a query from the previous tab is dropped.
        search.collapseActionView();
        int tabSelected = tab.getPosition();

        filterList(tabSelected, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Tells onItemSelected to skip its next refilter.
        DO_NOTHING = true;
        if (this.routeControl != null) {
            // Restores the unselected icon variant (odd index 3, 5, 7, or 1 for the last tab) and
            // hides that tab's markers; the last tab hides all markers.
            switch (tab.getPosition()) {
                case 0:
                    // "Pendientes"
                    if (!this.routeControl.getVisibleIconTab()) tab.goneIcon();
                    else tab.setIcon(this.routeControl.getIconTabs().get(3));
                    mapPresenter.filterMarkerMaps(routeControl.getIconMaps().get(0), false);
                    break;
                case 1:
                    // "Efectivos"
                    if (!this.routeControl.getVisibleIconTab())  tab.goneIcon();
                    else tab.setIcon(this.routeControl.getIconTabs().get(5));
                    mapPresenter.filterMarkerMaps(routeControl.getIconMaps().get(1), false);
                    break;
                case 2:
                    // "No Efectivos"
                    if (!this.routeControl.getVisibleIconTab())  tab.goneIcon();
                    else tab.setIcon(this.routeControl.getIconTabs().get(7));
                    mapPresenter.filterMarkerMaps(routeControl.getIconMaps().get(2), false);
                    break;
                case 3:
                    // "Todos"
                    if (!this.routeControl.getVisibleIconTab()) tab.goneIcon();
                    else tab.setIcon(this.routeControl.getIconTabs().get(1));
                    mapPresenter.showAllMarkers(false);
                    break;

            }
            // Any drawn direction path is cleared on every tab change.
            this.removePath();
        }
    }

    private void removePath() {
        // Removes each drawn segment from the map, then forgets them so a later call finds
        // nothing.
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    public abstract String textAllState();

    public abstract ArrayList<RouteState> stateIconList();

    /**
     * Takes the RouteControl from the subclass, builds the list adapter and the presenter and
     * starts the data load; the adapter becomes routeAdapterView only at the end.
     */
    public void setRoute(RouteControl routeControl1) {
        boolean hasInvalidIcon = false;
        for (RouteState routeState : routeControl1.getListStates()) {
            // A state counts as invalid when it has an icon state whose selected and unselected
            // icons are both not resources, or when its map icon is not a resource.
            if(routeState.getIconState() != null && !isResource(routeState.getIconState().getIconSelected()))
                if(!isResource(routeState.getIconState().getIconUnSelected()))
                    hasInvalidIcon = true;
            if (!isResource(routeState.getIconMap()))
                hasInvalidIcon = true;
        }
        // With any invalid state, an empty RouteControl is stored instead, while the adapter below
        // still gets routeControl1's icon tabs.
        if (!hasInvalidIcon) {
            this.routeControl = routeControl1;
        }else{
            this.routeControl = new RouteControl();
        }
        this.routeAdapter = new RouteAdapter(this, routeControl1.getIconTabs());
        this.routeAdapter.setIconTabs(routeControl1.getIconTabs());
        this.initRecycler(this.routeAdapter);
        // The presenter gets the adapter that was just set on the recycler as its model.
        routePresenter = new RoutePresenter(this, (RouteAdapterModel) rvRoute.getAdapter(), new LoadRoute(new LoadRouteRepository(getApplicationContext())));
        routePresenter.getData(this.infoList);
        routeAdapterView = routeAdapter;
    }

    /**
     * Stores the status in the static field shared by all instances only when all three types are
     * resources; otherwise the earlier value stays.
     */
    public void setTypeIcon(TypeStatus typeStatus2) {
        if(isResource(typeStatus2.getType0())){
            if(isResource(typeStatus2.getType1())){
                if(isResource(typeStatus2.getType2())){
                    RouteActivity.typeStatus = typeStatus2;
                }
            }
        }
    }

    /**
     * getResourceName throws NotFoundException for an id the app's resources do not know, which is
     * turned into false.
     */
    public boolean isResource(int id) {
        try {
            return getApplicationContext().getResources().getResourceName(id) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * Filter list item depending on the position selected.
     * Invoked by onTabSelected
     *
     * @param position item selected.
     */
    private void filterList(int position, TabLayout.Tab newTab) {
        if (this.routeControl != null) {
            switch (position) {
                case 0:
                    // "Pendientes"
                    if (!this.routeControl.getVisibleIconTab())  newTab.goneIcon();
                    else newTab.setIcon(this.routeControl.getIconTabs().get(2));
                    newTab.boldText(0);
                    newTab.regularText(3);
                    newTab.regularText(1);
                    newTab.regularText(2);
                    newTab.colorIndicatorTab(ContextCompat.getColor(context, R.color.coloTabPendientes));
                    // The even icon value is stored as SELECTED_TAB and sent as text to the
                    // drawable filter, so search and spinner later filter inside this status.
                    SELECTED_TAB = this.routeControl.getIconTabs().get(2);
                    routeAdapterView.getDrawableFilter().filter(String.valueOf(SELECTED_TAB));
                    if (!this.routeControl.getVisibleTextTab()) newTab.goneText();
                    else newTab.setText(this.routeControl.getIconTexts().get(1));
                    TAB_FILTERED = true;
                    // Shows this status's markers and keeps the current-position marker visible.
                    mapPresenter.filterMarkerMaps(routeControl.getIconMaps().get(0), true);
                    mapPresenter.filterMarkerMaps(R.drawable.ic_position_current, true);
                    break;
                case 1:
                    // "Efectivos"
                    if (!this.routeControl.getVisibleIconTab())  newTab.goneIcon();
                    else newTab.setIcon(this.routeControl.getIconTabs().get(4));
                    newTab.boldText(1);
                    newTab.regularText(3);
                    newTab.regularText(0);
                    newTab.regularText(2);
                    newTab.colorIndicatorTab(ContextCompat.getColor(context, R.color.coloTabEfectivos));
                    SELECTED_TAB = this.routeControl.getIconTabs().get(4);
                    routeAdapterView.getDrawableFilter().filter(String.valueOf(SELECTED_TAB));
                    if (!this.routeControl.getVisibleTextTab()) newTab.goneText();
                    else newTab.setText(this.routeControl.getIconTexts().get(2));
                    TAB_FILTERED = true;
                    mapPresenter.filterMarkerMaps(routeControl.getIconMaps().get(1), true);
                    mapPresenter.filterMarkerMaps(R.drawable.ic_position_current, true);
                    break;
                case 2:
                    // "No Efectivos"
                    if (!this.routeControl.getVisibleIconTab())  newTab.goneIcon();
                    else newTab.setIcon(this.routeControl.getIconTabs().get(6));
                    newTab.boldText(2);
                    newTab.regularText(3);
                    newTab.regularText(0);
                    newTab.regularText(1);
                    newTab.colorIndicatorTab(ContextCompat.getColor(context, R.color.coloTabNoEfectivos));
                    SELECTED_TAB = this.routeControl.getIconTabs().get(6);
                    routeAdapterView.getDrawableFilter().filter(String.valueOf(SELECTED_TAB));
                    if (!this.routeControl.getVisibleTextTab()) newTab.goneText();
                    else newTab.setText(this.routeControl.getIconTexts().get(3));
                    TAB_FILTERED = true;
                    mapPresenter.filterMarkerMaps(routeControl.getIconMaps().get(2), true);
                    mapPresenter.filterMarkerMaps(R.drawable.ic_position_current, true);
                    break;
                case 3:
                    // "Todos"
                    if (!this.routeControl.getVisibleIconTab())  newTab.goneIcon();
                    else newTab.setIcon(this.routeControl.getIconTabs().get(0));
                    newTab.boldText(3);
                    newTab.regularText(0);
                    newTab.regularText(1);
                    newTab.regularText(2);
                    newTab.colorIndicatorTab(ContextCompat.getColor(context, R.color.coloTabTodos));
                    // The unfiltered tab clears the status filter and shows every marker again.
                    TAB_FILTERED = false;
                    routeAdapterView.removeFilter();
                    mapPresenter.showAllMarkers(true);
                    break;

            }
            // The subtitle is set to the count of rows the adapter's restricted filter currently
            // holds.
            newTab.setSubTitle(routeAdapter.getRestrictedFilteredItemsSelection().size() + "");
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Skips one refilter right after a tab was unselected, then resets the flag.
        if (!DO_NOTHING) {
            if (TAB_FILTERED) {
                routeAdapterView.getDrawableFilter().filter(String.valueOf(SELECTED_TAB));
            } else {
                routeAdapterView.removeFilter();
            }
        }
        DO_NOTHING = false;
    }

    @Override
    public void onNext() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onButonDetalle(final RouteClient model) {}

    @Override
    public void onButonCartera(final RouteClient model) {}

    @Override
    public void onButonPedido(final RouteClient model) {}

    @Override
    public void onButonMotivo(final RouteClient model) {}

    @Override
    public void onButonEncuestas(final RouteClient model) {}

    @Override
    public void onButonMas(final RouteClient model) {}

    @Override
    public void crearContacto() {}

    @Override
    public void onNotificationReceived(int id, Object... p) {
        // updateRouteData reloads through the presenter; newClientCreated expects a RouteClient in
        // p[0]; isEmptyRouteList expects a Boolean in p[0] and swaps in the empty adapter or the
        // route adapter.
        if (id == NotificationCenter.updateRouteData) {
            routePresenter.getData(infoList);
        } else if (id == NotificationCenter.newClientCreated) {
            Log.d("TAG", "onNotificationReceived: ");
            processNewClient((RouteClient) p[0]);
        } else if(id == NotificationCenter.isEmptyRouteList){
            Boolean toggle = (Boolean) p[0];
            if(toggle){
                rvRoute.setAdapter(emptyRouteAdapter);
            }else{
                rvRoute.setAdapter(routeAdapter);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the adapter refreshes after it is set back on the recycler.
                        routeAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // After any notification, the selected tab's subtitle is updated to the adapter's current
        // filtered count.
        final TabLayout.Tab newTab = routeTabs.getTabAt(routeTabs.getSelectedTabPosition());
        int filteredItemsSelect = routeAdapter.getRestrictedFilteredItemsSelection().size();
        newTab.setSubTitle(filteredItemsSelect + "");
    }
    private void processNewClient(RouteClient newClient) {
        // Puts the new client at the top of the adapter's list and scrolls to it.
        routeAdapter.getListRoute().add(0, newClient);
        routeAdapter.notifyItemInserted(0);
        rvRoute.scrollToPosition(0);
        try {
            // Tab 0 shows the new list size and tab 1's count goes up by one, e.g. "5" becomes
            // "6"; a subtitle that is not a number, such as the initial "-", throws and both
            // updates after the failure are skipped.
            routeTabs.getTabAt(0).setSubTitle(String.valueOf(routeAdapter.getListRoute().size()));
            String text = routeTabs.getTabAt(1).getSubTitle().toString();
            int numText = Integer.parseInt(text);
            routeTabs.getTabAt(1).setSubTitle(String.valueOf(numText + 1));
        } catch (Exception e) {

        }
        // Then opens the subclass's destination screen with the slide transition; setDestinyClass
        // must have been called first.
        goToNext(getDestinyClass(), true, false);
    }

    public Class<?> getDestinyClass() {
        return destinyClass;
    }

    public void setDestinyClass(Class<?> destinyClass) {
        this.destinyClass = destinyClass;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void openMapClient(Double latitud, Double longitud, String name) {
        // Map requests from the rows open the external Google Maps app, not this screen's map.
        goToGoogleMaps(latitud, longitud, name);
    }
}
