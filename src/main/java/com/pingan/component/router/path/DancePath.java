/*
 * Route string constants for the "/dance" group, each built by appending a segment to the private
 * GROUP prefix, so EXAM_LIST is "/dance/examList".
 */
package com.pingan.component.router.path;

public class DancePath {

    private static final String GROUP = "/dance";

    public static final String TEMPLATE_VIDEO_DOWNLOAD = GROUP + "/templateVideoDownload";

    public static final String EXAM_LIST = GROUP + "/examList";

    public static final String EXAM_RANKING_LIST = GROUP + "/examRankingList";

    public static final String MY_EXAM_VIDEO_LIST = GROUP + "/myExamVideo";
    public static final String DANCE_EXAM_DETAIL = GROUP + "/examDetail";
}
