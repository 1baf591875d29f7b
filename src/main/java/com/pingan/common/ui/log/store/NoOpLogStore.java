/*
 * Drops every print, returns null entries and always reports disabled, so the floating button
 * opens no dialog.
 */
package com.pingan.common.ui.log.store;

import com.pingan.common.core.debug.DebugPrinter;
import com.pingan.common.core.debug.model.DebugEntry;

import java.util.List;

public class NoOpLogStore implements DebugPrinter {
    private static NoOpLogStore instance;

    public static NoOpLogStore getInstance() {
        // Lazily created once; the second null check under the lock keeps two threads from each
        // building an instance.
        if (instance == null) {
            synchronized (NoOpLogStore.class) {
                if (instance == null) {
                    instance = new NoOpLogStore();
                }
            }
        }
        return instance;
    }

    @Override
    public List<DebugEntry> getEntries() {
        return null;
    }

    @Override
    public void print(StringBuilder input, StringBuilder output) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
