package com.garviza.amf.authentication.core.db;

import android.content.Context;

/**
 * Opens the authentication database once per process and hands out its greenDAO session.
 */
public class DBHandler {

    private static final String DB_NAME = "amf-authentication.db";
    private static DBHandler instance;
    private static DaoSession daoSession;

    private DBHandler(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DBHandler(context);
        }
        return instance;
    }

    public static DaoSession getDaoSession() throws ContractDaoException {
        if (daoSession == null) {
            throw new ContractDaoException("DBHandler.getInstance(context) no se ha llamado");
        }
        return daoSession;
    }
}
