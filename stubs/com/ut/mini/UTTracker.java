// Stand-in for the UT analytics SDK's tracker (com.ut.mini.UTTracker): keeps every hit it is sent so it can be read back.
package com.ut.mini;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UTTracker {
    /** Event id of the page hit sent when a page disappears. */
    public static final String PAGE_EVENT_ID = "2001";

    private static final class PageRecord {
        String name;
        long appearTime;
        boolean appeared;
        final Map<String, Object> properties = new LinkedHashMap<>();
    }

    private final Map<String, String> globalProperties = new LinkedHashMap<>();
    private final Map<Object, PageRecord> pages = new HashMap<>();
    private final Set<Object> skippedPages = new HashSet<>();
    private final Map<String, Object> nextPageProperties = new LinkedHashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private volatile boolean logEnabled;

    void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Records the hit, with the global properties it does not set itself. */
    public void send(Map<String, String> hit) {
        if (hit == null) return;
        Map<String, String> record = new LinkedHashMap<>();
        synchronized (this) {
            record.putAll(globalProperties);
            record.putAll(hit);
            sentHits.add(record);
        }
        if (logEnabled) Log.d("UTTracker", "send: " + record);
    }

    /** Every hit sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }

    public synchronized void setGlobalProperty(String key, String value) {
        if (key == null) return;
        if (value == null) {
            globalProperties.remove(key);
        } else {
            globalProperties.put(key, value);
        }
    }

    public synchronized String getGlobalProperty(String key) {
        return globalProperties.get(key);
    }

    /** The page's next appearance is not tracked. */
    public synchronized void skipPage(Object page) {
        skippedPages.add(page);
    }

    public synchronized void pageAppear(Object page) {
        if (skippedPages.remove(page)) return;
        startPage(page);
    }

    public synchronized void pageAppearDonotSkip(Object page) {
        skippedPages.remove(page);
        startPage(page);
    }

    private void startPage(Object page) {
        PageRecord record = record(page);
        record.appeared = true;
        record.appearTime = System.currentTimeMillis();
        record.properties.putAll(nextPageProperties);
        nextPageProperties.clear();
    }

    private PageRecord record(Object page) {
        PageRecord record = pages.get(page);
        if (record == null) {
            record = new PageRecord();
            record.name = page == null ? null : page.getClass().getSimpleName();
            pages.put(page, record);
        }
        return record;
    }

    public synchronized void updatePageName(Object page, String name) {
        if (name != null) record(page).name = name;
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (properties != null) record(page).properties.putAll(properties);
    }

    /** A copy of the page's properties, or null for a page the tracker does not know. */
    public synchronized Map<String, Object> getPageProperties(Object page) {
        PageRecord record = pages.get(page);
        return record == null ? null : new LinkedHashMap<>(record.properties);
    }

    /** Properties handed to the next page that appears. */
    public synchronized void updateNextPageProperties(Map<String, ?> properties) {
        if (properties != null) nextPageProperties.putAll(properties);
    }

    /** Sends the page hit (page name, duration in arg3, page properties) of a page that appeared. */
    public void pageDisAppear(Object page) {
        Map<String, String> hit = new LinkedHashMap<>();
        synchronized (this) {
            PageRecord record = pages.remove(page);
            if (record == null || !record.appeared) return;
            for (Map.Entry<String, Object> e : record.properties.entrySet()) {
                if (e.getValue() != null) hit.put(e.getKey(), String.valueOf(e.getValue()));
            }
            hit.put("page", String.valueOf(record.name));
            hit.put("eventId", PAGE_EVENT_ID);
            hit.put("arg3", String.valueOf(System.currentTimeMillis() - record.appearTime));
        }
        send(hit);
    }
}
