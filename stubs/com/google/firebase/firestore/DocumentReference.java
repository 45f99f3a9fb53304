// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore):
// reads and writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Stores the public fields of data as this document's data. */
    public void set(Object data) {
        // Only public fields are read, and a Map is not taken as data; Firestore also maps getters
        // and Map entries.
        Map<String, Object> fields = new HashMap<>();
        try {
            for (Field field : data.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.put(field.getName(), field.get(data));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        synchronized (firestore.documents) {
            firestore.documents.put(path, fields);
        }
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore.documents) {
            Map<String, Object> data = firestore.documents.get(path);
            return new Task<>(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
        }
    }
}
