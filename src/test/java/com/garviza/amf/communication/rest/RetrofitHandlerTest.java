package com.garviza.amf.communication.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garviza.amf.communication.communication.WMBaseFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHandlerTest {
    private SyncServer server;

    @Before
    public void start() throws Exception {
        server = new SyncServer();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void postPutGetAndDeleteGoOutWithTheHeadersSet() {
        RetrofitHandler http = new RetrofitHandler(RuntimeEnvironment.getApplication());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("AccessToken", server.issueToken());
        http.setHeaders(headers);
        String url = server.url("/api/notas");

        assertEquals("{\"total\":1}", http.doPost(url, "{\"texto\":\"uno\"}", "application/json"));
        assertEquals("{\"total\":2}", http.doPut(url, "[{\"texto\":\"dos\"},{\"texto\":\"tres\"}]", "application/json"));
        assertEquals("[{\"texto\":\"dos\"},{\"texto\":\"tres\"}]", http.doGet(url));
        assertEquals("{\"total\":0}", http.doDelete(url));
        assertNull(http.doGet(url));
        assertFalse(http.isSuccess());

        http.setHeaders(null);
        assertNull(http.doGet(url));
        assertTrue(http.getLastError().contains(WMBaseFilter.INVALID_TOKEN));
    }

    @Test
    public void hasConnectionOnlyWhenTheServerAnswers200() {
        server.records("/estado", "{\"activo\":true}");
        String url = server.url("/estado");

        assertTrue(TestConnection.hasConnection(url));
        assertFalse(TestConnection.hasConnection(server.url("/otro")));
        server.close();
        assertFalse(TestConnection.hasConnection(url));
    }
}
