package com.garviza.amf.authentication.core.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the authentication schema, in the form the greenDAO generator writes it.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig parametrosDBDaoConfig;
    private final DaoConfig userDaoConfig;

    private final ParametrosDBDao parametrosDBDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        parametrosDBDaoConfig = daoConfigMap.get(ParametrosDBDao.class).clone();
        parametrosDBDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        parametrosDBDao = new ParametrosDBDao(parametrosDBDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(ParametrosDB.class, parametrosDBDao);
        registerDao(User.class, userDao);
    }

    public void clear() {
        parametrosDBDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public ParametrosDBDao getParametrosDBDao() {
        return parametrosDBDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
