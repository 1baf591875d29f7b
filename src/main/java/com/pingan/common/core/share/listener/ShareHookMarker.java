/*
 * Empty interface that declares nothing; implementing it adds only a type.
 */
package com.pingan.common.core.share.listener;

public interface ShareHookMarker {

}
