package com.garsavan.flutter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.garsavan.basic.nav.Graph;
import com.garsavan.flutter.databinding.FragmentFlutterFragmentBinding;

import app.deferred.LazyActionRunner;

/**
 * The route "flutterNavPage": a full-screen container (a page in the nav host, or a dialog when
 * shown as one) holding the Flutter page named by the "flutter_page_name" argument.
 */
@Graph("flutterNavPage")
public class FlutterNavDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ((FragmentFlutterFragmentBinding) new LazyActionRunner(this, 14).invoke()).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            BaseFlutterFragment page = new BaseFlutterFragment();
            page.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.flutterFragment, page).commitNow();
        }
    }
}
