package com.garviza.amf.communication.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

/**
 * When a class of data, named by its identifier, was last synchronised.
 */
@Entity
public class SyncInfoDB {

    @Id
    private Long id;

    private Date creationDate;

    private Short classIdentifier;

    /**
     * Arguments in the order of the properties in MyObjectBox, which is how the store reads an
     * entry back.
     */
    public SyncInfoDB(Long id, Date creationDate, Short classIdentifier) {
        this.id = id;
        this.creationDate = creationDate;
        this.classIdentifier = classIdentifier;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
