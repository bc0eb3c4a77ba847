/*
 * Describes the ConfigWMDB entity to ObjectBox: its names, entity id, property list and id
 * property, plus the cursor factory and id getter the store uses to write objects. The static
 * Property fields are also what queries and ConfigWMDBCursor use to refer to properties by id.
 */
package com.garviza.amf.communication.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ConfigWMDB". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ConfigWMDB_ implements EntityInfo<ConfigWMDB> {

    public static final String __DB_NAME = "ConfigWMDB";
    /**
     * Must equal the entity id given to ConfigWMDB in MyObjectBox.getModel.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "ConfigWMDB";
    public static final Class<ConfigWMDB> __ENTITY_CLASS = ConfigWMDB.class;
    public static final CursorFactory<ConfigWMDB> __CURSOR_FACTORY = new ConfigWMDBCursor.Factory();
    @Internal
    static final ConfigWMDBIdGetter __ID_GETTER = new ConfigWMDBIdGetter();
    /**
     * Declared before the Property fields because each of them receives __INSTANCE in its
     * constructor. Static fields initialize in textual order, so moving this line below them would
     * hand them null.
     */
    public static final ConfigWMDB_ __INSTANCE = new ConfigWMDB_();

    /**
     * The arguments are ordinal, property id, type and name. The property ids, 1 to 4 here, match
     * the ids in MyObjectBox's model and are what the cursor sends when writing. The trailing true
     * marks this as the id property.
     */
    public static final Property<ConfigWMDB> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<ConfigWMDB> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<ConfigWMDB> value = new Property<>(__INSTANCE, 2, 3, String.class, "value");

    public static final Property<ConfigWMDB> extra = new Property<>(__INSTANCE, 3, 4, Short.class, "extra");

    @SuppressWarnings("unchecked")
    public static final Property<ConfigWMDB>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            value,
            extra
    };
    public static final Property<ConfigWMDB> __ID_PROPERTY = id;

    @Internal
    static final class ConfigWMDBIdGetter implements IdGetter<ConfigWMDB> {
        @Override
        public long getId(ConfigWMDB object) {
            Long id = object.getId();
            // A null id maps to 0, the value put passes on so the store assigns a new id.
            return id != null ? id : 0;
        }
    }

    @Override
    public Class<ConfigWMDB> getEntityClass() {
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
    public Property<ConfigWMDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConfigWMDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConfigWMDB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ConfigWMDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
