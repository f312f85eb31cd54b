// Stand-in for the Easemob helpdesk SDK: a structured part of a message (order, track, visitor), stored as named fields.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Content implements Serializable {
    final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    /** The key this content is stored under in the message's "msgtype" attribute. */
    public abstract String getParentName();

    String get(String key) {
        return fields.get(key);
    }

    public JSONObject getContent() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                json.put(field.getKey(), field.getValue());
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    static <T extends Content> T from(T content, JSONObject json) {
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                content.fields.put(key, json.optString(key));
            }
        }
        return content;
    }
}
