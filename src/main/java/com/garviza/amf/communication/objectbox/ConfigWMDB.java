package com.garviza.amf.communication.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A named setting kept in the store: a value and an optional extra code.
 */
@Entity
public class ConfigWMDB {

    @Id
    private Long id;

    private String name;

    private String value;

    private Short extra;

    /**
     * Arguments in the order of the properties in MyObjectBox, which is how the store reads an
     * entry back.
     */
    public ConfigWMDB(Long id, String name, String value, Short extra) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Short getExtra() {
        return this.extra;
    }

    public void setExtra(Short extra) {
        this.extra = extra;
    }
}
