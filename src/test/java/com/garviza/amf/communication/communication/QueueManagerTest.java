package com.garviza.amf.communication.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garviza.amf.communication.ObjectBoxTestRunner;
import com.garviza.amf.communication.objectbox.QueueCommitDB;
import com.garviza.amf.communication.objectbox.QueueCommitDBBuilder;
import com.garviza.amf.communication.util.JsonUtil;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;


@RunWith(ObjectBoxTestRunner.class)
public class QueueManagerTest {

    /** The queue as an app writes it; sending is not part of these tests. */
    static class Cola extends QueueManager {
        Cola(Context context) {
            super(context);
        }

        @Override public boolean sync() { return false; }
        @Override public boolean sync(short tableIndetifier) { return false; }
        @Override public boolean updateQueue(List<QueueCommitDB> queueCommits, String[] header) { return false; }
        @Override public String jsonElementToString(JsonElement jsonElement) {
            return JsonUtil.GlobalJsonConverter.jsonElementToString(jsonElement);
        }
    }

    private Cola cola;

    @After
    public void close() {
        if (cola != null) cola.boxStore.close();
    }

    @Test
    public void pendingCommitsAreStoredCountedReadAndDeletedAndOutliveTheStore() {
        Context app = RuntimeEnvironment.getApplication();
        cola = new Cola(app);
        QueueCommitDB cambio = new QueueCommitDBBuilder().setData("{\"id\":8,\"nombre\":\"Ana\"}").setLocalId(8L)
                .setClassIdentifier((short) 2).setCreationDate(new Date(1500)).setOperation(QueueOperation.UPDATE)
                .setPending(true).createQueueCommitDB();
        assertTrue(cola.storeQueue(cambio));
        assertTrue(cola.storeQueue("{\"id\":9}", 9L, (short) 2));
        assertEquals(2, cola.getNumberQueueElements());

        QueueCommitDB leido = cola.getQueueById(cambio.getId());
        assertEquals(QueueOperation.UPDATE, leido.getOperation());
        assertEquals("{\"id\":8,\"nombre\":\"Ana\"}", leido.getData());
        assertEquals(Long.valueOf(8), leido.getLocalId());
        assertEquals(Short.valueOf((short) 2), leido.getClassIdentifier());
        assertEquals(new Date(1500), leido.getCreationDate());
        assertTrue(leido.isPending());

        cola.deleteQueueById(cambio.getId());
        assertNull(cola.getQueueById(cambio.getId()));
        cola.boxStore.close();

        cola = new Cola(app);
        assertEquals(1, cola.getNumberQueueElements());
    }

}
