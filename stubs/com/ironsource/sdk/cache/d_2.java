// Plain stand-in for the ironSource SDK's cache metadata store (an ad SDK): JSON per entry name, in memory.
package com.ironsource.sdk.cache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class d_2 {
    private final Map<String, JSONObject> entries = new HashMap<>();

    public synchronized void c(String name, JSONObject meta) throws JSONException {
        JSONObject entry = entries.computeIfAbsent(name, key -> new JSONObject());
        for (Iterator<String> keys = meta.keys(); keys.hasNext(); ) {
            String key = keys.next();
            entry.put(key, meta.get(key));
        }
    }

    public synchronized JSONObject a(String name) {
        return entries.get(name);
    }
}
