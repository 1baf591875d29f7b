/*
 * Contract for a debug sink: an enabled flag, printing one request/response pair, and a list of
 * DebugEntry items.
 */
package com.pingan.common.core.debug;

import com.pingan.common.core.debug.model.DebugEntry;

import java.util.List;

public interface DebugPrinter {
    boolean isEnabled();
    void print(StringBuilder request, StringBuilder response);
    List<DebugEntry> getEntries();
}
