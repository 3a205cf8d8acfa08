/*
 * Inflates the title bar layout directly into a given parent and binds its views by searching that
 * parent. The inflate call attaches to the parent, so the binding's root is the parent itself and
 * not a separate inflated view, which fits a layout merged into its host view.
 */
package com.ixtanix.maiseat.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtanix.maiseat.home.R;

/**
 * Binds view_home_title_bar (merged into HomeTitleView): the search bar, whose background the
 * language guide recolours, the language button and the language tip.
 */
public final class ViewHomeTitleBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final TextView tvSearchBarHint;
    @NonNull
    public final TextView searchContainerLanguage;
    @NonNull
    public final View languageTipContainer;
    @NonNull
    public final TextView tvLanguageTip;

    /**
     * Private, so a binding can only be made through inflate.
     */
    private ViewHomeTitleBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The field name differs from its layout ID: backgroundView is the search bar container.
        this.backgroundView = rootView.findViewById(R.id.layout_search_bar_container);
        this.tvSearchBarHint = rootView.findViewById(R.id.tv_search_bar_hint);
        this.searchContainerLanguage = rootView.findViewById(R.id.search_container_language);
        this.languageTipContainer = rootView.findViewById(R.id.language_tip_container);
        this.tvLanguageTip = rootView.findViewById(R.id.tv_language_tip);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeTitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attach set to true returns the parent, so the binding is built on the
        // parent and every lookup searches everything under it.
        inflater.inflate(R.layout.view_home_title_bar, parent, true);
        return new ViewHomeTitleBarBinding(parent);
    }
}
