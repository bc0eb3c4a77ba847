/*
 * Fluent builder for QueueCommitDB: each setter stores one field and returns the same builder, and
 * createQueueCommitDB passes all ten values to the entity constructor. Fields that are never set
 * keep Java defaults, so the entity gets null objects, pending false and responseCode 0.
 */
package com.garviza.amf.communication.objectbox;

import com.garviza.amf.communication.communication.QueueOperation;

import java.util.Date;

public class QueueCommitDBBuilder {
    private Long id;

    private QueueOperation operation;

    private String data;

    private boolean pending;

    private String hashcode;

    private int responseCode;

    private String response;

    private Long localId;

    private Date creationDate;

    private Short classIdentifier;

    /**
     * Leave the id unset for a new entry so the store assigns one on put.
     */
    public QueueCommitDBBuilder setId(Long id) {
        this.id = id;
        return this;
    }

    public QueueCommitDBBuilder setOperation(QueueOperation operation) {
        this.operation = operation;
        return this;
    }

    public QueueCommitDBBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public QueueCommitDBBuilder setPending(boolean pending) {
        this.pending = pending;
        return this;
    }

    public QueueCommitDBBuilder setHashcode(String hashcode) {
        this.hashcode = hashcode;
        return this;
    }

    public QueueCommitDBBuilder setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public QueueCommitDBBuilder setResponse(String response) {
        this.response = response;
        return this;
    }

    public QueueCommitDBBuilder setLocalId(Long localId) {
        this.localId = localId;
        return this;
    }

    public QueueCommitDBBuilder setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    public QueueCommitDBBuilder setClassIdentifier(Short classIdentifier) {
        this.classIdentifier = classIdentifier;
        return this;
    }

    /**
     * The argument order must match the QueueCommitDB constructor. Swapping two String fields such
     * as data and hashcode would still compile but would store each value in the other's property.
     */
    public QueueCommitDB createQueueCommitDB() {
        return new QueueCommitDB(id,operation,data,pending,hashcode,responseCode,response,localId,creationDate,classIdentifier);
    }
}
