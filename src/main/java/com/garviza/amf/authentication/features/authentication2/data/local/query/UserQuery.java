/*
 * Reads and updates rows of the local User table by username through the DAO session from
 * DBHandler. It covers an upsert, a lookup, a credential check, deletion, and a failed-login
 * counter that can deactivate a user. Every query method catches ContractDaoException and returns
 * a fixed fallback instead of throwing. Depending on the method, a database error therefore looks
 * like a missing user, an empty table or a failed check.
 */
package com.garviza.amf.authentication.features.authentication2.data.local.query;

import android.content.Context;
import android.util.Log;

import com.garviza.amf.authentication.core.db.ContractDaoException;
import com.garviza.amf.authentication.core.db.DBHandler;
import com.garviza.amf.authentication.core.db.User;
import com.garviza.amf.authentication.core.db.UserDao;

public class UserQuery {

    public UserQuery(Context context){
        // The returned handler is discarded; the call is made here so it runs before any method
        // reaches the static DBHandler.getDaoSession().
        DBHandler.getInstance(context);
    }

    public boolean addUser(User user){
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            // Upsert by username: an existing row's id is copied onto the incoming user, so update
            // overwrites that row instead of inserting a second row with the same name.
            User dbUser = userDao.queryBuilder()
                    .where(UserDao.Properties.UserName.eq(user.getUserName()))
                    .unique();

            if(dbUser != null){
                user.setId(dbUser.getId());
                userDao.update(user);
            } else{
                userDao.insert(user);
            }

            return true;
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd Users");
        }
        return false;
    }

    public boolean isEmptyUsersTable(){
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            // A database error is reported as an empty table, the same as a count of zero.
            return  userDao.count() <= 0;
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd Users");
        }
        return true;
    }

    public User getUser(String username){
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            return userDao.queryBuilder()
                    .where(UserDao.Properties.UserName.eq(username))
                    .unique();
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd Users");
        }
        return null;
    }

    public Boolean validateUserNamePassword(String username, String password) {
        Boolean valid = false;
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            // Both columns must match in the same row; the password is compared as stored, so the
            // caller must pass it in the same form the table holds.
            if (userDao.queryBuilder().where(UserDao.Properties.UserName.eq(username), UserDao.Properties.Password.eq(password)).count() > 0) {
                valid = true;
            }

        } catch (ContractDaoException e ){
            Log.e("DB", "Error en bd Users");
        }

        return valid;
    }

    public boolean  deleteUserDb(User user) {
        try {
            DBHandler.getDaoSession().getUserDao().delete(user);
            return true;
        } catch (ContractDaoException e) {
        }
        return  false;
    }
    public int getFailCountUser(String username){
        // Starts at 1, so an unknown user or a database error reports one failure rather than
        // zero.
        int failCount = 1;
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            User dbUser = userDao.queryBuilder()
                    .where(UserDao.Properties.UserName.eq(username))
                    .unique();

            if (dbUser != null) {
                failCount = dbUser.getFailCount();
            }
            return failCount;
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd Users");
        }
        return failCount;
    }

    public boolean addLoginAttempt(String username, int maxAttempts){
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            User dbUser = userDao.queryBuilder()
                    .where(UserDao.Properties.UserName.eq(username))
                    .unique();

            if (dbUser == null) {
                return false;
            }
            // Counts past the limit deactivate the user: with maxAttempts 3, the third failure
            // leaves the user active and the fourth sets IsUserActive to false.
            dbUser.setFailCount(dbUser.getFailCount() + 1);

            if(dbUser.getFailCount() > maxAttempts){
                dbUser.setIsUserActive(false);
            }

            userDao.update(dbUser);
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd Users");
        }
        // Returns false on every path, including after a successful update, so the result does not
        // tell whether the counter changed.
        return false;
    }

    public boolean resetLoginAttempts(String username){
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            User dbUser = userDao.queryBuilder()
                    .where(UserDao.Properties.UserName.eq(username))
                    .unique();

            if (dbUser == null) {
                return false;
            }
            // Undoes addLoginAttempt: the counter returns to zero and a user locked by it becomes
            // active again; the method still returns false after updating.
            dbUser.setFailCount(0);
            dbUser.setIsUserActive(true);

            userDao.update(dbUser);
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd Users");
        }
        return false;
    }

    public boolean checkActiveStatus(String username){
        try {
            UserDao userDao = DBHandler.getDaoSession().getUserDao();

            // True only when a row has this username and the active flag set; a missing user or a
            // database error both give false.
            if(userDao.queryBuilder().where(UserDao.Properties.UserName.eq(username), UserDao.Properties.IsUserActive.eq(true)).count() > 0){
                return true;
            }

        } catch (ContractDaoException e ){
            Log.e("DB", "Error en bd Users");
        }
        return false;
    }
}
