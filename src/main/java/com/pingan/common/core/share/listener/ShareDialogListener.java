package com.pingan.common.core.share.listener;

/**
 * Share dialog hook given to the share component (no methods are called in this tree yet).
 */
public interface ShareDialogListener {
}
