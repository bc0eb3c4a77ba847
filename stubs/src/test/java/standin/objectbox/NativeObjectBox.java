/*
 * Stand-in for ObjectBox's native library (libobjectbox-jni), which Maven Central serves for
 * x86-64 Linux only: Robolectric shadows of the native methods of io.objectbox.BoxStore,
 * Transaction, Cursor and NativeLibraryLoader that a generated model and its cursors reach (open a
 * store, put through the collect calls, get, count, remove). Objects are kept in memory, one set of
 * boxes per store directory, so a store opened again on the same directory in the same run finds
 * them. Writes take effect at once; an abort does not roll them back. ObjectBoxTestRunner registers
 * these shadows only where the real library cannot be loaded.
 */
package standin.objectbox;

import io.objectbox.config.FlatStoreOptions;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.exception.DbException;
import io.objectbox.model.Model;
import io.objectbox.model.ModelEntity;
import io.objectbox.model.ModelProperty;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeObjectBox {
    public static final Class<?>[] SHADOWS = {
            ShadowNativeLibraryLoader.class, ShadowBoxStore.class, ShadowTransaction.class, ShadowCursor.class};

    /** Property flag of the id property and put flags of the collect calls. */
    private static final int FLAG_ID = 1, PUT_FIRST = 1, PUT_COMPLETE = 2;

    /** Stored objects: directory, entity name, id, then property id to value. */
    private static final Map<String, Map<String, TreeMap<Long, Map<Integer, Object>>>> DATA = new HashMap<>();
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private static final class Store {
        final Map<String, ModelEntity> entities = new HashMap<>();
        final Map<String, Class<?>> converters = new HashMap<>();
        Map<String, TreeMap<Long, Map<Integer, Object>>> boxes;
    }

    private static final class Tx {
        final Store store;
        final boolean readOnly;
        final Thread owner = Thread.currentThread();
        boolean active = true, recycled;

        Tx(Store store, boolean readOnly) {
            this.store = store;
            this.readOnly = readOnly;
        }
    }

    private static final class Cur {
        final Store store;
        final ModelEntity entity;
        final Class<?> entityClass;
        final TreeMap<Long, Map<Integer, Object>> box;
        Map<Integer, Object> pending;

        Cur(Store store, String name, Class<?> entityClass) {
            this.store = store;
            this.entity = store.entities.get(name);
            this.entityClass = entityClass;
            this.box = store.boxes.computeIfAbsent(name, n -> new TreeMap<>());
        }
    }

    private NativeObjectBox() {
    }

    private static long register(Object o) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, o);
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle) {
        Object o = HANDLES.get(handle);
        if (o == null) throw new DbException("Unknown native handle " + handle);
        return (T) o;
    }

    /** One collect call: the pairs are (property id, value); an id of 0 means no value. */
    private static long collect(long cursor, long key, int flags, Object... pairs) {
        Cur cur = get(cursor);
        if ((flags & PUT_FIRST) != 0 || cur.pending == null) cur.pending = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            int id = (Integer) pairs[i];
            if (id != 0) cur.pending.put(id, pairs[i + 1]);
        }
        if ((flags & PUT_COMPLETE) == 0) return 0;
        long id = key != 0 ? key : (cur.box.isEmpty() ? 1 : cur.box.lastKey() + 1);
        cur.box.put(id, cur.pending);
        cur.pending = null;
        return id;
    }

    /** Builds the object with the constructor that takes every property in model order. */
    private static Object read(Cur cur, long key) {
        Map<Integer, Object> values = cur.box.get(key);
        if (values == null) return null;
        int count = cur.entity.propertiesLength();
        Constructor<?> constructor = null;
        for (Constructor<?> c : cur.entityClass.getDeclaredConstructors()) {
            if (c.getParameterCount() == count) constructor = c;
        }
        if (constructor == null) throw new DbException("Entity " + cur.entity.name() + " has no constructor for all its properties");
        Object[] args = new Object[count];
        try {
            for (int i = 0; i < count; i++) {
                ModelProperty p = cur.entity.properties(i);
                Object value = (p.flags() & FLAG_ID) != 0 ? (Object) key : values.get((int) p.id().id());
                value = toType(value, p.type());
                Class<?> converter = cur.store.converters.get(cur.entity.name() + "." + p.name());
                if (converter != null) {
                    value = ((PropertyConverter<Object, Object>) converter.getDeclaredConstructor().newInstance()).convertToEntityProperty(value);
                }
                Class<?> param = constructor.getParameterTypes()[i];
                if (value == null && param.isPrimitive()) value = param == boolean.class ? (Object) false : toType(0L, typeOf(param));
                args[i] = value;
            }
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new DbException("Could not build " + cur.entity.name() + ": " + e);
        }
    }

    /** The model's property types: 1 bool, 2 byte, 3 short, 4 char, 5 int, 6 long, 7 float, 8 double, 9 string, 10 date. */
    private static Object toType(Object value, int type) {
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        switch (type) {
            case 1: return n.longValue() != 0;
            case 2: return n.byteValue();
            case 3: return n.shortValue();
            case 4: return (char) n.intValue();
            case 5: return n.intValue();
            case 7: return n.floatValue();
            case 8: return n.doubleValue();
            case 10: return new Date(n.longValue());
            default: return n.longValue();
        }
    }

    private static int typeOf(Class<?> primitive) {
        return primitive == byte.class ? 2 : primitive == short.class ? 3 : primitive == char.class ? 4
                : primitive == int.class ? 5 : primitive == float.class ? 7 : primitive == double.class ? 8 : 6;
    }

    @Implements(className = "io.objectbox.internal.NativeLibraryLoader", isInAndroidSdk = false)
    public static class ShadowNativeLibraryLoader {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void ensureLoaded() {
        }
    }

    @Implements(className = "io.objectbox.BoxStore", isInAndroidSdk = false)
    public static class ShadowBoxStore {
        @Implementation
        protected static String nativeGetVersion() {
            return "stand-in";
        }

        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
            Store store = new Store();
            Model m = Model.getRootAsModel(ByteBuffer.wrap(model));
            for (int i = 0; i < m.entitiesLength(); i++) store.entities.put(m.entities(i).name(), m.entities(i));
            String directory = FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath();
            synchronized (DATA) {
                store.boxes = DATA.computeIfAbsent(directory, d -> new ConcurrentHashMap<>());
            }
            return register(store);
        }

        @Implementation
        protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
            ModelEntity entity = NativeObjectBox.<Store>get(store).entities.get(entityName);
            if (entity == null) throw new DbException("Entity " + entityName + " is not in the model");
            return (int) entity.id().id();
        }

        @Implementation
        protected static void nativeRegisterCustomType(long store, int entityId, int propertyId, String propertyName,
                                                       Class<? extends PropertyConverter> converterClass, Class<?> customType) {
            Store s = get(store);
            for (ModelEntity e : s.entities.values()) {
                if (e.id().id() == entityId) s.converters.put(e.name() + "." + propertyName, converterClass);
            }
        }

        @Implementation
        protected static long nativeBeginTx(long store) {
            return register(new Tx(get(store), false));
        }

        @Implementation
        protected static long nativeBeginReadTx(long store) {
            return register(new Tx(get(store), true));
        }

        @Implementation
        protected static void nativeDelete(long store) {
            HANDLES.remove(store);
        }
    }

    @Implements(className = "io.objectbox.Transaction", isInAndroidSdk = false)
    public static class ShadowTransaction {
        @Implementation
        protected long nativeCreateCursor(long tx, String entityName, Class<?> entityClass) {
            return register(new Cur(NativeObjectBox.<Tx>get(tx).store, entityName, entityClass));
        }

        @Implementation
        protected int[] nativeCommit(long tx) {
            NativeObjectBox.<Tx>get(tx).active = false;
            return new int[0];
        }

        @Implementation
        protected void nativeAbort(long tx) {
            NativeObjectBox.<Tx>get(tx).active = false;
        }

        @Implementation
        protected void nativeRecycle(long tx) {
            NativeObjectBox.<Tx>get(tx).recycled = true;
        }

        @Implementation
        protected void nativeRenew(long tx) {
            Tx t = get(tx);
            t.recycled = false;
            t.active = true;
        }

        @Implementation
        protected void nativeDestroy(long tx) {
            HANDLES.remove(tx);
        }

        @Implementation
        protected boolean nativeIsActive(long tx) {
            Tx t = get(tx);
            return t.active && !t.recycled;
        }

        @Implementation
        protected boolean nativeIsRecycled(long tx) {
            return NativeObjectBox.<Tx>get(tx).recycled;
        }

        @Implementation
        protected boolean nativeIsReadOnly(long tx) {
            return NativeObjectBox.<Tx>get(tx).readOnly;
        }

        @Implementation
        protected boolean nativeIsOwnerThread(long tx) {
            return NativeObjectBox.<Tx>get(tx).owner == Thread.currentThread();
        }
    }

    @Implements(className = "io.objectbox.Cursor", isInAndroidSdk = false)
    public static class ShadowCursor {
        @Implementation
        protected int nativePropertyId(long cursor, String propertyName) {
            ModelEntity entity = NativeObjectBox.<Cur>get(cursor).entity;
            for (int i = 0; i < entity.propertiesLength(); i++) {
                if (entity.properties(i).name().equals(propertyName)) return (int) entity.properties(i).id().id();
            }
            return 0;
        }

        @Implementation
        protected void nativeDestroy(long cursor) {
            HANDLES.remove(cursor);
        }

        @Implementation
        protected static Object nativeGetEntity(long cursor, long key) {
            return read(get(cursor), key);
        }

        @Implementation
        protected long nativeCount(long cursor, long maxCount) {
            int size = NativeObjectBox.<Cur>get(cursor).box.size();
            return maxCount > 0 ? Math.min(size, maxCount) : size;
        }

        @Implementation
        protected static boolean nativeDeleteEntity(long cursor, long key) {
            return NativeObjectBox.<Cur>get(cursor).box.remove(key) != null;
        }

        @Implementation
        protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                            int idStr1, String valueStr1, int idStr2, String valueStr2,
                                            int idStr3, String valueStr3, int idBytes4, byte[] valueBytes4,
                                            int idLong1, long valueLong1, int idLong2, long valueLong2,
                                            int idLong3, long valueLong3, int idInt1, int valueInt1,
                                            int idInt2, int valueInt2, int idInt3, int valueInt3,
                                            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
            return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                    idBytes4, valueBytes4, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                    idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
        }

        @Implementation
        protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                            int idStr1, String valueStr1, int idStr2, String valueStr2,
                                            int idStr3, String valueStr3, int idStr4, String valueStr4) {
            return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
        }

        @Implementation
        protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                            int idLong1, long valueLong1, int idLong2, long valueLong2,
                                            int idLong3, long valueLong3, int idLong4, long valueLong4) {
            return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
        }
    }
}
