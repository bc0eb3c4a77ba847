/*
 * Describes the SyncInfoDB entity to ObjectBox: its entity id, its name, its Java class, its three
 * properties, how to read an object's id and how to create its cursor. All the static constants
 * are built once when the class loads. __INSTANCE has to be initialised before the Property fields
 * because each Property is constructed with it, and Java's top-to-bottom static initialisation
 * order ensures this. The interface getters only return these shared constants.
 */
package com.garviza.amf.communication.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class SyncInfoDB_ implements EntityInfo<SyncInfoDB> {

    public static final String __DB_NAME = "SyncInfoDB";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SyncInfoDB";

    public static final Class<SyncInfoDB> __ENTITY_CLASS = SyncInfoDB.class;

    public static final CursorFactory<SyncInfoDB> __CURSOR_FACTORY = new SyncInfoDBCursor.Factory();

    @Internal
    static final SyncInfoDBIdGetter __ID_GETTER = new SyncInfoDBIdGetter();

    /**
     * Singleton passed to every Property below so that each property knows which entity it belongs
     * to.
     */
    public final static SyncInfoDB_ __INSTANCE = new SyncInfoDB_();

    /**
     * Ordinal 0 with property id 1; the true flag marks it as the id property, which __ID_PROPERTY
     * also points to.
     */
    public final static Property<SyncInfoDB> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<SyncInfoDB> creationDate = new Property<>(__INSTANCE, 1, 2, Date.class, "creationDate");

    /**
     * The second and third arguments are the ordinal and the property id; here they are 2 and 3.
     */
    public final static Property<SyncInfoDB> classIdentifier = new Property<>(__INSTANCE, 2, 3, Short.class, "classIdentifier");

    /**
     * The array order follows the ordinals 0, 1 and 2.
     */
    public final static Property<SyncInfoDB>[] __ALL_PROPERTIES = new Property[]{
            id,
            creationDate,
            classIdentifier
    };

    public final static Property<SyncInfoDB> __ID_PROPERTY = id;

    @Override
    public Class<SyncInfoDB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<SyncInfoDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SyncInfoDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<SyncInfoDB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SyncInfoDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SyncInfoDBIdGetter implements IdGetter<SyncInfoDB> {
        @Override
        public long getId(SyncInfoDB object) {
            Long id = object.getId();
            // A null id is reported as 0, which ObjectBox treats as an object that has not been
            // stored yet.
            return (id != null) ? id : 0;
        }
    }

}
