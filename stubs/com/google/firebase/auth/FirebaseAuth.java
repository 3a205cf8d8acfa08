// Stand-in for Firebase Authentication (not on Maven Central): a sign-in service that is not rebuilt
// here; every sign-in answers that the user is not signed in unless a test sets signInResult.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The outcome of a sign-in; only a test sets it (null: not signed in). */
    public AuthResult signInResult;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** No sign-in flow is pending. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        if (signInResult != null) {
            return Task.forResult(signInResult);
        }
        return Task.forException(new FirebaseAuthException("ERROR_NOT_SIGNED_IN",
                "not signed in: sign-in with " + provider.getProviderId() + " is not available here"));
    }
}
