/*
 * Shows one WebView that opens a configured start URL in a fresh session and restyles each
 * finished page by injecting JavaScript snippets. A speed dial and the options menu share one item
 * handler: home wipes the session and restarts the activity, reload repeats the last page, and
 * close reads the page's first h1 through a JavaScript bridge exposed as window.HtmlViewer. The
 * back key and onPause start probes of that heading, and when it contains the marker text the
 * bridge calls closeBrowser, which stops polling, clears the session and finishes. HTTP auth
 * requests wait in httpAuthHandler until a dialog callback answers them.
 */
package com.garviza.browser.features.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ImageViewCompat;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.garviza.browser.R;
import com.garviza.browser.features.browser.CustomWebView;
import com.garviza.browser.features.browser.data.SettingsData;
import com.garviza.browser.features.config.data.EasySettingsData;

import java.io.File;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements AuthDialogFragment.AuthDialogListener, AuthDialog.AuthDialogListener {

    CustomWebView webView;
    private ProgressBar progressBar;
    private Context context;
    private Activity activity;
    /**
     * Set to the configured URL in loadUrl, then replaced by the URL of each finished page, so
     * reload repeats the last page that finished rather than the start page.
     */
    private String currentUrl;
    /**
     * Holds only the most recent pending auth request; clearSession sets it to null, after which
     * dialog answers are ignored by the null checks in the callbacks.
     */
    private HttpAuthHandler httpAuthHandler;
    private String fullString = "";
    private boolean showing = true;
    private long popupShowed = 0;
    /**
     * At most one exit polling task is kept; onBackPressed cancels the previous one before
     * replacing it, and closeBrowser cancels the current one.
     */
    private ExitITSTask exittItsTask = null;
    /**
     * Created at the end of onCreate on the WebView; onBackPressed and pressF8Key send synthetic
     * key events through it.
     */
    private BaseInputConnection inputConnection;
    AuthDialog.AuthDialogListener mListener;
    private SettingsData settingsData;
    private SpeedDialView speedDialView;

    /**
     * Starts a new instance of the same activity class and then finishes this one, so onCreate
     * runs again, clears the session and loads the start URL into a new WebView.
     */
    public static void restartActivity(AppCompatActivity activity){
        Intent intent = new Intent();
        intent.setClass(activity, activity.getClass());
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Back never walks WebView history or leaves the activity; it sends key-down events for F3
        // and then F8 into the page, and the page decides what they do. Only ACTION_DOWN events
        // are sent.
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3));
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F8));
        // cancel(true) also interrupts the old task's sleep, so only one polling loop runs after
        // each press.
        if (exittItsTask != null) {
            exittItsTask.cancel(true);
        }
        exittItsTask = new ExitITSTask();
        exittItsTask.execute(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or it would not apply
        // to the inflated layout. The settings list writes its defaults before they are read.
        EasySettingsData.getSettingList(this);
        // The same hideBrowserControl flag is read again in setFloatingButtonVisibility, so the
        // ActionBar theme and a hidden speed dial go together.
        if (EasySettingsData.hideBrowserControl(MainActivity.this)) {
            setTheme( R.style.AppTheme_ActionBar );
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bc);
        context = this;
        activity = this;
        mListener = this;

        speedDialView = findViewById(R.id.speedDial);

        progressBar = findViewById(R.id.progressBar);
        // The speed dial and onCreateOptionsMenu inflate the same menu resource, so both deliver
        // the same item ids to onSpeedOptionsItemSelected.
        speedDialView.inflate(R.menu.solla_menu);
        // The menu icons keep their own colours on the speed dial instead of one common tint.
        for (SpeedDialActionItem item : speedDialView.getActionItems()) {
            FabWithLabelView action = speedDialView.findViewById(item.getId());
            ImageViewCompat.setImageTintList(action.getFab(), null);
        }
        speedDialView.setMainFabClosedBackgroundColor(getResources().getColor(R.color.colorPrimary));
        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem speedDialActionItem) {
                return onSpeedOptionsItemSelected(speedDialActionItem.getId());
            }
        });
        webView = findViewById(R.id.webView);
        // Runs before any page loads, so each launch starts without cookies, cached files, history
        // or form data from an earlier run; webView is already bound here, so it is also reset to
        // about:blank.
        clearSession();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        webView.setPadding(0, 0,0, 0);
        webView.getSettings().setJavaScriptEnabled(true);
        // App cache settings no longer exist from API 33; LOAD_NO_CACHE below keeps pages out of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The configured zoom becomes the initial scale; loadUrl may replace it with a custom
        // InitialScale value.
        webView.setInitialScale(EasySettingsData.getZoomValue(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Page scripts reach MyJavaScriptInterface as window.HtmlViewer; the scripts injected by
        // the close item and execTestToExit report the page heading back through it.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        // An editor-style input connection aimed at the WebView, so key events sent through it
        // reach the focused page element.
        inputConnection = new BaseInputConnection(this.webView, true);
        // Loads the start URL only after the clients, bridge and input connection are in place, so
        // the first page already gets the styling and the bridge.
        loadUrl();
    }

    private void itsFix() {
        webView.loadUrl("javascript:UCF_Page.prototype.checkResize = function() {};" +
                        "sap.its.oPageMgr.handleOnLoadFocus = function() {if( !sap.its.getJsParam( \"FocusTextEdit\" ) ) {\n" +
                        "       var sFocus = sap.its.getJsParam( \"FocusFieldId\" );\n" +
                        "\n" +
                        "       if( null !== sFocus && typeof sFocus === \"string\" ) {\n" +
                        "         var cursorpos = sap.its.getJsParam( \"FocusFieldCursorPos\" );\n" +
                        "         var oControl = sap.its.getControlById(sFocus);\n" +
                        "         if( !!oControl ) {\n " +
                        "\nvar elemento = document.getElementById(sFocus);" +
                        "\n" + "elemento.focus();" +
                        "\n" + "window.HtmlViewer.hideKeyboardJS();           " +
                        "\n" +
                        "         }\n" +
                        "       } else {\n" +
                        "         var okcodefields = document.getElementsByName(\"ToolbarOkCode\");\n" +
                        "         if (!!okcodefields && okcodefields.length != 0) {\n" +
                        "           var okcdField = okcodefields[0];\n" +
                        "           sap.its.trace.Info(\"{\" + okcdField.id + \"}.focusElement()\" );\n" +
                        "           sap.its.focusElement( okcdField.id );\n" +
                        "         }\n" +
                        "       }\n" +
                        "     }};");
    }

    /**
     * Drives the page lifecycle: shows the progress bar while loading, records the finished URL,
     * injects the styling scripts, refuses TLS errors and routes HTTP auth to a dialog.
     */
    private class MyWebViewClient extends WebViewClient {
        private AuthDialogFragment authDialogFragment = null;

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Made visible at every page start and hidden again at the end of onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
            // Each snippet runs as a separate javascript: URL after the page has finished, so it
            // works on the loaded DOM. fixMobileRow turns each MobileRow into a flex container
            // first, and fixColumns then sets inline-block on the children of eight-span rows.
            fixColorBodyTag();
            changeTextSize();
            fixLabelTags();
            fixMobileRow();
            changeErrorWidth();
            fixColumns();
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            // Only shows a toast; the base implementation then handles the resubmission through
            // the given messages.
            Toast.makeText(MainActivity.this, "onFormResubmission", Toast.LENGTH_SHORT).show();
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load without asking, so a page whose certificate
            // fails validation is not shown.
            handler.cancel();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Each request, a retry after a refused password too, shows its own dialog, whose
            // answer goes to this request's handler.
            this.authDialogFragment = new AuthDialogFragment();
            authDialogFragment.show(getSupportFragmentManager(), "login");
            // Stored after the dialog is shown; the activity's dialog callbacks answer whichever
            // handler this field holds when the user clicks.
            httpAuthHandler = handler;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("My Webview", url);
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app; the URL is only logged.
            return false;
        }
    }

    /**
     * Bridge methods are called from page JavaScript on a WebView thread rather than the UI
     * thread, so any UI work is posted with runOnUiThread.
     */
    class MyJavaScriptInterface
    {
        private Context ctx;

        MyJavaScriptInterface(Context ctx)
        {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(String html)
        {
            Log.d("TAG", "showHTML: " + html);
            // If the heading contains the marker, testToExit has already closed the browser and no
            // dialog appears; otherwise a confirmation is shown. For example, an empty heading
            // (page without h1) leads to the dialog.
            if (!testToExit(html)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                AlertDialog.Builder builder;
                // From API 21 the dialog uses the platform Material alert theme; older devices get
                // the default theme.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(MainActivity.this);
                }
                builder.setTitle("Cerrar")
                        .setMessage("¿Desea salir de WM Browser? Al parecer no ha cerrado correctamente la sesión y el usuario será bloqueado")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes ends the session and the activity; No leaves the page as it
                                // is.
                                closeBrowser();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                    }
                });
            }
        }

        @JavascriptInterface
        public boolean testToExit(String parameter) {
            // A case-sensitive substring test; the scripts in this file always pass a string,
            // which is empty when the page has no h1.
            if (parameter.contains("Abmeldung")) {
                // closeBrowser posts its work to the UI thread, so calling it from the bridge
                // thread is allowed.
                closeBrowser();
                return true;
            } else {
                return false;
            }
        }

        @JavascriptInterface
        public void hideKeyboardJS() {
            // Lets page scripts dismiss the soft keyboard through hideKeyboard.
            hideKeyboard();
        }

    }

    /**
     * Static, so it holds no hidden reference to an activity; the activity comes in as the execute
     * argument.
     */
    public static class ExitITSTask extends AsyncTask<MainActivity, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(MainActivity... mainActivities) {
            // Without an activity argument there is nothing to drive, so the task ends at once
            // with false.
            if (mainActivities.length == 0) return false;
            // Sends F8 once, then asks the page about once a second, up to 60 times (roughly a
            // minute), whether its heading shows the marker. closeBrowser cancels the task when
            // the marker is found, and the loop stops at its next check.
            mainActivities[0].pressF8Key();
            int iterations = 0;
            while (iterations < 60 && !this.isCancelled()) {
                mainActivities[0].execTestToExit();
                try {
                    // The interrupt raised by cancel(true) lands here and is swallowed; the loop
                    // then ends because isCancelled() is true.
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {

                }
                iterations++;
            }
            return null;
        }
    }

    private void changeTextSize() {
        // Each MobileUserArea element gets a 75% font size, a white background, 0.5em padding, and
        // is centred as a block at 90% width.
        webView.loadUrl("javascript: (function() {\n" +
                "  var elements = document.getElementsByClassName('MobileUserArea');\n" +
                "\n" +
                "  for (var i = 0; i < elements.length; i++) {\n" +
                "    var element = elements[i];\n" +
                "    element.style.fontSize = \"75%\";\n" +
                "    element.style.backgroundColor = \"white\";\n" +
                "    element.style.padding = \"0.5em\";\n" +
                "    element.style.width = \"90%\";\n" +
                "    element.style.display = \"block\";\n" +
                "    element.style.marginLeft = \"auto\";\n" +
                "    element.style.marginRight = \"auto\";\n" +
                "  }\n" +
                "})()");
    }

    /**
     * Adds 1em of right padding to every MobileLabel element.
     */
    private void fixLabelTags() {
        webView.loadUrl("javascript: (function () {\n" +
                "  var elements = document.getElementsByClassName('MobileLabel');\n" +
                "\n" +
                "  for (var i = 0; i < elements.length; i++) {\n" +
                "    var element = elements[i];\n" +
                "    element.style.paddingRight = \"1em\";\n" +
                "  }\n" +
                "})()");
    }

    /**
     * Sets a fixed background colour on the body element.
     */
    private void fixColorBodyTag() {
        webView.loadUrl("javascript: (function () {\n" +
                "  var elements = document.getElementsByTagName('body');\n" +
                "\n" +
                "  for (var i = 0; i < elements.length; i++) {\n" +
                "    var element = elements[i];\n" +
                "    element.style.backgroundColor = \"#EBEFF2\";\n" +
                "  }\n" +
                "})()");
    }

    private void fixButtonWidthTag() {
        webView.loadUrl("javascript: (function () {\n" +
                "    var elements = document.getElementsByClassName(\"MobileRow\");\n" +
                "    for (var i = 0; i < elements.length; i++) {\n" +
                "        var element = elements[i];\n" +
                "        element.style.display = \"flex\";\n" +
                "        if(element.children.length === 1 && element.children[0].tagName === 'INPUT') {\n" +
                "            element.children[0].style.removeProperty('width');\n" +
                "            element.style.marginTop = \"10px\";" +
                "            element.style.marginBottom = \"10px\";" +
                "        } else if(element.children.length > 1) {\n" +
                "            element.style.marginTop = \"10px\";" +
                "            element.style.marginBottom = \"10px\";" +
                "        }" +
                "    }\n" +
                "})()");
    }

    /**
     * Only rows with exactly eight children, all of them SPAN, are changed: the first span gets a
     * 3.6em left margin, the third gets 2.5em, and all eight become inline-block. A row of seven
     * spans, or eight children with one DIV, stays as it is.
     */
    private void fixColumns() {
        webView.loadUrl("javascript: (function () {\n" +
                "var mobileRows = document.getElementsByClassName(\"MobileRow\");\n" +
                "for (var i = 0; i < mobileRows.length; i++) {\n" +
                "   var mobileRow = mobileRows[i].children;\n" +
                "   var areSpan = true;\n" +
                "\n" +
                "   if (mobileRow.length === 8) {\n" +
                "       for (var j = 0; j < mobileRow.length; j++) {\n" +
                "           if (mobileRow[j].tagName !== 'SPAN') {\n" +
                "               areSpan = false;\n" +
                "               break;\n" +
                "           }\n" +
                "       }\n" +
                "   } else {\n" +
                "       areSpan = false\n" +
                "   }\n" +
                "\n" +
                "   if (areSpan) {\n" +
                "       for (var k = 0; k < mobileRow.length; k++) {\n" +
                "           if (k === 0) {\n" +
                "               mobileRow[k].style.marginLeft= '3.6em';\n" +
                "           } else if(k === 2){\n" +
                "               mobileRow[k].style.marginLeft= '2.5em';\n" +
                "           }" +
                "           mobileRow[k].style.display = 'inline-block';\n" +
                "       }\n" +
                "       areSpan = false;\n" +
                "   }\n" +
                "}})()");
    }

    /**
     * Each MobileRow becomes a flex container. A row whose only child is an INPUT loses that
     * input's inline width; that row, and any row with several children, gets 5px top and bottom
     * margins, while a row with one non-input child gets none. Buttons named btn_up[1] or
     * btn_arriba[1] are relabelled ▲, those named btn_down[1] or btn_abajo[1] are relabelled ▼,
     * and checkboxes and radios lose their inline width.
     */
    private void fixMobileRow() {
        webView.loadUrl("javascript: (function () {\n" +
                "var elements = document.getElementsByClassName(\"MobileRow\");\n" +
                "\n" +
                "for (var i = 0; i < elements.length; i++) {\n" +
                "    var element = elements[i];\n" +
                "    element.style.display = \"flex\";\n" +
                "    if (element.children.length === 1 && element.children[0].tagName === 'INPUT') {\n" +
                "        element.children[0].style.removeProperty('width');\n" +
                "        element.style.marginTop = \"5px\";\n" +
                "        element.style.marginBottom = \"5px\";\n" +
                "    } else if(element.children.length > 1) {\n" +
                "        element.style.marginTop = \"5px\";\n" +
                "        element.style.marginBottom = \"5px\";\n" +
                "    }\n" +
                "\n" +
                "    for (var j = 0; j < element.children.length; j++) {\n" +
                "       var name = element.children[j].getAttribute('name');\n" +
                "       var type = element.children[j].getAttribute('type');" +
                "       if (name) {\n" +
                "           if (name === \"btn_up[1]\") {\n" +
                "               element.children[j].setAttribute('value', '▲');\n" +
                "           } else if(name === \"btn_arriba[1]\") {\n" +
                "               element.children[j].setAttribute('value', '▲');\n" +
                "           } else if(name === \"btn_down[1]\") {\n" +
                "               element.children[j].setAttribute('value', '▼');\n" +
                "           } else if(name === \"btn_abajo[1]\") {\n" +
                "               element.children[j].setAttribute('value', '▼');\n" +
                "           }\n" +
                "       }\n" +
                "       if (type === 'checkbox' || type === 'radio') {\n" +
                "          element.children[j].style.removeProperty('width');" +
                "       }\n" +
                "   }\n" +
                "}\n" +
                "})()");
    }

    private void fixInputWidthTag() {
        webView.loadUrl("javascript: (function () {\n" +
                "    var elements = document.getElementsByClassName(\"MobileEdit\");\n" +
                "    for (var i = 0; i < elements.length; i++) {\n" +
                "        var element = elements[i];\n" +
                "        var type = element.getAttribute('type');" +
                "        if(type === 'text' && element.value !== '') {" +
                "           element.style.removeProperty('width');\n" +
                "        }" +
                "    }\n" +
                "})()");
    }

    private void fixInputWidthTag2() {
        webView.loadUrl("javascript: (function () {\n" +
                "    var elements = document.getElementsByClassName(\"MobileEditDisabled\");\n" +
                "    for (var i = 0; i < elements.length; i++) {\n" +
                "        var element = elements[i];\n" +
                "        var type = element.getAttribute('type');" +
                "        if(type === 'text' && element.value !== '') {" +
                "           element.style.removeProperty('width');\n" +
                "        }" +
                "    }\n" +
                "})()");
    }

    private void changeErrorWidth() {
    }

    private void addMargin() {
        webView.loadUrl("javascript: (function () {\n" +
                "   document.body.style.padding = \"10px\";\n" +
                "})()");
    }

    /**
     * GONE also removes the speed dial's layout space; the null check skips the call if the view
     * was not found.
     */
    private void setFloatingButtonVisibility() {
        if (speedDialView != null) {
            boolean showButton = !EasySettingsData.hideBrowserControl(MainActivity.this);
            speedDialView.setVisibility(showButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the start URL and a new SettingsData from its config file on each call. Custom WebView
     * settings apply only when custom settings are enabled and a URL exists, and each key is
     * optional: a null value leaves that setting unchanged.
     */
    private void loadUrl() {
        setFloatingButtonVisibility();
        currentUrl = EasySettingsData.getUrl(MainActivity.this);
        this.settingsData = new SettingsData();
        this.settingsData.loadFileConfig();

        // With no URL, the WebView stays on the about:blank page loaded by clearSession and only a
        // toast is shown.
        if(currentUrl != null && !currentUrl.isEmpty()) {
            if (this.settingsData.isCustomWebSettingsEnabled()) {
                String loadWithOverviewMode = this.settingsData.getCustomConfiguration("LoadWithOverviewMode");
                if (loadWithOverviewMode != null) {
                    this.webView.getSettings().setLoadWithOverviewMode(SettingsData.convertToBoolean(loadWithOverviewMode));
                }
                loadWithOverviewMode = this.settingsData.getCustomConfiguration("LoadWithOverviewMode");
                if (loadWithOverviewMode != null) {
                    this.webView.getSettings().setLoadWithOverviewMode(SettingsData.convertToBoolean(loadWithOverviewMode));
                }
                String useWideViewPort = this.settingsData.getCustomConfiguration("UseWideViewPort");
                if (useWideViewPort != null) {
                    this.webView.getSettings().setUseWideViewPort(SettingsData.convertToBoolean(useWideViewPort));
                }
                String initialScale = this.settingsData.getCustomConfiguration("InitialScale");
                if (initialScale != null) {
                    // For example, "120" gives a scale of 120, while text that does not convert
                    // gives 100.
                    Integer initialScaleAsInt = SettingsData.convertToInt(initialScale);
                    // A value that does not convert to an integer falls back to a scale of 100,
                    // replacing the zoom setting applied in onCreate.
                    this.webView.setInitialScale(initialScaleAsInt != null ? initialScaleAsInt : 100);
                }
                String isWebContentsDebuggingEnabled = this.settingsData.getCustomConfiguration("WebContentsDebuggingEnabled");
                if(isWebContentsDebuggingEnabled != null) {
                    // This call is static, so the debugging flag applies to every WebView in the
                    // process, not only this one.
                    CustomWebView.setWebContentsDebuggingEnabled(SettingsData.convertToBoolean(isWebContentsDebuggingEnabled));
                }
            }
            this.webView.loadUrl(currentUrl);
        } else {
            Toast.makeText(this, R.string.config_url_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.solla_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Menu items and speed dial actions go through the same id handler.
        return onSpeedOptionsItemSelected(item.getItemId());
    }

    /**
     * Unknown ids do nothing, and every path returns false.
     */
    public boolean onSpeedOptionsItemSelected(int id) {
        if (id == R.id.home_menu) {
            AlertDialog.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Inicio")
                    .setMessage("¿Desea iniciar una nueva sesión? Revise que ha cerrado correctamente la sesión, de lo contrario el usuario será bloqueado")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The session is cleared before the restart; the new instance's
                            // onCreate clears it again before loading the start URL.
                            clearSession();
                            restartActivity(MainActivity.this);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else if (id == R.id.reload_menu) {
            // Reloads the last finished page, or the configured URL if no page has finished yet.
            webView.loadUrl(currentUrl);
        } else if (id == R.id.close_menu) {
            // Reads the innerHTML of the first h1, or an empty string if there is none, and passes
            // it to showHTML, which either closes at once on the marker or asks for confirmation.
            webView.loadUrl("javascript:var resp=document.querySelectorAll('h1');var outh1 = '';if (resp.length > 0) {outh1 = resp[0].innerHTML;};" +
                    "window.HtmlViewer.showHTML(outh1);");
        }

        return false;
    }

    /**
     * Drops the pending auth request, resets and empties the WebView, removes cookies and the
     * WebView database files by name, and deletes the app cache directory. The WebView steps are
     * skipped when webView is null.
     */
    private void clearSession() {
        httpAuthHandler = null;
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        clearCookies(MainActivity.this);
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        // numDays 0 sets the cutoff to the current time, so every entry last modified before now
        // is deleted.
        clearCacheFolder(getCacheDir(), 0);
    }

    @Override
    public void onDialogPositiveClick(AuthDialogFragment dialog) {
        // Passes the entered user and password to the stored request; with no pending request the
        // click does nothing.
        if (httpAuthHandler != null) {
            httpAuthHandler.proceed(dialog.getUser(), dialog.getPassword());
        }
    }

    @Override
    public void onDialogNegativeClick(AuthDialogFragment dialog) {
        if (httpAuthHandler != null) {
            // Cancels the stored request, so the WebView shows the server's refusal.
            httpAuthHandler.cancel();
        }
    }

    @Override
    public void onDialogPositiveClick(AuthDialog dialog) {
        // Same reply path as the fragment dialog: the credentials go to the most recent stored
        // request.
        if (httpAuthHandler != null) {
            httpAuthHandler.proceed(dialog.getUser(), dialog.getPassword());
        }
    }

    @Override
    public void onDialogNegativeClick(AuthDialog dialog) {
    }

    /**
     * From API 21, cookies are removed asynchronously with no callback and flush writes the change
     * to storage; older devices remove all cookies and session cookies through CookieSyncManager
     * and then sync.
     */
    public void clearCookies(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Walks the tree depth-first, so a subdirectory's children are removed before the directory
     * itself; File.delete fails on a directory that still has entries, and a failed delete is not
     * counted. If listFiles returns null on an I/O error, the exception is caught and the count so
     * far is returned. numDays * DAY_IN_MILLIS is computed in long, since DAY_IN_MILLIS is a long.
     */
    private int clearCacheFolder(final File dir, final int numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child:dir.listFiles()) {
                    //first delete subdirectories recursively
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    //then delete the files and subdirectories in this dir
                    //only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }
            catch(Exception e) {
                return deletedFiles;
            }
        }
        return deletedFiles;
    }

    public void closeBrowser() {
        // The Runnable is wrapped in a Thread object, but runOnUiThread only calls its run method
        // on the UI thread; no new thread is started. Callers on any thread can therefore use
        // closeBrowser.
        runOnUiThread(new Thread(new Runnable() {
            public void run() {
                if (exittItsTask != null) {
                    exittItsTask.cancel(true);
                }
                clearSession();
                finish();
            }
        }));
    }

    /**
     * Uses the same heading probe as the close item, but sends the result to testToExit, which
     * closes only on the marker and otherwise does nothing, so polling never opens a dialog.
     */
    public void execTestToExit() {
        runOnUiThread(new Thread(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:var resp1=document.querySelectorAll('h1');var outh2 = '';if (resp1.length > 0) {outh2 = resp1[0].innerHTML;};" +
                        "window.HtmlViewer.testToExit(outh2);");
            }
        }));
    }

    /**
     * Posted to the UI thread because ExitITSTask calls it from doInBackground.
     */
    public void pressF8Key() {
        runOnUiThread(new Thread(() -> {
            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F8));
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Sends one heading probe each time the activity pauses, so a page already showing the
        // marker closes the browser.
        execTestToExit();
        super.onPause();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // With nothing focused, a new unattached View stands in, and its window token is passed to
        // the input method manager.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }
}
