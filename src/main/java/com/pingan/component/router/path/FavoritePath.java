/*
 * Route constant under "/favorite"; MINE_FAVORITE resolves to "/favorite/mine".
 */
package com.pingan.component.router.path;

public class FavoritePath {

    private static final String GROUP = "/favorite";

    public static final String MINE_FAVORITE = GROUP + "/mine";
}
