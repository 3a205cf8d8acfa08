package com.garsavan.flutter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A Flutter page as a main tab. With lazy loading (the default) the page is asked for when the
 * tab first shows; without it, as soon as the tab's view exists.
 */
public class FlutterTabFragment extends BaseFlutterFragment {

    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyLoadEnabled()) {
            didFragmentShow(null);
        }
    }
}
