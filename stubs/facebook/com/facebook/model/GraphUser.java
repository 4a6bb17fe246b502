// Stand-in for the Facebook SDK 3 GraphUser, written from this app's calls: the profile is read from
// the system properties belnoro.facebook.id, .email, .first_name and .last_name (see LoginButton).
package com.facebook.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GraphUser {

    private final JSONObject json;

    private GraphUser(JSONObject json) {
        this.json = json;
    }

    /** The configured profile, or null when belnoro.facebook.id is not set. */
    public static GraphUser fromSettings() {
        String id = System.getProperty("belnoro.facebook.id");
        if (id == null || id.isEmpty()) {
            return null;
        }
        String first = System.getProperty("belnoro.facebook.first_name", "");
        String last = System.getProperty("belnoro.facebook.last_name", "");
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("email", System.getProperty("belnoro.facebook.email", ""));
            json.put("name", (first + " " + last).trim());
            json.put("first_name", first);
            json.put("last_name", last);
            return new GraphUser(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        return json.optString("id");
    }

    public Object getProperty(String name) {
        return json.opt(name);
    }

    public Map<String, Object> asMap() {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }
}
