package com.garviza.wmquestions.core.remote;

/**
 * Una opción del servicio de opciones o de un archivo de opciones: {"id": ..., "description": ...}.
 */
public class ResponseBody {

    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
