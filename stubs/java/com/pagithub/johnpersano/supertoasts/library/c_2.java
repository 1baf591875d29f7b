// Stand-in for SuperToasts' obfuscated "cancel all" entry (the library is not served): cancels the toasts handed to track().
package com.pagithub.johnpersano.supertoasts.library;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final List<Toast> SHOWN = new ArrayList<>();

    public static synchronized void track(Toast toast) {
        SHOWN.add(toast);
    }

    public static synchronized void a() {
        for (Toast t : SHOWN) {
            t.cancel();
        }
        SHOWN.clear();
    }
}
