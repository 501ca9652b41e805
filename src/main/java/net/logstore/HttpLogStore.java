/*
 * Both methods lock the single instance, so saves from several threads append to the per-URL lists
 * without loss.
 */
package net.logstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.braneno.HttpLogEntry;

/**
 * Keeps the logged HTTP exchanges in memory, by request URL, oldest first.
 */
public class HttpLogStore {
    private static final HttpLogStore INSTANCE = new HttpLogStore();
    private final Map<String, List<HttpLogEntry>> entries = new HashMap<>();

    public static HttpLogStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String url, HttpLogEntry entry) {
        entries.computeIfAbsent(url, k -> new ArrayList<>()).add(entry);
    }

    public synchronized List<HttpLogEntry> get(String url) {
        // A copy comes back, so the caller can read it while later saves go on; an unknown URL
        // yields an empty list.
        return new ArrayList<>(entries.getOrDefault(url, new ArrayList<>()));
    }
}
