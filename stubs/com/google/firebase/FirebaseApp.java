/*
 * Stand-in for Firebase: no Google service is reached.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /**
     * Does nothing and returns no app, unlike Firebase, which sets up the default FirebaseApp and
     * returns it.
     */
    public static void initializeApp(Context context) {
    }
}
