package com.pingan.common.core.share.listener;

/**
 * Share dialog hook given to the share component.
 */
public interface ShareDlgStyle extends ShareDlgReportListener {
}
