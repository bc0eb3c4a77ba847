/*
 * Maps a JSON field name to a database column position; withJsonName returns a new MapField with
 * the same position, leaving this one unchanged, while setJsonName changes it in place.
 */
package com.garviza.amf.communication.communication;

public class MapField {
    private int dbPosition;
    private String jsonName;

    public MapField(int dbPosition, String jsonName) {
        this.dbPosition = dbPosition;
        this.jsonName = jsonName;
    }

    public int getDbPosition() {
        return dbPosition;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public MapField withJsonName(String jsonName) {
        return new MapField(this.dbPosition,jsonName);
    }
}
