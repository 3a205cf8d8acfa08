// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.activity.ActivityControlSurface.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.ExclusiveAppComponent;

/**
 * Lacks Flutter's service, permission, result and intent callbacks.
 */
public interface ActivityControlSurface {
    void attachToActivity(ExclusiveAppComponent<Activity> appComponent, Lifecycle lifecycle);

    void detachFromActivity();
}
