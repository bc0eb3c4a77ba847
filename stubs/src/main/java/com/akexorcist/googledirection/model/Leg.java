/*
 * Stand-in for a leg of Google's Directions client library (com.akexorcist.googledirection),
 * which no registry serves. See GoogleDirection.
 */
package com.akexorcist.googledirection.model;

import java.util.List;

public class Leg {
    private final Value distance;
    private final Value duration;
    private final List<Step> stepList;

    public Leg(Value distance, Value duration, List<Step> stepList) {
        this.distance = distance;
        this.duration = duration;
        this.stepList = stepList;
    }

    public Value getDistance() {
        return distance;
    }

    public Value getDuration() {
        return duration;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    /** A distance or a duration as the text shown. */
    public static class Value {
        private final String text;

        public Value(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
