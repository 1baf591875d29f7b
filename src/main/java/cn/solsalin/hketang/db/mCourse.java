/*
 * A mutable data holder for one course, with a getter and setter for each field. Strings default
 * to empty, numbers to 0 and isLive to false, and nothing checks or converts any value that is
 * set.
 */
package cn.solsalin.hketang.db;

public class mCourse {
    private String title = "";
    private String showGuid = "";
    private String thumimg = "";
    private String author = "";
    private int courseNum = 0;
    /**
     * This value is a duration in seconds; for example, 5400 is 90 minutes.
     */
    private int courseLong = 0;//秒
    /**
     * The price is a double, so amounts such as 0.1 are stored as binary approximations.
     */
    private double nowMoney = 0;//现价（需登录取对应）
    private boolean isLive = false;

    public void setShowGuid(String showGuid) {
        this.showGuid = showGuid;
    }

    public String getShowGuid() {
        return showGuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumimg() {
        return thumimg;
    }

    public void setThumimg(String thumimg) {
        this.thumimg = thumimg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public int getCourseLong() {
        return courseLong;
    }

    public void setCourseLong(int courseLong) {
        this.courseLong = courseLong;
    }

    public double getNowMoney() {
        return nowMoney;
    }

    public void setNowMoney(double nowMoney) {
        this.nowMoney = nowMoney;
    }

    /**
     * This follows the usual boolean bean naming: the getter for isLive is isLive() and its setter
     * is setLive.
     */
    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }
}
