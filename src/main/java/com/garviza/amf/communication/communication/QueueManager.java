/*
 * Keeps a persistent queue of pending commits in ObjectBox. The storeQueue overloads build
 * QueueCommitDB records with a creation date, operation and hash and put them in queueBox, and the
 * accessors read, remove and count them by id. Subclasses supply sync, sync by table, updateQueue
 * and JSON conversion. Each instance builds its own BoxStore from the context in the constructor.
 */
package com.garviza.amf.communication.communication;

import android.content.Context;

import com.google.gson.JsonElement;
import com.garviza.amf.communication.objectbox.MyObjectBox;
import com.garviza.amf.communication.objectbox.QueueCommitDB;
import com.garviza.amf.communication.objectbox.QueueCommitDBBuilder;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.Date;
import java.util.List;

public abstract class QueueManager {
    protected static final String TAG = "QMGR";
    protected final Box<QueueCommitDB> queueBox;
    public static final QueueOperation defaultOperation = QueueOperation.CREATE;
    protected BoxStore boxStore;

    public QueueManager(Context context) {
        this.boxStore = MyObjectBox.builder().androidContext(context).build();
        this.queueBox = boxStore.boxFor(QueueCommitDB.class);
    }

    /**
     * put returns the record id; any exception is swallowed and reported only as false.
     */
    public boolean storeQueue(QueueCommitDB queue) {
        boolean success = false;

        try {
            long id = this.queueBox.put(queue);
            if(id >= 0) success = true;
        } catch (Exception e) {
        }

        return success;
    }

    /**
     * Records made by this overload always carry defaultOperation, CREATE.
     */
    public boolean storeQueue(String data,Long localId, Short classIdentifier) {
        return storeQueue(
                new QueueCommitDBBuilder()
                        .setData(data)
                        .setLocalId(localId)
                        .setClassIdentifier(classIdentifier)
                        .setCreationDate(new Date())
                        .setOperation(defaultOperation)
                        .setHashcode(getHash(data))
                        .createQueueCommitDB()
        );
    }

    /**
     * Whatever this returns is stored as the hashcode of every record the storeQueue overloads
     * build; subclasses can override it.
     */
    public String getHash(String data) {
        return "";
    }

    public boolean storeQueue(String data,Long localId, Short classIdentifier,QueueOperation operation) {
        return storeQueue(
                new QueueCommitDBBuilder()
                        .setData(data)
                        .setLocalId(localId)
                        .setHashcode(getHash(data))
                        .setClassIdentifier(classIdentifier)
                        .setCreationDate(new Date())
                        .setOperation(operation)
                        .createQueueCommitDB()
        );
    }

    /**
     * Unlike storeQueue, exceptions from put reach the caller.
     */
    public void add(final QueueCommitDB queue) {
        queueBox.put(queue);
    }

    public QueueCommitDB getQueueById(final Long id) {
        return queueBox.get(id);
    }

    public void deleteQueueById(final Long id) {
        queueBox.remove(id);
    }

    /**
     * Counts every stored record, whatever its class identifier or operation.
     */
    public long getNumberQueueElements() {
        return queueBox.count();
    }

    public abstract boolean sync();
    public abstract boolean sync(short tableIndetifier);
    public abstract boolean updateQueue(List<QueueCommitDB> queueCommits, String[] header);
    public abstract String jsonElementToString(JsonElement jsonElement);

}
