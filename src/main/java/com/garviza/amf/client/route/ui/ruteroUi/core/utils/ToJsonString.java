/*
 * Flattens JSON text, either one object or an array of objects, into Java maps and lists. Nested
 * arrays become Lists and nested objects become Maps, recursively through toList and toMap. Values
 * whose text is blank, "{}", "[]" or "," are dropped at every level, and empty lists or maps
 * disappear the same way. Along the way, every valid raw value at any depth is copied into the
 * static notNestingMap, and clearUpMap writes bracket-stripped text copies into the static
 * clearedMap. Both maps are shared by all calls, and nothing here clears them.
 */
package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToJsonString {

    /**
     * Keyed by JSON key alone, so a nested key overwrites a top-level value of the same name, and
     * entries persist from one parse to the next.
     */
    private static Map<String, Object> notNestingMap = new HashMap<String, Object>();
    private static Map<String, Object> clearedMap = new HashMap<String, Object>();

    /**
     * Returns the top-level key names of a JSON object. Array text, or text that parses as neither
     * form, yields an empty list.
     */
    public static List<String> JsontoNames(String baseJsonResponse) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> listString = new ArrayList<String>();
        List<Map<String, Object>> orderList = new ArrayList<Map<String, Object>>();
        JSONArray jsonArray = null;
        try {
            // Array parsing is tried first; for object text it throws, the stack trace is printed,
            // and jsonArray stays null, which selects the object path.
            jsonArray = new JSONArray(baseJsonResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            try {
                final JSONObject Obj = new JSONObject(baseJsonResponse);
                int h = 0;
                // names() is null for an empty object, which ends the loop at once.
                while (Obj.names() != null && h < Obj.names().length()) {
                    listString.add(Obj.names().get(h).toString());
                    h++;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listString;
    }

    /**
     * Returns the text of each surviving top-level value. For an object these come from one map;
     * for an array they come from every object element's map in array order. Example:
     * {"a":"x","b":[],"c":{"d":"y"}} gives "x" and "{d=y}", in HashMap order; b is dropped because
     * its list is empty.
     */
    public static List<String> JsontoSpanned(String baseJsonResponse) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> listString = new ArrayList<String>();
        List<Map<String, Object>> orderList = new ArrayList<Map<String, Object>>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(baseJsonResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray == null) {
            try {
//                Getting just first object, making whole JSON to be just one map
                final JSONObject Obj = new JSONObject(baseJsonResponse);
                map = new HashMap<String, Object>();
                for (Iterator iter = Obj.keys(); iter.hasNext(); ) {
                    final String key = (String) iter.next();
                    Object value = null;
                    try {
                        value = Obj.get(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The raw value is recorded before conversion, so notNestingMap holds
                    // JSONArray and JSONObject instances, not the converted Lists and Maps.
                    if (isValueValid(value.toString())) {
                        notNestingMap.put(key, value);
                    }

                    // loop through values
                    if (value instanceof JSONArray) {
                        try {
                            value = toList((JSONArray) value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (value instanceof JSONObject) {
                        try {
                            value = toMap((JSONObject) value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // put the value back
                    if (value instanceof List) {
                        if (!((List<?>) value).isEmpty()) {
                            map.put(key, value);
                        }
                        // Check that the string is not empty and is not just "{}", "[]" or ","
                    } else {
                        if (isValueValid(value.toString())) {
                            map.put(key, value);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
//           If JSONArray exists, than pick each JSONObject in JSONArray
            try {
                int i = 0;
                while (i < jsonArray.length()) {
                    // Elements that are not objects, such as numbers or strings, are skipped
                    // rather than failing the whole array.
                    JSONObject obj = jsonArray.optJSONObject(i);
                    if (obj == null) {
                        i++;
                        continue;
                    }

                    Map<String, Object> order = new HashMap<String, Object>();
                    for (Iterator iter = obj.keys(); iter.hasNext(); ) {
                        final String key = (String) iter.next();
                        Object value = null;
                        try {
                            value = obj.get(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (isValueValid(value.toString())) {
                            notNestingMap.put(key, value);
                        }

                        // loop through values

                        if (value instanceof JSONArray) {
                            try {
                                value = toList((JSONArray) value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (value instanceof JSONObject) {
                            try {
                                value = toMap((JSONObject) value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // put the value back
                        if (value instanceof List) {
                            if (!((List<?>) value).isEmpty()) {
                                order.put(key, value);
                            }
                            // Check that the string is not empty and is not just "{}", "[]" or ","
                        } else {
                            if (isValueValid(value.toString())) {
                                order.put(key, value);
                            }
                        }
                    }
                    clearUpMap(map);
                    orderList.add(order);
                    i++;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The map is filled only on the object path, so it decides which path produced the output.
        if (!map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                listString.add(entry.getValue().toString());
            }
        } else {
            for (Map<String, Object> order : orderList) {
                for (Map.Entry<String, Object> entry : order.entrySet()) {
                    listString.add(entry.getValue().toString());

                }
            }
        }
        return listString;
    }


    /**
     * Like JsontoSpanned, but returns the key-to-value map for object input. On the array path
     * each element is built into an order map, but the method returns the top-level map, which
     * that path does not fill, so array input yields an empty map, as does unparsable text.
     */
    public static Map<String, Object> JsontoSpannedMap(String baseJsonResponse) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> listString = new ArrayList<String>();
        List<Map<String, Object>> orderList = new ArrayList<Map<String, Object>>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(baseJsonResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray == null) {
            try {
//                Getting just first object, making whole JSON to be just one map
                final JSONObject Obj = new JSONObject(baseJsonResponse);
                Map<String, Object> objectMap = new HashMap<String, Object>();
                for (Iterator iter = Obj.keys(); iter.hasNext(); ) {
                    final String key = (String) iter.next();
                    Object value = null;
                    try {
                        value = Obj.get(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isValueValid(value.toString())) {
                        notNestingMap.put(key, value);
                    }

                    // loop through values
                    if (value instanceof JSONArray) {
                        try {
                            value = toList((JSONArray) value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (value instanceof JSONObject) {
                        try {
                            value = toMap((JSONObject) value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // put the value back
                    if (value instanceof List) {
                        if (!((List<?>) value).isEmpty()) {
                            objectMap.put(key, value);
                        }
                    } else {
                        if (isValueValid(value.toString())) {
                            objectMap.put(key, value);
                        }
                    }
                }
                // Returns from inside the try; a JSONException falls through to the final return
                // of the empty map.
                return objectMap;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
//           If JSONArray exists, than pick each JSONObject in JSONArray
            try {
                int i = 0;
                while (i < jsonArray.length()) {
                    // Unlike JsontoSpanned, a non-object element throws here, the catch below ends
                    // the loop, and later elements are not read.
                    JSONObject obj = jsonArray.getJSONObject(i);

                    Map<String, Object> order = new HashMap<String, Object>();
                    for (Iterator iter = obj.keys(); iter.hasNext(); ) {
                        final String key = (String) iter.next();
                        Object value = null;
                        try {
                            value = obj.get(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (isValueValid(value.toString())) {
                            notNestingMap.put(key, value);
                        }

                        // loop through values

                        if (value instanceof JSONArray) {
                            try {
                                value = toList((JSONArray) value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (value instanceof JSONObject) {
                            try {
                                value = toMap((JSONObject) value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // put the value back
                        if (value instanceof List) {
                            if (!((List<?>) value).isEmpty()) {
                                order.put(key, value);
                            }
                        } else {
                            if (isValueValid(value.toString())) {
                                // Check that the string is not empty and is not just "{}", "[]" or ","
                                order.put(key, value);
                            }
                        }
                    }
                    clearUpMap(map);
                    orderList.add(order);
                    i++;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return map;
    }

    /**
     * Trims before each comparison, so " [] " is invalid while "{ }" is valid.
     */
    private static boolean isValueValid(String value) {
        return !value.trim().equals("{}") && !value.trim().equals("[]") && !value.trim().isEmpty() && !value.trim().equals(",");
    }

    /**
     * Leaves the given map untouched and only adds cleaned text copies to clearedMap. For example,
     * a value whose text is {a=b} is stored as "a-b", and a value that strips down to nothing is
     * skipped.
     */
    private static void clearUpMap(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String value = entry.getValue().toString();
            value = value.replaceAll("\\[", "")
                    .replaceAll("\\]", "")
                    .replaceAll("\\{", "")
                    .replaceAll("\\}", "")
                    .replaceAll("\"", "")
                    .replaceAll("=", "-")
                    .replaceAll("\"", "")
                    .trim();
            if (isValueValid(value)) {
                clearedMap.put(entry.getKey().toString(), value);
            }
        }

    }

    /**
     * Converts each element recursively, dropping empty nested lists and elements whose text is
     * invalid, so [[], "x", {}] becomes ["x"].
     */
    private static List<Object> toList(JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {

                value = toMap((JSONObject) value);
            }
            // put the value back
            if (value instanceof List) {
                if (!((List<?>) value).isEmpty()) {
                    list.add(value);
                }
                // Check that the string is not empty and is not just "{}", "[]" or ","
            } else {
                if (isValueValid(value.toString())) {
                    list.add(value);
                }
            }
        }
        // Removes any remaining elements equal to null, "", "," or " "; a JSON null is kept,
        // because its text "null" passes the validity check.
        list.removeAll(Arrays.asList(null, "", ",", " "));
        return list;
    }

    /**
     * Builds the same filtered structure for one object, calling itself and toList for nested
     * values. It feeds notNestingMap for every key at this depth before descending.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Iterator iter = object.keys(); iter.hasNext(); ) {
            String key = (String) iter.next();
            Object value = object.get(key);
            if (isValueValid(value.toString())) {
                notNestingMap.put(key, value);
            }

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            // put the value back
            if (value instanceof List) {
                if (!((List<?>) value).isEmpty()) {
                    map.put(key, value);
                }
                // Check that the string is not empty and is not just "{}", "[]" or ","
            } else {
                if (isValueValid(value.toString())) {
                    map.put(key, value);
                }
            }
        }
        // Runs after the map is complete, so clearedMap gets text copies of this level's values;
        // the returned map is not changed.
        clearUpMap(map);
        return map;
    }
}
