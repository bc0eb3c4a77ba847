/*
 * Holds one queued operation for ObjectBox storage: the operation, its data, whether it is
 * pending, a hashcode, a response code and body, a local id, a creation date and a class
 * identifier. The operation enum is stored as text through the nested converter, which
 * QueueCommitDBCursor also uses when writing. Every other field is plain state with a getter and
 * setter.
 */
package com.garviza.amf.communication.objectbox;

import com.garviza.amf.communication.communication.QueueOperation;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.converter.PropertyConverter;

import java.util.Date;

@Entity
public class QueueCommitDB {

    /**
     * Null until the entity is first put; the cursor then sets the id the store assigned.
     */
    @Id
    private Long id;

    /**
     * Persisted as a String through OperationConverter, matching the string-typed operation
     * property in the model.
     */
    @Convert(converter = OperationConverter.class, dbType = String.class)
    private QueueOperation operation;

    private String data;

    /**
     * Primitive, so the cursor always writes it; an entity built without setting it is stored as
     * false.
     */
    private boolean pending;

    private String hashcode;

    /**
     * Also primitive and always written, defaulting to 0.
     */
    private int responseCode;

    private String response;

    private Long localId;

    private Date creationDate;

    private Short classIdentifier;

    /**
     * Maps the enum to text and back; null stays null in both directions, so an entity without an
     * operation reads back unchanged.
     */
    public static class OperationConverter implements PropertyConverter<QueueOperation, String> {
        @Override
        public QueueOperation convertToEntityProperty(String attributeValue) {
            if (attributeValue == null) {
                return null;
            }
            // Reading back works only if getEnumByString accepts the text that toString produced
            // when the row was written.
            return QueueOperation.getEnumByString(attributeValue);
        }

        @Override
        public String convertToDatabaseValue(QueueOperation entityProperty) {
            return entityProperty == null ? null : entityProperty.toString();
        }
    }

    /**
     * Takes every field in model order; QueueCommitDBBuilder calls it with all ten values.
     */
    public QueueCommitDB(Long id,
                         QueueOperation operation,
                         String data,
                         boolean pending,
                         String hashcode,
                         int responseCode,
                         String response,
                         Long localId,
                         Date creationDate,
                         Short classIdentifier) {
        this.id = id;
        this.operation = operation;
        this.data = data;
        this.pending = pending;
        this.hashcode = hashcode;
        this.responseCode = responseCode;
        this.response = response;
        this.localId = localId;
        this.creationDate = creationDate;
        this.classIdentifier = classIdentifier;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public QueueOperation getOperation() {
        return this.operation;
    }

    public void setOperation(QueueOperation operation) {
        this.operation = operation;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Short getClassIdentifier() {
        return this.classIdentifier;
    }

    public void setClassIdentifier(Short classIdentifier) {
        this.classIdentifier = classIdentifier;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getHashcode() {
        return this.hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }
}
