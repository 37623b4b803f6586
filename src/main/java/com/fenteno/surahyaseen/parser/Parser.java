/*
 * Buffers the whole stream in memory, closes it, decodes the bytes as UTF-8 and reads one JSON
 * value. toNode then converts that value depth first, turning each object member and array element
 * into a node before it is stored.
 */
package com.fenteno.surahyaseen.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Reads a JSON document into nodes: objects become DictionaryNode, arrays ArrayNode and every
 * other value a StringNode.
 */
public final class Parser {

    private Parser() {
    }

    public static Object parse(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // nextValue reads only the first value, so a top-level number or string comes back as a
        // StringNode rather than a container.
        return toNode(new JSONTokener(bytes.toString("UTF-8")).nextValue());
    }

    private static Object toNode(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            DictionaryNode node = new DictionaryNode();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, toNode(object.get(key)));
            }
            return node;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayNode node = new ArrayNode();
            for (int i = 0; i < array.length(); i++) {
                node.add(toNode(array.get(i)));
            }
            return node;
        }
        // Numbers, booleans and strings keep their text, so 1.5 becomes "1.5", and JSONObject.NULL
        // becomes "null".
        return new StringNode(String.valueOf(value));
    }
}
