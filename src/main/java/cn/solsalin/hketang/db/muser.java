/*
 * A mutable data holder for user state, with a getter and setter for each field. Flags such as
 * vip, login and real-name status are ints rather than booleans, and nothing restricts them to 0
 * or 1. Strings default to empty, so a getter returns null only after a setter is given null.
 */
package cn.solsalin.hketang.db;

public class muser {

    private String  name = "";
    private String face = "";
    private String  pwd = "";
    private int IsVip = 0;//0为非会员，1为会员
    private int IsLogin = 0;//0为未登录，1为已登录
    /**
     * The date is kept as a string and is never parsed here, so its format is whatever the caller
     * stores.
     */
    private String overDate = "";
    private String uid = "";
    private int LoginType = 0; //0手机号 1微信
    private String wxOpenID = "";
    private int fnum = 0;
    /**
     * The flag is an int that defaults to 0, like IsVip and IsLogin, and no setter limits the
     * value.
     */
    private int IsReal = 0;  //是否实名认证
    /**
     * realname and useridc stay empty until they are set, regardless of the IsReal flag.
     */
    private String realname = "";
    private String useridc = "";


    public void setFnum(int fnum) {
        this.fnum = fnum;
    }

    public int getFnum() {
        return fnum;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }

    public void setWxOpenID(String wxOpenID) {
        this.wxOpenID = wxOpenID;
    }

    public int getLoginType() {
        return LoginType;
    }

    public String getWxOpenID() {
        return wxOpenID;
    }
    public void setFace(String face) {
        this.face = face;
    }
    public void setIsLogin(int isLogin) {
        IsLogin = isLogin;
    }
    public void setIsVip(int isVip) {
        IsVip = isVip;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getFace() {
        return face;
    }
    public int getIsLogin() {
        return IsLogin;
    }
    public int getIsVip() {
        return IsVip;
    }

    public String getName() {
        return name;
    }

    public String getOverDate() {
        return overDate;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUid() {
        return uid;
    }

    public int getIsReal() {
        return IsReal;
    }

    public void setIsReal(int isReal) {
        IsReal = isReal;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUseridc() {
        return useridc;
    }

    public void setUseridc(String useridc) {
        this.useridc = useridc;
    }
}
