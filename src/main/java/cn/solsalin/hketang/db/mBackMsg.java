/*
 * A mutable data holder with a getter and setter for each field. Every String starts as an empty
 * string and every int starts at 0, so a getter returns null only after a setter is given null.
 * The list fields store the delimited text as it is; nothing here splits it.
 */
package cn.solsalin.hketang.db;

public class mBackMsg {
    /**
     * The fields are package-private, so other classes in the db package can read or write them
     * directly without going through the getters.
     */
    String banben = "";
    String appfile = "";
    String code = "";
    String name = "";
    String pwd = "";
    String datestr = "";
    String msg = "";
    String adlist = "";  // type|intval|url
    String appmsg = "";  // type|intval|url
    /**
     * Entries are separated by | and the two parts of each entry by a comma, the reverse of the
     * softlist separators below.
     */
    String viplist = "";  // type,filepath|type,filepath
    String wxopenid = "";
    int logintype = 0; //0手机号 1微信
    String softlist = ""; //type|filepath|floder|htmlinex|indexface(型式：1,视频,aaaaa,bbbbb,c.jpg|2,视频,bbbbb,cccc,xx.jpg)
    /**
     * fnum is a plain int with no range check. It defaults to 0 and is mirrored by the fnum field
     * of muser.
     */
    int fnum = 0;

    public int getFnum() {
        return fnum;
    }

    public void setFnum(int fnum) {
        this.fnum = fnum;
    }

    public void setSoftlist(String softlist) {
        this.softlist = softlist;
    }

    public String getSoftlist() {
        return softlist;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public int getLogintype() {
        return logintype;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public void setViplist(String viplist) {
        this.viplist = viplist;
    }

    public String getViplist() {
        return viplist;
    }

    public void setAppmsg(String appmsg) {
        this.appmsg = appmsg;
    }

    public String getAppmsg() {
        return appmsg;
    }

    public void setAdlist(String adlist) {
        this.adlist = adlist;
    }
    public void setAppfile(String appfile) {
        this.appfile = appfile;
    }
    public void setBanben(String banben) {
        this.banben = banben;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    public void setVipGroup(int vipGroup) {
        VipGroup = vipGroup;
    }
    public String getAdlist() {
        return adlist;
    }

    public String getAppfile() {
        return appfile;
    }
    public String getBanben() {
        return banben;
    }
    public String getCode() {
        return code;
    }
    public String getDatestr() {
        return datestr;
    }
    public String getMsg() {
        return msg;
    }
    public String getName() {
        return name;
    }
    public String getPwd() {
        return pwd;
    }
    public int getVipGroup() {
        return VipGroup;
    }

    /**
     * This field is declared after the methods, but like the other fields it starts at 0 before
     * any method runs.
     */
    int VipGroup = 0;

}
