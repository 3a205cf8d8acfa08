package com.garsavan.flutter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;

import io.flutter.embedding.android.ExclusiveAppComponent;
import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A container showing one Flutter page of the shared FlutterBoost engine in a FlutterView. When
 * it shows, it attaches the engine to its activity and view (FragmentAttachTask) and, the first
 * time, asks Flutter for its page; when its view goes, the page is removed.
 */
public class FlutterBoostFragment extends Fragment {
    public static final String ARG_URL = "url";

    public boolean isAttached;
    public PlatformPlugin platformPlugin;
    public FlutterView flutterView;
    public final FlutterTextureHooker textureHooker = new FlutterTextureHooker();
    private final String uniqueId = UUID.randomUUID().toString();
    private boolean routePushed;
    private Runnable pendingAction;
    /** Containers in the order they last showed: the last one holds the shared engine. */
    private static final ArrayList<FlutterBoostFragment> shown = new ArrayList<>();

    private final ExclusiveAppComponent<Activity> appComponent = new ExclusiveAppComponent<Activity>() {
        @Override
        public void detachFromFlutterEngine() {
            performDetach();
        }

        @Override
        public Activity getAppComponent() {
            return getActivity();
        }
    };

    public FlutterEngine getFlutterEngine() {
        return FlutterBoost.instance().getEngine();
    }

    public ExclusiveAppComponent<Activity> getExclusiveAppComponent() {
        return appComponent;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /** The Flutter page this container shows. */
    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_URL);
    }

    /** The arguments the Flutter page is opened with. */
    public Map<String, Object> getUrlParams() {
        return new HashMap<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlutterTextureView textureView = new FlutterTextureView(requireContext());
        textureHooker.hookFlutterTextureView(textureView);
        flutterView = new FlutterView(requireContext(), textureView);
        return flutterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        didFragmentShow(null);
    }

    @Override
    public void onDestroyView() {
        boolean wasShowing = !shown.isEmpty() && shown.get(shown.size() - 1) == this;
        shown.remove(this);
        performDetach();
        FlutterBoostPlugin plugin = FlutterBoost.instance().getPlugin();
        if (routePushed && plugin != null) plugin.removeRoute(uniqueId);
        routePushed = false;
        super.onDestroyView();
        // The engine goes back to the container shown before (e.g. the tab under a closed Flutter dialog).
        if (wasShowing && !shown.isEmpty() && shown.get(shown.size() - 1).isResumed()) {
            shown.get(shown.size() - 1).didFragmentShow(null);
        }
    }

    /** Attaches and shows the page; without an engine yet it waits for runPendingAction. */
    protected void didFragmentShow(final Runnable onComplete) {
        Runnable show = new FragmentAttachTask(this, () -> {
            shown.remove(this);
            shown.add(this);
            if (!routePushed) {
                routePushed = true;
                FlutterBoost.instance().getPlugin().pushRoute(uniqueId, getUrl(), getUrlParams());
            }
            if (onComplete != null) onComplete.run();
        });
        if (getFlutterEngine() == null || flutterView == null) {
            pendingAction = show;
        } else {
            pendingAction = null;
            show.run();
        }
    }

    public void runPendingAction() {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) action.run();
    }

    private void performDetach() {
        if (!isAttached) return;
        flutterView.detachFromFlutterEngine();
        if (platformPlugin != null) {
            platformPlugin.destroy();
            platformPlugin = null;
        }
        isAttached = false;
    }
}
