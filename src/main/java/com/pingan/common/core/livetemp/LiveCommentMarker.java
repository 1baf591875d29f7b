/*
 * Empty interface; implementers gain only this type, with no methods to provide.
 */
package com.pingan.common.core.livetemp;

public interface LiveCommentMarker {

}
