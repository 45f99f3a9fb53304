/*
 * Reads and writes single Firestore documents that hold ad IDs. getFirebaseDb fetches one document
 * asynchronously and reports through an OnFireBaseListener, flattening the document's values into
 * one string. addFirebaseDb overwrites a document with an AdListIDBean. Both methods turn off
 * Firestore's disk persistence before their request, which reconfigures the shared
 * FirebaseFirestore instance on every call.
 */
package com.sydatro.applovin.utlis;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.sydatro.applovin.inter.OnFireBaseListener;
import com.sydatro.applovin.log.MethodUtils;

import java.util.Map;

/**
 * 读写数据
 */

public class FirebaseDBUtils {
    /**
     * A request that passes the argument check fires exactly one of onSuccess or onFail. Because
     * no executor is given, the listener runs on the main thread.
     */
    public static void getFirebaseDb(String collectionName, String documentPath, final OnFireBaseListener onFireBaseListener) {
        // An empty collection or document name returns without calling the listener, so the caller
        // gets no callback at all.
        if (MethodUtils.isEmpty(collectionName) || MethodUtils.isEmpty(documentPath)){
            return;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(false)
                .build();
        db.setFirestoreSettings(settings);
        final DocumentReference docRef = db.collection(collectionName).document(documentPath);

        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        Map<String, Object> map = document.getData();
                        // String.valueOf on the values collection gives its bracketed list form. A
                        // document {adID: "abc"} yields "[abc]", and two fields yield something
                        // like "[abc, xyz]" in map order, which is why callers strip "[" and "]".
                        // A document with no fields goes to onFail.
                        if (MethodUtils.isNotEmpty(map.values())){
                            onFireBaseListener.onSuccess(String.valueOf(map.values()));
                        }else {
                            onFireBaseListener.onFail();
                        }
                    } else {
                        onFireBaseListener.onFail();
                    }
                } else {
                    onFireBaseListener.onFail();
                    MethodUtils.e("get failed with=" + task.getException());
                }
            }
        });
    }
    /**
     * Writes AdListIDBean(adId) as the whole document, so the document then holds only the field
     * adID. The write is not awaited and its result is not reported. Nothing is written when
     * collectionName is empty.
     */
    public static void addFirebaseDb(String collectionName, String documentPath,String adId) {
        if (MethodUtils.isNotEmpty(collectionName)){
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.clearPersistence();
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setPersistenceEnabled(false)
                    .build();
            db.setFirestoreSettings(settings);
            AdListIDBean adListIDBean = new AdListIDBean(adId);
            db.collection(collectionName).document(documentPath).set(adListIDBean);
        }
    }

}
