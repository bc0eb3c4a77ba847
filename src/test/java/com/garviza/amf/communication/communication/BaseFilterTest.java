package com.garviza.amf.communication.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garviza.amf.communication.model.BaseProcessor.OperationType;
import com.garviza.amf.communication.model.RecordProcessor;
import com.garviza.amf.communication.rest.RetrofitHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class BaseFilterTest {
    private SyncServer server;
    private BaseFilter filter;
    private final RecordProcessor processor = new RecordProcessor();

    @Before
    public void start() throws Exception {
        server = new SyncServer();
        Context app = RuntimeEnvironment.getApplication();
        filter = new BaseFilter(app, new RetrofitHandler(app));
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void downloadsAJsonResourceAndHandsItToTheProcessor() {
        server.records("/catalogo/productos", "{\"id\":1,\"nombre\":\"Pan\"}", "{\"id\":2,\"nombre\":\"Leche\"}", "{\"id\":3,\"nombre\":\"Sal\"}");

        filter.operateEntity(processor, server.url("/catalogo/productos"), "productos", OperationType.REPLACE);

        assertNull(filter.getError());
        assertEquals(Arrays.asList("Pan", "Leche", "Sal"), processor.values("nombre"));
        assertEquals(Arrays.asList(OperationType.REPLACE), processor.operations);
    }

    @Test
    public void aResourceTheServerFailsOnIsTriedFourTimesAndGivesAnError() {
        filter.operateEntity(processor, server.url("/catalogo/nada"), "nada", OperationType.REPLACE);

        assertEquals(ErrorType.SYNC_INTERNAL_ERROR, filter.getError());
        assertEquals(4, server.requests.size());
        assertTrue(processor.operations.isEmpty());
    }
}
