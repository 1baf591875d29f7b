/*
 * Forwards request/response dumps to one optional static DebugPrinter; print does nothing until
 * setPrinter installs one, and setting null turns it off again.
 */
package com.pingan.common.core.debug;

public class DebugHolder {

    private static DebugPrinter printer;

    public static void print(StringBuilder request, StringBuilder response) {
        if (printer != null) {
            printer.print(request, response);
        }
    }

    public static void setPrinter(DebugPrinter printer) {
        DebugHolder.printer = printer;
    }

}
