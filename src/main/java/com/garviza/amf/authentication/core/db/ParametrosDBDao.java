package com.garviza.amf.authentication.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PARAMETROS_DB", in the form the greenDAO generator writes it.
 */
public class ParametrosDBDao extends AbstractDao<ParametrosDB, Long> {

    public static final String TABLENAME = "PARAMETROS_DB";

    /**
     * Properties of entity ParametrosDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdParametro = new Property(1, int.class, "idParametro", false, "ID_PARAMETRO");
        public final static Property CodigoLogica = new Property(2, String.class, "codigoLogica", false, "CODIGO_LOGICA");
        public final static Property Valor = new Property(3, String.class, "valor", false, "VALOR");
    }

    public ParametrosDBDao(DaoConfig config) {
        super(config);
    }

    public ParametrosDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARAMETROS_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_PARAMETRO\" INTEGER NOT NULL ," + // 1: idParametro
                "\"CODIGO_LOGICA\" TEXT," + // 2: codigoLogica
                "\"VALOR\" TEXT);"); // 3: valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARAMETROS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParametrosDB entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIdParametro());

        String codigoLogica = entity.getCodigoLogica();
        if (codigoLogica != null) {
            stmt.bindString(3, codigoLogica);
        }

        String valor = entity.getValor();
        if (valor != null) {
            stmt.bindString(4, valor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParametrosDB entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIdParametro());

        String codigoLogica = entity.getCodigoLogica();
        if (codigoLogica != null) {
            stmt.bindString(3, codigoLogica);
        }

        String valor = entity.getValor();
        if (valor != null) {
            stmt.bindString(4, valor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ParametrosDB readEntity(Cursor cursor, int offset) {
        ParametrosDB entity = new ParametrosDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // idParametro
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // codigoLogica
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // valor
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ParametrosDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdParametro(cursor.getInt(offset + 1));
        entity.setCodigoLogica(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ParametrosDB entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ParametrosDB entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParametrosDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
