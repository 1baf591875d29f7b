/*
 * Plain data holder for a maximum check count, a remaining check count and a returned token
 * string. Each field is set and read through its own getter and setter, and nothing checks the
 * values; the two ints stay 0 until set.
 */
package com.pingan.course.module.ai.regulatoryplatform.bean;

public class IndentityResponse {

    private int checkTimesMax;
    private int checkTimesRest;
    private String comesBackToken;

    public int getCheckTimesMax() {
        return checkTimesMax;
    }

    public int getCheckTimesRest() {
        return checkTimesRest;
    }

    public String getComesBackToken() {
        return comesBackToken;
    }

    public void setCheckTimesMax(int checkTimesMax) {
        this.checkTimesMax = checkTimesMax;
    }

    public void setCheckTimesRest(int checkTimesRest) {
        this.checkTimesRest = checkTimesRest;
    }

    public void setComesBackToken(String comesBackToken) {
        this.comesBackToken = comesBackToken;
    }

}
