package com.garviza.amf.communication.rest.scp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garviza.amf.communication.model.BaseProcessor.OperationType;
import com.garviza.amf.communication.model.RecordProcessor;
import com.garviza.amf.communication.rest.RetrofitHandler;
import com.garviza.amf.communication.rest.cookie.PersistentCookieStore;

import net.grandcentrix.tray.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;

import standin.syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class ScpWMFilterTest {
    private SyncServer server;
    private ScpWMFilter filter;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = new SyncServer();
        server.records("/api/rutas", "{\"id\":1,\"ruta\":\"Norte\"}");
        filter = new ScpWMFilter(app, server::issueToken, new RetrofitHandler(app), server.url(""), "com.garviza.ventas");
    }

    @After
    public void stop() {
        server.close();
    }

    private String storedId() {
        return new AppPreferences(app).getString(ScpWMFilter.APPID_KEY, null);
    }

    private String download() {
        RecordProcessor processor = new RecordProcessor();
        filter.operateEntity(processor, server.url("/api/rutas"), "rutas", OperationType.REPLACE);
        assertNull(filter.getError());
        return processor.values("ruta").toString();
    }

    @Test
    public void aDownloadRegistersTheConnectionWhoseCookieIsKeptAndClearAppIdDeletesIt() {
        assertEquals("[Norte]", download());

        String id = storedId();
        assertEquals(Collections.singleton(id), server.connections());
        List<HttpCookie> cookies = new PersistentCookieStore(app).getCookies();
        assertEquals(1, cookies.size());
        assertEquals(SyncServer.CONNECTION_COOKIE, cookies.get(0).getName());
        assertEquals(id, cookies.get(0).getValue());
        assertEquals(SyncServer.CONNECTION_COOKIE + "=" + id,
                server.requests.get(server.requests.size() - 1).headers.getFirst("Cookie"));
        // Still registered: kept, not registered again.
        assertEquals(id, filter.connect());

        assertTrue(filter.clearAppId());
        assertTrue(server.connections().isEmpty());
        assertNull(storedId());
    }

    @Test
    public void aConnectionTheServerLostIsRegisteredAgainAndTheDownloadRetried() {
        download();
        String first = storedId();
        server.dropConnections();

        assertEquals("[Norte]", download());

        String second = storedId();
        assertNotEquals(first, second);
        assertEquals(Collections.singleton(second), server.connections());
        assertEquals(second, new PersistentCookieStore(app).getCookies().get(0).getValue());
    }
}
