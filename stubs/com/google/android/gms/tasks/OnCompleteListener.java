// Stand-in for Google Play services tasks (not on Maven Central): completion callback of a Task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
