package com.garviza.amf.client.detail.multiview.core;

import com.garviza.wmquestions.questions.types.QuestionType;

/**
 * Tipos de campo del detalle: name es el "type" del JSON y type la pregunta de wmquestions que lo
 * muestra. Un "text" con dataType "int" es TEXT_NUMBER.
 */
public enum TypeView {
    TEXT(0, "text", QuestionType.OPEN_ANSWER),
    TEXT_NUMBER(1, "text", QuestionType.OPEN_ANSWER_NUMBER),
    SPINNER(2, "spinner", QuestionType.SPINNER_ANSWER);

    public final int id;
    private final String name;
    private final int type;

    TypeView(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
