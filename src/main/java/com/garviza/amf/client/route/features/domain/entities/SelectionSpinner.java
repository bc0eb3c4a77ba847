package com.garviza.amf.client.route.features.domain.entities;

/**
 * Entrada del spinner "ordenar por": id es la columna a ordenar (-1 para el titulo) y name el texto
 * que muestra el spinner a traves de toString.
 */
public class SelectionSpinner {
    private int id;
    private String name;

    public SelectionSpinner(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
