// Stand-in for Firebase's FirebaseApp, which is not served here: only what splashactivity2 calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        // Ignores the context and always returns the same app, while Firebase reads options from
        // resources and gives null without them.
        return DEFAULT_APP;
    }
}
