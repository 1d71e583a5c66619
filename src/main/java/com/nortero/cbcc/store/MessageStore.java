package com.nortero.cbcc.store;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/**
 * Keeps a bounded in-memory map from a message id to the original, unfiltered message
 * component. The least recently accessed entries are evicted once more than
 * {@link #MAX_ENTRIES} are stored.
 *
 * Only exists in memory; never written to disk.
 */
public class MessageStore {

    private static final int MAX_ENTRIES = 200;

    /**
     * The access-order flag makes reads count as use, so entries that are read often are kept
     * longest.
     */
    private final Map<String, Component> originals = new LinkedHashMap<String, Component>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Component> eldest) {
            // Checked after each insert, so the map never grows beyond 200 entries.
            return size() > MAX_ENTRIES;
        }
    };

    public synchronized void put(String id, Component original) {
        originals.put(id, original);
    }

    /**
     * This is synchronized because an access-ordered get also reorders the map.
     */
    public synchronized Component get(String id) {
        return originals.get(id);
    }
}
