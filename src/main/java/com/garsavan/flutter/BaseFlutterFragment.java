package com.garsavan.flutter;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Flutter container: the page comes from the route argument "flutter_page_name" (as
 * the navigator opens Flutter pages) and the other arguments are handed to the page.
 */
public class BaseFlutterFragment extends FlutterBoostFragment {
    public static final String ARG_PAGE_NAME = "flutter_page_name";

    @Override
    public String getUrl() {
        Bundle args = getArguments();
        String page = args == null ? null : args.getString(ARG_PAGE_NAME);
        return page != null ? page : super.getUrl();
    }

    @Override
    public Map<String, Object> getUrlParams() {
        Map<String, Object> params = new HashMap<>();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                Object value = args.get(key);
                if (!ARG_PAGE_NAME.equals(key) && (value instanceof String || value instanceof Number || value instanceof Boolean)) {
                    params.put(key, value);
                }
            }
        }
        return params;
    }
}
