/*
 * Writes SyncInfoDB entities to ObjectBox in one native call that carries the id, the creation
 * date and the class identifier, then stores the returned id on the entity. The Factory makes
 * cursors for a transaction, and the property ids come from SyncInfoDB_.
 */
package com.garviza.amf.communication.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "SyncInfoDB".
 */
public final class SyncInfoDBCursor extends Cursor<SyncInfoDB> {
    @Internal
    static final class Factory implements CursorFactory<SyncInfoDB> {
        @Override
        public Cursor<SyncInfoDB> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SyncInfoDBCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SyncInfoDB_.SyncInfoDBIdGetter ID_GETTER = SyncInfoDB_.__ID_GETTER;

    private final static int __ID_creationDate = SyncInfoDB_.creationDate.id;
    private final static int __ID_classIdentifier = SyncInfoDB_.classIdentifier.id;

    public SyncInfoDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SyncInfoDB_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SyncInfoDB entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the database (using a new or existing ID).
     *
     * @param entity to {@link Cursor#put(Object) put}.
     * @return The ID of the entity (new or existing).
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public final long put(SyncInfoDB entity) {
        Date creationDate = entity.getCreationDate();
        int __id1 = creationDate != null ? __ID_creationDate : 0;
        Short classIdentifier = entity.getClassIdentifier();
        int __id2 = classIdentifier != null ? __ID_classIdentifier : 0;
        // Unboxes classIdentifier to a short, or uses 0 when it is absent, so a null Short is
        // never unboxed.
        short classIdentifier_value = __id2 == 0 ? 0 : (classIdentifier == null ? 0 : classIdentifier);

        Long id = entity.getId();
        // The date is sent as epoch milliseconds from getTime, and a null date sends id 0 and
        // value 0. Flag 3 is used as in ConfigWMDBCursor's single-call put, and a null id becomes
        // 0 so the store picks a new one.
        long __assignedId = collect004000(cursor, id != null ? id : 0, 3,
                __id1, __id1 != 0 ? creationDate.getTime() : 0, __id2, classIdentifier_value, 0, 0, 0, 0);

        // Writing the id back lets a later put of the same object update its row rather than add
        // another.
        entity.setId(__assignedId);
        return __assignedId;
    }

}
