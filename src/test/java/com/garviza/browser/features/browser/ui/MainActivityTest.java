package com.garviza.browser.features.browser.ui;

import static com.garviza.MainLooper.await;
import static com.garviza.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;

import com.garviza.browser.R;
import com.garviza.browser.features.config.data.EasySettingsData;
import com.garviza.wmquestions.FormHost;
import com.hotmail.or_dvir.easysettings.pojos.EasySettings;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MainActivity, started directly (it sits behind the licence screen). The page is played by the
 * test: it calls the WebViewClient and the "HtmlViewer" interface as the page would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.RecordingWebView.class)
public class MainActivityTest {

    private static final String URL = "http://127.0.0.1:8080/sap/its/mobile";

    /** WebView shadow that keeps every loaded URL, the initial scale and the debugging switch. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static Boolean debugging;
        final List<String> urls = new ArrayList<>();
        int scale;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            urls.add(url);
            super.loadUrl(url, headers);
        }

        @Implementation
        protected void setInitialScale(int scale) {
            this.scale = scale;
        }

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    private Application app;
    private File browserDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        browserDir = new File(Environment.getExternalStorageDirectory(), "WMBrowser");
        browserDir.mkdirs();
        RecordingWebView.debugging = null;
        ReflectionHelpers.setStaticField(EasySettingsData.class, "mySettingsList", null);
    }

    private SharedPreferences settings() {
        return EasySettings.retrieveSettingsSharedPrefs(app);
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(browserDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static RecordingWebView web(MainActivity activity) {
        return Shadow.extract(activity.webView);
    }

    private static MainActivity.MyJavaScriptInterface page(MainActivity activity) {
        return (MainActivity.MyJavaScriptInterface) web(activity).getJavascriptInterface("HtmlViewer");
    }

    private MainActivity startWithUrl() {
        settings().edit().putString(EasySettingsData.BROWSER_URL, URL).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }


    @Test
    public void loadsTheConfiguredUrlOnceFromTheFileThenFromTheSettings() throws Exception {
        write("config", URL + "\nsecond line\n");
        write("settings", "CustomWebSettingsEnabled=true\nLoadWithOverviewMode=true\nUseWideViewPort=true\n"
                + "InitialScale=abc\nWebContentsDebuggingEnabled=true\n");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(URL, web(activity).getLastLoadedUrl());
        assertFalse(new File(browserDir, "config").exists());
        assertEquals(URL, settings().getString(EasySettingsData.BROWSER_URL, null));
        assertTrue(activity.webView.getSettings().getLoadWithOverviewMode());
        assertTrue(activity.webView.getSettings().getUseWideViewPort());
        assertEquals(100, web(activity).scale);
        assertEquals(Boolean.TRUE, RecordingWebView.debugging);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(URL, web(again).getLastLoadedUrl());
    }

    @Test
    public void customSettingsNeedTheirSwitch() throws Exception {
        write("settings", "InitialScale=50\nUseWideViewPort=true\n");

        MainActivity activity = startWithUrl();

        assertEquals(200, web(activity).scale);
        assertFalse(activity.webView.getSettings().getUseWideViewPort());
    }

    @Test
    public void anEmptyUrlShowsItsMessage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(app.getString(R.string.config_url_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", web(activity).getLastLoadedUrl());
    }

    @Test
    public void startWritesTheSettingDefaultsAndReadsThemBack() {
        settings().edit().putInt(EasySettingsData.WEBVIEW_ZOOM_SEEK, 300).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("", settings().getString(EasySettingsData.BROWSER_URL, null));
        assertFalse(settings().getBoolean(EasySettingsData.BROWSER_CLEAN_JS, true));
        assertTrue(settings().getBoolean(EasySettingsData.HIDE_BROWSER_CONTROLS, false));
        assertEquals(300, settings().getInt(EasySettingsData.WEBVIEW_ZOOM_SEEK, 0));
        assertEquals(4, EasySettingsData.getSettingList(app).size());
        assertEquals(300, web(activity).scale);
    }

    @Test
    @Config(qualifiers = "land")
    public void hiddenControlsUseTheActionBarMenuElseTheSpeedDial() {
        MainActivity hidden = startWithUrl();
        assertNotNull(hidden.getSupportActionBar());
        assertEquals(View.GONE, hidden.findViewById(R.id.speedDial).getVisibility());
        // each item stands on the bar with its word and an icon of its own colour, not the bar's
        List<String> words = new ArrayList<>();
        List<Integer> colours = new ArrayList<>(List.of(app.getColor(R.color.colorPrimary)));
        for (ActionMenuItemView item : FormHost.find(hidden.getWindow().getDecorView(), ActionMenuItemView.class)) {
            words.add(item.getText().toString());
            colours.add(centre(item.getCompoundDrawables()[0]));
        }
        assertEquals(List.of("Inicio", "Recargar", "Cerrar"), words);
        assertEquals(4, colours.stream().distinct().count());

        settings().edit().putBoolean(EasySettingsData.HIDE_BROWSER_CONTROLS, false).commit();
        MainActivity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpeedDialView speedDial = shown.findViewById(R.id.speedDial);
        assertNull(shown.getSupportActionBar());
        assertEquals(View.VISIBLE, speedDial.getVisibility());
        assertEquals(R.id.home_menu, speedDial.getActionItems().get(0).getId());
        List<FabWithLabelView> actions = FormHost.find(speedDial, FabWithLabelView.class);
        assertEquals(3, actions.size());
        for (FabWithLabelView action : actions) {
            int item = words.indexOf(action.getSpeedDialActionItem().getLabel(shown));
            assertNull(ImageViewCompat.getImageTintList(action.getFab()));
            assertEquals((int) colours.get(item + 1), centre(action.getFab().getDrawable()));
        }
    }

    private static int centre(Drawable icon) {
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void homeAsksThenClearsTheSessionAndRestarts() throws Exception {
        MainActivity activity = startWithUrl();
        CookieManager.getInstance().setCookie(URL, "sap-usercontext=1");
        File cached = new File(activity.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[]{1});
        activity.openOrCreateDatabase("webview.db", 0, null).close();

        shadowOf(activity).clickMenuItem(R.id.home_menu);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(CookieManager.getInstance().getCookie(URL));
        assertFalse(cached.exists());
        assertFalse(activity.getDatabasePath("webview.db").exists());
        assertEquals("about:blank", web(activity).getLastLoadedUrl());
        assertTrue(web(activity).wasClearHistoryCalled());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadLoadsTheLastFinishedUrl() {
        settings().edit().putBoolean(EasySettingsData.HIDE_BROWSER_CONTROLS, false).commit();
        MainActivity activity = startWithUrl();
        WebViewClient client = web(activity).getWebViewClient();
        client.onPageStarted(activity.webView, URL + "/next", null);
        client.onPageFinished(activity.webView, URL + "/next");

        FabWithLabelView reload = activity.findViewById(R.id.speedDial).findViewById(R.id.reload_menu);
        reload.getFab().performClick();

        assertEquals(URL + "/next", web(activity).getLastLoadedUrl());
    }

    @Test
    public void closeSendsTheH1AndLeavesOnTheLogoffPageOnly() {
        MainActivity activity = startWithUrl();

        shadowOf(activity).clickMenuItem(R.id.close_menu);
        assertTrue(web(activity).getLastLoadedUrl().contains("window.HtmlViewer.showHTML(outh1)"));
        page(activity).showHTML("Bestandsbuchung");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cerrar", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        page(activity).showHTML("Abmeldung erfolgreich");
        idle();
        assertTrue(activity.isFinishing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backPollsForTheExitMarkerAndPauseChecksOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        settings().edit().putString(EasySettingsData.BROWSER_URL, URL).commit();
        MainActivity activity = controller.setup().get();
        String check = "window.HtmlViewer.testToExit(outh2)";

        controller.pause();
        assertTrue(web(activity).getLastLoadedUrl().contains(check));
        controller.resume();
        web(activity).urls.clear();

        activity.onBackPressed();
        await(() -> web(activity).urls.stream().anyMatch(u -> u.contains(check)));
        page(activity).testToExit("Bestandsbuchung");
        idle();
        assertFalse(activity.isFinishing());
        page(activity).testToExit("<span>Abmeldung</span>");
        idle();
        assertTrue(activity.isFinishing());

        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(activity, "exittItsTask");
        assertTrue(task.isCancelled());
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void httpAuthAsksForEachRequestAndHandsTheAnswerToItsHandler() {
        MainActivity activity = startWithUrl();
        List<String> answered = new ArrayList<>();
        WebViewClient client = web(activity).getWebViewClient();

        client.onReceivedHttpAuthRequest(activity.webView, handler(answered, "first"), "127.0.0.1", "ITS");
        AlertDialog dialog = loginDialog(activity);
        ((EditText) dialog.findViewById(R.id.authUser)).setText("operario");
        ((EditText) dialog.findViewById(R.id.authPassword)).setText("clave");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("first operario:clave"), answered);

        // the password was refused: the server asks again, and Cancel gives up this request
        client.onReceivedHttpAuthRequest(activity.webView, handler(answered, "second"), "127.0.0.1", "ITS");
        loginDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("first operario:clave", "second cancel"), answered);
    }

    private static HttpAuthHandler handler(List<String> answered, String name) {
        return new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                answered.add(name + " " + user + ":" + password);
            }

            @Override
            public void cancel() {
                answered.add(name + " cancel");
            }
        };
    }

    private static AlertDialog loginDialog(MainActivity activity) {
        idle();
        DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login");
        assertNotNull(login);
        return (AlertDialog) login.getDialog();
    }

    @Test
    public void everyFinishedPageRunsTheRestylingScriptsInOrder() {
        MainActivity activity = startWithUrl();
        web(activity).urls.clear();

        web(activity).getWebViewClient().onPageFinished(activity.webView, URL);

        List<String> scripts = web(activity).urls;
        assertEquals(5, scripts.size());
        String[] marks = {"getElementsByTagName('body')", "'MobileUserArea'", "'MobileLabel'",
                "element.style.display = \"flex\"", "areSpan"};
        for (int i = 0; i < marks.length; i++) {
            assertTrue(scripts.get(i), scripts.get(i).startsWith("javascript:") && scripts.get(i).contains(marks[i]));
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
