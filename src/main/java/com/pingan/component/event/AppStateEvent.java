/*
 * Bus event for an app lifecycle stage. The constructor takes one of three type codes and each is*
 * method tests for one of them, so a code outside 0 to 2 makes all three return false.
 */
package com.pingan.component.event;

public class AppStateEvent extends ComponentEvent {

    //APP首次进入
    public static final int APP_OPEN = 0;
    //loading界面进入
    public static final int LOADING_OPEN = 1;
    //HomeActivity打开
    public static final int HOME_OPEN = 2;

    private int type;

    public AppStateEvent(int type) {
        this.type = type;
    }

    public boolean isAppOpen(){
        return type == APP_OPEN;
    }

    public boolean isHomeOpen(){
        return HOME_OPEN == type;
    }

    public boolean isLoadingOpen(){
        return LOADING_OPEN == type;
    }
}
