/*
 * Describes QueueCommitDB to ObjectBox: its names, entity id 3, ten properties, id property, id
 * getter and cursor factory. The static Property fields give queries and QueueCommitDBCursor the
 * property ids used when writing, and these ids must line up with the ones declared for this
 * entity in MyObjectBox.getModel.
 */
package com.garviza.amf.communication.objectbox;

import com.garviza.amf.communication.communication.QueueOperation;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "QueueCommitDB". Can be used for QueryBuilder and for referencing DB names.
 */
public final class QueueCommitDB_ implements EntityInfo<QueueCommitDB> {

    public static final String __DB_NAME = "QueueCommitDB";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "QueueCommitDB";
    public static final Class<QueueCommitDB> __ENTITY_CLASS = QueueCommitDB.class;
    public static final CursorFactory<QueueCommitDB> __CURSOR_FACTORY = new QueueCommitDBCursor.Factory();
    @Internal
    static final QueueCommitDBIdGetter __ID_GETTER = new QueueCommitDBIdGetter();
    /**
     * Must come before the Property fields below, which are built with __INSTANCE. Java runs
     * static initializers in textual order, so placing this later would give them null.
     */
    public static final QueueCommitDB_ __INSTANCE = new QueueCommitDB_();

    /**
     * The arguments are ordinal, property id, type and name; here the ordinal is 0, the id is 1,
     * and true marks this as the id property.
     */
    public static final Property<QueueCommitDB> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * The stored type is String while the entity field is QueueOperation; the converter class and
     * the custom type tell ObjectBox how to convert between them.
     */
    public static final Property<QueueCommitDB> operation = new Property<>(__INSTANCE, 1, 2, String.class, "operation",
        false, "operation", QueueCommitDB.OperationConverter.class, QueueOperation.class);

    public static final Property<QueueCommitDB> data = new Property<>(__INSTANCE, 2, 3, String.class, "data");

    /**
     * The primitive boolean and int properties belong to fields the cursor writes on every put,
     * even when they hold false or 0.
     */
    public static final Property<QueueCommitDB> pending = new Property<>(__INSTANCE, 3, 4, boolean.class, "pending");

    public static final Property<QueueCommitDB> hashcode = new Property<>(__INSTANCE, 4, 5, String.class, "hashcode");

    public static final Property<QueueCommitDB> responseCode = new Property<>(__INSTANCE, 5, 6, int.class, "responseCode");

    public static final Property<QueueCommitDB> response = new Property<>(__INSTANCE, 6, 7, String.class, "response");

    public static final Property<QueueCommitDB> localId = new Property<>(__INSTANCE, 7, 8, Long.class, "localId");

    public static final Property<QueueCommitDB> creationDate = new Property<>(__INSTANCE, 8, 9, Date.class, "creationDate");

    public static final Property<QueueCommitDB> classIdentifier = new Property<>(__INSTANCE, 9, 10, Short.class, "classIdentifier");

    /**
     * Ordinals 0 to 9 follow this array order, and each property id is its ordinal plus one.
     */
    @SuppressWarnings("unchecked")
    public static final Property<QueueCommitDB>[] __ALL_PROPERTIES = new Property[]{
        id,
        operation,
        data,
        pending,
        hashcode,
        responseCode,
        response,
        localId,
        creationDate,
        classIdentifier
    };
    public static final Property<QueueCommitDB> __ID_PROPERTY = id;

    @Internal
    static final class QueueCommitDBIdGetter implements IdGetter<QueueCommitDB> {
        @Override
        public long getId(QueueCommitDB object) {
            Long objId = object.getId();
            // A null id maps to 0, which put passes on so the store assigns a new id.
            return objId != null ? objId : 0;
        }
    }

    @Override
    public Class<QueueCommitDB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public Property<QueueCommitDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<QueueCommitDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<QueueCommitDB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<QueueCommitDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
