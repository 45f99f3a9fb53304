// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served here:
// a document store held in memory for the app's process. Data gets in only through set().
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document data by "collection/document". */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** Accepted: the store is in memory and has no persistence to set. */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    /** Accepted: the store is in memory and has no persistence to clear. */
    public void clearPersistence() {
    }

    /**
     * The path is not checked here; Firestore rejects a path that does not name a collection.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
