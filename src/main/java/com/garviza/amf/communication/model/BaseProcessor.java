package com.garviza.amf.communication.model;

import com.fasterxml.jackson.core.JsonParser;
import com.garviza.amf.communication.communication.SyncException;

import java.io.File;
import java.io.IOException;

/**
 * Stores what a filter downloads. The app writes one per resource and hands it to BaseFilter,
 * WMBaseFilter or CsvFilter.
 */
public abstract class BaseProcessor {

    /**
     * REPLACE puts the records in place of those stored; APPEND adds them, as WMBaseFilter does
     * for every page after the first.
     */
    public enum OperationType {
        REPLACE,
        APPEND
    }

    /**
     * Reads the records from a parser already moved to the first token of the response.
     */
    public abstract void operateEntity(JsonParser parser, OperationType operationType) throws IOException, SyncException;

    /**
     * Reads the records of a CSV file; csvTransactionFilter is the one CsvFilter was given.
     */
    public abstract void operateEntityCSV(File file, OperationType operationType, Character csvTransactionFilter) throws IOException, SyncException;

    /**
     * Records taken so far, compared by WMBaseFilter with the server's total-registros header.
     */
    public abstract int getTotal();
}
