/*
 * Plain holder of agent summary figures, with a getter and setter for each field and no other
 * logic. Every value is a String, so a caller that needs numbers must parse them, and any field
 * that is never set stays null. Some names use snake_case and others camelCase; each name is its
 * own field.
 */
package com.tordatec.gzhc.fm.model.agent;

public class AgentInfoResult {
    /**
     * Snake_case fields from here through today_total sit beside camelCase fields such as
     * merchantNum and todayAddedMerchant, and no field is derived from another.
     */
    private String yesterday_add_num;

    private String total;

    private String yesterday_total;

    private String today_num;

    private String merchant_num;

    private String region;

    private String today_total;

    private String todayIncome;

    private String totalIncome;

    private String todayTurnover;

    private String todayOrderNum;

    private String merchantNum;

    private String todayAddedMerchant;

    /**
     * Each getter returns the stored string as is, with no default when the value was never set.
     */
    public String getYesterday_add_num() {
        return yesterday_add_num;
    }

    public void setYesterday_add_num(String yesterday_add_num) {
        this.yesterday_add_num = yesterday_add_num;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getYesterday_total() {
        return yesterday_total;
    }

    public void setYesterday_total(String yesterday_total) {
        this.yesterday_total = yesterday_total;
    }

    public String getToday_num() {
        return today_num;
    }

    public void setToday_num(String today_num) {
        this.today_num = today_num;
    }

    public String getMerchant_num() {
        return merchant_num;
    }

    public void setMerchant_num(String merchant_num) {
        this.merchant_num = merchant_num;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getToday_total() {
        return today_total;
    }

    public void setToday_total(String today_total) {
        this.today_total = today_total;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTodayTurnover() {
        return todayTurnover;
    }

    public void setTodayTurnover(String todayTurnover) {
        this.todayTurnover = todayTurnover;
    }

    public String getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(String todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    /**
     * Separate from getMerchant_num: setting either field leaves the other unchanged, so callers
     * must read the one that was actually filled.
     */
    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getTodayAddedMerchant() {
        return todayAddedMerchant;
    }

    public void setTodayAddedMerchant(String todayAddedMerchant) {
        this.todayAddedMerchant = todayAddedMerchant;
    }
}
