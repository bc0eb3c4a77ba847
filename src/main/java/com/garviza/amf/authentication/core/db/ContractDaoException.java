package com.garviza.amf.authentication.core.db;

/**
 * Se lanza cuando se pide la sesion de greenDAO antes de abrir la base de datos.
 */
public class ContractDaoException extends Exception {

    public ContractDaoException(String message) {
        super(message);
    }
}
