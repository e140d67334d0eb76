/*
 * Models one summary record: several string counters and labels (merchant, today, yesterday,
 * total, sn, num, ship), a list of ActivityBean entries and one CodeBean. CodeBean holds two
 * QrBean values, personal and merchant, each pairing a code with a qrcode string. All fields are
 * private with plain accessors and stay null until set.
 */
package com.tordatec.gzhc.fm.model.fans;

import java.util.List;

public class FansInfo {
    /**
     * A plain string, unrelated to the QrBean field of the same name inside CodeBean.
     */
    private String merchant;
    /**
     * Counts are strings, so arithmetic or sorting on them needs parsing first.
     */
    private String today;
    private String yesterday;
    private String total;
    private String sn;
    private String num;
    private String ship;
    /**
     * Null, not empty, when never set, so iteration needs a null check.
     */
    private List<ActivityBean> activity;
    private CodeBean code;
    public String getMerchant() { return merchant; }
    public void setMerchant(String merchant) { this.merchant = merchant; }
    public String getToday() { return today; }
    public void setToday(String today) { this.today = today; }
    public String getYesterday() { return yesterday; }
    public void setYesterday(String yesterday) { this.yesterday = yesterday; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getShip() { return ship; }
    public void setShip(String ship) { this.ship = ship; }
    public List<ActivityBean> getActivity() { return activity; }
    public void setActivity(List<ActivityBean> activity) { this.activity = activity; }
    public CodeBean getCode() { return code; }
    public void setCode(CodeBean code) { this.code = code; }
    /**
     * All four fields are strings, time included, so ordering activities by time needs parsing.
     */
    public static class ActivityBean {
        private String title;
        private String description;
        private String time;
        private String thumb;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
    }
    /**
     * Either QrBean may be null independently, so check each before reading code or qrcode.
     */
    public static class CodeBean {
        private QrBean personal;
        private QrBean merchant;
        public QrBean getPersonal() { return personal; }
        public void setPersonal(QrBean personal) { this.personal = personal; }
        public QrBean getMerchant() { return merchant; }
        public void setMerchant(QrBean merchant) { this.merchant = merchant; }
        /**
         * One nested type serves both the personal and merchant slots.
         */
        public static class QrBean {
            private String code;
            private String qrcode;
            public String getCode() { return code; }
            public void setCode(String code) { this.code = code; }
            public String getQrcode() { return qrcode; }
            public void setQrcode(String qrcode) { this.qrcode = qrcode; }
        }
    }
}
