/*
 * Route constants for the "/training" group, held as interface fields, which are implicitly
 * public, static and final.
 */
package com.pingan.component.router.path;

public interface TrainingPath {

    String GROUP = "/training";

    /**
     * 老师后台粉丝列表
     */
    String TEACHER_FANS_LIST = GROUP + "/teacher/fans_list";

    /**
     * 老师后台积分列表
     */
    String TEACHER_INTERGRAL_LIST = GROUP + "/teacher/intergral_list";

    /**
     * 老师后台评分
     */
    String TEACHER_RATE_LIST = GROUP + "/teacher/rate_list";

    /**
     * 老师后台评分明细
     */
    String TEACHER_SCORE_DETAIL = GROUP + "/teacher/score_detail";

    /**
     * Resolves to "/training/TrainingListPublic"; ZNPath.TRAINING_LIST uses the same suffix under
     * a different prefix.
     */
    String TRAINING_LIST = GROUP +"/TrainingListPublic";
}
