package com.garviza.amf.configuration.ui.options.connection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.garviza.amf.R;
import com.garviza.amf.configuration.data.connection.TestConnectionPresenter;
import com.garviza.amf.configuration.data.connection.data.getcelldata.GetCellDataRepository;
import com.garviza.amf.configuration.data.connection.data.getwifidata.GetWiFiDataRepository;
import com.garviza.amf.configuration.data.connection.data.test.TestRepository;
import com.garviza.amf.configuration.data.connection.data.test.TestResponseHelper;
import com.garviza.amf.configuration.data.connection.domain.usecases.GetCellData;
import com.garviza.amf.configuration.data.connection.domain.usecases.GetWiFiData;
import com.garviza.amf.configuration.data.connection.domain.usecases.Test;
import com.garviza.amf.configuration.data.connection.ui.TestConnectionContract;
import com.garviza.amf.configuration.ui.base.ProgressOption;

/**
 * Runs a connection test against URL when tapped. It shows a progress bar and "..." while the test
 * runs, then shows the response text and, if one was set, the icon for that response status.
 */
public class ConnectionOption extends ProgressOption implements TestConnectionContract.View, View.OnClickListener {

    private Context context;

    /**
     * Default target for the two constructors that take no URL.
     */
    protected String URL = "http://www.google.com";
    /**
     * Guards against overlapping tests. It is set when a test starts and cleared only in
     * stopProcessView, which every result callback calls. If no callback arrives, later taps are
     * ignored.
     */
    private boolean active = false;
    protected TestConnectionContract.Presenter testConnectionPresenter;
    private TestResponseHelper testResponseHelper;


    // Here we will set the different images for each different response message status.
    protected Integer informativeIcon, successfulIcon, halfSuccessfulIcon, clientErrorIcon, serverErrorIcon, unknownIcon;
    // Here we will set the different colors for each different response message status.
    protected Integer informativeIconColor, successfulIconColor, halfSuccessfulIconColor, clientErrorIconColor, serverErrorIconColor, unknownIconColor;

    // Tapping this icon starts the connection test.
    public ImageButton optionIcon;
    // With this we will refresh the response message.
    private RelativeLayout connectionOptionContainer;

    /**
     * findViewById right after super only works if the views already exist by then. A null view
     * would make setOnClickListener throw. This constructor leaves the context field and
     * testResponseHelper unset.
     */
    public ConnectionOption(Context context) {
        super(context);

        optionIcon = findViewById(R.id.optionIcon);
        connectionOptionContainer = findViewById(R.id.connectionOptionContainer);

        connectionOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);

    }

    /**
     * Like the one-argument constructor: the context field and testResponseHelper stay unset until
     * set elsewhere.
     */
    public ConnectionOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        optionIcon = findViewById(R.id.optionIcon);
        connectionOptionContainer = findViewById(R.id.connectionOptionContainer);

        connectionOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);

    }

    public ConnectionOption(Context context, String URL, TestResponseHelper testResponseHelper) {
        super(context);

        // This field is what the response callbacks pass to setIcon.
        this.context = context;
        this.URL = URL;
        this.testResponseHelper = testResponseHelper;

        optionIcon = findViewById(R.id.optionIcon);
        connectionOptionContainer = findViewById(R.id.connectionOptionContainer);

        connectionOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);

    }

    // Starts the connection test unless one is already running.
    @Override
    public void onOptionClicked(View optionView) {

        if (!active) {

            active = true;

            showProgressBar();

            // Placeholder until a result callback replaces the subtitle.
            optionSubTitle.setText("...");

            // The result comes back through one of the set*Response methods or
            // onNoConnectionError. Each of them resets active.
            testConnectionPresenter.test(URL, testResponseHelper);

        }

    }

    @Override
    public boolean onOptionLongClick(View optionView) {
        return false;
    }

    @Override
    protected void init(Context context) {

        inflate(context, R.layout.connection_option, this);

        // The presenter gets this view as the target of its result callbacks. The repositories get
        // the application context rather than this view's context.
        testConnectionPresenter = new TestConnectionPresenter(this,
                new Test(new TestRepository(this.getContext().getApplicationContext())),
                new GetWiFiData(new GetWiFiDataRepository(this.getContext().getApplicationContext())), new GetCellData(new GetCellDataRepository(this.getContext().getApplicationContext())));
    }

    /**
     * Getters and constructors (the ConnectionOptions has a linear constructor way, you can see
     * how, we can declarate the ConnectionOption, add the EndPoint URL and the testResponseHelper,
     * and then, set the different desired icons for each test response)
     */

    public String getURL() {
        return URL;
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * ConnectionOption(ctx).setURL(url).setSuccessfulIcon(icon). A new URL takes effect on the
     * next test, not on one already running.
     */
    public ConnectionOption setURL(String URL) {
        this.URL = URL;
        return this;
    }

    public TestResponseHelper getTestResponseHelper() {
        return testResponseHelper;
    }

    public ConnectionOption setTestResponseHelper(TestResponseHelper testResponseHelper) {
        this.testResponseHelper = testResponseHelper;
        return this;
    }

    // Here we set the different response icons. This icons and colors are showed by the response message status.
    public ConnectionOption setInformativeIcon(Integer informativeIcon) {
        this.informativeIcon = informativeIcon;
        return this;
    }

    public ConnectionOption setSuccessfulIcon(Integer successfulIcon) {
        this.successfulIcon = successfulIcon;
        return this;
    }

    public ConnectionOption setHalfSuccessfulIcon(Integer halfSuccessfulIcon) {
        this.halfSuccessfulIcon = halfSuccessfulIcon;
        return this;
    }

    public ConnectionOption setClientErrorIcon(Integer clientErrorIcon) {
        this.clientErrorIcon = clientErrorIcon;
        return this;
    }

    public ConnectionOption setServerErrorIcon(Integer serverErrorIcon) {
        this.serverErrorIcon = serverErrorIcon;
        return this;
    }

    /**
     * We have to set for each kind of response an associated image, and then perform the behavior
     * on that image to return to the activity a real response to the connection test. In this case
     * we will make that returns in the context of the string that returns the call after the tester.
     */
    @Override
    public void setInformativeResponse(String response) {

        // Cleared first, so the next tap can start a new test once any result is shown.
        stopProcessView();

        // PROVISIONAL: MOSTRAR EL RESPONSE_MESSAGE EN LA OPTION SUBTITLE
        // PERO EL CODIGO DE CUANDO ESTEN LAS IMAGENES ESTA DEBAJO
        optionSubTitle.setText(response);

        // With no icon set, only the text changes. The colour is passed as it is, even when null.
        if (informativeIcon != null){

            setIcon(context, informativeIcon, informativeIconColor);

        }

    }

    @Override
    public void setSuccessfulResponse(String response) {

        stopProcessView();

        // PROVISIONAL: MOSTRAR EL RESPONSE_MESSAGE EN LA OPTION SUBTITLE
        // PERO EL CODIGO DE CUANDO ESTEN LAS IMAGENES ESTA DEBAJO
        optionSubTitle.setText(response);

        if (successfulIcon != null){

            setIcon(context, successfulIcon, successfulIconColor);

        }

    }

    @Override
    public void setHalfSuccessfulResponse(String response) {

        stopProcessView();

        // PROVISIONAL: MOSTRAR EL RESPONSE_MESSAGE EN LA OPTION SUBTITLE
        // PERO EL CODIGO DE CUANDO ESTEN LAS IMAGENES ESTA DEBAJO
        optionSubTitle.setText(response);

        if (halfSuccessfulIcon != null){

            setIcon(context, halfSuccessfulIcon, halfSuccessfulIconColor);

        }

    }

    @Override
    public void setClientErrorResponse(String response) {

        stopProcessView();

        // PROVISIONAL: MOSTRAR EL RESPONSE_MESSAGE EN LA OPTION SUBTITLE
        // PERO EL CODIGO DE CUANDO ESTEN LAS IMAGENES ESTA DEBAJO
        optionSubTitle.setText(response);

        if (clientErrorIcon != null){

            setIcon(context, clientErrorIcon, clientErrorIconColor);

        }

    }

    @Override
    public void setServerErrorResponse(String response) {

        stopProcessView();

        // PROVISIONAL: MOSTRAR EL RESPONSE_MESSAGE EN LA OPTION SUBTITLE
        // PERO EL CODIGO DE CUANDO ESTEN LAS IMAGENES ESTA DEBAJO
        optionSubTitle.setText(response);

        if (serverErrorIcon != null){

            setIcon(context, serverErrorIcon, serverErrorIconColor);

        }

    }

    @Override
    public void setUnknownResponse(String response) {

        stopProcessView();

        // PROVISIONAL: MOSTRAR EL RESPONSE_MESSAGE EN LA OPTION SUBTITLE
        // PERO EL CODIGO DE CUANDO ESTEN LAS IMAGENES ESTA DEBAJO
        optionSubTitle.setText(response);

        if (unknownIcon != null){

            setIcon(context, unknownIcon, unknownIconColor);

        }

    }

    /**
     * Shows text only; no status icon is applied for this case.
     */
    @Override
    public void onNoConnectionError(String response) {

        stopProcessView();

        optionSubTitle.setText(response);

    }

    /**
     * The only place active is reset. Any new result callback must call it, or the option stays
     * locked.
     */
    private void stopProcessView(){

        active = false;

        hideProgressBar();

    }

    @Override
    public void onClick(View view) {

        // The views are looked up again for their ids. Both branches do the same thing, so tapping
        // either the icon or the container starts a test. Any other view id is ignored.
        if (view.getId() == (findViewById(R.id.optionIcon)).getId()) {

            if (!active) {

                active = true;

                showProgressBar();

                optionSubTitle.setText("...");

                testConnectionPresenter.test(URL, testResponseHelper);

            }

        }else if (view.getId() == (findViewById(R.id.connectionOptionContainer)).getId()) {

            if (!active) {

                active = true;

                showProgressBar();

                optionSubTitle.setText("...");

                testConnectionPresenter.test(URL, testResponseHelper);

            }

        }

    }

}
