package com.pingan.component;

import android.app.Application;
import android.content.Context;

/**
 * LeakCanary and notification switches; the boolean getters read false on the fallback proxy.
 */
public interface PerformanceComponent extends IComponent {
    /**
     * Takes the Application so installation is tied to the process, not to one screen.
     */
    void installLeakcanary(Application application);

    void showDetailActivity(Context context);

    boolean isOpenLeakCanary();

    void setOpenLeakCanary(boolean openLeakCanary);

    boolean isOpenNotification();

    void setOpenNotification(boolean openNotification);
}
