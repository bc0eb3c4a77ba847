/*
 * Writes ConfigWMDB entities to ObjectBox. The nested Factory creates cursors for a transaction.
 * put reads each field, pairs it with its property id taken from ConfigWMDB_, passes everything to
 * one native collect call, and gets back the stored id.
 */
package com.garviza.amf.communication.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ConfigWMDB".
 */
public final class ConfigWMDBCursor extends Cursor<ConfigWMDB> {
    @Internal
    static final class Factory implements CursorFactory<ConfigWMDB> {
        @Override
        public Cursor<ConfigWMDB> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ConfigWMDBCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The id getter and the property ids are cached once from ConfigWMDB_, so put does not look
     * them up on every write.
     */
    private static final ConfigWMDB_.ConfigWMDBIdGetter ID_GETTER = ConfigWMDB_.__ID_GETTER;

    private final static int __ID_name = ConfigWMDB_.name.id;
    private final static int __ID_value = ConfigWMDB_.value.id;
    private final static int __ID_extra = ConfigWMDB_.extra.id;

    public ConfigWMDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConfigWMDB_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ConfigWMDB entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the database (using a new or existing ID).
     *
     * @param entity to {@link Cursor#put(Object) put}.
     * @return The ID of the entity (new or existing).
     */
    @Override
    public final long put(ConfigWMDB entity) {
        String name = entity.getName();
        // A null field is sent with id 0 instead of its property id. For example, name "a" and
        // value null give __id1 = 2 and __id2 = 0.
        int __id1 = name != null ? __ID_name : 0;
        String value = entity.getValue();
        int __id2 = value != null ? __ID_value : 0;

        Short extra = entity.getExtra();
        int __id3 = extra != null ? __ID_extra : 0;
        // extra is unboxed only when __id3 shows it is present, so a null Short is never unboxed;
        // extra 5 gives __id3 = 4 and __id4 = 5.
        int __id4 = __id3 != 0 ? extra : 0;

        Long id = entity.getId();
        // A null id is sent as 0 so the store picks a new one. Flag 3 and the trailing zero pairs
        // fill the fixed slots of the single collect call used for this entity.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 3, __id1, name, __id2, value, 0, null, 0, null, __id3, __id4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);

        // Writing the assigned id back lets a later put of the same object update its row instead
        // of adding a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

}
