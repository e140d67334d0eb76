/*
 * Holds team user counts: an overall total, today's additions and per-channel figures, all as ints
 * that default to 0, with plain getters and setters.
 */
package com.tordatec.gzhc.fm.model.pusher;

public class PusherTeamResult {

  private int userNum;
  private int todayAddUserNum;
  /**
   * The per-channel counts are separate fields, and nothing here checks that they add up to
   * userNum.
   */
  private int wxUserNum;
  private int aliPayUserNum;
  private int fmUserNum;

  public int getUserNum() {
    return userNum;
  }

  public void setUserNum(int userNum) {
    this.userNum = userNum;
  }

  public int getTodayAddUserNum() {
    return todayAddUserNum;
  }

  public void setTodayAddUserNum(int todayAddUserNum) {
    this.todayAddUserNum = todayAddUserNum;
  }

  public int getWxUserNum() {
    return wxUserNum;
  }

  public void setWxUserNum(int wxUserNum) {
    this.wxUserNum = wxUserNum;
  }

  public int getAliPayUserNum() {
    return aliPayUserNum;
  }

  public void setAliPayUserNum(int aliPayUserNum) {
    this.aliPayUserNum = aliPayUserNum;
  }

  public int getFmUserNum() {
    return fmUserNum;
  }

  public void setFmUserNum(int fmUserNum) {
    this.fmUserNum = fmUserNum;
  }
}
