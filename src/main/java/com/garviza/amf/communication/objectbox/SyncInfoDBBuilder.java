/*
 * Fluent builder that gathers an id, creation date and class identifier and creates a SyncInfoDB
 * from them; fields that were never set stay null.
 */
package com.garviza.amf.communication.objectbox;

import java.util.Date;

public class SyncInfoDBBuilder {
    private Long id;

    private Date creationDate;

    private Short classIdentifier;

    public SyncInfoDBBuilder setId(Long id) {
        this.id = id;
        return this;
    }

    public SyncInfoDBBuilder setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    public SyncInfoDBBuilder setClassIdentifier(Short classIdentifier) {
        this.classIdentifier = classIdentifier;
        return this;
    }

    /**
     * Each call makes a new entity from the current values, so one builder can produce several.
     */
    public SyncInfoDB createSyncInfoDB() {
        return new SyncInfoDB(id,creationDate,classIdentifier);
    }
}
