/*
 * Reads and writes the locally stored configuration parameters through the DAO session and exposes
 * typed getters for the login settings, each falling back to a fixed default. Rows are looked up
 * by codigoLogica: addParametros upserts on it, getParametros fetches by it, and the typed getters
 * build on getParametros. Every database method calls DBHandler.getInstance(context) before
 * getDaoSession, and a ContractDaoException becomes a fallback return value instead of being
 * thrown.
 */
package com.garviza.amf.authentication.features.parametros.data.local.query;

import android.content.Context;
import android.util.Log;

import com.garviza.amf.authentication.core.db.ContractDaoException;
import com.garviza.amf.authentication.core.db.DBHandler;
import com.garviza.amf.authentication.core.db.ParametrosDB;
import com.garviza.amf.authentication.core.db.ParametrosDBDao;

public class ParametrosQuery {

    // Parametros de fuera de linea que vienen del servicio
    public static String loginInactividadTiempo = "LoginInactividadTiempo";
    public static String loginFueraDeLinea = "LoginFueraDeLinea";
    public static String loginBloqueoTiempo = "LoginBloqueoTiempo";
    public static String loginBloqueoIntentos = "LoginBloqueoIntentos";
    public static String loginOlvidoContrasena = "LoginOlvidoContrasena";

    /**
     * Boolean parameters count as true only when the stored value is exactly "1"; values such as
     * "true", "01" or " 1" read as false.
     */
    public static final String ISTRUE = "1";
    //Parametros por defecto

    public static int defaultTimeInactividad  = 0;
    /**
     * These defaults apply when a parameter has no stored row: inactivity time 0, offline login
     * off, 3 attempts, 5 for the block time and password recovery off.
     */
    public static Boolean defaultLoginFueraLinea = false;
    public static int defaultLoginBloqueoIntentos = 3;
    public static int defaultLoginBloqueoTiempo = 5;
    public static Boolean defaultLoginOlvidoContrasena = false;

    public static boolean addParametros(ParametrosDB parametrosDB, Context context) {
        try {
            DBHandler.getInstance(context);
            com.garviza.amf.authentication.core.db.ParametrosDBDao parametrosDBDao = DBHandler.getDaoSession().getParametrosDBDao();
            // unique() expects at most one row per logical code; an existing row keeps its id and
            // only its valor is replaced, so the incoming idParametro is used only on insert.
            ParametrosDB parametrosDB1 = parametrosDBDao.queryBuilder().where(ParametrosDBDao.Properties.CodigoLogica.eq(parametrosDB.getCodigoLogica())).unique();

            if (parametrosDB1 != null) {
                parametrosDB1.setValor(parametrosDB.getValor()); // Actualizar el valor del parametro existente
                parametrosDBDao.update(parametrosDB1); // Almacenar en la bd

            } else {
              parametrosDBDao.insert(parametrosDB);
            }

            return true;
        } catch (ContractDaoException e) {

            Log.e("DB", "Error en bd Parametros");
            return false;
        }
    }

    /**
     * Returns true when the count is 0 and also when counting throws ContractDaoException; it
     * returns false only for a positive count.
     */
    public static boolean isEmptyParametrosTable(Context context) {
        try {
            DBHandler.getInstance(context);
            long cantidad = DBHandler.getDaoSession().getParametrosDBDao().count();
            if (cantidad > 0){return false;}
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd parametros");
        }
        return true;
    }

    /**
     * Returns null both when no row has the code and when the query throws ContractDaoException.
     */
    public static ParametrosDB getParametros(String codigoLogica, Context context){

        try {
            DBHandler.getInstance(context);
            return DBHandler.getDaoSession().getParametrosDBDao().queryBuilder().where(ParametrosDBDao.Properties.CodigoLogica.eq(codigoLogica)).unique();
        } catch (ContractDaoException e) {
            Log.e("DB", "Error en bd parametros");
            return null;
        }
    }

    // Obtiene el parametro de inactividad de tiempo
    public static int LoginInactividadTiempo(Context context){
        ParametrosDB parametrosDB = ParametrosQuery.getParametros(loginInactividadTiempo,context);
        if (parametrosDB != null){

            return Integer.valueOf( parametrosDB.getValor());
        }
        return defaultTimeInactividad;
    }

    /**
     * The three integer getters parse the stored text with Integer.valueOf: a missing row gives
     * the default, but a non-numeric value throws NumberFormatException to the caller. For
     * example, a stored "10" gives 10, and no row gives 3.
     */
    public static int getLoginBloqueoIntentos(Context context){
        ParametrosDB parametrosDB = ParametrosQuery.getParametros(loginBloqueoIntentos,context);
        if (parametrosDB != null){

            return Integer.valueOf( parametrosDB.getValor());
        }
        return defaultLoginBloqueoIntentos;
    }

    public static int getLoginBloqueoTiempo(Context context){
        ParametrosDB parametrosDB = ParametrosQuery.getParametros(loginBloqueoTiempo,context);
        if (parametrosDB != null){

            return Integer.valueOf( parametrosDB.getValor());
        }
        return defaultLoginBloqueoTiempo;
    }

    /**
     * Any exception here, including a NullPointerException from a null valor, yields the default
     * false instead of propagating.
     */
    public static boolean isLoginFueraDeLinea(Context context){
        try {
            ParametrosDB parametros = ParametrosQuery.getParametros(loginFueraDeLinea, context);
            if (parametros == null) {
                return defaultLoginFueraLinea;
            } else {
                boolean fueraLinea = parametros.getValor().equals(ISTRUE);
                return fueraLinea
                        ? true
                        : false;
            }

        } catch (Exception ex) {
            return defaultLoginFueraLinea;
        }
    }

    public static boolean isLoginOlvidoContrasena(Context context){
        try {
            ParametrosDB parametros = ParametrosQuery.getParametros(loginOlvidoContrasena, context);
            if (parametros == null) {
                return defaultLoginOlvidoContrasena;
            } else {
                boolean isLoginOlvidoContrasena = parametros.getValor().equals(ISTRUE);
                return isLoginOlvidoContrasena
                        ? true
                        : false;
            }

        } catch (Exception ex) {
            return defaultLoginOlvidoContrasena;
        }
    }

    /**
     * Deletes the given row and returns false only on ContractDaoException; unlike the other
     * methods, that failure is not logged.
     */
    public static boolean deleteParametrosDb(ParametrosDB parametrosDB, Context context) {
        try {
            DBHandler.getInstance(context);
            DBHandler.getDaoSession().getParametrosDBDao().delete(parametrosDB);
            return true;
        } catch (ContractDaoException e) {

            return false;
        }
    }

}
