/*
 * Holds income and collection figures, each split into a today value and a total value. Amounts
 * are doubles and counts are ints. There are plain getters and setters and no logic linking the
 * fields.
 */
package com.tordatec.gzhc.fm.model.pusher;

public class PusherDetailResult {

  /**
   * The amounts are doubles, so fractional values carry binary rounding and may not match their
   * decimal form exactly.
   */
  private double todayIncome;
  private double totalIncome;
  private double todayCollected;
  private double totalCollected;
  /**
   * All fields default to 0 until they are set, so an unset figure reads the same as a real zero.
   */
  private int todayCollectedNum;
  private int totalCollectedNum;

  public double getTodayIncome() {
    return todayIncome;
  }

  public void setTodayIncome(double todayIncome) {
    this.todayIncome = todayIncome;
  }

  public double getTotalIncome() {
    return totalIncome;
  }

  public void setTotalIncome(double totalIncome) {
    this.totalIncome = totalIncome;
  }

  public double getTodayCollected() {
    return todayCollected;
  }

  public void setTodayCollected(double todayCollected) {
    this.todayCollected = todayCollected;
  }

  public double getTotalCollected() {
    return totalCollected;
  }

  public void setTotalCollected(double totalCollected) {
    this.totalCollected = totalCollected;
  }

  public int getTodayCollectedNum() {
    return todayCollectedNum;
  }

  public void setTodayCollectedNum(int todayCollectedNum) {
    this.todayCollectedNum = todayCollectedNum;
  }

  public int getTotalCollectedNum() {
    return totalCollectedNum;
  }

  public void setTotalCollectedNum(int totalCollectedNum) {
    this.totalCollectedNum = totalCollectedNum;
  }
}
