// Stand-in for SuperToasts' obfuscated "cancel all" entry (the library is not served): cancels the SuperToasts
// queued; this app queues none (its toasts are platform Toasts), so there is nothing to cancel.
package com.github.johnpersano.supertoasts.library;

public class c_2 {

    public static void a() {
    }
}
