package com.garviza.amf.communication.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.garviza.amf.communication.config.BaseConfiguration;
import com.garviza.amf.communication.model.BaseProcessor.OperationType;
import com.garviza.amf.communication.model.RecordProcessor;
import com.garviza.amf.communication.rest.HttpHandler;
import com.garviza.amf.communication.rest.RetrofitHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import standin.syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class WMBaseFilterTest {

    /** The app's filter for a paged resource: page by page, changes since a date, version 2. */
    static class ClientesFilter extends WMBaseFilter {
        ClientesFilter(Context context, TokenHandler tokenHandler, HttpHandler httpHandler, Date desde) {
            super(context, tokenHandler, httpHandler);
            this.paginate = true;
            this.date = desde;
            this.version = "2";
        }
    }

    private SyncServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final RecordProcessor processor = new RecordProcessor();

    @Before
    public void start() throws Exception {
        server = new SyncServer();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void readsEveryPageAfterRenewingAnInvalidToken() {
        server.records("/api/clientes", "{\"id\":1}", "{\"id\":2}", "{\"id\":3}", "{\"id\":4}", "{\"id\":5}");
        List<String> handedOut = new ArrayList<>();
        TokenHandler tokenHandler = () -> {
            String token = handedOut.isEmpty() ? "caducado" : server.issueToken();
            handedOut.add(token);
            return token;
        };
        Date desde = new GregorianCalendar(2024, 2, 5, 13, 5, 9).getTime();
        ClientesFilter filter = new ClientesFilter(app, tokenHandler, new RetrofitHandler(app), desde);

        filter.operateEntity(processor, server.url("/api/clientes"), "clientes", OperationType.REPLACE);

        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), processor.values("id"));
        assertNull(filter.getError());
        assertEquals(Arrays.asList(OperationType.REPLACE, OperationType.APPEND, OperationType.APPEND), processor.operations);
        assertEquals(2, handedOut.size());
        String renewed = handedOut.get(1);
        assertEquals(renewed, new BaseConfiguration(app, "resthandler", 1).getString("token", null));
        // The refused first page, then pages 1 to 3 with the renewed token.
        assertEquals(4, server.requests.size());
        SyncServer.Received last = server.requests.get(3);
        assertEquals(renewed, last.headers.getFirst("AccessToken"));
        assertEquals("3", last.headers.getFirst("pagina"));
        assertEquals("2024/03/05 13:05:09", last.headers.getFirst("tiempo"));
        assertEquals("2", last.headers.getFirst("version"));
    }

    @Test
    public void aBearerDownloadReportsACountThatDoesNotMatchTheServersTotal() {
        server.records("/api/visitas", "{\"id\":1}", "{\"sin\":\"id\"}", "{\"id\":3}");
        WMBearerBaseFilter filter = new WMBearerBaseFilter(app, server::issueToken, new RetrofitHandler(app));

        filter.operateEntity(processor, server.url("/api/visitas"), "visitas", OperationType.REPLACE);

        assertEquals(3, processor.records.size());
        assertEquals(ErrorType.COUNT_NOT_MATCH, filter.getError());
    }

    @Test
    public void noTokenFromTheHandlerIsReportedAsAnInvalidToken() {
        server.records("/api/visitas", "{\"id\":1}");
        WMBearerBaseFilter filter = new WMBearerBaseFilter(app, () -> null, new RetrofitHandler(app));

        filter.operateEntity(processor, server.url("/api/visitas"), "visitas", OperationType.REPLACE);

        assertEquals(ErrorType.INVALID_TOKEN, filter.getError());
        assertEquals(0, processor.records.size());
    }

    @Test
    public void aServerThatCannotBeReachedGivesAnError() {
        String url = server.url("/api/clientes");
        server.close();
        WMBaseFilter filter = new WMBaseFilter(app, () -> "token", new RetrofitHandler(app));

        filter.operateEntity(processor, url, "clientes", OperationType.REPLACE);

        assertEquals(ErrorType.SYNC_INTERNAL_ERROR, filter.getError());
        assertEquals(0, processor.records.size());
    }
}
