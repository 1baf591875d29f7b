/*
 * Route constant under "/practice"; MISSION resolves to "/practice/mission".
 */
package com.pingan.component.router.path;

public class PracticePath {
    private static final String GROUP = "/practice";
    public static final String MISSION = GROUP + "/mission";
}
