/*
 * Route string constants under the private "/zhiniao" prefix, most of them in a "/mine/" sub-path.
 * Each one is a compile-time constant built by concatenating GROUP with a literal.
 */
package com.pingan.component.router.path;

public class ZNPath {

    /**
     * Changing this prefix changes every constant below at once.
     */
    private static final String GROUP = "/zhiniao";

    public static final String PACOURSE_INFO = GROUP + "/PaCourseInfo";

    /**
     * Two-level path that resolves to "/zhiniao/trainingcourse/trainingCourseInfo".
     */
    public static final String TRAINING_COURSE_INFO = GROUP+"/trainingcourse/trainingCourseInfo";

    public static final String SEARCH = GROUP + "/search"; // 搜索

    public static final String RECHARGE = GROUP + "/recharge";

    public static final String TRANSACTION_RECORD = GROUP + "/transaction_record"; // 交易记录

    public static final String MINE_COUPON = GROUP + "/mine/coupon"; //我的优惠券

    public static final String MINE_SCORE = GROUP + "/mine/score"; //我的积分

    public static final String MINE_LIVE = GROUP + "/mine/live"; //我的直播

    /**
     * Resolves to "/zhiniao/mine/user_fragment"; segments here mix snake_case and camelCase, so
     * each must be copied exactly as written.
     */
    public static final String MINE_USER_FRAGMENT = GROUP + "/mine/user_fragment";

    public static final String MINE_STUDY_TASK = GROUP + "/mine/study_task";

    public static final String MINE_STUDY_NOTE = GROUP + "/mine/study_note";

    public static final String MINE_STUDY_CARD = GROUP + "/mine/study_card";

    public static final String MINE_FOOTPRINT = GROUP + "/mine/footprint";

    public static final String MINE_FORUM = GROUP + "/mine/forum";

    public static final String MINE_TOPIC = GROUP + "/mine/topic";

    public static final String MINE_MESSAGE = GROUP + "/mine/message";

    public static final String MINE_OLD_COURSE = GROUP + "/mine/old_course";

    public static final String MINE_INFO = GROUP + "/mine/info";

    public static final String MINE_SETTING = GROUP + "/mine/setting";

    /**
     * The mixed-case segment is kept, giving "/zhiniao/mine/SubscriptionsList".
     */
    public static final String MINE_SUBSCRIPTION_LIST = GROUP + "/mine/SubscriptionsList";

    public static final String MINE_COURSE = GROUP + "/mine/course"; //我的课程

    public static final String MINE_TEACH = GROUP + "/mine/teach"; //我的授课

    /**
     * The constant's name has no MINE_ prefix, yet the value still sits under "/zhiniao/mine/".
     */
    public static final String SECURITY_CENTER = GROUP + "/mine/security_center"; //安全中心

    /**
     * Same suffix as TrainingPath.TRAINING_LIST, but the prefix here is "/zhiniao", so the two
     * strings are not equal.
     */
    public static final String TRAINING_LIST = GROUP + "/TrainingListPublic";//公共课

    public static final String MINE_WALLET = GROUP + "/mine/wallet"; //我的钱包

    public static final String FEEDBACK = GROUP + "/mine/feedback"; //意见反馈

    /**
     * Also under "/zhiniao/mine/", even though the name lacks the MINE_ prefix.
     */
    public static final String CREATE_LIVE = GROUP + "/mine/createlive"; //创建直播

    public static final String MINE_FILE = GROUP + "/mine/file"; //我的文件

    public static final String MINE_GRADE = GROUP + "/mine/grade"; //成绩

    public static final String MINE_BOUGHT = GROUP + "/mine/bought"; //已购课程

    public static final String MINE_MEDAL = GROUP + "/mine/medal"; //我的勋章
}
