/*
 * Names the three queue operations with lowercase strings; toString gives that string and
 * getEnumByString maps it back exactly, so "update" yields UPDATE while "UPDATE" or null yields
 * null.
 */
package com.garviza.amf.communication.communication;

public enum QueueOperation {
    UPDATE("update"),
    CREATE("create"),
    DELETE("delete");

    private String name;

    QueueOperation(String name){
        this.name = name;
    }
    @Override
    public String toString() {
        return name;
    }

    public static QueueOperation getEnumByString(String queueOperation) {
        for(QueueOperation e : QueueOperation.values()) {
            if(e.name.equals(queueOperation))
                return e;
        }
        return null;
    }
}
