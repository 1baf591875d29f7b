/*
 * Route string constants under "/common"; DETAIL resolves to "/common/detail".
 */
package com.pingan.component.router.path;

public class CommonFrameworkPath {

    private static final String GROUP = "/common";
    public static final String DETAIL = GROUP + "/detail";
}
