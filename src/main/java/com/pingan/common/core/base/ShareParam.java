/*
 * Carries every value one share action needs as a single Serializable object, plus the string
 * constants that share code uses as channel codes, scheme names, page paths and query keys.
 * Callers build an instance with the no-argument constructor and fill it through setters, then
 * pass it to share code that reads it back through getters. Two getters do more than return a
 * field: getLiveKind returns "0" when no kind was set, and isHasShareType treats a null shareTypes
 * array as allowing every channel. The bitmap field is transient, so a copy rebuilt by Java
 * serialization keeps all other fields and loses only the image.
 */
package com.pingan.common.core.base;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

/**
 * 分享参数
 */
public class ShareParam implements Serializable {
    /**
     * 分享渠道
     */
    //微信好友
    public final static String SHARE_TYPE_WX_SESSION = "shareTypeWXSession";
    //微信朋友圈
    public final static String SHARE_TYPE_WX_TIMELINE = "shareTypeWXTimeline";
    //IM
    public final static String SHARE_TYPE_IM = "shareTypeIM";
    /**
     * These channel codes are the values stored in shareTypes and checked by isHasShareType. The
     * check uses exact, case-sensitive equals, so a code must match one of these strings character
     * for character.
     */
    public final static String SHARE_TYPE_HAPPY_PINGAN = "shareTypeHappyPingAn";

    //    问卷
    public final static String URI_QUESTION_NEW = "questionnaire/detail";
    //    问卷id
    public final static String SCHEME_QUESTION_NEW_ID = "id";
    //   分享用户id
    public static final String KEY_BLOG_USERID = "blogUserId";

    /**
     * This is a key name only. The matching value is held in the h5ShareType field below, which is
     * set and read separately.
     */
    public final static String H5_SHARE_TYPE = "h5ShareType";

    //H5链接中的直接打开标记
    public final static String DIRECT_OPEN_H5_TAG1 = "directOpenH5";

    /**
     * TAG1 is a prefix of TAG2 and of TAG3, so a plain contains check for TAG1 also matches URLs
     * that carry either of the other two. To tell the forms apart, test the longer tag first.
     */
    public final static String DIRECT_OPEN_H5_TAG2 = "directOpenH5=1";

    /**
     * Ends with "=" so the caller can append a value; for example, appending "1" gives the same
     * text as TAG2.
     */
    public final static String DIRECT_OPEN_H5_TAG3 = "directOpenH5=";

    /**
     * Unlike most constants here, this holds a complete key=value pair, so it is matched or
     * appended as a whole rather than used as a key.
     */
    public final static String DEVICE_FROM_TV = "page=fromTv";

    /**
     * 分享schme
     **/
    public final static String SCHEME_LIVE_LIST = "liveList";
    /**
     * This scheme name ends with "liveShow", the value of SCHEME_LIVE_ROOM, so a suffix or
     * contains test for SCHEME_LIVE_ROOM also matches this one.
     */
    public final static String SCHEME_EXTERNAL_LIVE_ROOM = "external_liveShow";
    public final static String SCHEME_MICORO_POSTER_URI = "microPoster";
    public static final String SCHEMA_SHARE_INTELLIGENT = "postDetail";

    /**
     * 微海报分享URL
     */
    public static final String SCAN_MICORO_POSTER_URI = "app/pages/#/microPoster";

    //***智能圈帖子分享的path
    public static final String INTELLIGENT_CIRCLE_POST_SHARE_URI = "app/pages/#/IntelligentCircle/PostSharePage/index.html";

    /**
     * Query keys that go with INTELLIGENT_CIRCLE_POST_SHARE_URI. The "appid" value is identical to
     * URI_APPID further down, so either constant produces the same key.
     */
    public static final String INTELLIGENT_CIRCLE_POST_ID="postId";
    public static final String INTELLIGENT_CIRCLE_SID="sid";
    public static final String INTELLIGENT_CIRCLE_APP_ID="appid";


    /**
     * 图文（文章）
     */
    //schemeUrl
    public final static String SCHEME_SHARE_INFO_LINK = "infoLink";
    /**
     * Has the same value, "link", as URI_EXTERNAL_LINK. Both constants therefore read and write
     * the same query parameter.
     */
    public final static String URI_INFO_LINK = "link";

    /**
     * 课堂
     */
    public final static String SCHEME_SHARE_COURSE = "courseDetail";
    /**
     * From here on, each block pairs a scheme name (SCHEME_*) with the query key (URI_*) that
     * carries the target's id under that scheme.
     */
    public final static String URI_COURSE_ID = "courseId";

    /**
     * 课堂收藏课程
     */
    public final static String URI_STORE_COURSE = "storeCourse";

    /**
     * 二级页面
     */
    public final static String SCHEME_SHARE_SECOND_PAGE = "secondCourseList";
    public final static String URI_SECOND_PAGE_ID = "spid";

    /**
     * 实训班
     */
    public final static String SCHEME_SHARE_TRAINING = "trainingClass";
    public final static String URI_TRAINING_ID = "classId";

    /**
     * 公开课
     */
    public final static String SCHEME_SHARE_COURSE_FEATURE = "courseFeature";
    public final static String URI_COURSE_FEATURE_ID = "featureId";

    /**
     * 直播
     */
    public final static String SCHEME_LIVE_ROOM = "liveShow";
    /**
     * Has the same value as SCHEME_EXTAND_SECRET_LIVE_ROOM. A comparison against either constant
     * matches links built with the other.
     */
    public final static String SCHEME_SECRET_LIVE_ROOM = "secretLiveShow";
    //详情直播房间
    public final static String SCHEME_LIVE_DETAIL_ROOM = "liveDetailShow";
    public final static String URI_LIVE_ROOM_ID = "liveRoomId";
    public final static String URI_LIVE_ROOM_LIVE_KIND = "liveKind";
    public final static String URI_IS_SCHOOL_LIVE = "isSchoolLive";
    /**
     * Query keys read from secret live room links. URI_SECRET_LIVE_ROOM_KEYWORD_BACK_E_SALE and
     * URI_LIVE_ROOM_E_SALE name the return URL and the origin parameters.
     */
    public final static String URI_SECRET_LIVE_ROOM_KEYWORD_E_SALE = "ETSSecret";
    public final static String URI_SECRET_LIVE_ROOM_KEYWORD_BACK_E_SALE = "backUrl";
    public final static String URI_LIVE_ROOM_E_SALE = "from";
    /**
     * Ends with "url=", so the target URL is appended directly after it. Any URL appended there
     * has to be encoded first, or its own "&" and "?" characters would be read as parameters of
     * this outer link.
     */
    public final static String INTENT_URI_SECRET_LIVE_ROOM_E_SALE = "examplesales://?action=esales-local&from=otherAPP&url=";
    /**
     * START ends with "courseNo=" and END begins with "&". A course link is built as START +
     * courseNo + END; for example, course number 42 gives
     * "...courseDetail?courseNo=42&type=back&isNative=Y&fromFlag=learnapp".
     */
    public final static String INTENT_PAE_SALES_URL_START = "examplesales://?action=esales-local&from=otherAPP&url=mutiple_h5/as/kde-esales-vue/module/eDianTong.html#/courseDetail?courseNo=";
    public final static String INTENT_PAE_SALES_URL_END = "&type=back&isNative=Y&fromFlag=learnapp";
    public final static String PAE_SALES = "PAEsales";

    /**
     * 活动兑换页面
     */
    public final static String SPRING_ACTIVE_PAGE = "cardExchangePage";

    /**
     * 分类分享类型:图片
     * **/
    public final static String KLPA_SHARE_TYPE_IMAGE = "1";

    /**
     * 分类分享类型:网页地址
     * **/
    public final static String KLPA_SHARE_TYPE_URL = "2";

    /**
     * 分类分享标题内容的key
     * **/
    public final static String KLPA_APP_TITLE = "appTitle";

    /**
     * 分类分享描述内容的key
     * **/
    public final static String KLPA_DESC = "desc";

    /**
     * 分享分类的key
     */
    public final static String KLPA_SOURCE_TYPE = "sourceType";

    /**
     * 分类分享图片地址的key
     * **/
    public final static String KLPA_ALBUM = "album";

    /**
     * 分类分享链接地址的key
     * **/
    public final static String KLPA_LINK_URL = "linkurl";

    /**
     * 分类分享跳转地址
     * **/
    public final static String KLPA_URL = "exampleshare://client/jumpClient/learnapp";


    //*** 外部统一分享 ***//
    //渠道
    public final static String KEY_EXTERNAL_CHANNEL = "channel";
    /**
     * Keys for the unified external share, used with KEY_EXTERNAL_CHANNEL. KEY_NAME is the generic
     * "name", so a link can contain it for other reasons as well.
     */
    public final static String KEY_INTRODUCTION = "introduction";
    public final static String KEY_NAME = "name";

    /**
     * 问答
     **/
    public final static String SCHEME_WEKA_ACTIVITY = "wekaActivity";

    //问答活动id
    public final static String SCHEME_EXAM_ID = "examId";
    //问答考试类型
    public final static String SCHEME_EXAM = "exam";
    /**
     * 直播PK分享
     */
    public final static String SCHEME_LIVE_PK = "livePk";
    //PK分享id
    public final static String URI_LIVE_PK_ID = "pkId";

    /**
     * 自定义banner链接
     */
    public final static String SCHEME_H5_CUSTOMIZATION = "customization";

    /**
     * 页面跳转schme
     **/
    public final static String SCHEME_ENTER_LEARNBAR = "enterPage?page=learnbar";
    /**
     * Both SCHEME_ENTER_* values already include a "?page=" query part. Any further parameter is
     * added with "&", and an exact-match comparison fails if extra parameters follow.
     */
    public final static String SCHEME_ENTER_HOME = "enterPage?page=home";

    /**
     * 游客模式
     **/
    public final static String SCHEME_GUEST = "guest_scheme";

    /**
     * 动态详情
     */
    public final static String URI_SOURCE_BLOG = "tweetDetail";

    //私密直播间
    public final static String SCHEME_EXTAND_SECRET_LIVE_ROOM = "secretLiveShow";

    /**
     * Scheme name; its query keys are not declared in this class.
     */
    public final static String SCHEME_HOME_INFO = "courseHomeInfo";

    /**
     * 自选测试
     */
    public final static String SCHEME_PRACTICE_MISSION = "practiceMission";
    /**
     * Page path for practice shares. The SCHEME_PRACTICE_* constants after it are the query keys
     * for that page, and itrainType takes the PRACTICE_TYPE_* values "1" for mission and "2" for
     * robot.
     */
    public final static String SCHEME_PRACTICE_MISSION_URI = "app/pages/#/robotShare";
    public final static String SCHEME_PRACTICE_SCORE = "score";
    public final static String SCHEME_PRACTICE_USER_NAME = "userName";
    public final static String SCHEME_PRACTICE_ID = "exerciseId";
    public final static String SCHEME_PRACTICE_AVATAR = "avatar";
    public final static String SCHEME_PRACTICE_TYPE = "itrainType";
    public final static String SCHEME_PRACTICE_NAME = "exerciseName";
    public final static String PRACTICE_TYPE_MISSION = "1";
    public final static String PRACTICE_TYPE_ROBOT = "2";

    /**
     * Scheme name; its query keys are not declared in this class.
     */
    public final static String SCHEME_LIFE_FINANCIAL = "courseLiveIntegratedFinance";

    /**
     * 小视频分享Scheme *
     */
    public final static String SMALL_VIDEO = "smallVideo";
    /**
     * SMALL_VIDEO and SCHEME_SMALL_VIDEO hold the same string, so they can be used
     * interchangeably. SCHEME_SMALL_VIDEO_INFO is a separate scheme that only starts with the same
     * text, so a prefix test for "smallVideo" matches both.
     */
    public final static String SCHEME_SMALL_VIDEO = "smallVideo";
    public final static String SCHEME_SMALL_VIDEO_INFO = "smallVideoInfo";
    public final static String URI_SMALL_VIDEO_ID = "smallVideoId";

    /**
     * shortVideo uses its own id key, shortVideoId, which is distinct from the smallVideoId key
     * used for small videos.
     */
    public final static String SHORT_VIDEO = "shortVideo";
    public static final String URI_SHORT_VIDEO_ID = "shortVideoId";

    //精彩专题
    public final static String WONDERFUL_TOPIC = "specailTopic";
    /**
     * Query keys for the topic scheme. Its scheme value is spelled "specailTopic", and links must
     * match that spelling exactly.
     */
    public final static String WONDERFUL_ENTERPRISEID = "enterpriseId";
    public final static String WONDERFUL_SUBJECTID = "subjectId";

    //小视频活动
    public final static String SMALL_VIDEO_ACTIVITY = "svActivity";
    /**
     * Query keys and page name for small video activities. The videoId, orgId and authorId keys
     * come with this scheme in the same link.
     */
    public final static String SMALL_VIDEO_PAGE = "sv_download";
    public final static String URI_SMALL_VIDEO_ACTIVITY_TYPE = "svActivityType";
    public final static String URI_SMALL_VIDEO_ACTIVITY_ID = "svActivityId";
    public final static String URI_SMALL_VIDEO_ACTIVITY_NAME = "svActivityName";
    public final static String SMALL_VIDEO_VIDEOID = "videoId";
    public final static String SMALL_VIDEO_ORGID = "orgId";
    public final static String SMALL_VIDEO_AUTHORID = "authorId";

    //动态分享
    public static final String SCHEME_SMALL_BLOG = "life_home_tab_blog";
    /**
     * blogId is the id key for SCHEME_SMALL_BLOG. The blog user is carried separately under
     * KEY_BLOG_USERID.
     */
    public static final String PARAM_BLOG_ID = "blogId";

    /**
     * Key under which the raw scheme data is passed along with a share.
     */
    public static final String SCHEME_KEY="schemeData";

    //学习地图
    public final static String SCHEME_STUDY_MAP_TYPE = "studyMap"; //分享类型
    /**
     * mapId and mapid differ only in letter case. Query keys are case-sensitive, so a lookup has
     * to use the same one of the two that the link was built with.
     */
    public final static String SCHEME_STUDY_MAP_ID = "mapId";
    public final static String KEY_STUDY_MAP_ID = "mapid";

    /**
     * 职场能力分享
     */
    public final static String SCHEME_SHARE_PRACTICE = "smartPractice";
    /**
     * Scheme names for the practice share and for a plain external link.
     */
    public final static String SCHEME_SHARE_EXTERNAL_LINK = "externalLink";


    //要闻资源： 1全景、2：练习、3：学习地图
    public final static String NEWS_SOURCE_TYPE_PANORAMA = "1";
    /**
     * These codes overlap with RESOURCE_TYPE_* below. "1" means panorama in both sets, but "2"
     * means practice mission here and study note there, so a code can only be read correctly by
     * knowing which key it came from.
     */
    public final static String NEWS_SOURCE_TYPE_PRACTICE_MISSION = "2";
    public final static String NEWS_SOURCE_TYPE_STUDY_MAP = "3";

    /**
     * 链接参数
     **/
    public static final String URI_PARAMETER_PAGE = "page";
    /**
     * Generic page and source keys. The mini program paths further down already fill "source" and
     * "page" in their query strings.
     */
    public static final String URI_PARAMETER_SOURCE = "source";

    /**
     * Enterprise id of the sharer. It travels alongside the shareEnterpriseId field.
     */
    public static final String URI_SHARE_ENTERPRISEID = "shareEnterpriseId";
    /**
     * 课程分享参数
     **/
    public static final String URI_SHARE_USER_ID = "sourceUserId";
    /**
     * URI_SHARE_USER_ID ("sourceUserId") and URI_SHARE_USERID ("shareUserId") are two different
     * keys despite their similar names, so a reader must look up the one the link was written
     * with.
     */
    public static final String URI_SHARE_USERID = "shareUserId";

    /**
     * 三方入口分享时深度链接的传值
     */
    public static final String URI_TITLE = "title";
    /**
     * Keys for deep links opened from third-party entries. URI_DESC is "intro", not "desc", so it
     * differs from KLPA_DESC.
     */
    public static final String URI_IMG_URL = "imgUrl";
    public static final String URI_DESC = "intro";
    public static final String URI_EXTERNAL_LINK = "link";
    public static final String URI_APPID = "appid";

    /**
     * Note id key used with SCHEME_STUDY_NOTE.
     */
    public static final String URI_STUDY_NOTE_ID = "noteId";
    //studyNote 学习笔记分享
    public static final String SCHEME_STUDY_NOTE = "studyNote";
    /**
     * Scheme names for life and live pages; none of them has a matching id key declared here.
     */
    public static final String SCHEME_COURSE_LIST = "courseLiveMyLive";
    public static final String SCHEME_COURSE_LIVE = "courseLiveLife";
    public static final String SCHEME_LIFE_HOME = "lifeHome";
    public static final String SCHEME_COURSE_INFO = "courseLiveInfo";
    //资源类型
    public final static String RESOURCE_TYPE = "resourceType";
    /**
     * Values taken by the resourceType key. See the note on the news source types for how "2"
     * differs between the two code sets.
     */
    public final static String RESOURCE_TYPE_PANORAMA = "1";
    public final static String RESOURCE_TYPE_STUDY_NOTE = "2";

    //公益视频-外部调取-公益视频详情页
    public static final String EXTERNAL_SMALL_VIDEO_MODULE = "external_smallVideoModule";


    /**
     * 分享环境类型
     */
    public enum ShareWay {
        /**
         * Java serialization stores enum constants by name. Reordering these constants therefore
         * does not change what a stored instance reads back, but renaming or removing one makes
         * older serialized data fail to deserialize.
         */
        WEIXIN_FRIEND,//分享到微信好友
        WEIXIN_TIMELINE,
        IM,//分享到IM
        INVITING_CARD,
        KLPA,
        PUSH,
        CANCEL,
        EMAIL,
        //分享生成图片
        CREATE_SHARE_PIC,
        //分享生成海报
        CREATE_POSTER,
        //保存海报
        SAVE_POSTER
    }


    /**
     * 分享内容类型
     */
    public enum ShareContentType {
        /**
         * Held in the type field. The same serialization rule as ShareWay applies, so existing
         * names must be kept for stored instances to remain readable.
         */
        INFO,//文档
        COURSE,//课程
        COURSE_FEATURE,//公开课
        COURSE_FEATURE_H5,
        SENCONDARY_PAGE,//课程列表
        CLASS,//实训班
        WEKA,//问答
        LIVE,//直播
        SHORT_VIDEO,//短视频
        SMALL_VIDEO,//小视频
        WONDERFUL_TOPIC,//精彩专题
        LIVE_H5,//H5直播房间
        IMMSG,//IM信息
        LIVE_PK,//直播PK
        QUESTION,//问题定向发布
        STUDY_MAP_NEW, //学习地图
        LIVE_BACK,//直播回放
        MEDAL,//奖章
        LIFE_LIVE,//生活-直播，
        LIFE_LIVE_BACK,//生活-直播回放
        BANK_YEARLY_SHARE, //年度报告分享
        PRACTICE_SHARE,
        HONOR, //荣誉殿堂，
        PANORAMA, //要闻，
        STUDY_NOTE, //学习笔记，
        PET_SHARE, //宠物分享
        PRACTICE_MISSION, //自选测试
        USER_COMPARISION, //区域对比，
        SHARE_PIC, //分享图片,
        BLOG, //用户动态分享
        OLD_QUESTION, //二级页面普通问题（非定向）
        SMALL_VIDEO_ACTIVITY, //小视频活动
        SIGN_POINT, //签到领积分
        WEB_PAGE, //网页
        PAY_LIVE,
        PAY_LIVE_BACK,
        COMPARISON_SHARE,//对比分享
        INTELLIGENT_CIRCLE_POST // 智能圈帖子分享
    }

    /**
     * Its only constant is POSTER. A null secondShareType field means no second share kind was
     * chosen.
     */
    public enum SecondShareType {
        POSTER;
    }

    private String activityName;
    /**
     * An int that defaults to 0 when never set, so it cannot tell apart "unset" from an activity
     * type of 0.
     */
    private int activityType;
    private String emailDesc;
    private String emailTitle;
    private String emailContentTitle;

    private String address;
    private String author;
    private String desc;
    private boolean isStoreCourse;
    private String liveKind;
    private int members;
    private String qrcodeUrl;
    private SecondShareType secondShareType;
    private String shareEnterpriseId;
    private String shareUserId;
    private String status;
    private String suitableObj;
    /**
     * Read and written only through getTName and setTName, under this exact name.
     */
    private String TName;
    /**
     * This holds a bitmap in memory for image shares, alongside imageUrl and thumbUrl. Bitmap is not
     * Serializable, so it is left out when the share is serialized.
     */
    private transient Bitmap bmp;
    private String imageUrl;
    private boolean isPkMode;
    private boolean isSchoolLive;
    private boolean needSavePic;

    private String oriUrl;
    /**
     * The explicit null matches the default that fields get anyway. getUrl returns null until
     * setUrl is called.
     */
    private String url = null;
    private String thumbUrl = null;
    private String title = null;
    private String sHostName;
    /**
     * A null array means no filter at all. An empty array is different, because it makes
     * isHasShareType reject every channel.
     */
    private String[] shareTypes;
    /**
     * Stays 0 until setDefResId is called.
     */
    private int defResId;// 当无链接/图片可分享时，使用默认预览图
    /**
     * Both way and type stay null until their setters run, so readers must handle null.
     */
    private ShareWay way;
    private ShareContentType type;//分享内容类型
    private String recordId;//分享记录id
    private String id;
    private boolean isWXMiniProgram; //是否开启微信小程序
    private String miniProgramPath;//小程序分享路径

    //微信小程序分享 课程分享页 path
    public final static String WX_MINI_PROGRAM_PATH_OPEN_COURSE = "pages/publicCourseShare/main";
    /**
     * These two paths have no query string, so the first parameter appended to them starts with
     * "?".
     */
    public final static String WX_MINI_PROGRAM_PATH_PRIVATE_COURSE = "pages/privacyCourseShare/main";
    /**
     * This path already has a query string, so extra parameters are appended with "&". The paths
     * after it likewise already carry a source parameter.
     */
    public final static String WX_MINI_PROGRAM_PATH_BLOG = "pages/commonShare/main?source=tweetDetail&page=tweetDetail&appId=com.example.learnapp";
    public final static String WX_MINI_PROGRAM_PATH_LIVE = "pages/commonShare/main?source=liveShow";
    public final static String WX_MINI_PROGRAM_PATH_SHORT_VIDEO = "pages/commonShare/main?source=shortVideo";
    public final static String WX_MINI_PROGRAM_PATH_SMALL_VIDEO = "pages/commonShare/main?source=smallVideo";
    /**
     * Points at the same page as the commonShare paths above, but has no query string, so the
     * first appended parameter needs "?" rather than "&".
     */
    public final static String WX_MINI_PROGRAM_PATH_WODER_TOPIC = "pages/commonShare/main";
    /**
     * Plain page paths with no query string; parameters are added after a "?".
     */
    public final static String WX_MINI_PROGRAM_PATH_PRACTICE = "pages/intelligentTrainShare/main"; // 机器人测试
    public static final String WX_MINI_PROGRAM_PATH_PRACTICE_MISSION = "pages/intelligentTrainCommonShare/main";
    public static final String WX_MINI_PROGRAM_PATH_STUDY_NOTE = "pages/noteShare/main"; // 学习笔记


    /**
     * Leaves every field at its default. Until setters run, isHasShareType returns true for any
     * channel and getLiveKind returns "0".
     */
    public ShareParam() {
    }

    public String getDesc() {
        return desc;
    }

    public String getLiveKind() {
        // StringUtils.isEmpty is true for null or a zero-length string, so both become "0". For
        // example, unset gives "0" and "2" gives "2"; a string of spaces is not empty and is
        // returned unchanged. setLiveKind still stores the raw value.
        return StringUtils.isEmpty(liveKind) ? "0" : liveKind;
    }

    public int getMembers() {
        return members;
    }

    public SecondShareType getSecondShareType() {
        return secondShareType;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getStatus() {
        return status;
    }

    public String getTName() {
        return TName;
    }

    public boolean isStoreCourse() {
        return isStoreCourse;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Writes the isBook field, which is declared further down beside isBook().
     */
    public void setIsBook(boolean book) {

        isBook = book;
    }

    public void setLiveKind(String liveKind) {
        this.liveKind = liveKind;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setSecondShareType(SecondShareType secondShareType) {
        this.secondShareType = secondShareType;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreCourse(boolean storeCourse) {
        isStoreCourse = storeCourse;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setTName(String TName) {
        this.TName = TName;
    }

    public String getEmailContentTitle() {
        return emailContentTitle;
    }

    public String getEmailDesc() {
        return emailDesc;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public void setEmailContentTitle(String emailContentTitle) {
        this.emailContentTitle = emailContentTitle;
    }

    public void setEmailDesc(String emailDesc) {
        this.emailDesc = emailDesc;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

    public String getShareEnterpriseId() {
        return shareEnterpriseId;
    }

    public void setShareEnterpriseId(String shareEnterpriseId) {
        this.shareEnterpriseId = shareEnterpriseId;
    }

    public String getSuitableObj() {
        return suitableObj;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setSuitableObj(String suitableObj) {
        this.suitableObj = suitableObj;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthor() {
        return author;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public ShareContentType getType() {
        return type;
    }

    public boolean isWXMiniProgram() {
        return isWXMiniProgram;
    }

    public void setWXMiniProgram(boolean WXMiniProgram) {
        // Stored in isWXMiniProgram. Consumers can read it with miniProgramPath to pick the
        // WX_MINI_PROGRAM_PATH_* page.
        isWXMiniProgram = WXMiniProgram;
    }

    public void setType(ShareContentType type) {
        this.type = type;
    }

    public ShareWay getWay() {
        return way;
    }

    public void setWay(ShareWay way) {
        this.way = way;
    }

    public int getDefResId() {
        return defResId;
    }

    public void setDefResId(int defResId) {
        this.defResId = defResId;
    }

    /**
     * 未设置分享渠道时视为支持所有渠道
     */
    public boolean isHasShareType(String shareType) {

        // An unset filter allows every channel.
        if (shareTypes == null) {
            return true;
        }
        // Linear scan that stops at the first exact match. For example, with
        // {SHARE_TYPE_WX_SESSION, SHARE_TYPE_IM} set, SHARE_TYPE_IM returns true and
        // SHARE_TYPE_WX_TIMELINE returns false. A null element throws NullPointerException here,
        // and a null shareType argument matches nothing.
        for (String shareTypeTmp : shareTypes) {
            if (shareTypeTmp.equals(shareType)) {
                return true;
            }
        }
        // Also the result for an empty array, because the loop never runs.
        return false;
    }

    public boolean needSavePic() {
        return needSavePic;
    }

    public void setNeedSavePic(boolean needSavePic) {
        this.needSavePic = needSavePic;
    }

    /**
     * Returns the stored array itself. Changes a caller makes to its elements change later
     * isHasShareType results.
     */
    public String[] getShareTypes() {
        return shareTypes;
    }

    /**
     * Keeps the caller's array by reference. Passing null restores the allow-all behaviour.
     */
    public void setShareTypes(String[] shareTypes) {
        this.shareTypes = shareTypes;
    }

    public String getOriUrl() {
        return oriUrl;
    }

    public void setOriUrl(String oriUrl) {
        this.oriUrl = oriUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getsHostName() {
        return sHostName;
    }

    public void setsHostName(String sHostName) {
        this.sHostName = sHostName;
    }

    public boolean isBook() {
        return isBook;
    }

    private boolean isBook;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Returns null on any instance rebuilt by deserialization, and on any instance where setBmp
     * was never called.
     */
    public Bitmap getBmp() {

        return bmp;
    }

    public void setBmp(Bitmap bitmap) {
        bmp = bitmap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isPkMode() {
        return isPkMode;
    }

    public void setPkMode(boolean pkMode) {
        isPkMode = pkMode;
    }

    public boolean isSchoolLive() {
        return isSchoolLive;
    }

    public void setSchoolLive(boolean schoolLive) {
        isSchoolLive = schoolLive;
    }

    private boolean isLiveAnswer = false;

    /**
     * Backed by isLiveAnswer, which starts false. The pairing setter is setIsLiveAnswer.
     */
    public boolean getIsLIveAnswer() {
        return isLiveAnswer;
    }

    private String organization;

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setIsLiveAnswer(boolean isLiveAnswer) {
        this.isLiveAnswer = isLiveAnswer;
    }

    public String getTimelineDesc() {
        return timelineDesc;
    }

    public void setTimelineDesc(String timelineDesc) {
        this.timelineDesc = timelineDesc;
    }

    /**
     * A separate text from desc that is stored and returned unchanged; no getter falls back from
     * one to the other.
     */
    private String timelineDesc;

    /**
     * An int that defaults to 0 until setPushCourseNumber is called.
     */
    private int pushCourseNumber;

    private String userTag;

    private String userImg;

    public int getPushCourseNumber() {
        return pushCourseNumber;
    }

    public void setPushCourseNumber(int pushCourseNumber) {
        this.pushCourseNumber = pushCourseNumber;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * postId and the post* fields below hold the data shown on an intelligent circle post share.
     * The id is distinct from the generic id field.
     */
    private String postId;

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostAvatar() {
        return postAvatar;
    }

    public void setPostAvatar(String postAvatar) {
        this.postAvatar = postAvatar;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public void setPostUserName(String postUserName) {
        this.postUserName = postUserName;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getPostLabel() {
        return postLabel;
    }

    public void setPostLabel(String postLabel) {
        this.postLabel = postLabel;
    }

    private String postTitle;
    private String postContent;
    private String postAvatar;
    private String postUserName;
    private String postDate;
    private String postLabel;

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    /**
     * exerciseName and practiceType match the SCHEME_PRACTICE_NAME and SCHEME_PRACTICE_TYPE query
     * values. practiceType is expected to hold PRACTICE_TYPE_MISSION or PRACTICE_TYPE_ROBOT.
     */
    private String exerciseName;
    private String practiceType;

    public String getExerciseScore() {
        return exerciseScore;
    }

    public void setExerciseScore(String exerciseScore) {
        this.exerciseScore = exerciseScore;
    }

    /**
     * Kept as a String, in the same form as the score query value, so it is passed through without
     * being converted to a number.
     */
    private String exerciseScore;

    public String getH5ShareType() {
        return h5ShareType;
    }

    public void setH5ShareType(String h5ShareType) {
        this.h5ShareType = h5ShareType;
    }

    private String h5ShareType; //分享到第三方时用此字段

    public String getCoursewareType() {
        return coursewareType;
    }

    /**
     * The parameter is spelled courseWareType, but it is stored in coursewareType.
     */
    public void setCoursewareType(String courseWareType) {
        this.coursewareType = courseWareType;
    }

    private String coursewareType;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Shares its value with the query value sent under INTELLIGENT_CIRCLE_SID.
     */
    private String sid;
}
