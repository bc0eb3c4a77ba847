/*
 * Builds a settings-style screen of UtilitySection blocks that callers reveal piecemeal through
 * the public show* methods, each of which makes one section visible, styles its title with the
 * shared typeface and sizes, and appends Option rows. onCreate binds every view, asks for the
 * runtime permissions in PERMISSIONS on Android 6.0 and later through EasyPermissions, and only
 * then prepares the inflater and typeface that the show* methods use, so those methods must run
 * after onCreate. The Bluetooth, send and sync options are cached and moved on repeat calls, while
 * the other show* methods append fresh rows each time. Permission results go to EasyPermissions
 * and may also produce a short toast.
 */
package com.garviza.amf.configuration.ui.utilities.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.base.OnOptionEvent;
import com.garviza.amf.configuration.ui.base.Option;
import com.garviza.amf.configuration.ui.options.BaseInputOption;
import com.garviza.amf.configuration.ui.options.CommonOption;
import com.garviza.amf.configuration.ui.options.GPSOption;
import com.garviza.amf.configuration.ui.options.PrintOption;
import com.garviza.amf.configuration.ui.options.bluetooth.BluetoothOption;
import com.garviza.amf.configuration.ui.options.bluetooth.RecyclerAssets;
import com.garviza.amf.configuration.ui.options.connection.ConnectionOption;
import com.garviza.amf.configuration.ui.sections.UtilitySection;
import com.garviza.amf.configuration.utils.ResponseHelper;
import com.garviza.amf.configuration.utils.ThousandDecimalPlace;
import com.garviza.amf.utils.ui.ViewUtils;
import com.garviza.wmquestions.core.filters.InputFilterMinMax;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UtilitiesActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    Toolbar settingsToolBar;

    TextView userLogged;
    TextView workDate;
    TextView userRole;

    UtilitySection connectionSection;
    UtilitySection locationSection;
    UtilitySection bluetoothSection;
    UtilitySection printSection;
    UtilitySection syncSection;
    UtilitySection aboutSection;

    TextView text_userLogged;
    TextView txt_userRole;
    CardView basicProfileInformation;
    TextView text_workDate;

    /**
     * titleSize (16) is used for section and option titles, subtitleSize (14) for subtitles and,
     * in showBluetooth, for the section title too.
     */
    private static final int subtitleSize = 14;
    private static final int titleSize = 16;

    /**
     * Read at the moment each show* method runs, so setTypeFace affects only sections and options
     * built after it is called.
     */
    private Typeface face;

    /**
     * Set to this activity in onCreate; showToolbar and the geofence input field use it, so
     * neither works before onCreate.
     */
    private Context context;

    private LayoutInflater inflater;
    private static final int RC_DEVICES = 123;

    /**
     * Each is created by the first call of showBluetooth, showSendData or showSyncData and reused
     * afterwards, so the same view is detached and re-added instead of a duplicate being built.
     */
    private Option bluetooth;
    private Option sendData;
    private Option syncData;

    /**
     * Checked and requested as one batch; hasPermissions is true only when every entry is granted.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first: the findViewById calls below return null until the
        // layout is inflated, and the casts need those ids to hold the expected view types.
        setContentView(R.layout.activity_utilities);

        settingsToolBar = findViewById(R.id.settingsToolBar);

        userLogged = (TextView) findViewById(R.id.userLogged);
        userRole = (TextView) findViewById(R.id.userRole);

        connectionSection = (UtilitySection) findViewById(R.id.connectionSection);
        locationSection = (UtilitySection) findViewById(R.id.locationSection);
        bluetoothSection = (UtilitySection) findViewById(R.id.bluetoothSection);
        printSection = (UtilitySection) findViewById(R.id.printSection);
        syncSection = (UtilitySection) findViewById(R.id.syncSection);
        aboutSection = (UtilitySection) findViewById(R.id.aboutSection);

        text_userLogged  = (TextView) findViewById(R.id.text_userLogged);
        txt_userRole = (TextView) findViewById(R.id.txt_userRole);
        basicProfileInformation = (CardView) findViewById(R.id.basicProfileInformation);
        text_workDate = (TextView) findViewById(R.id.text_workDate);
        workDate = (TextView) findViewById(R.id.workDate);

        context = this;

        // Runtime permission prompts exist only from API 23; on older versions manifest
        // permissions are granted at install, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inicioValidacionPermisos();
        }

        // Assigned after the permission request, which does not block; show* methods that inflate
        // dividers or set fonts need both fields set.
        inflater = LayoutInflater.from(this);
        face = Typeface.createFromAsset(getAssets(), "proxima_nova_semibold.ttf");

    }

    public void setTypeFace(Typeface typeFace) {
        this.face = typeFace;
    }

    /**
     * The flag picks a colour scheme, not visibility, since the toolbar is made visible either
     * way: true gives colorPrimary text on a white bar with the inverted back icon, false gives
     * white text on colorPrimary with the plain back icon.
     */
    public void showToolbar(boolean showToolbar) {
        int writeColor = android.R.color.white;
        int backColor = R.color.colorPrimary;

        if (showToolbar) {
            writeColor = R.color.colorPrimary;
            backColor = android.R.color.white;
        }
        settingsToolBar.setVisibility(View.VISIBLE);
        settingsToolBar.setTitleTextAppearance(context, R.style.CustomTitleTextAppearance);

        if (showToolbar) {
            ViewUtils.configureToolbar(context, settingsToolBar, writeColor, writeColor, R.drawable.ic_back_invert_color);
        } else {
            ViewUtils.configureToolbar(context, settingsToolBar, writeColor, writeColor, R.drawable.ic_back);
        }

        // setSupportActionBar must run before getSupportActionBar reads the bar wrapping this
        // toolbar; the background colour is applied only if a bar is returned.
        setSupportActionBar(settingsToolBar);

        if (getSupportActionBar() != null) {
            ViewUtils.configureActionBar(getSupportActionBar(), context, backColor);
        }
    }

    /**
     * EasyPermissions calls this method again once every permission requested under RC_DEVICES is
     * granted; hasPermissions is then true, so the rerun requests nothing.
     */
    @AfterPermissionGranted(RC_DEVICES)
    private void inicioValidacionPermisos() {
        if (!EasyPermissions.hasPermissions(getApplicationContext(), PERMISSIONS)) {
            // The request is asynchronous; its outcome arrives through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "Requiere permisos", RC_DEVICES, PERMISSIONS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();

        // android.R.id.home is the toolbar's navigation button; after goBack the item still goes
        // to the superclass, whose result is returned.
        if (itemID == android.R.id.home) {
            goBack();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key always goes through goBack and its custom exit
        // animation.
        goBack();
    }

    private void goBack() {
        finish();
        // Called right after finish so the slide transition replaces the default one for leaving
        // this activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Each argument that is non-null and non-empty reveals its own label and value pair, and the
     * card is shown when at least one did. For example, a given user with a null role and an empty
     * date makes only the user rows and the card visible. Nothing is hidden here, so rows revealed
     * by an earlier call stay visible if a later call passes null.
     */
    public void showProfileInfomation(String user, String role, String workDateValue) {
        boolean showCard = false;

        if (user != null && !user.equalsIgnoreCase("")) {
            showCard = true;
            setUser(user);
        }

        if (role != null && !role.equalsIgnoreCase("")) {
            showCard = true;
            setRol(role);
        }

        if (workDateValue != null && !workDateValue.equalsIgnoreCase("")) {
            showCard = true;
            setWorkingDate(workDateValue);
        }

        if (showCard) {
            showProfileCardView();
        }
    }

    private void showProfileCardView() {
        basicProfileInformation.setVisibility(View.VISIBLE);
    }

    private void setWorkingDate(String workdateValue) {
        text_workDate.setVisibility(View.VISIBLE);
        workDate.setVisibility(View.VISIBLE);
        workDate.setText(workdateValue);
    }

    private void setUser(String user) {
        text_userLogged.setVisibility(View.VISIBLE);
        userLogged.setVisibility(View.VISIBLE);
        userLogged.setText(user);
    }

    private void setRol(String role) {
        txt_userRole.setVisibility(View.VISIBLE);
        userRole.setVisibility(View.VISIBLE);
        userRole.setText(role);
    }

    /**
     * The connectivity section is always shown. An environment row with a divider below it is
     * added only for a non-empty environment, and the connection row always comes last without a
     * divider. Rows are not cached, so each call appends another set.
     */
    public void showConnection(String connectionUrl, String environment) {
        connectionSection.setVisibility(View.VISIBLE);
        connectionSection.changeTitle(getString(R.string.connectivity)).changeTitleSize(titleSize).changeTitleFont(face);

        if (environment != null && !environment.equalsIgnoreCase("")) {
            Option environmentOption = new CommonOption(this)
                    .setTitle(getString(R.string.environment))
                    .setSubTitle(environment)
                    .setTitleSize(titleSize)
                    .setSubTitleSize(subtitleSize)
                    .setTextFont(face);

            // Inflating with the option as parent but attachToRoot false gives the divider layout
            // params from its XML without attaching it; addOption then adds it with its own
            // params.
            connectionSection.addOption(environmentOption, inflater.inflate(R.layout.divisor, environmentOption, false));
        }

        Option connectionOption = new ConnectionOption(this, connectionUrl, new ResponseHelper(this))
                .setSuccessfulIcon(R.drawable.ic_network_wifi_on)
                .setClientErrorIcon(R.drawable.ic_network_wifi_off)
                .setIcon(this, R.drawable.ic_network_wifi, null)
                .setTitleSize(titleSize)
                .setSubTitleSize(subtitleSize)
                .setTitle(getString(R.string.connection))
                .setSubTitle(getString(R.string.testConnection))
                .setTextFont(face);

        connectionSection.addOption(connectionOption, null);
    }

    /**
     * Guarded by the section's GONE state, which the first call clears, so only that call builds
     * the GPS row and later calls do nothing. The three-argument overload uses the same guard, so
     * whichever runs first decides the section's rows.
     */
    public void showGeoFence() {
        if (locationSection.getVisibility() == View.GONE) {
            locationSection.setVisibility(View.VISIBLE);
            locationSection.changeTitle(getString(R.string.location)).changeTitleSize(titleSize).changeTitleFont(face);
            Option gpsOption = new GPSOption(this, "network")
                    .setProgressTitle(getString(R.string.gettingCoordinates))
                    .setIcon(this, R.drawable.ic_utils_position, null)
                    .setTitle(getString(R.string.gpsLocation))
                    .setTitleSize(titleSize)
                    .setSubTitleSize(subtitleSize)
                    .setTextFont(face);

            locationSection.addOption(gpsOption, null);
        }
    }

    /**
     * Like showGeoFence() but adds an editable distance field below the GPS row. The field starts
     * at value, e.g. 2.5 gives "2.5". The subtitle concatenates the doubles, so minDistance 0.5
     * and maxDistance 10 read "Mín. 0.5 Km - Máx. 10.0 Km".
     */
    public void showGeoFence(double maxDistance, double minDistance, double value) {
        if (locationSection.getVisibility() == View.GONE) {
            locationSection.setVisibility(View.VISIBLE);
            locationSection.changeTitle(getString(R.string.location)).changeTitleSize(titleSize).changeTitleFont(face);
            Option gpsOption = new GPSOption(this, "network")
                    .setProgressTitle(getString(R.string.gettingCoordinates))
                    .setIcon(this, R.drawable.ic_utils_position, null)
                    .setTitle(getString(R.string.gpsLocation))
                    .setTitleSize(titleSize)
                    .setSubTitleSize(subtitleSize)
                    .setTextFont(face);

            ThousandDecimalPlace thousandDecimalPlace = new ThousandDecimalPlace();
            thousandDecimalPlace.setDigits(1);

            BaseInputOption baseInputOption = new BaseInputOption(context);
            // A numeric keyboard with the decimal flag but without TYPE_NUMBER_FLAG_SIGNED, so no
            // minus sign can be typed.
            baseInputOption.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            baseInputOption.setFieldBackground(R.drawable.field_container);
            baseInputOption.setEditTextFont(face);
            baseInputOption.setTextSize(titleSize);
            baseInputOption.setSubTitleSize(subtitleSize);
            baseInputOption.setDefaultValue(String.valueOf(value));
            // Both filters run on every edit, in array order. InputFilterMinMax takes the bounds in
            // either order and, like thousandDecimalPlace, one decimal digit.
            baseInputOption.setInputFilters(new InputFilter[]{ thousandDecimalPlace, new InputFilterMinMax(String.valueOf(maxDistance), String.valueOf(minDistance), "1") });
            // Each TextWatcher callback is forwarded to the matching public geoFence* method,
            // which is empty here; overriding those methods in a subclass is how edits to the
            // field can be observed.
            baseInputOption.setTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    geoFenceBeforeTextChanged(s, start, count, after);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    geoFenceOnTextChanged(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    geoFenceAfterTextChanged(s);
                }
            });
            Option baseOption = baseInputOption
                    .setTextFont(face)
                    .setTitle(getString(R.string.geoFenceTitle))
                    .setSubTitle("Mín. " + minDistance + " Km - Máx. " + maxDistance + " Km");
            // The GPS row goes in with a divider and the input row without one, so the distance
            // field sits last in the section.
            locationSection.addOption(gpsOption, inflater.inflate(R.layout.divisor, gpsOption, false));
            locationSection.addOption(baseOption, null);
        }
    }

    public void showBluetooth() {
        bluetoothSection.setVisibility(View.VISIBLE);
        // This section title uses subtitleSize (14) instead of titleSize like the other sections.
        bluetoothSection.changeTitle(getString(R.string.bluetoothConnection)).changeTitleSize(subtitleSize).changeTitleFont(face);

        if (bluetooth == null) {
            bluetooth = new BluetoothOption(this, getString(R.string.bluetoothOn), getString(R.string.bluetoothOff), new RecyclerAssets()
                    .setDefaultBluetoothIcon(R.drawable.ic_utils_bluetooth)
                    .setPcIcon(R.drawable.ic_mini_pc)
                    .setPrinterIcon(R.drawable.ic_mini_printer)
                    .setFont(face)
                    .setTitleTextSize(subtitleSize)
                    .setSubTitleTextSize(subtitleSize)
                    .setTitleTextColor(R.color.baseSubTitle)
                    .setSubTitleTextColor(R.color.baseSubTitle)
            )
                    .setFoundDevicesTextFont(face)
                    .setFoundDevicesTextSize(titleSize)
                    .setFoundDevicesTitlesColors(android.R.color.black)
                    .setIcon(context, R.drawable.ic_utils_bluetooth, null)
                    .setTitle(getString(R.string.bluetoothConnection))
                    .setTitleSize(titleSize)
                    .setSubTitleSize(subtitleSize)
                    .setTextFont(face);
        } else {
            // On a repeat call the cached option is detached first, because adding a view that
            // already has a parent throws IllegalStateException; the re-add below moves it to the
            // end of the section.
            bluetoothSection.removeOption(bluetooth);
        }

        bluetoothSection.addOption(bluetooth, null);
    }

    public void showPrint(String textToPrint) {
        printSection.setVisibility(View.VISIBLE);
        printSection.changeTitle(getString(R.string.print)).changeTitleSize(titleSize).changeTitleFont(face);

        // A new PrintOption is built on every call and not cached, so repeated calls append more
        // print rows.
        Option printOption = new PrintOption(this, textToPrint, new RecyclerAssets()
                .setDefaultBluetoothIcon(R.drawable.ic_utils_bluetooth)
                .setPcIcon(R.drawable.ic_mini_pc)
                .setPrinterIcon(R.drawable.ic_mini_printer)
                .setFont(face)
                .setTitleTextSize(titleSize)
                .setSubTitleTextSize(subtitleSize)
                .setTitleTextColor(R.color.baseSubTitle)
                .setSubTitleTextColor(R.color.baseSubTitle),
                false
        )
                .setTitle(getString(R.string.printTest))
                .setTitleSize(titleSize)
                .setSubTitleSize(subtitleSize)
                .setTextFont(face)
                .setOnOptionEvent(new OnOptionEvent() {
                    // The click handler is empty and the long-click handler returns false.
                    @Override
                    public void onOptionClicked(View view) {

                    }

                    @Override
                    public boolean onOptionLongClick(View view) {
                        return false;
                    }
                });
        printSection.addOption(printOption, null);
    }

    /**
     * showSendData and showSyncData share syncSection, and each detaches and re-adds its cached
     * option, so row order follows the latest calls: showSendData, showSyncData, showSendData
     * leaves sync above send.
     */
    public void showSendData() {
        syncSection.setVisibility(View.VISIBLE);
        syncSection.changeTitle(getString(R.string.syncAndSend)).changeTitleSize(titleSize).changeTitleFont(face);

        if (sendData == null) {
            sendData = new CommonOption(this)
                    .setIcon(this, R.drawable.ic_utils_send_sync, null)
                    .setTitle(getString(R.string.sendData))
                    .setSubTitle(getString(R.string.sendDataSubTitle))
                    .setOnOptionEvent(new OnOptionEvent() {
                        @Override
                        public void onOptionClicked(View view) {
                            // Clicks go to sendDataOnOptionClicked, which is empty here, so the
                            // row does nothing unless a subclass overrides it.
                            sendDataOnOptionClicked(view);
                        }

                        @Override
                        public boolean onOptionLongClick(View view) {
                            return false;
                        }
                    })
                    .setTitleSize(titleSize)
                    .setSubTitleSize(subtitleSize)
                    .setTextFont(face);

        } else {
            syncSection.removeOption(sendData);
        }

        syncSection.addOption(sendData, null);
    }

    public void showSyncData() {
        syncSection.setVisibility(View.VISIBLE);
        syncSection.changeTitle(getString(R.string.syncAndSend)).changeTitleSize(titleSize).changeTitleFont(face);

        if (syncData == null) {
            syncData = new CommonOption(this)
                    .setIcon(this, R.drawable.ic_sync, null)
                    .setTitle(getString(R.string.syncData))
                    .setSubTitle(getString(R.string.syncDataSubTitle))
                    .setOnOptionEvent(new OnOptionEvent() {
                        @Override
                        public void onOptionClicked(View view) {
                            // Clicks go to onOptionClickedSyncData, which is empty here unless a
                            // subclass overrides it.
                            onOptionClickedSyncData(view);
                        }

                        @Override
                        public boolean onOptionLongClick(View view) {
                            return false;
                        }
                    })
                    .setTitleSize(titleSize)
                    .setSubTitleSize(subtitleSize)
                    .setTextFont(face);

        } else {
            syncSection.removeOption(syncData);
        }

        syncSection.addOption(syncData, null);
    }

    /**
     * The version subtitle is the fixed text "1.0". Both rows are built anew on each call, with a
     * divider between them.
     */
    public void showAbout() {
        aboutSection.setVisibility(View.VISIBLE);
        aboutSection.changeTitle(getString(R.string.about)).changeTitleSize(titleSize).changeTitleFont(face);

        Option versionOption = new CommonOption(this)
                .setTitle(getString(R.string.version))
                .setSubTitle("1.0")
                .setTitleSize(titleSize)
                .setSubTitleSize(subtitleSize)
                .setTextFont(face);

        Option developerOption = new CommonOption(this)
                .setTitle(getString(R.string.developedBy))
                .setSubTitle(getString(R.string.developer))
                .setTitleSize(titleSize)
                .setSubTitleSize(subtitleSize)
                .setTextFont(face);

        aboutSection.addOption(versionOption, inflater.inflate(R.layout.divisor, versionOption, false));
        aboutSection.addOption(developerOption, null);
    }

    /**
     * This and the next two hooks receive the TextWatcher callbacks of the distance field built in
     * showGeoFence(double, double, double).
     */
    public void geoFenceAfterTextChanged(Editable s) {

    }

    public void geoFenceBeforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void geoFenceOnTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Target of the sync option's click; empty here.
     */
    public void onOptionClickedSyncData(View view) {

    }

    /**
     * Target of the send option's click; empty here.
     */
    public void sendDataOnOptionClicked(View view) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * After a denial of the RC_DEVICES request, asks once more with request code 0; a denial of
     * that request does not ask again. A grant from it therefore does not rerun
     * inicioValidacionPermisos.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RC_DEVICES) {
            EasyPermissions.requestPermissions(this, "Permisos necesarios", 0, PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the @AfterPermissionGranted rerun; the toast logic below runs independently of that.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        String msj = "";

        // An interrupted request can deliver empty arrays, so the first entry is read only when
        // one exists. Only that first entry and its result are examined, whatever the rest
        // contain.
        if (permissions.length > 0) {
            // A denied location or BLUETOOTH entry selects its explanation. A granted entry
            // selects a message only for the Bluetooth-admin and network permissions listed.
            // Anything else leaves msj empty.
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    msj = getResources().getString(R.string.permisos_loc);
                } else if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    msj = getResources().getString(R.string.permisos_loc);
                } else if (permissions[0].equals(Manifest.permission.BLUETOOTH)) {
                    msj = getResources().getString(R.string.permisos_bluetooth);
                }
            } else {
                if (permissions[0].equals(Manifest.permission.BLUETOOTH_ADMIN)) {
                    msj = getResources().getString(R.string.permisos_bluetooth);
                } else if (permissions[0].equals(Manifest.permission.INTERNET)) {
                    msj = getResources().getString(R.string.permisos_internet);
                } else if (permissions[0].equals(Manifest.permission.ACCESS_WIFI_STATE)) {
                    msj = getResources().getString(R.string.permisos_internet);
                } else if (permissions[0].equals(Manifest.permission.ACCESS_WIFI_STATE)) {
                    msj = getResources().getString(R.string.permisos_internet);
                } else if (permissions[0].equals(Manifest.permission.ACCESS_NETWORK_STATE)) {
                    msj = getResources().getString(R.string.permisos_internet);
                } else if (permissions[0].equals(Manifest.permission.CHANGE_WIFI_STATE)) {
                    msj = getResources().getString(R.string.permisos_internet);
                }
            }
        }

        // The toast appears only when a branch above picked a message.
        if (!msj.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), msj, Toast.LENGTH_SHORT).show();
        }
    }

}
