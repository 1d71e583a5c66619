/*
 * Fills the store with 200 entries, reads the oldest, adds one more, and checks that the entry
 * read longest ago is evicted rather than the oldest inserted.
 */
package com.nortero.cbcc.store;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class MessageStoreTest {

    @Test
    void evictsTheLeastRecentlyRead() {
        MessageStore store = new MessageStore();
        for (int i = 0; i < 200; i++) {
            store.put("m" + i, Component.literal("m" + i));
        }
        // Reading m0 makes it recent, so adding m200 evicts m1 instead.
        store.get("m0");
        store.put("m200", Component.literal("m200"));
        assertNotNull(store.get("m0"));
        assertNull(store.get("m1"));
    }
}
