/*
 * Callback type that extends ShareMarker and declares no methods of its own.
 */
package com.pingan.common.core.livetemp;

import com.pingan.common.core.base.ShareMarker;

public interface LiveCommentCallback extends ShareMarker {
}
