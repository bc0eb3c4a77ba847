package com.garviza.wmquestions.core.entities;

/**
 * Respuesta de una pregunta: el valor mostrado, el id de la opción y su posición.
 */
public class Answer {

    private String value;
    private String id;
    private int position;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
