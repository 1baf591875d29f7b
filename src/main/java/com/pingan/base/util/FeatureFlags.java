/*
 * Reports a single flag whose isEnabled check always returns false.
 */
package com.pingan.base.util;

public class FeatureFlags
{
    public static boolean isEnabled()
    {
        return false;
    }
}
