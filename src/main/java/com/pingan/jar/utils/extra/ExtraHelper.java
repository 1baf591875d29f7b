package com.pingan.jar.utils.extra;

import com.pingan.common.core.bean.VerifyResult;

/**
 * Receives the result of a verification-code popup.
 */
public interface ExtraHelper {
    void onResult(VerifyResult result);
}
