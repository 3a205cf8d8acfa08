// Stand-in for Google Play services tasks (not on Maven Central): failure callback of a Task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
