// Stand-in for the Firebase Realtime Database client (not served by a registry): a small working
// replacement of the database server, held in memory. Values are stored as a JSON tree, so a record
// written at a path is read back at that path and its fields at the child paths.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String key : segments(path)) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    synchronized void write(String path, JsonElement value) {
        String[] keys = segments(path);
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement child = parent.get(keys[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                parent.add(keys[i], child);
            }
            parent = child.getAsJsonObject();
        }
        if (keys.length == 0) {
            root.entrySet().clear();
            if (value != null && value.isJsonObject()) {
                for (java.util.Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                    root.add(entry.getKey(), entry.getValue());
                }
            }
        } else if (value == null || value.isJsonNull()) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], value);
        }
    }

    private static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
