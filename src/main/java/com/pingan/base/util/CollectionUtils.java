/*
 * Treats a null collection and an empty one alike as empty.
 */
package com.pingan.base.util;

import java.util.Collection;

public class CollectionUtils {
    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.size() == 0;
    }
}
