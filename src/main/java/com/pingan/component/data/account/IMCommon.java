/*
 * Groups integer result codes inside the inner class TResult, with ESuccess as 0. The constants
 * are compile-time static finals, so code reads them as IMCommon.TResult plus the name, with no
 * IMCommon instance, even though TResult itself is not static.
 */
package com.pingan.component.data.account;

public class IMCommon {
    public class TResult {

        /**
         * Failure codes come with both signs (for example -101 and 3), so callers must test
         * against ESuccess rather than by sign.
         */
        public final static int ENONETWORK = -101;//网络未连接
        public final static int EPartialContent = 3;
        public final static int ENothing = 4;
        public final static int ENotSupportFormat = 5;
        public final static int EUnknownFormat = 6;
        public final static int EProtocolFormatError = 7;
        public final static int ENotSupportOffline = 8;
        public final static int EUserOrPassError = -10;
        public final static int EUserusing = -12;
        public final static int EUserdisabled = -13;
        public final static int EVersionError = -3;
        public final static int ENetTimeout = 2;
        public final static int EUnknownError = -1;
        public final static int ESuccess = 0;
        public final static int ENetDisconnect = 1;
        public final static int EKicked = -4;
        public final static int EDuplicaterating = -14;// 重复评分
    }
}
