/*
 * Plain holder for five merchant figures: today's total and count, overall total and count, and
 * balance. All are kept as strings, so callers must parse them before any arithmetic.
 */
package com.tordatec.gzhc.fm.model.merchant;

public class MerchantInfoResult {
    private String todayTotal;
    private String todayNum;
    private String total;
    private String totalNum;
    /**
     * A null balance means the value was never set; no default is applied.
     */
    private String balance;
    public String getTodayTotal() { return todayTotal; }
    public void setTodayTotal(String todayTotal) { this.todayTotal = todayTotal; }
    public String getTodayNum() { return todayNum; }
    public void setTodayNum(String todayNum) { this.todayNum = todayNum; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getTotalNum() { return totalNum; }
    public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
}
