/*
 * Writes QueueCommitDB entities to ObjectBox by splitting one entity across two native calls. The
 * first call sends the four string fields, with the operation already converted to text. The
 * second sends the numeric, date and boolean fields with the id and returns the id the store
 * assigned, which is written back to the entity. The Factory creates cursors inside a transaction,
 * and property ids come from QueueCommitDB_.
 */
package com.garviza.amf.communication.objectbox;

import com.garviza.amf.communication.communication.QueueOperation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "QueueCommitDB".
 */
public final class QueueCommitDBCursor extends Cursor<QueueCommitDB> {
    @Internal
    static final class Factory implements CursorFactory<QueueCommitDB> {
        @Override
        public Cursor<QueueCommitDB> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new QueueCommitDBCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final QueueCommitDB_.QueueCommitDBIdGetter ID_GETTER = QueueCommitDB_.__ID_GETTER;

    private final static int __ID_operation = QueueCommitDB_.operation.id;
    private final static int __ID_data = QueueCommitDB_.data.id;
    private final static int __ID_pending = QueueCommitDB_.pending.id;
    private final static int __ID_hashcode = QueueCommitDB_.hashcode.id;
    private final static int __ID_responseCode = QueueCommitDB_.responseCode.id;
    private final static int __ID_response = QueueCommitDB_.response.id;
    private final static int __ID_localId = QueueCommitDB_.localId.id;
    private final static int __ID_creationDate = QueueCommitDB_.creationDate.id;
    private final static int __ID_classIdentifier = QueueCommitDB_.classIdentifier.id;

    /**
     * Each cursor has its own converter, which does the same conversion QueueCommitDB declares for
     * its operation field.
     */
    private final QueueCommitDB.OperationConverter operationConverter = new QueueCommitDB.OperationConverter();

    public QueueCommitDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, QueueCommitDB_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(QueueCommitDB entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the database (using a new or existing ID).
     *
     * @param entity to {@link Cursor#put(Object) put}.
     * @return The ID of the entity (new or existing).
     */
    @Override
    public final long put(QueueCommitDB entity) {
        QueueOperation operation = entity.getOperation();
        int __id1 = operation != null ? __ID_operation : 0;
        // Converts only when an operation is present; a null operation sends id 0 with a null
        // string.
        String operationStr = __id1 != 0 ? operationConverter.convertToDatabaseValue(operation) : null;
        String data = entity.getData();
        int __id2 = data != null ? __ID_data : 0;
        String hashcode = entity.getHashcode();
        int __id5 = hashcode != null ? __ID_hashcode : 0;
        String response = entity.getResponse();
        int __id7 = response != null ? __ID_response : 0;

        // This first call passes key 0 and flag 1 and fills only the string slots. The second call
        // below passes flag 2 with the real id and must follow it for the entity to be stored as
        // one record.
        collect400000(cursor, 0, 1, __id1, operationStr, __id2, data, __id5, hashcode, __id7, response);

        Long id = entity.getId();
        Long localId = entity.getLocalId();
        int __id8 = localId != null ? __ID_localId : 0;
        Date creationDate = entity.getCreationDate();
        int __id9 = creationDate != null ? __ID_creationDate : 0;
        Short classIdentifier = entity.getClassIdentifier();
        int __id10 = classIdentifier != null ? __ID_classIdentifier : 0;
        // localId, the creation time in epoch milliseconds, responseCode, classIdentifier and
        // pending fill the numeric slots, and the string slots stay empty because they were sent
        // above. responseCode and pending go with their ids every time because primitives cannot
        // be null, with pending sent as 1 or 0. Example: pending true and localId null give __id8
        // = 0 and a pending value of 1.
        long __assignedId = collect313311(
                cursor, id != null ? id : 0, 2,
                0, null, 0, null, 0, null, 0, null,
                __id8, __id8 != 0 ? localId : 0,
                __id9, __id9 != 0 ? creationDate.getTime() : 0,
                __ID_responseCode, entity.getResponseCode(),
                __id10, __id10 != 0 ? classIdentifier : 0,
                __ID_pending, entity.isPending() ? 1 : 0,
                0, 0,
                0, 0f, 0, 0);

        // Writing the id back lets a later put of the same object update its row.
        entity.setId(__assignedId);
        return __assignedId;
    }

}
