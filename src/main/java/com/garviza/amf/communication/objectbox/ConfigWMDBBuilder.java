/*
 * Fluent builder that collects an id, name, value and extra and turns them into a ConfigWMDB; each
 * setter returns the same builder, so calls can be chained.
 */
package com.garviza.amf.communication.objectbox;

public class ConfigWMDBBuilder {
    private Long id;

    private String name;


    private String value;

    private Short extra;

    public ConfigWMDBBuilder setId(Long id) {
        this.id = id;
        return this;
    }

    public ConfigWMDBBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ConfigWMDBBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    public ConfigWMDBBuilder setExtra(Short extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Fields that were never set stay null. Each call creates a new entity from the current
     * values, so the builder can be reused.
     */
    public ConfigWMDB createConfigWMDB() {
        return new ConfigWMDB(id,name,value, extra);
    }
}
