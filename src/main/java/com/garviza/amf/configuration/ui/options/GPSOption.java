/*
 * Turns a tap into a one-shot GPS location lookup and shows the result or an error in the option's
 * subtitle. A tap starts GPSControl.requestLocationLookUp, and GPSControl later reports back
 * through the GPSCallback methods getLocation or error. The active flag, shared by these paths,
 * blocks a second request until one of those callbacks arrives. While waiting, a progress bar and
 * the subtitle "..." are shown, and the icon switches to the on or off variant when one is
 * configured.
 */
package com.garviza.amf.configuration.ui.options;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.amf.R;
import com.garviza.amf.configuration.data.gps.GPSCallback;
import com.garviza.amf.configuration.data.gps.GPSControl;
import com.garviza.amf.configuration.data.gps.GPSErrors;
import com.garviza.amf.configuration.ui.base.ProgressOption;

public class GPSOption extends ProgressOption implements GPSCallback, View.OnClickListener {

    public ImageButton optionIcon;
    private Context context;
    private GPSControl GPSControl;
    private RelativeLayout gpsOptionContainer;

    private String gpsDisabledErrorText;
    private String locationErrorText;
    /**
     * True from the moment a lookup starts until getLocation or error runs; it is the only guard
     * against overlapping requests.
     */
    private boolean active = false;

    public GPSOption(Context context) {
        super(context);
        init(context);

        // The two-argument constructors always use the GPS provider, while the third constructor
        // lets the caller name another provider.
        GPSControl = new GPSControl(context, this, LocationManager.GPS_PROVIDER);

        optionIcon = findViewById(R.id.optionIcon);
        gpsOptionContainer = findViewById(R.id.gpsOptionContainer);
        gpsOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);
    }

    public GPSOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

        GPSControl = new GPSControl(context, this, LocationManager.GPS_PROVIDER);

        optionIcon = findViewById(R.id.optionIcon);
        gpsOptionContainer = findViewById(R.id.gpsOptionContainer);
        gpsOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);
    }

    public GPSOption(Context context, @NonNull String provider) {
        super(context);

        GPSControl = new GPSControl(context, this, provider);
        optionIcon = findViewById(R.id.optionIcon);
        gpsOptionContainer = findViewById(R.id.gpsOptionContainer);
        gpsOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);
    }

    @Override
    public void onOptionClicked(View view) {
        if (!active) {
            active = true;
            showProgressBar();
            optionSubTitle.setText("...");
            GPSControl.requestLocationLookUp();
        }
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.gps_option, this);
        // context is kept here because getLocation and error need it later to load string
        // resources and icons.
        this.context = context;
    }

    @Override
    public void getLocation(Location location) {
        active = false;
        hideProgressBar();

        // Builds three lines, each a label, a space and a value. For example, latitude 40.4168,
        // longitude -3.7038 and accuracy 12.5 give the latitude label with 40.4168, then the
        // longitude label with -3.7038, then the accuracy label with 12.5, separated by newlines.
        String gpsSubTitle = context.getString(R.string.latitude) + " "
                + String.valueOf(location.getLatitude()) + "\n"
                + context.getString(R.string.longitude) + " "
                + String.valueOf(location.getLongitude()) + "\n"
                + context.getString(R.string.accuracy) + " "
                + String.valueOf(location.getAccuracy());
        optionSubTitle.setText(gpsSubTitle);

        if (onIcon != null) {
            setIcon(context, onIcon, onIconColor);
        }
    }

    @Override
    public void error(int error) {
        active = false;
        hideProgressBar();

        String errorMessage;

        // Both custom texts start null and are not assigned in this class, so the resource strings
        // are what get shown; any unrecognised code falls through to the generic message.
        switch (error) {
            case GPSErrors.GPS_DISABLED:
                errorMessage = gpsDisabledErrorText != null ? gpsDisabledErrorText : context.getString(R.string.gpsDisabledErrorText); // GPS is disabled
                break;
            case GPSErrors.LOCATION_ERROR:
                errorMessage = locationErrorText != null ? locationErrorText : context.getString(R.string.locationErrorText); // It appears we could not fetch location
                break;
            default:
                errorMessage = context.getString(R.string.unknownGPSError); // Unknown error
                break;
        }

        optionSubTitle.setText(errorMessage);

        if (offIcon != null) {
            setIcon(context, offIcon, offIconColor);
        }
    }

    @Override
    public void onClick(View view) {
        // Icon and container taps lead to the same guarded lookup as onOptionClicked; ids are
        // compared against freshly looked-up views.
        if (view.getId() ==  findViewById(R.id.optionIcon).getId() ) {
            if (!active) {
                active = true;
                showProgressBar();
                optionSubTitle.setText("...");
                GPSControl.requestLocationLookUp();
            }
        } else if (view.getId() == findViewById(R.id.gpsOptionContainer).getId()) {
            if (!active) {
                active = true;
                showProgressBar();
                optionSubTitle.setText("...");
                GPSControl.requestLocationLookUp();
            }
        }
    }

    @Override
    public boolean onOptionLongClick(View v) { return false; }
}
